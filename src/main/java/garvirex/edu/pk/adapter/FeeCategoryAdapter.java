/*
 * Lists FeeCategory titles, one per simple_list_row, and reports row taps to a registered
 * ClickListener. It reports only the tapped view and the adapter position, so the listener must
 * resolve the item from its own copy of the list. SSC_HSSC_OptionActivity uses it this way,
 * keeping the same list it passed in.
 */
package garvirex.edu.pk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import garvirex.edu.pk.R;
import garvirex.edu.pk.interfaces.ClickListener;
import garvirex.edu.pk.model.FeeCategory;

import java.util.ArrayList;

public class FeeCategoryAdapter extends RecyclerView.Adapter<FeeCategoryAdapter.ViewHolder> {
    private static final String TAG = "FeeCategoryAdapter";
    private ArrayList<FeeCategory> itemList;
    private Context mContext;

    public FeeCategoryAdapter(Context context, ArrayList<FeeCategory> itemList) {
        // The caller's list is kept by reference, so the caller can index it with the positions
        // this adapter reports.
        this.itemList = itemList;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        int layout = R.layout.simple_list_row;
        view = LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false);
        FeeCategoryAdapter.ViewHolder vh = new FeeCategoryAdapter.ViewHolder(view, viewType);
        return vh;
    }
    /**
     * Appends, or replaces the contents when clearList is true, on the shared list, creating it if
     * null. It then redraws all rows.
     */
    public void addAll(ArrayList<FeeCategory> list, boolean clearList) {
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
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        FeeCategory feeCategory = itemList.get(position);
        // Only the category text is bound. The id stays in the model for the listener to use.
        holder.tvTitle.setText(feeCategory.getCategory().trim());
    }

    @Override
    public int getItemCount() {
        // Treats a missing list as an empty one.
        return (null != itemList ? itemList.size() : 0);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected TextView tvTitle;

        public ViewHolder(View view, int ViewType) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            // The whole row is the tap target, so a tap anywhere on it reaches onClick.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clicklistener != null) {
                // The position passed on is the one getAdapterPosition returns at the moment of
                // the tap.
                clicklistener.itemClicked(v, getAdapterPosition());
            }
        }
    }

    /**
     * Stays null until setClickListener is called; until then taps do nothing.
     */
    private ClickListener clicklistener = null;

    public void setClickListener(ClickListener clicklistener) {
        this.clicklistener = clicklistener;
    }
}
