/*
 * Lets the user pick up to five passions shown as checkboxes, keeping the chosen models in
 * dataSelected. The constructor seeds dataSelected from the models already checked. Each tap
 * toggles the model's check flag, the checkbox and dataSelected, then shows "(n/5)" in
 * ActivityRegister2.passsionsCount and colours it once at least two are chosen. In edit mode every
 * change is also sent to Library.updatePassion as the name and "true" or "false". The models are
 * changed in place, so the caller's list reflects the selection.
 */
package com.telrevel.singles.Main.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telrevel.singles.Main.Activities.RegisterLogin.ActivityRegister2;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Models.PassionModel;
import com.telrevel.singles.R;

import java.util.ArrayList;

public class PassionsAdapter extends RecyclerView.Adapter<PassionsAdapter.ViewHolder> {

    ArrayList<PassionModel> arrayList = new ArrayList<>();
    Context context;
    boolean isEdit;
    ArrayList<PassionModel> dataSelected = new ArrayList<>();
    private int totalPassions = 0;

    public class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        LinearLayout item;

        public ViewHolder(View view) {
            super(view);
            checkBox = view.findViewById(R.id.checkBox);
            item = view.findViewById(R.id.item);
        }
    }

    /**
     * Seeding from the incoming check flags makes the cap and the counter include passions chosen
     * before.
     */
    public PassionsAdapter(Context context, ArrayList<PassionModel> arr, boolean isEdit) {
        this.context = context;
        this.arrayList = arr;
        this.isEdit = isEdit;
        for (PassionModel item : arr) {
            if (item.check) {
                dataSelected.add(item);
            }
        }
    }

    @Override
    public PassionsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.passions_adapter, parent, false);

        PassionsAdapter.ViewHolder viewHolder = new PassionsAdapter.ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final PassionModel currentItem = arrayList.get(position);
        holder.checkBox.setText(currentItem.name);
        // The checked state is restored from the model on every bind, because rows are recycled.
        holder.checkBox.setChecked(currentItem.check);
        // The listener is on the row layout, not on the checkbox itself.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At the limit of 5, only unchecking is allowed
                if (dataSelected.size() == 5) {

                    // At the cap, only a checked item can change; tapping an unchecked one just
                    // refreshes the counter.
                    if (currentItem.check) {
                        currentItem.check = false;
                        dataSelected.remove(currentItem);
                        holder.checkBox.setChecked(false);
                        if (isEdit) {
                            Library.updatePassion(context, currentItem.name, String.valueOf(currentItem.check));
                        }
                    }

                    ActivityRegister2.passsionsCount.setText("(" + dataSelected.size() + "/5)");
                } else {

                    // Below the cap, any tap toggles. With 4 selected, checking a fifth makes the
                    // size 5, and later taps on unchecked items are ignored.
                    currentItem.check = !currentItem.check;

                    holder.checkBox.setChecked(currentItem.check);

                    if (isEdit) {
                        Library.updatePassion(context, currentItem.name, String.valueOf(currentItem.check));
                    }

                    // contains and remove use PassionModel's equals, which is identity unless that
                    // class overrides it.
                    if (dataSelected.contains(currentItem)) {
                        dataSelected.remove(currentItem);
                    } else {
                        dataSelected.add(currentItem);
                    }

                    ActivityRegister2.passsionsCount.setText("(" + dataSelected.size() + "/5)");

                    dataSelected.size();

                }

                // The counter turns to the checked colour once 2 or more passions are chosen, and
                // goes back to dim gray below that.
                if (dataSelected.size() >= 2) {
                    ActivityRegister2.passsionsCount.setTextColor(ContextCompat.getColor(context, R.color.checked_txt));
                } else {
                    ActivityRegister2.passsionsCount.setTextColor(ContextCompat.getColor(context, R.color.dimgray));
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
