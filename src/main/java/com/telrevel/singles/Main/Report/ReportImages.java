/*
 * Photo step of reporting that fetches the reported user's images with getSingleProfile, shows
 * them in a two-column grid, and lets the user tick any number of them. Each tick or untick
 * rewrites Constant.reportingImages with the current selection as one string, and Continue leads
 * to ReportDetails2. The inner CountryAdapter keeps the selection. The activity exposes itself and
 * its Continue button through static fields so the adapter can enable the button, and clears them
 * on destroy.
 */
package com.telrevel.singles.Main.Report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrevel.singles.Main.Helpers.Apis;
import com.telrevel.singles.Main.Adapters.ItemOffsetDecoration;
import com.telrevel.singles.Main.Adapters.ReportAdapterMessages;
import com.telrevel.singles.Main.Helpers.Constant;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.SquareImage;
import com.telrevel.singles.Main.Models.ReportModel;
import com.telrevel.singles.Main.Retrofit.ApiRequests;
import com.telrevel.singles.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportImages extends AppCompatActivity {
    RecyclerView recyclerView;
    CountryAdapter adapter;
    String reason, type, id, email, username;
    GridLayoutManager gridLayoutManager;
    /**
     * Static so the adapter's click handler can reach it; it is set in onCreate and nulled in
     * onDestroy.
     */
    public static Button btnContinue;
    private TextView cancel, wontTell;
    public static ReportImages ma;
    private ProgressBar progressBarMsg;
    private ArrayList<ReportModel> ReportList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_images);

        recyclerView = findViewById(R.id.reportRecycler);

        btnContinue = findViewById(R.id.btnContinue);
        cancel = findViewById(R.id.cancel);
        wontTell = findViewById(R.id.wontTell);
        progressBarMsg = findViewById(R.id.progressBarMsg);

        // Static handle to the live instance; onDestroy compares against it before clearing.
        ma = this;
        email = Constant.email;
        id = Constant.id;
        username = Constant.username;

        wontTell.setText(String.format(getString(R.string.we_won_t_tell), username));

        ReportList = new ArrayList<>();
        // The request sends id, so it must run after id is read from Constant above. Its callback
        // fills ReportList, the same list object the adapter receives below.
        ProfileData();

        recyclerView.setHasFixedSize(true);
        gridLayoutManager = new GridLayoutManager(this, 2);
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(this, R.dimen.item_offset_dec);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(gridLayoutManager);

        // set the adapter object to the Recyclerview
        adapter = new CountryAdapter(ReportList, this);
        recyclerView.setAdapter(adapter);

        // Queued on the view's message queue, this refreshes the grid once more later.
        // ProfileData's callback also notifies when the images arrive.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });

        cancel.setOnClickListener(view -> Library.dialogReportCancel(this));
        btnContinue.setOnClickListener(view -> {
            Intent report = new Intent(this, ReportDetails2.class);
            startActivity(report);
        });

        adapter.setOnItemClickListener((pos, p) -> {
            // The adapter passes the whole selection as text, so each click replaces the stored
            // value rather than adding to it.
            Constant.reportingImages = p;
        });
    }

    /**
     * Requests the profile for the reported user's id and turns each entry of the images array
     * into a ReportModel whose name is the image address Picasso loads. A missing key or malformed
     * reply stops the loop and logs the JSONException, keeping any images already added. The
     * spinner is hidden first, so it also disappears on error.
     */
    private void ProfileData() {
        JSONObject param = new JSONObject();
        try {
            param.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequests.callApi(this, Apis.API_URL, "getSingleProfile", param,
                s -> {
                    progressBarMsg.setVisibility(View.GONE);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        JSONArray data = jsonObject.getJSONArray("images");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject post = data.getJSONObject(i);
                            ReportList.add(new ReportModel(post.getString("image")));
                        }
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Library.log("passionsjson", e.toString());
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the instance that set ma clears it. If a newer ReportImages is already stored
        // there, it keeps its references when an older one is destroyed later.
        if (ma == this) {
            ma = null;
            btnContinue = null;
        }
    }

    /**
     * Grid adapter with multi-select. selectedPositions drives the check mark and border, and
     * dataSelected holds the matching image addresses in click order; every click updates both
     * together.
     */
    final class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.MyViewHolder> {
        Context context;
        private List<ReportModel> listItemss;
        private List<Integer> selectedPositions = new ArrayList<>();
        private ReportAdapterMessages.OnItemClickListener listener;
        ArrayList<String> dataSelected = new ArrayList<>();

        public CountryAdapter(List<ReportModel> listItemss,  Context context) {
            this.listItemss = listItemss;
            this.context = context;
        }

        public void setOnItemClickListener(ReportAdapterMessages.OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return listItemss.size();
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder ViewHolder, int i) {
            ReportModel listItem = listItemss.get(i);

            Picasso.get()
                    .load(listItem.name)
                    .placeholder(R.color.white)
                    .error(R.color.white)
                    .into(ViewHolder.imageViewMain);

            // Views are recycled, so both branches must set the check icon and the border.
            // Otherwise a reused holder would keep a previous item's selected look.
            if (selectedPositions.contains(ViewHolder.getBindingAdapterPosition())) {
                // Show check icon for selected items
                ViewHolder.imageCheck.setVisibility(View.VISIBLE);
                ViewHolder.imgMain.setBackgroundResource(R.drawable.checked_border_corners);
            } else {
                // Hide check icon for non-selected items
                ViewHolder.imageCheck.setVisibility(View.GONE);
                ViewHolder.imgMain.setBackgroundResource(0);
            }

            // Set OnClickListener on the main content (currentImage)
            ViewHolder.imageViewMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time rather than taken from i, because the
                    // item may have moved since binding. NO_POSITION means the holder is no longer
                    // bound, and the selection is then left unchanged.
                    int pos = ViewHolder.getBindingAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        if (selectedPositions.contains(pos)) {
                            // Boxing to Integer makes List.remove delete the value pos instead of
                            // the element at index pos. For example, with selectedPositions [3],
                            // remove(3) by index would throw, while remove(Integer.valueOf(3))
                            // empties it.
                            selectedPositions.remove(Integer.valueOf(pos));
                            dataSelected.remove(listItem.name);
                        } else {
                            selectedPositions.add(pos);
                            dataSelected.add(listItem.name);
                        }
                        notifyItemChanged(pos);
                    }

                    // At least one selected image enables Continue, and unticking the last one
                    // disables it again.
                    btnContinue.setEnabled(dataSelected.size() >= 1);

                    // Handle the click result
                    if (listener != null && pos != RecyclerView.NO_POSITION) {
                        // getSelectedNames returns the live list, and ArrayList.toString renders
                        // it as bracketed, comma-separated text. For example, ticked images a and
                        // b give "[a, b]", and an emptied selection gives "[]".
                        listener.onItemClick(pos, getSelectedNames().toString());
                    }
                }
            });
        }

        public List<String> getSelectedNames() {
            return dataSelected;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_item_report_images, viewGroup, false));
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            SquareImage imageViewMain;
            ImageView imageCheck;
            RelativeLayout imgMain;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                imageViewMain = itemView.findViewById(R.id.imageViewMain);
                imgMain = itemView.findViewById(R.id.imgMain);
                imageCheck = itemView.findViewById(R.id.imageCheck);
            }
        }
    }
}
