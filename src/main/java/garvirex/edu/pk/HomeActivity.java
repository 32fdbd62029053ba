/*
 * Home screen that sends a grid of twelve tiles and a "view all" link to other screens, and shows
 * a self-advancing pager of the latest news read from the local notification table. onCreate wires
 * the tiles, registers this activity on the default EventBus, builds the pager and, when a stored
 * FCM token exists, sends it to the device registration call. onResume requests notifications,
 * clears shown notifications and starts the auto-advance runnable on mHandler, and onPause removes
 * that runnable. An EVENT_UPDATE_NEWS message reloads the pager from the table, so the pager shows
 * the table's content as it was when the event arrived.
 */
package garvirex.edu.pk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import garvirex.edu.pk.adapter.NewsPagerAdapter;
import garvirex.edu.pk.database.TblNotificationController;
import garvirex.edu.pk.helper.Constants;
import garvirex.edu.pk.helper.Debuger;
import garvirex.edu.pk.helper.Helper;
import garvirex.edu.pk.helper.NetworkUtil;
import garvirex.edu.pk.helper.NotificationUtils;
import garvirex.edu.pk.helper.SPManager;
import garvirex.edu.pk.model.MessageEvent;
import garvirex.edu.pk.model.NewsResponse;
import garvirex.edu.pk.webservice_api.APIController;
import garvirex.edu.pk.webservice_api.APIHelper;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "HomeActivity";
    /**
     * Milliseconds between two automatic page changes of the news pager.
     */
    public static final int DELAY = 2000;
    Context mContext;
    RelativeLayout rlNewsContainer;
    TextView tvViewAll;
    ViewPager newsPager;
    PagerAdapter pagerAdapter;
    TblNotificationController mTblNotificationController;
    /**
     * Static, so the list belongs to the class rather than to one activity instance;
     * updateNewsPager clears and refills this one list and hands it to each new NewsPagerAdapter.
     */
    public static ArrayList<NewsResponse.News> listNews;
    /**
     * The twelve tile ids that onCreate gives this activity as click listener; a tile opens a
     * screen only if onClick has a case for its id, otherwise the intent stays null.
     */
    int buttonsArray[] = {R.id.rlResult, R.id.rlRollNoSlip, R.id.rlQuickLinks, R.id.rlNotification, R.id.rlTenders,
            R.id.rlDownload, R.id.rlSSC, R.id.rlHSSC, R.id.rlFeeDues, R.id.rlContactBoard, R.id.rlOtherServices, R.id.rlOldPaper};
    RelativeLayout relativeLayout;
    /**
     * Index the runnable advances from; onPageSelected keeps it in step with manual swipes, so
     * auto-advance continues from the page the user chose.
     */
    int newsPagerCurrentPage = 0;
    /**
     * Created in initNewsPager, which onCreate calls before onResume first posts to it.
     */
    private Handler mHandler;
    private FirebaseAnalytics firebaseAnalytics;

    // Auto-advances the news pager, wrapping back to the first page
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Wraps to the first page from the last one. With an empty adapter the index stays 0.
            if (newsPagerCurrentPage >= pagerAdapter.getCount() - 1) {
                newsPagerCurrentPage = 0;
            } else {
                newsPagerCurrentPage++;
            }
            newsPager.setCurrentItem(newsPagerCurrentPage, true);
            // Reposts itself, so it keeps running every DELAY ms until onPause removes it. With
            // three pages the index goes 0, 1, 2, 0, because at 2 the check 2 >= 3 - 1 resets it.
            mHandler.postDelayed(mRunnable, DELAY);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        mContext = this;
        // Collection is switched on explicitly, and by this SDK setting a session starts only
        // after 10000 ms of engagement.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        firebaseAnalytics.setMinimumSessionDuration(10000);

        mTblNotificationController = new TblNotificationController(mContext);
        for (int i = 0; i < buttonsArray.length; i++) {
            // findViewById must return a RelativeLayout for each id in buttonsArray, or this cast
            // throws.
            relativeLayout = (RelativeLayout) findViewById(buttonsArray[i]);
            relativeLayout.setOnClickListener(this);
        }

        // Undone in onDestroy; onMessageEvent receives events only between the two calls.
        EventBus.getDefault().register(this);

        initNewsPager();

        // The token comes from the "FCM_TOKEN" preference; a null or empty value skips
        // registration, and while a token exists the registration is sent on every onCreate.
        String deviceToken = SPManager.getInstance(getApplicationContext()).getString("FCM_TOKEN");
        if (deviceToken != null && !deviceToken.isEmpty()) {
            Debuger.e(TAG, "Device Token found.");

            // Multipart fields for the registration call: pushId is the FCM token, deviceId is the
            // device name from Helper, and deviceType is fixed to "android".
            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("pushId", APIController.createPartFromString(deviceToken));
            String deviceId = Helper.getDeviceName();
            map.put("deviceId", APIController.createPartFromString(deviceId));
            map.put("deviceType", APIController.createPartFromString("android"));
            Debuger.e(TAG, "deviceId: " + deviceId);
            APIHelper.getInstance(getApplicationContext()).registerDevice(map);
        } else {
            Debuger.e(TAG, "Device Token not found");
        }
    }


    private void initNewsPager() {
        rlNewsContainer = (RelativeLayout) findViewById(R.id.rlNewsContainer);
        tvViewAll = (TextView) findViewById(R.id.tvViewAll);
        tvViewAll.setOnClickListener(this);

        mHandler = new Handler();
        newsPager = (ViewPager) findViewById(R.id.newsPager);

        newsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                newsPagerCurrentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        listNews = new ArrayList<NewsResponse.News>();
        // The pager starts with an adapter over the still-empty list; updateNewsPager right after
        // fills the list and swaps in a fresh adapter. The indicator is bound to the pager, not to
        // an adapter.
        pagerAdapter = new NewsPagerAdapter(getSupportFragmentManager(), listNews);
        newsPager.setAdapter(pagerAdapter);
        CirclePageIndicator pageIndicator = (CirclePageIndicator) findViewById(R.id.circlePageIndicator);
        pageIndicator.setViewPager(newsPager);
        updateNewsPager();
    }

    private void updateNewsPager() {
        // The same list object is cleared and refilled from the table rather than replaced.
        listNews.clear();
        listNews.addAll(mTblNotificationController.getLatestNews());

        // With no news the whole news block is hidden; the pager still gets an adapter, and
        // mRunnable then keeps the index at 0.
        if (listNews.isEmpty()) {
            rlNewsContainer.setVisibility(View.GONE);
        } else {
            rlNewsContainer.setVisibility(View.VISIBLE);
        }

        // A new adapter is set instead of notifying the old one, so the pager rebuilds its pages
        // from listNews.
        pagerAdapter = new NewsPagerAdapter(getSupportFragmentManager(), listNews);
        newsPager.setAdapter(pagerAdapter);
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        // Each tile gets its target screen; NewsAndNotificationsActivity and
        // SSC_HSSC_OptionActivity receive a "Key" extra naming the section to show.
        switch (view.getId()) {
            case R.id.tvViewAll:
                intent = new Intent(mContext, NewsAndNotificationsActivity.class);
                intent.putExtra("Key", "All News");
                break;
            case R.id.rlResult:
                intent = new Intent(mContext, ResultOptionActivity.class);

                break;
            case R.id.rlRollNoSlip:
                intent = new Intent(mContext, RollNoSlipActivity.class);
                break;
            case R.id.rlQuickLinks:
                intent = new Intent(mContext, NewsAndNotificationsActivity.class);
                intent.putExtra("Key", "Quick Links");
                break;
            case R.id.rlNotification:
                intent = new Intent(mContext, NewsAndNotificationsActivity.class);
                intent.putExtra("Key", "Notifications");
                break;
            case R.id.rlTenders:
                intent = new Intent(mContext, NewsAndNotificationsActivity.class);
                intent.putExtra("Key", "Tenders");
                break;
            case R.id.rlDownload:
                intent = new Intent(mContext, NewsAndNotificationsActivity.class);
                intent.putExtra("Key", "Downloads");
                break;
            case R.id.rlSSC:
                intent = new Intent(mContext, SSC_HSSC_OptionActivity.class);
                intent.putExtra("Key", "InstitutionsSSC");
                break;
            case R.id.rlHSSC:
                intent = new Intent(mContext, SSC_HSSC_OptionActivity.class);
                intent.putExtra("Key", "InstitutionsHSSC");
                break;
            case R.id.rlFeeDues:
                intent = new Intent(mContext, FeeAndDueActivity.class);
                break;
            case R.id.rlContactBoard:
                // Without a connection the intent stays null, so the tap does nothing and no
                // message appears.
                if (NetworkUtil.isConnected(mContext)) {
                    intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("key_url", Constants.COMPLAINT_URL);
                    intent.putExtra("title", getString(R.string.inquiries));
                }
                break;
            case R.id.rlOldPaper:
                intent = new Intent(mContext, PastPaperActivity.class);
                break;
            case R.id.rlOtherServices:
                intent = new Intent(mContext, OtherServicesActivity.class);
                break;
        }
        // Null also covers any clicked id without a case above.
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null)
            mAdView.resume();

        // Notifications are requested again on every resume, not only when the activity is
        // created.
        APIHelper.getInstance(mContext).getNotifications();

        // The first auto-advance comes DELAY ms after resume.
        mHandler.postDelayed(mRunnable, DELAY);
        NotificationUtils.clearNotifications(getApplicationContext());
    }

    @Override
    protected void onPause() {
        if (mAdView != null)
            mAdView.pause();
        super.onPause();
        // removeCallbacks drops every pending post of mRunnable, so auto-advance stops while the
        // screen is not in front, and the next onResume starts exactly one new chain.
        mHandler.removeCallbacks(mRunnable);
    }

    @Override
    protected void onDestroy() {
        if (mAdView != null)
            mAdView.destroy();
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so updateNewsPager and the toast can
     * touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        Debuger.e(TAG, " onMessageEvent Received");
        // EVENT_UPDATE_NEWS reloads the pager and PUSH_NOTIFICATION shows a toast. Any other type
        // is ignored.
        if (event.getEventType() == MessageEvent.EVENT_UPDATE_NEWS) {
            updateNewsPager();
        } else if (event.getEventType() == MessageEvent.PUSH_NOTIFICATION) {
            // The toast text is the new_message string followed directly by the "message" value
            // from the event's extras.
            Toast.makeText(getApplicationContext(), getString(R.string.new_message) + event.getExtra().getString("message"), Toast.LENGTH_LONG).show();
        }
    }
}
