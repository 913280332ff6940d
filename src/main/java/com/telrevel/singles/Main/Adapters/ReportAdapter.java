/*
 * Lists ReportModel names as rows where a tap marks exactly one row, shown by a check icon and a
 * highlighted border. clickedPosition is the only selection state. Binding draws it, and a tap
 * reports the position to an optional listener and then moves the selection. removeAt keeps the
 * selection on the same item after a deletion.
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

import java.util.List;

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ViewHolder> {

    private List<ReportModel> listItemss;
    private Context context;
    SharedPreference preference;
    private OnItemClickListener listener; // Interface instance


    public ReportAdapter(Context context, List<ReportModel> listItemss) {
        this.listItemss = listItemss;
        this.context = context;
        // Initialize preference
        preference = new SharedPreference(context);
    }


    @NonNull
    @Override
    public ReportAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_reports, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    // Method to set listener
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Optional; with no listener set, taps still move the selection but nothing is reported.
        this.listener = listener;
    }



    private int clickedPosition = -1; // -1 means no position is clicked initially

    @Override
    public void onBindViewHolder(@NonNull ReportAdapter.ViewHolder holder, int position) {
        ReportModel achievementModel = listItemss.get(holder.getBindingAdapterPosition());

        try {
            holder.name.setText(achievementModel.name);

            // Check if the current position is the clicked one
            if (holder.getBindingAdapterPosition() == clickedPosition) {
                // Show the checked icon and change background
                holder.checked.setVisibility(View.VISIBLE);
                holder.lyMessage.setBackgroundResource(R.drawable.checked_border_corners);
            } else {
                // Hide the checked icon and reset the background
                holder.checked.setVisibility(View.INVISIBLE);
                holder.lyMessage.setBackgroundResource(R.drawable.gray_border_corners);
            }


            holder.lyMessage.setOnClickListener(v -> {
                if (listener != null) {
                    // The position is read at tap time, not bind time. NO_POSITION, which means a
                    // row being removed or not yet laid out, skips the callback.
                    int position1 = holder.getBindingAdapterPosition();
                    if (position1 != RecyclerView.NO_POSITION) {
                        // The listener runs before clickedPosition changes, so during the callback
                        // the adapter still holds the previous selection.
                        listener.onItemClick(position1); // Action when clicked
                    }
                }


                // Move the clicked state to this item
                int previousPosition = clickedPosition;
                // Tapping the row that is already selected keeps it selected, and both
                // notifications below then redraw that same row.
                clickedPosition = holder.getBindingAdapterPosition();

                // Notify the previous position to reset its state
                if (previousPosition != -1) {
                    notifyItemChanged(previousPosition);
                }

                // Notify the clicked position to update its state
                notifyItemChanged(clickedPosition);
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public void removeAt(int position) {

        listItemss.remove(position);
        // Keeps the mark on the same item: with row 4 selected, removing row 2 makes it row 3,
        // while removing row 4 itself clears the selection.
        if (position == clickedPosition) {
            clickedPosition = -1;
        } else if (position < clickedPosition) {
            clickedPosition--;
        }
        notifyItemRemoved(position);
        // Rebinds the rows from the removed position onward so their positions and check marks
        // match the shifted list.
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
        void onItemClick(int position); // Pass the clicked position
    }
}
