/*
 * Single-choice list that draws each PassionModel as a checkbox and keeps at most one checked. The
 * choice is tracked by selectedPosition and its name in selected. Tapping the checked row clears
 * the choice; tapping another row selects it and rebinds every row so the old one unchecks. After
 * each tap, the current name, or an empty string once cleared, goes to the OnItemClickListener if
 * one is set.
 */
package com.telrevel.singles.Main.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.Models.PassionModel;
import com.telrevel.singles.R;

import java.util.ArrayList;

public class RadioAdapter extends RecyclerView.Adapter<RadioAdapter.ViewHolder> {
    ArrayList<PassionModel> arrayList;
    Context context;
    boolean isEdit;
    private String type;
    boolean isBasic;

    private String selected = "";
    /**
     * -1 means nothing is selected; this is the starting state.
     */
    private int selectedPosition = -1;

    private ArrayList<Integer> selectCheck = new ArrayList<>();

    public interface CheckBoxClickListener {
        void onCheckBoxClick(String type, String fb_id);
    }

    SharedPreference preference;

    public class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        LinearLayout item;
        public ViewHolder(View view) {
            super(view);
            checkBox = view.findViewById(R.id.checkBox);
            item = view.findViewById(R.id.item);
        }
    }

    public RadioAdapter(Context context, ArrayList<PassionModel> arr, boolean isEdit, String type, boolean isBasic) {
        this.context = context;
        this.arrayList = arr;
        this.isEdit = isEdit;
        this.type = type;
        this.isBasic = isBasic;

        for (int i = 0; i < arr.size(); i++) {
            selectCheck.add(0);
        }

        preference = new SharedPreference(context);
    }

    public interface OnItemClickListener {
        void onItemClick(String selectedName);
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.radio_adapter, parent, false);

        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final PassionModel currentItem = arrayList.get(holder.getBindingAdapterPosition());
        holder.checkBox.setText(currentItem.name);

        // The position is captured at bind time; after each new selection, notifyDataSetChanged
        // rebinds every row, so listeners get fresh positions.
        int pos = holder.getBindingAdapterPosition();
        // Only the selected row is checked, which also resets checkboxes on recycled rows.
        holder.checkBox.setChecked(pos == selectedPosition);

        holder.checkBox.setOnClickListener(view -> {
            // Tapping the selected row clears the choice; since no other row is checked, no rebind
            // is needed.
            if (pos == selectedPosition) {
                selectedPosition = -1;
                holder.checkBox.setChecked(false);
                selected = "";
            } else {
                selected = currentItem.name;
                selectedPosition = pos;
                // Rebinds all rows so the previously selected one loses its check.
                notifyDataSetChanged();
            }

            // The listener is optional; without one, the choice is only kept in the adapter's
            // fields.
            if (listener != null) {
                listener.onItemClick(selected);
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


}
