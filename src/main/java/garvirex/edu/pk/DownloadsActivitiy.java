/*
 * Shows a fixed downloads layout under a header titled from resources, whose back button returns
 * to the previous screen; no second click handler is passed.
 */
package garvirex.edu.pk;

import android.os.Bundle;
import android.view.View;

public class DownloadsActivitiy extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloads_activitiy);
        initHeader(DownloadsActivitiy.this, getString(R.string.downloads), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadsActivitiy.this.onBackPressed();
            }
        },null);
    }

}
