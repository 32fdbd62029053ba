/*
 * Shows one news item as a page. newInstance stores an index in the arguments, onCreate reads it
 * back, and onCreateView looks that index up in the shared HomeActivity.listNews to fill the title
 * and description views. The list must already hold an entry at that index when the view is built.
 */
package garvirex.edu.pk.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import garvirex.edu.pk.HomeActivity;
import garvirex.edu.pk.R;
import garvirex.edu.pk.helper.Helper;
import garvirex.edu.pk.model.NewsResponse;

public class NewsPagerFragment extends Fragment{

    private static final String TAG = "ChartFragment";
    /**
     * Argument key under which newInstance stores the news index.
     */
    private static final String ARG_DATA ="position";



    protected ImageView ibIcon;
    protected TextView tvTitle;
    protected TextView tvDescription;

    int index;

    public NewsPagerFragment() {
        // Required empty public constructor
    }

    /**
     * Use this rather than the bare constructor, because onCreate reads the index from the
     * arguments this method sets.
     */
    public static NewsPagerFragment newInstance(int News_Index) {
        NewsPagerFragment fragment = new NewsPagerFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_DATA, News_Index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the index from the arguments lets it survive the system recreating the fragment.
        index = getArguments().getInt(ARG_DATA);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View myView = inflater.inflate(R.layout.news_pager_row, container, false);


        // Index 2 selects the third news entry; an index outside the list throws here.
        NewsResponse.News rs_News = HomeActivity.listNews.get(index);

        ibIcon = (ImageView)myView.findViewById(R.id.ibIcon);
        tvTitle = (TextView)myView.findViewById(R.id.tvTitle);
        tvTitle.setText(Helper.toTheUpperCaseSingle(rs_News.getTitle()));
        tvDescription = (TextView)myView.findViewById(R.id.tvDescription);
        tvDescription.setText(Helper.toTheUpperCaseSingle(rs_News.getDescription()));

        return myView;
    }
}
