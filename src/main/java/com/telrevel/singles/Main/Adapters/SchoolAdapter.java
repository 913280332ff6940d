/*
 * Shows MySchoolModel entries as rows with a school name and a flag image loaded by Glide, with
 * the divider hidden under the final row. A tap on a row goes straight to the AdapterClickListener
 * passed to the constructor, with the row's position, model and view. The adapter keeps no
 * selection of its own.
 */
package com.telrevel.singles.Main.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telrevel.singles.Main.Helpers.AdapterClickListener;
import com.telrevel.singles.Main.Models.MySchoolModel;
import com.telrevel.singles.R;

import java.util.ArrayList;

public class SchoolAdapter extends RecyclerView.Adapter<SchoolAdapter.CustomViewHolder> {
    AdapterClickListener adapterClickListener;
    public Context context;
    ArrayList<MySchoolModel> list;
    ArrayList<MySchoolModel> listAll = new ArrayList<>();

    /**
     * list is stored as given, so changes to it show only after the caller notifies the adapter.
     */
    public SchoolAdapter(Context context, ArrayList<MySchoolModel> list, AdapterClickListener adapterClickListener) {
        this.context = context;
        this.list = list;
        this.adapterClickListener = adapterClickListener;

    }

    @Override
    public SchoolAdapter.CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating without a parent drops the root's XML layout params, so explicit params are
        // set below to make each row full width and as tall as its content.
        @SuppressLint("ResourceType") View el = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myschool_ad, null);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        el.setLayoutParams(lp);
        return new CustomViewHolder(el);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, int position) {
        MySchoolModel mySchoolModel = list.get(position);
        holder.schoolName.setText(mySchoolModel.getSchoolName());
        // Glide is given the application context, so the image request follows the app's lifetime
        // rather than an activity's. The divider check that follows hides the border only on the
        // last row: with 3 schools, row 2 hides it and rows 0 and 1 show it. The else branch is
        // needed because recycled views keep their old visibility.
        Glide.with(context.getApplicationContext()).load(mySchoolModel.getFlag()).into(holder.flag);
        // Hide the divider on the last item
        if (position == list.size() - 1)
            holder.border.setVisibility(View.GONE);
        else
            holder.border.setVisibility(View.VISIBLE);

        holder.bind(position, mySchoolModel, adapterClickListener);

    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        TextView schoolName;
        ImageView flag;
        RelativeLayout border;

        public CustomViewHolder(View itemView) {
            super(itemView);
            this.schoolName = itemView.findViewById(R.id.tv);
            this.border = itemView.findViewById(R.id.border);
            this.flag = itemView.findViewById(R.id.flag);

        }

        /**
         * position is fixed when the row is bound, so the listener receives the index from that
         * bind rather than the row's current position.
         */
        public void bind(final int position, @NonNull MySchoolModel mySchoolModel, @NonNull AdapterClickListener adapterClickListener) {
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any exception thrown by the listener is printed and swallowed, so a failing
                    // handler does not propagate out of the click.
                    try {
                        adapterClickListener.onItemClick(position, mySchoolModel, v);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
