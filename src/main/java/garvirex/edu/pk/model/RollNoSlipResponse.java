/*
 * Adds a list of roll number slips to the status and message strings passed up to DefaultResponse.
 */
package garvirex.edu.pk.model;

import java.util.ArrayList;

public class RollNoSlipResponse extends DefaultResponse {

    /**
     * The constructor does not set it, so it stays null until setResult is called.
     */
    ArrayList<RollNoSlip> result;

    public RollNoSlipResponse(String Status, String Message) {
        super(Status, Message);
    }

    public ArrayList<RollNoSlip> getResult() {
        return result;
    }

    public void setResult(ArrayList<RollNoSlip> result) {
        this.result = result;
    }
}
