/*
 * Message step of reporting that asks the getmsgsreport endpoint for the conversation between the
 * current user and the reported one, then lists each message. The user picks from them before
 * going to ReportDetails2. The adapter is attached to an empty list first; MyMsgs fills that same
 * list and then notifies it, or shows the no-messages view if nothing came back.
 * Constant.reportingChats stores whatever string the adapter hands to the click listener.
 */
package com.telrevel.singles.Main.Report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrevel.singles.Main.Helpers.Apis;
import com.telrevel.singles.Main.Adapters.ReportAdapterMessages;
import com.telrevel.singles.Main.Helpers.Constant;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Models.ReportModel;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.Main.Retrofit.ApiRequests;
import com.telrevel.singles.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportMessages extends AppCompatActivity {
    private RecyclerView reportRecycler;
    private ArrayList<ReportModel> ReportList;
    private ReportAdapterMessages reportAdapter;
    private TextView wontTell, cancel, noMsgs;
    private LinearLayoutManager mLayoutManager;
    private ProgressBar progressBarMsg;

    private Button btnContinue;
    private String reasonTxt = "";
    String id, email, username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_messages);

        wontTell = findViewById(R.id.wontTell);
        btnContinue = findViewById(R.id.btnContinue);
        cancel = findViewById(R.id.cancel);
        reportRecycler = findViewById(R.id.reportRecycler);
        noMsgs = findViewById(R.id.noMsgs);
        progressBarMsg = findViewById(R.id.progressBarMsg);

        ReportList = new ArrayList<>();

        reportAdapter = new ReportAdapterMessages(this, ReportList);
        reportRecycler.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        reportRecycler.setLayoutManager(mLayoutManager);
        reportRecycler.setAdapter(reportAdapter);

        email = Constant.email;
        id = Constant.id;
        username = Constant.username;

        wontTell.setText(String.format(getString(R.string.we_won_t_tell), username));

        cancel.setOnClickListener(view -> Library.dialogReportCancel(this));
        btnContinue.setOnClickListener(view -> {
            Intent report = new Intent(this, ReportDetails2.class);
            startActivity(report);
        });

        reportAdapter.setOnItemClickListener(new ReportAdapterMessages.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, String p) {
                // The adapter supplies p, which replaces any earlier value, and any click enables
                // Continue.
                Constant.reportingChats = p;
                reasonTxt = (ReportList.get(pos).name);
                btnContinue.setEnabled(true);
            }
        });

        MyMsgs();
    }

    /**
     * herId comes from Constant.id, which ReportReason copied from its extras, and myId comes from
     * the App instance, so both must be set before this screen opens.
     */
    public void MyMsgs() {
        JSONObject param = new JSONObject();
        try {
            param.put("herId", id);
            param.put("myId", App.getInstance().getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequests.callApi(this, Apis.API_URL, "getmsgsreport", param,
                s -> {
                    // The spinner is hidden before parsing, so it also goes away when the reply
                    // cannot be parsed.
                    progressBarMsg.setVisibility(View.GONE);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        JSONArray data = jsonObject.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject post = data.getJSONObject(i);
                            // Each entry's msg text becomes one row. A missing msg key aborts the
                            // loop and is logged below, leaving the rows already added.
                            ReportList.add(new ReportModel(post.getString("msg")));
                        }

                        // Only an empty result swaps the list for the noMsgs view. A parse error
                        // before this point skips the swap and leaves the empty list showing
                        // instead.
                        if (ReportList.size() == 0) {
                            noMsgs.setVisibility(View.VISIBLE);
                            reportRecycler.setVisibility(View.GONE);
                        }

                        reportAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        Library.log("msgsexce", e.toString());
                        e.printStackTrace();
                    }
                });
    }
}
