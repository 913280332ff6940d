/*
 * Binds a list of PassionModel names to rows that each show a title and a check image, and lets
 * the user pick a row. A row shows as selected when Library.LifeBasicSelected accepts its name for
 * this adapter's type, or when it is the last row tapped in this adapter. A tap passes the name to
 * Library.LifeBasicUpdateEp, records the position, rebinds every row and then calls the registered
 * CheckBoxClickListener, if there is one.
 */
package com.telrevel.singles.Main.Tests;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.Models.PassionModel;
import com.telrevel.singles.R;

import java.util.ArrayList;

public class RadioAdapter2 extends RecyclerView.Adapter<RadioAdapter2.ViewHolder> {

    Context context;
    ArrayList<PassionModel> arrayList = new ArrayList<>();
    ArrayList<PassionModel> dataSelected = new ArrayList<PassionModel>();
    boolean isEdit;
    private int totalPassions = 0;
    public int lastCheckedPosition = -1;
    private ArrayList<Integer> selectCheck = new ArrayList<>();
    private int prevSelection = -1;
    private int selectedPosition = -1;
    private int selectedItem = -1;
    private CheckBoxClickListener checkBoxClickListener;
    /**
     * This string is sent with every Library call, and it also picks the images: "languages" gets
     * checkbox images and every other value gets radio images.
     */
    private String type;
    SharedPreference preference;
    boolean isBasic;

    public RadioAdapter2(Context context, ArrayList<PassionModel> mainLabelItemArrayList, boolean isEdit, String type, boolean isBasic) {
        this.context = context;
        this.arrayList = mainLabelItemArrayList;
        this.isEdit = isEdit;
        this.type = type;
        this.isBasic = isBasic;
        // Adds one zero for each item present at construction. Items added to the list later get
        // no entry.
        for (int i = 0; i < mainLabelItemArrayList.size(); i++) {
            selectCheck.add(0);
        }
        preference = new SharedPreference(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View mainGroup = mInflater.inflate(R.layout.layout_item_vps, parent, false);
        return new ViewHolder(mainGroup);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final PassionModel item = arrayList.get(holder.getBindingAdapterPosition());
        final int itemPosition = holder.getBindingAdapterPosition();
        holder.title.setText(item.name);
        
        // The two sources can mark different rows, so more than one row can appear selected. For
        // example, if Library accepts row 0's name and the user taps row 2, both rows show as
        // selected after the rebind.
        boolean isSelected = Library.LifeBasicSelected(item.name, this.type) || itemPosition == selectedItem;
        holder.itemView.setActivated(isSelected);
        
        if (this.type.equals("languages")) {
            holder.checked.setImageResource(isSelected ? R.drawable.checkbox_checked : R.drawable.checkbox_unchecked);
        } else {
            holder.checked.setImageResource(isSelected ? R.drawable.radio_button_checked : R.drawable.radio_button_unchecked);
        }

        // The steps run in a fixed order: the Library update, then selectedItem, then
        // notifyDataSetChanged, then the listener. So every row is rebound with the new choice
        // before the listener runs.
        holder.itemView.setOnClickListener(v -> {
            Library.LifeBasicUpdateEp(context, item.name, this.type, isEdit);
            // The position is taken at tap time rather than the bind-time itemPosition, so a row
            // that has moved since it was bound records where it is now.
            selectedItem = holder.getAdapterPosition();
            notifyDataSetChanged();
            if (checkBoxClickListener != null) {
                checkBoxClickListener.onCheckBoxClick();
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public interface CheckBoxClickListener {
        void onCheckBoxClick();
    }

    /**
     * Passing null is allowed; taps then update the rows but notify no one, because the click
     * handler checks for null.
     */
    public void setCheckBoxClickListener(CheckBoxClickListener checkBoxClickListener) {
        this.checkBoxClickListener = checkBoxClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView checked;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.name);
            checked = view.findViewById(R.id.checked);
        }
    }
}
