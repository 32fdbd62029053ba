/*
 * Shows a fixed grading layout under a header titled from resources, whose back button returns to
 * the previous screen; no second click handler is passed.
 */
package garvirex.edu.pk;

import android.os.Bundle;
import android.view.View;

public class GradingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grading);
        initHeader(GradingActivity.this, getString(R.string.grading), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GradingActivity.this.onBackPressed();
            }
        },null);
    }

}
