/*
 * Shows Institute entries in the shared simple_list_row layout. Each row has a sentence-cased
 * title, a round letter icon, and no description line. It registers no click handling, so its rows
 * are display-only. addAll updates the caller's list and redraws all rows.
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
import garvirex.edu.pk.model.Institute;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import java.util.ArrayList;

public class InstituteAdapter extends RecyclerView.Adapter<InstituteAdapter.ViewHolder> {
    private static final String TAG = "InstituteAdapter";
    private ArrayList<Institute> itemList;
    private Context mContext;

    private TextDrawable.IBuilder mDrawableBuilder;
    private ColorGenerator mColorGenerator = ColorGenerator.MATERIAL;

    public InstituteAdapter(Context context, ArrayList<Institute> itemList) {
        // The list is shared with the caller, not copied.
        this.itemList = itemList;
        this.mContext = context;
        mDrawableBuilder = TextDrawable.builder()
                .round();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        int layout = R.layout.simple_list_row;
        view = LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false);
        ViewHolder vh = new ViewHolder(view, viewType);
        return vh;
    }
    /**
     * Creates the list if needed, clears it when clearList is true, appends, and refreshes every
     * row.
     */
    public void addAll(ArrayList<Institute> list, boolean clearList) {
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
        Institute institute = itemList.get(position);

        String title = institute.getTitle().trim();
        // Needs a non-empty trimmed title, or substring throws. For example, "GOVT HIGH SCHOOL"
        // becomes "Govt high school".
        String capitalizedTitle = title.substring(0, 1).toUpperCase() + title.substring(1).toLowerCase();
        holder.tvTitle.setText(capitalizedTitle);

        // Hidden on every bind because this adapter has no description to show in the shared
        // layout.
        holder.tvDescription.setVisibility(View.GONE);

        // The icon letter is the first character of the trimmed title, with its case as stored.
        TextDrawable drawable = mDrawableBuilder.build(String.valueOf(institute.getTitle().trim().charAt(0)), mColorGenerator.getRandomColor());
        holder.ibIcon.setImageDrawable(drawable);


    }

    @Override
    public int getItemCount() {
        return (null != itemList ? itemList.size() : 0);
    }

    /**
     * No click listener is attached here, unlike FeeCategoryAdapter, so taps on these rows reach
     * no callback.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        protected ImageView ibIcon;
        protected TextView tvTitle;
        protected TextView tvDescription;

        public ViewHolder(View view, int ViewType) {
            super(view);
            ibIcon = (ImageView) view.findViewById(R.id.ibIcon);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvDescription= (TextView) view.findViewById(R.id.tvDescription);

        }
    }
}
