/*
 * Lists ReportModel names as rows where any number can be toggled on and off. Two parallel lists
 * hold the selection: selectedPositions with row indices and dataSelected with names. Entries are
 * added to and removed from both together, so one index refers to the same item in each. Each tap
 * toggles a row, redraws it, and sends the listener the position plus the whole name list as text.
 * removeAt drops and renumbers entries so they follow the shifted rows.
 */
package com.telrevel.singles.Main.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.Models.ReportModel;
import com.telrevel.singles.R;

import java.util.ArrayList;
import java.util.List;

public class ReportAdapterMessages extends RecyclerView.Adapter<ReportAdapterMessages.ViewHolder> {

    private List<ReportModel> listItemss;
    private Context context;
    SharedPreference preference;
    private OnItemClickListener listener; // Interface instance

    public ReportAdapterMessages(Context context, List<ReportModel> listItemss) {
        this.listItemss = listItemss;
        this.context = context;
        // Initialize preference
        preference = new SharedPreference(context);
    }

    @NonNull
    @Override
    public ReportAdapterMessages.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_reports_messages, parent, false);
        return new ViewHolder(v);
    }

    // Method to set listener
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private int clickedPosition = -1;
    private List<Integer> selectedPositions = new ArrayList<>(); // To hold multiple selected positions


    ArrayList<String> dataSelected = new ArrayList<>();

    /**
     * Returns the live list, not a copy, so changes made by a caller alter the adapter's
     * selection.
     */
    public List<Integer> getSelectedPositions() {
        return selectedPositions;
    }
    /**
     * The same live list; its order is the order rows were tapped, not the order of the list.
     */
    public List<String> getSelectedNames() {
        return dataSelected;
    }



    @Override
    public void onBindViewHolder(@NonNull ReportAdapterMessages.ViewHolder holder, int position) {
        ReportModel achievementModel = listItemss.get(holder.getBindingAdapterPosition());

        try {
            holder.name.setText(achievementModel.name);

            // Check if the position is in the selected positions list
            boolean isSelected = selectedPositions.contains(holder.getBindingAdapterPosition());

            // Selection is checked on every bind, so a recycled view never keeps the highlight of
            // the row it showed before.
            if (isSelected) {
                holder.checked.setVisibility(View.VISIBLE);
                holder.name.setBackgroundResource(R.drawable.checked_border_corners_msg);
            } else {
                holder.checked.setVisibility(View.INVISIBLE);
                holder.name.setBackgroundResource(R.drawable.gray_border_corners_msg);
            }


            holder.lyMessage.setOnClickListener(v -> {
                int position1 = holder.getBindingAdapterPosition();

                if (position1 != RecyclerView.NO_POSITION) {
                    // The removal below uses Integer.valueOf so remove deletes by value.
                    // remove(int) would delete by index instead, so deselecting row 3 would drop
                    // the fourth entry.
                    if (selectedPositions.contains(position1)) {
                        // Deselect
                        selectedPositions.remove(Integer.valueOf(position1));
                        // Removes the first entry equal to this row's name, matching the entry
                        // added when the row was selected.
                        dataSelected.remove(achievementModel.name);
                    } else {
                        // Select
                        selectedPositions.add(position1);
                        dataSelected.add(achievementModel.name);


                    }
                    // Only the tapped row is redrawn. The listener, if set, then gets the names as
                    // the list's toString, such as "[A, B]" with two selected, or "[]" after the
                    // last one is cleared.
                    notifyItemChanged(position1);
                }



                // Notify the listener of a click event
                if (listener != null && position1 != RecyclerView.NO_POSITION) {
                    // Send the selected names
                    listener.onItemClick(position1, getSelectedNames().toString());


                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void removeAt(int position) {
        listItemss.remove(position);
        // Finds where the removed row sits in the selection. The same index is used on
        // dataSelected because both lists were filled in step.
        int selectedIndex = selectedPositions.indexOf(position);
        if (selectedIndex >= 0) {
            selectedPositions.remove(selectedIndex);
            dataSelected.remove(selectedIndex);
        }
        // Selected rows after the removed one move up by one: selections [1, 5] become [1, 4]
        // after removing row 3.
        for (int i = 0; i < selectedPositions.size(); i++) {
            if (selectedPositions.get(i) > position) {
                selectedPositions.set(i, selectedPositions.get(i) - 1);
            }
        }
        notifyItemRemoved(position);
        // Rebinds the rows from the removed position onward so their highlights follow the
        // renumbered selection.
        notifyItemRangeChanged(position, getItemCount());
    }

    @Override
    public int getItemCount() {
        return listItemss.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public RelativeLayout lyMessage;
        public ImageView checked;
        public ImageView flag;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            lyMessage = itemView.findViewById(R.id.lyMessage);
            checked = itemView.findViewById(R.id.checked);
        }
    }

    // Interface for click listener
    public interface OnItemClickListener {
        void onItemClick(int position, String data); // Pass the clicked position and selected names
    }
}
