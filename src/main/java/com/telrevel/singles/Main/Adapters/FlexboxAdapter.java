/*
 * Shows passions as checkable items and allows at most five selections, enabling the continue
 * button of FlexPassions once three are chosen. Each bind reloads the saved "MyPassions" JSON list
 * from SharedPreference and, through applySaved, marks saved models as checked once and adds them
 * to dataSelected. Clicks toggle the model's check flag and dataSelected, update the count label
 * and button text held as static fields on FlexPassions, and in edit mode push each change through
 * Library.updatePassion. The check flags live on the same PassionModel objects the caller passed
 * in.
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrevel.singles.Main.Activities.RegisterLogin.FlexPassions;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.Models.PassionModel;
import com.telrevel.singles.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class FlexboxAdapter extends RecyclerView.Adapter<FlexboxAdapter.ViewHolder> {
    Context context;
    boolean isEdit;
    ArrayList<PassionModel> arrayList = new ArrayList<>();
    ArrayList<PassionModel> dataSelected = new ArrayList<>();
    private int totalPassions=0;
    /**
     * Models already restored from the saved list; this stops applySaved from re-checking an item
     * the user has since unchecked.
     */
    private final ArrayList<PassionModel> savedApplied = new ArrayList<>();

    public FlexboxAdapter(Context context, ArrayList<PassionModel> passionModels,boolean b) {
        this.context = context;
        this.arrayList = passionModels;
        isEdit=b;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.passions_adapter, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PassionModel currentItem = arrayList.get(position);
        SharedPreference sharedPreference = new SharedPreference(context);
        Gson gson = new Gson();

        // Saved entries are passion names with an "sp_" prefix; a missing key yields null JSON,
        // Gson then returns null, and the restore is skipped.
        String json = sharedPreference.getMyStringDflt("MyPassions", null);

        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        ArrayList<String> arrayList1 = gson.fromJson(json, type);
        if (arrayList1 != null) {
            applySaved(arrayList1);
        }
         holder.checkBox.setText(currentItem.name);
        holder.checkBox.setChecked(currentItem.check);
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // At five selections only unchecking is allowed; a click on an unchecked item
                    // changes nothing and only redraws the counts.
                    if(dataSelected.size()==5){
                        if(currentItem.check){
                            currentItem.check = false;
                            dataSelected.remove(currentItem);
                            holder.checkBox.setChecked(false);
                            if(isEdit) {
                                Library.updatePassion(context, currentItem.name, String.valueOf(currentItem.check));
                            }

                        }

                        FlexPassions.passsionsCount.setText("(" + dataSelected.size() + "/5)");
                        FlexPassions.btnContinue.setText("CONTINUE (" + dataSelected.size() + "/5)");

                    }else {
                        // Below five, the click flips check and keeps dataSelected in step, so
                        // four selected plus one click on a new item gives 5/5.
                        currentItem.check = !currentItem.check;
                        holder.checkBox.setChecked(currentItem.check);
                        if(isEdit) {
                            Library.updatePassion(context, currentItem.name, String.valueOf(currentItem.check));
                        }
                        if (dataSelected.contains(currentItem)) {
                            dataSelected.remove(currentItem);
                        } else {
                            dataSelected.add(currentItem);
                        }
                        FlexPassions.passsionsCount.setText("(" + dataSelected.size() + "/5)");
                        int preferences = dataSelected.size();
                        FlexPassions.btnContinue.setText("CONTINUE (" + preferences + "/5)");
                    }
                // Continue is enabled from three selections on; for example, 2/5 stays disabled
                // with a grey count, while 3/5 enables it and turns the count tinred.
                if (dataSelected.size() >= 3) {

                    FlexPassions.btnContinue.setEnabled(true);
                    FlexPassions.passsionsCount.setTextColor(ContextCompat.getColor(context, R.color.tinred));

                } else {
                    FlexPassions.btnContinue.setEnabled(false);
                    FlexPassions.passsionsCount.setTextColor(ContextCompat.getColor(context, R.color.dimgray));

                }
            }
        });

        if (arrayList1 != null) {
            // For a restored item, the count label shows the saved list size rather than the size
            // of dataSelected, and the loop adds currentItem at most once whatever the saved size.
            if (arrayList1.contains("sp_" + currentItem.name) && currentItem.check) {
                holder.checkBox.setChecked(true);
                currentItem.check=true;
                FlexPassions.passsionsCount.setText("(" + arrayList1.size() + "/5)");
                totalPassions=arrayList1.size()+dataSelected.size();
                for(int i=0;i<arrayList1.size();i++){
                    if(!dataSelected.contains(currentItem)){
                        dataSelected.add(currentItem);
                    }
                }

                if (arrayList1.size() >= 3) {

                    FlexPassions.passsionsCount.setTextColor(ContextCompat.getColor(context, R.color.tinred));

                } else {
                    FlexPassions.passsionsCount.setTextColor(ContextCompat.getColor(context, R.color.dimgray));

                }
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        LinearLayout item;

        public ViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkBox);
            item = itemView.findViewById(R.id.item);
        }
    }

    /**
     * Replaces the list without notifying the adapter, so the caller must refresh the view itself.
     */
    public void setData(ArrayList<PassionModel> arrayList) {
        this.arrayList = arrayList;
    }

    /**
     * Matches on the "sp_"-prefixed name and skips models that are already restored, and
     * dataSelected is guarded against duplicates.
     */
    private void applySaved(ArrayList<String> saved) {
        for (PassionModel model : arrayList) {
            if (saved.contains("sp_" + model.name) && !savedApplied.contains(model)) {
                savedApplied.add(model);
                model.check = true;
                if (!dataSelected.contains(model)) {
                    dataSelected.add(model);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
