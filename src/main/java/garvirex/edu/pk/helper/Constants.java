/*
 * Gathers app-wide constants: notification ids and a request code, the strings used as keys, and
 * the web addresses for complaints and the main site. Most are final, but FLAG_TRUE, the two fee
 * category types and the three URLs are not. Any code can reassign those, and all readers then see
 * the new value.
 */
package garvirex.edu.pk.helper;

public class Constants {

    public static String FLAG_TRUE = "True";

    /*
     Notification manager constants
     */
    public static final int NOTIFICATION_ID = 10110;
    /**
     * Differs from NOTIFICATION_ID. Notifications posted with the same id replace each other, so
     * distinct ids keep both visible.
     */
    public static final int NOTIFICATION_ID_BIG_IMAGE = 10111;
    public static final int MY_REQUEST_CODE = 112233;

    /**
     * String keys; the code that writes a value and the code that reads it must use the same
     * constant so the text matches exactly.
     */
    public static final String KEY = "Key";
    public static final String TITLE = "title";
    public static final String PUSH_NOTIFICATION = "pushNotification";
    public static final String FCM_TOKEN = "FCM_TOKEN";

    public static final String KEY_HSSC = "InstitutionsHSSC";
    public static final String KEY_SSC = "InstitutionsSSC";
    public static final String KEY_DOWNLOADS = "Downloads";
    public static final String KEY_NEWS = "News";
    public static final String KEY_TENDERS = "Tenders";
    public static String CATEGORY_TYPE_FEE = "fee_category";
    public static String CATEGORY_TYPE_FEE_SUB_CAT = "fee_sub_cat";
    /**
     * These keys contain spaces and capitals, and the text itself is the key, so editing a value
     * changes every lookup that uses it.
     */
    public static final String KEY_SSC_MODEL_PAPERS = "SSC MODEL PAPERS";
    public static final String KEY_HSSC_MODEL_PAPERS = "HSSC MODEL PAPERS";
    public static final String KEY_SSC_PREVIOUS_EXAM_REPORT = "SSC PREVIOUS EXAM REPORT";
    public static final String KEY_HSSC_PREVIOUS_EXAM_REPORT = "HSSC PREVIOUS EXAM REPORT";
    public static final String KEY_SSC_STATISTICAL_DATA = "SSC STATISTICAL DATA";
    public static final String KEY_HSSC_STATISTICAL_DATA = "HSSC STATISTICAL DATA";
    public static final String KEY_SSC_POSITION_HOLDERS = "SSC POSITION HOLDERS";
    public static final String KEY_HSSC_POSITION_HOLDERS = "HSSC POSITION HOLDERS";
    public static final String KEY_ROLL_SUGGESTIONS = "ROLL_NUMBER_SUGGESTIONS";

    public static final String KEY_GENDER = "gender";
    public static final String KEY_TYPE = "type";
    public static final String KEY_TEHSIL = "tehsil";
    public static final String KEY_NEWS_ALL = "All News";
    public static final String KEY_QUICK_LINKS = "Quick Links";
    public static final String KEY_NOTIFICATION = "Notifications";
    public static final String KEY_URL = "key_url";
    public static final String SELECTED_YEAR = "examYear";
    public static final String KEY_FROM_NOTIFICATION = "from_notification";
    public static final String ROLL_NO_RANGE = "rollNoRange";

    public static String COMPLAINT_URL = "http://203.0.113.10/onlinecomplaints/complaints.aspx";
    public static String COMPLAINT_REPLY_URL = "http://203.0.113.10/onlinecomplaints/ComplaintReplies.aspx";
    public static String SITE_URL = "http://examboard.example/Default.aspx";

    public static final String KEY_DATA="app_data";

}
