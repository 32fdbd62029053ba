/*
 * Web service answer that carries notices under the JSON key result, each one a News item.
 * HomeTest writes these items into the notification table, reads them back as the latest news, and
 * shows them in the home pager.
 */
package garvirex.edu.pk.model;

import java.util.ArrayList;

public class NewsResponse extends DefaultResponse {

    ArrayList<News> result;

    public NewsResponse(String Status, String Message) {
        super(Status, Message);
    }

    /**
     * Null when the JSON answer has no result array, because Gson leaves a missing field at its
     * default.
     */
    public ArrayList<News> getNewsList() {
        return result;
    }

    /**
     * One row of the notification table. type tells the list it belongs to ("News", "Tenders",
     * ...); startDate and endDate are yyyy-MM-dd.
     */
    public static class News {
        int id;
        String title;
        String promoImage;
        String description;
        String comments;
        String attachment;
        /**
         * Compared with the notice type a list or query asks for. In HomeTest, a Tenders row whose
         * dates include today is still left out of the latest news.
         */
        String type;
        String link;
        /**
         * Kept as text in yyyy-MM-dd form. HomeTest writes today, yesterday and tomorrow in this
         * form and expects only rows whose range includes today among the latest news.
         */
        String startDate;
        String endDate;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPromoImage() {
            return promoImage;
        }

        public void setPromoImage(String promoImage) {
            this.promoImage = promoImage;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getComments() {
            return comments;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public String getAttachment() {
            return attachment;
        }

        public void setAttachment(String attachment) {
            this.attachment = attachment;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }
    }
}
