/*
 * Shows FeeCategoryDetail entries as rows with a sentence-cased title, a fee line prefixed by the
 * R.string.rs text, and a round letter icon. Row taps go to an optional ClickListener with the
 * adapter position. Like the other adapters here, it shares the caller's list and redraws all rows
 * after addAll.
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
import garvirex.edu.pk.interfaces.ClickListener;
import garvirex.edu.pk.model.FeeCategoryDetail;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import java.util.ArrayList;

public class FeeCategoryDetailAdapter extends RecyclerView.Adapter<FeeCategoryDetailAdapter.ViewHolder> {
    private static final String TAG = "FeeCategoryAdapter";
    private ArrayList<FeeCategoryDetail> itemList;
    private Context mContext;

    private TextDrawable.IBuilder mDrawableBuilder;
    private ColorGenerator mColorGenerator = ColorGenerator.MATERIAL;

    public FeeCategoryDetailAdapter(Context context, ArrayList<FeeCategoryDetail> itemList) {
        this.itemList = itemList;
        this.mContext = context;
        // One round builder is shared by every bound row.
        mDrawableBuilder = TextDrawable.builder()
                .round();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        int layout = R.layout.simple_list_row;
        view = LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false);
        FeeCategoryDetailAdapter.ViewHolder vh = new FeeCategoryDetailAdapter.ViewHolder(view, viewType);
        return vh;
    }
    /**
     * Creates the list if absent, clears it when clearList is true, appends the new entries, then
     * redraws all rows.
     */
    public void addAll(ArrayList<FeeCategoryDetail> list, boolean clearList) {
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
        FeeCategoryDetail feeCategoryDetail = itemList.get(position);

        String title = feeCategoryDetail.getTitle().trim();
        // The trimmed title must have at least one character, or substring throws. For example, "
        // ANNUAL FEE " trims to "ANNUAL FEE" and becomes "A" + "nnual fee" = "Annual fee".
        String capitalizedTitle = title.substring(0, 1).toUpperCase() + title.substring(1).toLowerCase();
        holder.tvTitle.setText(capitalizedTitle);

        // The fee is trimmed and placed after the R.string.rs text and one space, so " 500 " shows
        // as that text followed by " 500".
        holder.tvDescription.setText(mContext.getString(R.string.rs)+ " " + feeCategoryDetail.getFee().trim());

        // Set on each bind because simple_list_row is also used by InstituteAdapter, which hides
        // the description. This adapter does not rely on the layout's default.
        holder.tvDescription.setVisibility(View.VISIBLE);

        holder.ibIcon.setVisibility(View.VISIBLE);
        // The icon uses the first character of the trimmed title with its case kept. A title
        // "annual" shows "a" in the icon but "Annual" as the text.
        TextDrawable drawable = mDrawableBuilder.build(String.valueOf(feeCategoryDetail.getTitle().trim().charAt(0)), mColorGenerator.getRandomColor());

        holder.ibIcon.setImageDrawable(drawable);

    }

    @Override
    public int getItemCount() {
        return (null != itemList ? itemList.size() : 0);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected TextView tvTitle;
        protected TextView tvDescription;

        /**
         * Package-private, unlike the two text fields, but filled the same way from the inflated
         * row.
         */
        ImageView ibIcon;
        public ViewHolder(View view, int ViewType) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvDescription= (TextView) view.findViewById(R.id.tvDescription);
            ibIcon = (ImageView) view.findViewById(R.id.ibIcon);
            // The whole row is clickable and forwards to clicklistener.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clicklistener != null) {
                clicklistener.itemClicked(v, getAdapterPosition());
            }
        }
    }

    /**
     * Null by default; taps are dropped until a listener is set.
     */
    private ClickListener clicklistener = null;

    public void setClickListener(ClickListener clicklistener) {
        this.clicklistener = clicklistener;
    }
}
