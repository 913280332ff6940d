/*
 * A RecyclerView adapter that shows PassionModel names as checkable rows, for picking up to five
 * languages. Languages already saved on App are checked the first time their row binds. After
 * that, each tap flips the model's own check flag, keeps dataSelected in step, updates the
 * checkbox icon and the activated state, and then passes dataSelected to the registered
 * CheckBoxClickListener. Because check state lives on the models rather than on the holders, it
 * survives row recycling. saveLangs turns a selection into one string and stores it back on App.
 */
package com.telrevel.singles.Main.Tests;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.Models.PassionModel;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.R;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class AdapterLangs extends RecyclerView.Adapter<AdapterLangs.ViewHolder> {
    Context context;
    ArrayList<PassionModel> arrayList = new ArrayList<>();
    /**
     * Holds the checked models in the order they were checked. The listener receives this same
     * list object, not a copy, so the list it holds changes as rows are toggled later.
     */
    ArrayList<PassionModel> dataSelected = new ArrayList<>();
    boolean isEdit;
    SharedPreference preference;
    private String type;
    private int totalPassions = 0;
    public int lastCheckedPosition = -1;
    private CheckBoxClickListener checkBoxClickListener;
    private ArrayList<Integer> selectCheck = new ArrayList<>();
    /**
     * The cap is enforced only when a tap would check a row. Pre-checking saved languages during
     * bind adds to dataSelected without this check.
     */
    private static final int MAX_CHECKABLE_ITEMS = 5;
    boolean isBasic;
    /**
     * Read once, when the adapter is created, from the App languages string. A later saveLangs
     * does not refresh it for this adapter.
     */
    List<String> languageList = Library.StringToArray(App.getInstance().getLanguages());

    public interface CheckBoxClickListener {
        void onCheckBoxClick(ArrayList<PassionModel> dataSelected);
    }

    public void setCheckBoxClickListener(CheckBoxClickListener checkBoxClickListener) {
        this.checkBoxClickListener = checkBoxClickListener;
    }

    private final ArrayList<PassionModel> savedApplied = new ArrayList<>();
    private int prevSelection = -1;
    private int selectedPosition = -1;
    private int selectedItem = -1;

    public AdapterLangs(Context context, ArrayList<PassionModel> arrayList, boolean isEdit, String type, boolean isBasic) {
        this.context = context;
        this.arrayList = arrayList;
        this.isEdit = isEdit;
        this.type = type;
        this.isBasic = isBasic;
        // Both branches add one zero per item, so selectCheck ends up the same size as arrayList
        // whatever isEdit is.
        if (isEdit) {
            for (int i = 0; i < arrayList.size(); i++) {
                this.selectCheck.add(0);
            }
        } else {
            for (int i = 0; i < arrayList.size(); i++) {
                this.selectCheck.add(0);
            }
        }
        preference = new SharedPreference(context);
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_vps, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The row's model is taken by binding adapter position, and the click listener below
        // closes over this model and holder.
        PassionModel tstData = arrayList.get(holder.getBindingAdapterPosition());
        holder.getBindingAdapterPosition();

        holder.title.setText(tstData.name);

        // Marks saved languages as checked the first time each row is bound, so a later uncheck
        // survives a rebind. The contains guard stops the model being added to dataSelected twice.
        if (languageList.contains(tstData.name) && !savedApplied.contains(tstData)) {
            savedApplied.add(tstData);
            tstData.check(true);
            if (!dataSelected.contains(tstData)) {
                dataSelected.add(tstData);
                holder.checked.setImageResource(R.drawable.checkbox_checked);
                holder.itemView.setActivated(true);
            }
        }

        // Holders are recycled across rows, so the icon and the activated state are reset from the
        // model's own check flag on every bind instead of keeping a previous row's look.
        if (tstData.check()) {
            holder.checked.setImageResource(R.drawable.checkbox_checked);

        } else {
            holder.checked.setImageResource(R.drawable.checkbox_unchecked);
        }

        holder.itemView.setActivated(tstData.check());

        // Each bind replaces the previous listener, so a recycled holder toggles the model it
        // currently shows, not the one it showed before.
        holder.itemView.setOnClickListener(view -> {
            if (tstData.check()) {
                // If the item is already checked, remove it from the selected items
                tstData.check(false);
                // The same instance was added earlier, so removal finds it.
                dataSelected.remove(tstData);
            } else {
                // If the item is not checked, check if maximum limit is reached
                if (dataSelected.size() >= MAX_CHECKABLE_ITEMS) {
                    // Example: with five names already selected, tapping a sixth unchecked row
                    // shows this error and returns before the model, the icons or the listener
                    // change. Unchecking a row is never limited.
                    Toasty.error(context, "Maximum of " + MAX_CHECKABLE_ITEMS + " allowed").show();
                    return; // Do not toggle if maximum limit is reached
                }

                // Toggle the check state of the current item
                tstData.check(!tstData.check());
                if (tstData.check()) {
                    // If the item is checked, add it to the selected items
                    dataSelected.add(tstData);

                } else {
                    // If the item is unchecked, remove it from the selected items
                    dataSelected.remove(tstData);
                }
            }

            // Update the UI based on the check state
            if (tstData.check()) {
                holder.itemView.setActivated(true);
                holder.checked.setImageResource(R.drawable.checkbox_checked);
            } else {
                holder.itemView.setActivated(false);
                holder.checked.setImageResource(R.drawable.checkbox_unchecked);
            }

            // Notify the CheckBoxClickListener about the updated selected items
            if (checkBoxClickListener != null) {
                checkBoxClickListener.onCheckBoxClick(dataSelected);
            }
        });
    }

    /**
     * Joins names with ArrayList.toString. For example, English and Spanish give "[English,
     * Spanish]", and an empty selection gives "[]". That string becomes the App languages value
     * that languageList is built from when a new adapter is created. The local list shadows the
     * field of the same name, so the adapter's rows are untouched.
     */
    public void saveLangs(ArrayList<PassionModel> dataSelected) {
        List<String> arrayList = new ArrayList<>();
        for (PassionModel pm : dataSelected) {
            arrayList.add(pm.name);
        }
        String langs = arrayList.toString();
        App.getInstance().setLanguages(langs);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Caches the name text and the checkbox icon, looked up once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView checked;

        public ViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.name);
            checked = itemView.findViewById(R.id.checked);
        }
    }
}
