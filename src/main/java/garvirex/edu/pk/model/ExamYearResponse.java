package garvirex.edu.pk.model;

import java.util.List;

public class ExamYearResponse extends DefaultResponse {

    List<ExamYear> result;

    public ExamYearResponse(String Status, String Message) {
        super(Status, Message);
    }

    public List<ExamYear> getExamYearList() {
        return result;
    }

    /**
     * An exam the board publishes results or slips for, with its roll number range when known.
     */
    public static class ExamYear {
        String id;
        String title;
        String startRollNo;
        String endRollNo;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getStartRollNo() {
            return startRollNo;
        }

        public String getEndRollNo() {
            return endRollNo;
        }
    }
}
