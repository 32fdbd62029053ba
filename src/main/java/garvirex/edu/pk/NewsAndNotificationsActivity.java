/*
 * Lists news entries of one content type from the local notification table, refreshes them through
 * a network fetch, and routes taps to a download, a web page, a PDF viewer or a detail screen.
 * onCreate starts a fetch through APIHelper, registers on the default EventBus and shows whatever
 * is already stored. When an update-news MessageEvent arrives on the main thread, updateView
 * reloads from the table and only then reports an empty result. Registration in onCreate is paired
 * with unregistration in onDestroy.
 */
package garvirex.edu.pk;

import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import garvirex.edu.pk.adapter.NewsAdapter;
import garvirex.edu.pk.database.TblNotificationController;
import garvirex.edu.pk.helper.Debuger;
import garvirex.edu.pk.helper.Helper;
import garvirex.edu.pk.helper.NetworkUtil;
import garvirex.edu.pk.interfaces.ClickListener;
import garvirex.edu.pk.model.MessageEvent;
import garvirex.edu.pk.model.NewsResponse;
import garvirex.edu.pk.webservice_api.APIHelper;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsAndNotificationsActivity extends BaseActivity  implements ClickListener{
    private static final String TAG="NewsAndNotificationsActivity";
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    LinearLayoutManager mLayoutManager;

    TextView tvLoading;
    NewsAdapter newsAdapter;
    /**
     * Default used as both header title and table filter when the intent carries no extras.
     */
    String contentType = "News";

    TblNotificationController mTblNotificationController;

    /**
     * Static, and replaced with a fresh list on each onCreate; this is the list given to the
     * adapter and indexed by itemClicked.
     */
    public static ArrayList<NewsResponse.News> listNews;
    /**
     * True when the launch extras contain "from_notification"; onBackPressed then also opens
     * HomeActivity.
     */
    boolean isFromNotification=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_and_notifications);
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            contentType = extra.getString("Key");
            isFromNotification = extra.containsKey("from_notification");
        }
        initHeader(this, contentType, view -> onBackPressed(), null);


        tvLoading = (TextView) findViewById(R.id.tvLoading);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Any scroll clears the refresh spinner. The callback uses mSwipeRefreshLayout, which is
        // assigned further down in onCreate, before any scroll can happen.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        listNews = new ArrayList<NewsResponse.News>();
        newsAdapter = new NewsAdapter(mContext,listNews);
        newsAdapter.setClickListener(this);
        mRecyclerView.setAdapter(newsAdapter);

        mTblNotificationController = new TblNotificationController(mContext);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // Pull-to-refresh only starts a new fetch; the list itself is reloaded only by
        // onMessageEvent.
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        APIHelper.getInstance(mContext).getNotifications();
                    }
                }
        );

        // Shows stored rows with check false, so an empty table at this point keeps the loading
        // text instead of the no-record message.
        APIHelper.getInstance(mContext).getNotifications();
        EventBus.getDefault().register(this);
        updateView(false);
    }

    /**
     * check decides whether an empty result shows the no-record message. It is false for the first
     * load and true after an update event.
     */
    private void updateView(boolean check) {
        mSwipeRefreshLayout.setRefreshing(false);
        // "All News" is mapped to the stored "News" type before querying. The field keeps the
        // mapped value for later reloads, while the header keeps the original title.
        if (contentType.equalsIgnoreCase("All News")) {
            contentType = "News";
        }
        ArrayList<NewsResponse.News> nList = mTblNotificationController.getAll(contentType);
        Debuger.e(TAG,"contentType: "+contentType +" nList size: "+nList.size() );
        if (nList != null && nList.size() > 0) {
            newsAdapter.addAll(nList, true);
            tvLoading.setVisibility(View.GONE);
        } else if(check){
            tvLoading.setText(getString(R.string.no_record_found));
            tvLoading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void itemClicked(View view, int position) {
        Debuger.e(TAG,"itemClicked: "+listNews.get(position).toString());
        // A tap on the download view enqueues the attachment URL with the system DownloadManager,
        // which notifies when done. A missing or blank attachment does nothing, and any exception
        // while parsing or enqueueing shows the unknown-URL toast.
        if(view.getId()==R.id.tvDownload){
            if(listNews.get(position).getAttachment()!=null && !listNews.get(position).getAttachment().trim().isEmpty()){
                try {
                    DownloadManager downloadmanager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                    Uri uri = Uri.parse(listNews.get(position).getAttachment());

                    DownloadManager.Request request = new DownloadManager.Request(uri);
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    downloadmanager.enqueue(request);
                    Helper.showToast(mContext,getString(R.string.downloading_has_been_started));
                }catch (Exception e){
                    Helper.showToast(mContext,getString(R.string.unknwon_url));
                }

            }
        }else{ // Item clicked outside the download button
            // Type names are compared ignoring case. "Quick Links" opens its link in
            // WebViewActivity only when a link exists and the device is connected. The listed
            // document types open their attachment in PDFViewActivity, and every other type is
            // opened in NewsDetailActivity.
            String newsType = listNews.get(position).getType();
            if(newsType.equalsIgnoreCase("Quick Links")){
                if(listNews.get(position).getLink()!=null && !listNews.get(position).getLink().isEmpty() ){
                    if(NetworkUtil.isConnected(mContext)){
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("key_url", listNews.get(position).getLink());
                        intent.putExtra("title", Helper.toTheUpperCaseSingle(listNews.get(position).getTitle()));
                        startActivity(intent);
                    }
                }
            }else if(newsType.equalsIgnoreCase("Notifications")||newsType.equalsIgnoreCase("Downloads")
                    || newsType.equalsIgnoreCase("Tenders")|| newsType.equalsIgnoreCase("SSC MODEL PAPERS")
                    || newsType.equalsIgnoreCase("HSSC MODEL PAPERS") || newsType.equalsIgnoreCase("SSC POSITION HOLDERS")
                    ||newsType.equalsIgnoreCase("HSSC POSITION HOLDERS") || newsType.equalsIgnoreCase("SSC STATISTICAL DATA")
                    ||newsType.equalsIgnoreCase("HSSC STATISTICAL DATA")|| newsType.equalsIgnoreCase("SSC PREVIOUS EXAM REPORT")
                    ||newsType.equalsIgnoreCase("HSSC PREVIOUS EXAM REPORT")){
                Intent intent = new Intent(mContext, PDFViewActivity.class);
                intent.putExtra("key_url", listNews.get(position).getAttachment());
                intent.putExtra("title", Helper.toTheUpperCaseSingle(listNews.get(position).getTitle()));
                startActivity(intent);
            }
            else{
                Intent intent = new Intent(mContext, NewsDetailActivity.class);
                // NewsDetailActivity reads this JSON back from the same "Key" extra.
                intent.putExtra("Key", new Gson().toJson(listNews.get(position)));
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread so updateView can touch views. Event types other than
     * EVENT_UPDATE_NEWS are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        Debuger.e(TAG," onMessageEvent Received");
        if (event.getEventType() == MessageEvent.EVENT_UPDATE_NEWS) {
            updateView(true);
        }
    }

    /**
     * Default back handling runs first; when the screen was opened from a notification,
     * HomeActivity is started afterwards and this activity finished.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(isFromNotification){
            Intent intent = new Intent(mContext,HomeActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
