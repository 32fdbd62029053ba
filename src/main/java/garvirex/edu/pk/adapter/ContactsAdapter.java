/*
 * Binds a list of AppContacts to rows that show a contact's title, phone, fax and email. Each row
 * also shows a round letter icon made from the first character of the title. The adapter keeps a
 * reference to the list it was given, and addAll appends to or replaces that same list before
 * asking the RecyclerView to redraw every row.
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
import garvirex.edu.pk.model.AppContacts;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import java.util.ArrayList;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ViewHolder> {
    private static final String TAG = "FavoriteAdapter";
    private ArrayList<AppContacts> itemList;
    private Context mContext;

    /**
     * The round builder is made once in the constructor and reused for every row's icon.
     */
    private TextDrawable.IBuilder mDrawableBuilder;
    /**
     * MATERIAL picks a random palette color on each call, so a contact's icon color can change
     * each time its row is rebound.
     */
    private ColorGenerator mColorGenerator = ColorGenerator.MATERIAL;

    public ContactsAdapter(Context context, ArrayList<AppContacts> itemList) {
        // The caller's list object is stored as is, so later changes through addAll are also
        // visible to whoever passed it in.
        this.itemList = itemList;
        this.mContext = context;
        mDrawableBuilder = TextDrawable.builder()
                .round();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        int layout = R.layout.activity_contact_list_row;
        view = LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false);
        ContactsAdapter.ViewHolder vh = new ContactsAdapter.ViewHolder(view, viewType);
        return vh;
    }
    /**
     * Creates the list if none was given. It clears the list first when clearList is true, then
     * appends. notifyDataSetChanged rebinds every visible row, since the exact changed range is
     * not tracked.
     */
    public void addAll(ArrayList<AppContacts> list, boolean clearList) {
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
        AppContacts contact = itemList.get(position);
        // Title, phone, fax and email are trimmed before display, so each getter must return
        // non-null text.
        holder.tvTitle.setText(contact.getTitle().trim());
        holder.tvPhone.setText(contact.getPhone().trim());
        holder.tvFax.setText(contact.getFax().trim());
        holder.tvEmail.setText(contact.getEmail().trim());
        // The letter comes from the untrimmed title, so the title must be non-empty. A leading
        // space in the title yields a space as the icon text.
        TextDrawable drawable = mDrawableBuilder.build(String.valueOf(contact.getTitle().charAt(0)), mColorGenerator.getRandomColor());
        holder.ibIcon.setImageDrawable(drawable);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than failing.
        return (null != itemList ? itemList.size() : 0);
    }

    /**
     * Looks up the five row views once per inflated row so onBindViewHolder can reuse them without
     * searching again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        protected ImageView ibIcon;
        protected TextView tvTitle;
        protected TextView tvPhone;
        protected TextView tvFax;
        protected TextView tvEmail;

        public ViewHolder(View view, int ViewType) {
            super(view);
            ibIcon = (ImageView) view.findViewById(R.id.ibIcon);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvPhone = (TextView) view.findViewById(R.id.tvPhone);
            tvFax = (TextView) view.findViewById(R.id.tvFax);
            tvEmail = (TextView) view.findViewById(R.id.tvEmail);
        }
    }
}
