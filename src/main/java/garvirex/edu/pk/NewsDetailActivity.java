/*
 * Shows the description of one news entry received as JSON under the "Key" extra, with the entry's
 * title in the header. If there are no extras or the JSON yields null, the screen backs out before
 * touching any view. The separate title view is hidden and only the description is filled.
 */
package garvirex.edu.pk;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import garvirex.edu.pk.helper.Helper;
import garvirex.edu.pk.model.NewsResponse;

import com.google.gson.Gson;

public class NewsDetailActivity extends BaseActivity  {

    TextView tvNewsTitle,tvDescription;
    NewsResponse.News news;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);

        Bundle extra = getIntent().getExtras();
        if(extra!=null){
            news = new Gson().fromJson(extra.getString("Key"), NewsResponse.News.class);
        }
        if(news==null){
            onBackPressed();
            return;
        }
        initHeader(this, news.getTitle(), view -> {
            onBackPressed();
        }, null);


        tvNewsTitle = (TextView) findViewById(R.id.tvNewsTitle);
        tvNewsTitle.setVisibility(View.GONE);

        tvDescription = (TextView) findViewById(R.id.tvDescription);
        tvDescription.setText(Helper.toTheUpperCaseSingle(news.getDescription()));

    }

}
