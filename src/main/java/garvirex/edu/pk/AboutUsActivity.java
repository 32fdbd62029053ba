package garvirex.edu.pk;

import android.os.Bundle;

/**
 * Layout plus a header whose back button calls onBackPressed.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initHeader(this, getString(R.string.about_us), view -> onBackPressed(), null);
    }
}
