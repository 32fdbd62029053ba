/*
 * Shows the past-papers layout under a header whose back button returns to the previous screen.
 */
package garvirex.edu.pk;

import android.os.Bundle;
import android.view.View;

public class PastPaperActivity extends BaseActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_paper);

        initHeader(this, getString(R.string.past_paper), view -> onBackPressed(), null);

    }
}
