package garvirex.edu.pk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Base of every screen but the splash: the shared header and the AdMob banner.
 */
public class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    /**
     * The header's right button, shown only when a screen gives it a listener.
     */
    protected Button btnRight;
    /**
     * The AdMob banner; null until loadAdMob finds one in the layout.
     */
    protected AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    /**
     * Fills the header included in the activity's layout. Without a right listener the right
     * button stays hidden.
     */
    public void initHeader(Activity activity, String title, View.OnClickListener back, View.OnClickListener right) {
        ((TextView) activity.findViewById(R.id.tvHeaderTitle)).setText(title);
        activity.findViewById(R.id.btnBack).setOnClickListener(back);
        btnRight = (Button) activity.findViewById(R.id.btnRight);
        btnRight.setOnClickListener(right);
        btnRight.setVisibility(right == null ? View.GONE : View.VISIBLE);
    }

    /**
     * Loads an AdMob banner into the layout's adView.
     */
    public void loadAdMob() {
        mAdView = (AdView) findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());
    }
}
