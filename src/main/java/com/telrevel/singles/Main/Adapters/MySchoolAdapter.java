/*
 * Lists school names from the given MySchoolModel list and reports taps through
 * AdapterClickListener with the row's position, model and clicked view. A bottom border is drawn
 * under every row except the last. The list is held by reference, so changes the caller makes
 * appear only after the matching RecyclerView notify call.
 */
package com.telrevel.singles.Main.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrevel.singles.Main.Helpers.AdapterClickListener;
import com.telrevel.singles.Main.Models.MySchoolModel;
import com.telrevel.singles.R;

import java.util.ArrayList;

public class MySchoolAdapter extends RecyclerView.Adapter<MySchoolAdapter.CustomViewHolder> {
    public Context context;
    ArrayList<MySchoolModel> list;
    AdapterClickListener adapterClickListener;

    class CustomViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout border;
        TextView schoolName;

        public CustomViewHolder(View v) {
            super(v);
            schoolName = v.findViewById(R.id.tv);
            border = v.findViewById(R.id.border);
        }

        /**
         * A new listener is set on each bind and captures the index given to that bind; any
         * exception the callback throws is caught and printed, so the tap does not crash the app.
         */
        public void bind(final int pos, final MySchoolModel mySchoolModel, final AdapterClickListener adapterClickListener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        adapterClickListener.onItemClick(pos, mySchoolModel, v);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }


    }

    public MySchoolAdapter(Context context, ArrayList<MySchoolModel> arrayList, AdapterClickListener adapterClickListener) {
        new ArrayList<>();
        this.context = context;
        this.list = arrayList;
        this.adapterClickListener = adapterClickListener;
    }

    public MySchoolAdapter.CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with a null root, so the layout's own root params are dropped; the next line
        // sets MATCH_PARENT width (-1) and WRAP_CONTENT height (-2) instead.
        View customView = ((LayoutInflater) viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_myschool, null);
        customView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return new MySchoolAdapter.CustomViewHolder(customView);
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    public void onBindViewHolder(MySchoolAdapter.CustomViewHolder customViewHolder, int i) {
        MySchoolModel myModel = this.list.get(i);
        customViewHolder.schoolName.setText(myModel.getSchoolName());
        // The last item has no bottom border
        if (i == list.size() - 1) {
            customViewHolder.border.setVisibility(View.GONE);
        } else {
            // Turned back on explicitly, because a recycled view that was last earlier would
            // otherwise keep its border hidden.
            customViewHolder.border.setVisibility(View.VISIBLE);
        }
        customViewHolder.bind(i, myModel, adapterClickListener);

    }
}
