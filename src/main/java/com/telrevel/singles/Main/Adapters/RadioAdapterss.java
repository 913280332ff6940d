/*
 * Shows a list of PassionModel names as checkboxes where at most one row is checked at a time.
 * selectedPosition holds the chosen row. Each bind checks the box for that row and then hands the
 * box to a Library helper picked by isEdit. A tap either clears the selection or moves it and
 * redraws every row, and each tap reports the name and type to Library.
 */
package com.telrevel.singles.Main.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.Models.PassionModel;
import com.telrevel.singles.R;

import java.util.ArrayList;

public class RadioAdapterss extends RecyclerView.Adapter<RadioAdapterss.ViewHolder> {

    ArrayList<PassionModel> arrayList = new ArrayList<>();
    ArrayList<PassionModel> dataSelected = new ArrayList<>();
    private int totalPassions = 0;
    public int lastCheckedPosition = -1;
    Context context;


    boolean isEdit;
    private String type;
    boolean isBasic;
    SharedPreference preference;


    private ArrayList<Integer> selectCheck = new ArrayList<>();


    /**
     * type and isEdit are kept for every Library call made during binding and clicks. arrayList is
     * stored as given, not copied.
     */
    public RadioAdapterss(Context con, ArrayList<PassionModel> arrayList, boolean isEdit, String type, boolean isBasic) {
        this.context = con;
        this.arrayList = arrayList;
        this.isEdit = isEdit;
        this.type = type;
        this.isBasic = isBasic;

        for (int i = 0; i < arrayList.size(); i++) {
            selectCheck.add(0);
        }
        preference = new SharedPreference(con);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(context).inflate(R.layout.radio_adapter, parent, false);
        return new ViewHolder(v);
    }


    private int prevSelection = -1;
    /**
     * -1 means no row is selected; any other value is the binding position of the single checked
     * row.
     */
    private int selectedPosition = -1;


    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


        PassionModel model = arrayList.get(holder.getBindingAdapterPosition());

        holder.checkBox.setText(model.name);
        // currpos is captured when the row is bound, so the click listener below compares
        // selectedPosition with the position at bind time.
        int currpos = holder.getBindingAdapterPosition();


        holder.checkBox.setChecked(currpos == selectedPosition);

        if (isEdit) {
            // Runs after the position-based setChecked above, so any state this helper puts on the
            // box is applied last.
            Library.LifeBasicsetcheckedEdt(type, model.name, holder.checkBox);
        } else {
            Library.LifeBasicsetchecked(type, model.name, holder.checkBox);
        }

        holder.checkBox.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Tapping the selected row clears the selection and unchecks only this
                        // box; with row 2 selected, tapping row 2 sets selectedPosition to -1.
                        if (currpos == selectedPosition) {
                            selectedPosition = -1;
                            holder.checkBox.setChecked(false);
                            String test = "";
                            Library.LifeBasic(test, type);

                        } else {
                            // Moving the selection redraws every row so the old box is unchecked;
                            // going from row 2 to row 4 redraws both with only row 4 checked.
                            selectedPosition = currpos;
                            Library.LifeBasic(model.name, type);
                            notifyDataSetChanged();
                        }


                        // Runs on both branches, so it also gets this row's name right after a
                        // deselect.
                        Library.LifeBasicUpdate(context, model.name, type, isEdit);
                    }

                });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout item;
        CheckBox checkBox;

        public ViewHolder(@NonNull View v) {
            super(v);
            checkBox = v.findViewById(R.id.checkBox);
            item = v.findViewById(R.id.item);
        }
    }
}
