/*
 * Lists countries for the user to pick a "passport" country. Each row shows the country name from
 * Library.getCountryNames and a flag image loaded by Glide. A check mark appears when the row's
 * ISO2 code matches the value saved under "passport" in SharedPreference. Tapping a row saves that
 * code and finishes the Countries activity. Because the check mark reads the preference on every
 * bind, it follows whatever value is stored.
 */
package com.telrevel.singles.Main.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telrevel.singles.Main.Activities.Countries;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.Models.CountryModel;
import com.telrevel.singles.R;

import java.util.List;

public class CountriesAdapter extends RecyclerView.Adapter<CountriesAdapter.ViewHolder> {
    private List<CountryModel> listItemss;
    private Context context;
    SharedPreference preference;

    /**
     * The click handler casts context to Countries, so the adapter has to be built with that
     * activity as its context.
     */
    public CountriesAdapter(List<CountryModel> listItemss, Context context) {
        this.listItemss = listItemss;
        this.context = context;
        this.preference = new SharedPreference(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_countries, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int positionz) {
        // The holder's binding position is used instead of the positionz argument.
        final CountryModel listItem = listItemss.get(holder.getBindingAdapterPosition());

        // Any exception during binding is caught and printed, and the row is left with whatever
        // parts were already set.
        try {

            if (listItem.getIso2().equals(preference.getMyString("passport"))) {
                holder.checked.setVisibility(View.VISIBLE);
            } else {
                holder.checked.setVisibility(View.GONE);
            }

            holder.name.setText(Library.getCountryNames(listItem.getIso2()));
            // The application context is given to Glide, and getEmoji supplies what is loaded into
            // the flag view.
            Glide.with(context.getApplicationContext()).load(listItem.getEmoji())
                    .into(holder.flag);

            holder.lyMessage.setOnClickListener(view -> {
                // The ISO2 code is saved before the activity finishes, so the screen that reads
                // "passport" next sees the new choice.
                preference.saveString("passport", listItem.getIso2());
                ((Countries) context).finish();
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Removes the item and notifies both the removal and a range change from that position onward,
     * so later rows rebind with their new indexes. For example, removing index 1 from five items
     * leaves four, and rows 1 onward are redrawn.
     */
    public void removeAt(int position) {
        listItemss.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());
    }

    @Override
    public int getItemCount() {
        return listItemss.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView flag;
        public TextView name;
        public RelativeLayout lyMessage;
        public ImageView checked;

        public ViewHolder(View item) {
            super(item);

            this.name = item.findViewById(R.id.name);
            this.flag = item.findViewById(R.id.flag);
            this.lyMessage = item.findViewById(R.id.lyMessage);
            this.checked = item.findViewById(R.id.checked);
        }
    }
}
