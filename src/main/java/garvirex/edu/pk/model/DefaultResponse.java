/*
 * Base class of the web service answers. Gson fills status and message from the capitalised JSON
 * keys named in SerializedName, and subclasses add their payload fields.
 */
package garvirex.edu.pk.model;

import com.google.gson.annotations.SerializedName;

/**
 * Status and Message that every web service answer carries.
 */
public class DefaultResponse {

    @SerializedName("Status")
    String status;

    @SerializedName("Message")
    String message;

    public DefaultResponse(String Status, String Message) {
        this.status = Status;
        this.message = Message;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
