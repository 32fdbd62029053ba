/*
 * Lists exam results (ResultResponse.Result) in a RecyclerView. Each row shows roll number, name,
 * father name, status, a notification line and optional comments. The status colour depends on its
 * text, and the comments line appears only when there is text. addAll replaces or appends to the
 * held list and refreshes every row. Taps go to the ClickListener with the row's adapter position.
 */
package garvirex.edu.pk.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import garvirex.edu.pk.R;
import garvirex.edu.pk.interfaces.ClickListener;
import garvirex.edu.pk.model.ResultResponse;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import java.util.ArrayList;

public class StudentResultAdapter extends RecyclerView.Adapter<StudentResultAdapter.ViewHolder> {
    private static final String TAG = "FavoriteAdapter";
    private ArrayList<ResultResponse.Result> itemList;
    private Context mContext;
    private ClickListener clicklistener = null;
    private ColorGenerator mColorGenerator = ColorGenerator.MATERIAL;
    private TextDrawable.IBuilder mDrawableBuilder;

    /**
     * The list is kept by reference and may be null; getItemCount then reports 0 and addAll
     * creates a new list.
     */
    public StudentResultAdapter(Context context, ArrayList<ResultResponse.Result> itemList){
        this.itemList = itemList;
        this.mContext = context;
        mDrawableBuilder = TextDrawable.builder().round();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v;
        int layout = R.layout.activity_result_list_row;
        v = LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false);
        ViewHolder vh = new ViewHolder(v,viewType);
        return vh;
    }


    public void setClickListener(ClickListener clicklistener) {
        this.clicklistener = clicklistener;
    }



    /**
     * clearList true replaces the current results; false appends. Example: 10 held plus 5 added
     * with clearList false gives 10 + 5 = 15 rows. notifyDataSetChanged rebinds all visible rows
     * afterwards.
     */
    public void addAll(ArrayList<ResultResponse.Result> list, boolean clearList){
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

        ResultResponse.Result result = itemList.get(position);
        holder.tvRollNo.setText(result.getRollNo());
        holder.tvName.setText(result.getName());
        holder.tvfName.setText(result.getFname());
        holder.tvStatus.setText(result.getStatus());
        // Only a status equal to "Fail" in any letter case, such as "FAIL" or "fail", turns red;
        // every other status uses the primary colour. Both branches set a colour because a
        // recycled row would otherwise keep the red from an earlier item. getStatus must not be
        // null here.
        if(result.getStatus().equalsIgnoreCase("Fail")){
            holder.tvStatus.setTextColor(ContextCompat.getColor(mContext,R.color.red));
        }else{
            holder.tvStatus.setTextColor(ContextCompat.getColor(mContext,R.color.colorPrimary));

        }
        holder.tvNotif.setText(result.getNotif());
        holder.tvComments.setText(result.getComments());
        // Visibility is set in both branches for the same reason as the colour: a recycled row
        // keeps whatever visibility its previous item left. Null or empty comments hide the line.
        if(result.getComments()!=null && !result.getComments().isEmpty()){holder.tvComments.setVisibility(View.VISIBLE);}
        else{holder.tvComments.setVisibility(View.GONE);}
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvRollNo, tvName, tvfName,tvStatus,tvNotif,tvComments;
        public ViewHolder(View view, int ViewType) {
            super(view);
            tvRollNo = (TextView) view.findViewById(R.id.tvRollNo);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvfName = (TextView) view.findViewById(R.id.tvfName);
            tvStatus = (TextView) view.findViewById(R.id.tvStatus);
            tvNotif = (TextView) view.findViewById(R.id.tvNotif);
            tvComments = (TextView) view.findViewById(R.id.tvComments);
            view.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // Without a listener the tap is ignored. The position can be NO_POSITION (-1) if the
            // tap lands while the data is changing.
            if(clicklistener != null){
                clicklistener.itemClicked(v, getAdapterPosition());
            }
        }
    }
}
