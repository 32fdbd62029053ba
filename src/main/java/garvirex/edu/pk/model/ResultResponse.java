/*
 * Web service answer that carries the matching student results under the JSON key result. Gson
 * fills each Result, which has getters only and keeps every value as plain text.
 */
package garvirex.edu.pk.model;

import java.util.ArrayList;

public class ResultResponse extends DefaultResponse {

    ArrayList<Result> result;

    public ResultResponse(String Status, String Message) {
        super(Status, Message);
    }

    public ArrayList<Result> getResult() {
        return result;
    }

    /**
     * One student's result. subject holds comma separated "label:value" pairs.
     */
    public static class Result {
        String rollNo;
        String name;
        String fname;
        /**
         * Holds pairs such as "A:1,B:2": entries are split at commas, and each entry's label and
         * value at its colon.
         */
        String subject;
        String status;
        String notif;
        String comments;

        public String getRollNo() {
            return rollNo;
        }

        public String getName() {
            return name;
        }

        public String getFname() {
            return fname;
        }

        public String getSubject() {
            return subject;
        }

        public String getStatus() {
            return status;
        }

        public String getNotif() {
            return notif;
        }

        public String getComments() {
            return comments;
        }
    }
}
