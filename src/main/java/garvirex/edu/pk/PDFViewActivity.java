package garvirex.edu.pk;

import android.net.Uri;

/**
 * Shows the document at the "key_url" extra under the "title" extra. A WebView can't render a
 * PDF itself, so the document is opened through the Google Docs viewer.
 */
public class PDFViewActivity extends WebViewActivity {

    @Override
    protected String pageUrl(String url) {
        return "https://docs.google.com/viewer?embedded=true&url=" + Uri.encode(url);
    }
}
