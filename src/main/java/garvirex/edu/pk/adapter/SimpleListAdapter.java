/*
 * Binds SimpleList items into RecyclerView rows, each with a title, a description and a drawable
 * resource id, and reports row taps through ClickListener with the tapped position. The list
 * passed to the constructor is shown as it is, and no method here adds to it. The list must be
 * non-null because getItemCount reads its size directly.
 */
package garvirex.edu.pk.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import garvirex.edu.pk.R;
import garvirex.edu.pk.interfaces.ClickListener;
import garvirex.edu.pk.model.SimpleList;

import java.util.List;

public class SimpleListAdapter extends RecyclerView.Adapter<SimpleListAdapter.SimpleListHolder> {
    private List<SimpleList> itemList;
    Context mContext;
    private ClickListener clicklistener = null;

    public SimpleListAdapter(Context context, List<SimpleList> items){
        this.itemList = items;
        this.mContext = context;
    }

    @Override
    public SimpleListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_home_list_row, parent, false);
        return new SimpleListHolder(itemView);
    }

    public void setClickListener(ClickListener clicklistener) {
        this.clicklistener = clicklistener;
    }

    @Override
    public void onBindViewHolder(SimpleListHolder holder, int position) {
        SimpleList item = itemList.get(position);
        holder.tvTitle.setText(item.getTitle());
        holder.tvDesc.setText(item.getDesc());
        // From Lollipop (API 21), the two-argument getDrawable resolves the drawable's theme
        // attributes against the context theme. Older versions only have the one-argument form, so
        // the version check picks the call that exists on the device.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.ibIcon.setImageDrawable(mContext.getResources().getDrawable(item.getRes(),mContext.getTheme()));
        }else{
            holder.ibIcon.setImageDrawable(mContext.getResources().getDrawable(item.getRes()));
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public class SimpleListHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView tvTitle, tvDesc;
        ImageButton ibIcon;
        public SimpleListHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvDesc = (TextView) view.findViewById(R.id.tvDesc);
            ibIcon = (ImageButton) view.findViewById(R.id.ibIcon);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps do nothing until setClickListener has been called. The listener receives the
            // row view and its current adapter position.
            if(clicklistener!=null) clicklistener.itemClicked(v,getAdapterPosition());
        }
    }
}
