/*
 * Shows RollNoSlip records in a RecyclerView, one row per record with a labelled name, father name
 * and registration number. The adapter keeps the list it was given and binds rows from it by
 * position. addAll replaces or extends that list and refreshes the view. getItemCount treats a
 * null list as empty. Each row's ViewHolder passes taps to the ClickListener set with
 * setClickListener, together with the row's adapter position, so the listener can find the record
 * by index.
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
import garvirex.edu.pk.model.RollNoSlip;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import java.util.ArrayList;

public class RollNoSlipAdapter extends RecyclerView.Adapter<RollNoSlipAdapter.ViewHolder> {
    private static final String TAG = "FavoriteAdapter";
    private ArrayList<RollNoSlip> itemList;
    private Context mContext;
    private ClickListener clicklistener = null;
    private ColorGenerator mColorGenerator = ColorGenerator.MATERIAL;
    private TextDrawable.IBuilder mDrawableBuilder;

    /**
     * The list is stored by reference, so later addAll calls also change the caller's list. It may
     * be null; addAll then starts a new one.
     */
    public RollNoSlipAdapter(Context context, ArrayList<RollNoSlip> itemList){
        this.itemList = itemList;
        this.mContext = context;
        mDrawableBuilder = TextDrawable.builder().round();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v;
        int layout = R.layout.activity_roll_no_slip_list_row;
        v = LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false);
        ViewHolder vh = new ViewHolder(v,viewType);
        return vh;
    }


    public void setClickListener(ClickListener clicklistener) {
        this.clicklistener = clicklistener;
    }

    /**
     * With clearList true the held rows are replaced by list; with false, list is appended.
     * Example: 3 rows held plus addAll of 2 with clearList false gives 5 rows.
     * notifyDataSetChanged then rebinds every visible row.
     */
    public void addAll(ArrayList<RollNoSlip> list, boolean clearList){
        if(itemList == null){
            itemList = new ArrayList<>();
        }
        if(clearList){
            itemList.clear();
        }
        itemList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        RollNoSlip rollNoSlip = itemList.get(position);

        // Each label comes from string resources and is joined by a space to the trimmed value, so
        // the name, father name and registration number must not be null.
        holder.tvTitle.setText( mContext.getString(R.string.name) +" "+ rollNoSlip.getName().trim());
        holder.tvPhone.setText( mContext.getString(R.string.father_name)  +" "+rollNoSlip.getFname().trim());
        holder.tvFax.setText( mContext.getString(R.string.reg_no) +" "+ rollNoSlip.getRegNo().trim());
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected TextView tvTitle, tvPhone, tvFax,tvEmail;
        protected ImageView ibIcon;
        /**
         * The icon and e-mail views of the row layout are hidden, so only the three text lines
         * show.
         */
        public ViewHolder(View view, int ViewType) {
            super(view);
            ibIcon = (ImageView) view.findViewById(R.id.ibIcon);
            ibIcon.setVisibility(View.GONE);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvPhone = (TextView) view.findViewById(R.id.tvPhone);
            tvFax = (TextView) view.findViewById(R.id.tvFax);
            tvEmail = (TextView) view.findViewById(R.id.tvEmail);
            tvEmail.setVisibility(View.GONE);

            view.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // A tap is dropped until a listener is set. getAdapterPosition can be
            // RecyclerView.NO_POSITION (-1) while the data is changing, and that value is passed
            // on as it is.
            if(clicklistener != null){
                clicklistener.itemClicked(v, getAdapterPosition());
            }
        }
    }
}
