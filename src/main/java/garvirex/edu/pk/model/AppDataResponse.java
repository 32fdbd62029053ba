/*
 * Web service answer that adds an app version number, a message about that version and an AppData
 * payload to the shared Status and Message fields.
 */
package garvirex.edu.pk.model;

public class AppDataResponse extends DefaultResponse {

    int appVersion;
    String versionMessage;
    AppData data;

    public AppDataResponse(String Status, String Message) {
        super(Status, Message);
    }

    public int getAppVersion() {
        return appVersion;
    }

    public String getVersionMessage() {
        return versionMessage;
    }

    public AppData getData() {
        return data;
    }
}
