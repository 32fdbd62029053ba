/*
 * Lists NewsResponse.News items with a square letter icon, a one-line title, and either a
 * description or a download label. The type decides which one shows. Taps on the row or on the
 * download label both go to a ClickListener, after a check that the position is still valid. Types
 * such as "SSC MODEL PAPERS" are the same keys SSC_HSSC_OptionActivity sends.
 */
package garvirex.edu.pk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import garvirex.edu.pk.R;
import garvirex.edu.pk.helper.Helper;
import garvirex.edu.pk.interfaces.ClickListener;
import garvirex.edu.pk.model.NewsResponse;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import java.util.ArrayList;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {
    private static final String TAG = "FavoriteAdapter";
    private ArrayList<NewsResponse.News> itemList;
    private Context mContext;

    private TextDrawable.IBuilder mDrawableBuilder;
    private ColorGenerator mColorGenerator = ColorGenerator.MATERIAL;

    public NewsAdapter(Context context, ArrayList<NewsResponse.News> itemList) {
        this.itemList = itemList;
        this.mContext = context;
        // rect gives square icons here, where the other adapters use round ones.
        mDrawableBuilder = TextDrawable.builder()
                .rect();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        int layout = R.layout.activity_news_and_notification_list_row;
        view = LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false);
        ViewHolder vh = new ViewHolder(view, viewType);
        return vh;
    }
    /**
     * Creates the list if null, clears it on request, appends, and redraws all rows.
     */
    public void addAll(ArrayList<NewsResponse.News> list, boolean clearList) {
        if (itemList == null) {
            itemList = new ArrayList<>();
        }
        if (clearList) {
            itemList.clear();
        }
        itemList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NewsResponse.News news = itemList.get(position);
        // The icon letter is the first character of the untrimmed title, uppercased, so the title
        // must be non-empty.
        TextDrawable drawable = mDrawableBuilder.build(String.valueOf(news.getTitle().charAt(0)).toUpperCase(), mColorGenerator.getRandomColor());
        holder.ibIcon.setImageDrawable(drawable);
        // Limits the title to a single line so every row stays the same height.
        holder.tvTitle.setMaxLines(1);
        holder.tvTitle.setText(news.getTitle().trim());
        // The description is trimmed before Helper.toTheUpperCaseSingle formats it, so
        // getDescription must not return null.
        holder.tvDescription.setText(Helper.toTheUpperCaseSingle(news.getDescription().trim()));
        // Downloadable types show the download link instead of the description
       if(news.getType().equalsIgnoreCase("Notifications") || news.getType().equalsIgnoreCase("Downloads") || news.getType().equalsIgnoreCase("Downloads") || news.getType().equalsIgnoreCase("SSC STATISTICAL DATA") || news.getType().equalsIgnoreCase("HSSC STATISTICAL DATA") || news.getType().equalsIgnoreCase("SSC POSITION HOLDERS") || news.getType().equalsIgnoreCase("HSSC POSITION HOLDERS") || news.getType().equalsIgnoreCase("SSC PREVIOUS EXAM REPORT") || news.getType().equalsIgnoreCase("HSSC PREVIOUS EXAM REPORT") || news.getType().equalsIgnoreCase("SSC MODEL PAPERS") || news.getType().equalsIgnoreCase("HSSC MODEL PAPERS") || news.getType().equalsIgnoreCase("Tenders"))
        {
            // For the listed types, which are compared ignoring case, both views are set on each
            // bind. A row recycled from another type then never shows both views or neither.
            holder.tvDescription.setVisibility(View.GONE);
            holder.tvDownload.setVisibility(View.VISIBLE);
        }
        else {
            // Any other type, including an unknown one, shows the description and hides the
            // download label.
            holder.tvDescription.setVisibility(View.VISIBLE);
            holder.tvDownload.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return (null != itemList ? itemList.size() : 0);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected ImageView ibIcon;
        protected TextView tvTitle;
        protected TextView tvDownload;
        protected TextView tvDescription;

        public ViewHolder(View view, int ViewType) {
            super(view);
            ibIcon = (ImageView) view.findViewById(R.id.ibIcon);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvDownload = (TextView) view.findViewById(R.id.tvDownload);
            tvDescription= (TextView) view.findViewById(R.id.tvDescription);
            view.setOnClickListener(this);
            // The label gets the same handler, so itemClicked receives either the row view or
            // tvDownload as v. The listener can use that to tell a download tap from a row tap.
            tvDownload.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns -1 while the row has no position, for example during a
            // pending update. This check also drops positions at or beyond the current item count.
            if (clicklistener != null && getAdapterPosition() > -1 && getAdapterPosition()< getItemCount()) {
                clicklistener.itemClicked(v, getAdapterPosition());
            }
        }
    }

    /**
     * Until setClickListener is called, taps on rows and download labels are ignored.
     */
    private ClickListener clicklistener = null;

    public void setClickListener(ClickListener clicklistener) {
        this.clicklistener = clicklistener;
    }
}
