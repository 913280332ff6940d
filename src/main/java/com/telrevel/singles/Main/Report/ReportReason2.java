/*
 * Shows a second-step list of report reasons, records the one the user taps, and sends them on to
 * the next report screen. Tapping a row stores its text both in the shared
 * Constant.reportingReason2 and in reasonTxt and enables Continue. Continue then combines
 * reasonTxt with Constant.reportingReason1, set by an earlier step, to pick the next activity.
 * User details come from static fields on Constant rather than from the launching intent.
 */
package com.telrevel.singles.Main.Report;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrevel.singles.Main.Adapters.ReportAdapter;
import com.telrevel.singles.Main.Helpers.Constant;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Models.ReportModel;
import com.telrevel.singles.R;

import java.util.ArrayList;

public class ReportReason2 extends AppCompatActivity {

    private ArrayList<ReportModel> ReportList;
    private ReportAdapter reportAdapter;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView reportRecycler;
    private TextView wontTell,cancel;
    private Button btnContinue;
    String id,username,email;
    Bundle extras;
    private int checked = 0;
    private String reasonTxt = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_reason2);

        wontTell = findViewById(R.id.wontTell);
        btnContinue = findViewById(R.id.btnContinue);
        cancel = findViewById(R.id.cancel);
        reportRecycler = findViewById(R.id.reportRecycler);

        // The rows are plain text, and their order defines the positions that onItemClick indexes
        // into, so the adapter must be built on this same list.
        ReportList = new ArrayList<>();
        ReportList.add(new ReportModel("Fake profile, scammer, not one person"));
        ReportList.add(new ReportModel("Someone is selling something"));
        ReportList.add(new ReportModel("Someone under 18 is involved"));
        ReportList.add(new ReportModel("Nudity or something sexually explicit"));
        ReportList.add(new ReportModel("Abusive/hateful/threatening behaviour"));
        ReportList.add(new ReportModel("In-person physical/sexual harm or stalking"));
        ReportList.add(new ReportModel("Possible threat to themselves or others"));

        reportAdapter = new ReportAdapter(ReportReason2.this,ReportList);
        reportRecycler.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        reportRecycler.setLayoutManager(mLayoutManager);
        reportRecycler.setAdapter(reportAdapter);

        extras = getIntent().getExtras();
        email = Constant.email;
        id = Constant.id;
        username = Constant.username;

        // The we_won_t_tell string is used as a format pattern, with the username as its only
        // argument.
        wontTell.setText(String.format(getString(R.string.we_won_t_tell), username));

        cancel.setOnClickListener(view -> Library.dialogReportCancel(ReportReason2.this));

        // Some reasons need evidence, chosen by what was reported in the first step
        btnContinue.setOnClickListener(view -> startActivity(reasonTxt.equals("Someone is selling something") || reasonTxt.equals("Possible threat to themselves or others") ?
                Constant.reportingReason1.equals("Something they messaged me here") ?
                        new Intent(ReportReason2.this, ReportMessages.class)
                        : Constant.reportingReason1.equals("Their profile photos") ? new Intent(ReportReason2.this, ReportImages.class)
                        : new Intent(ReportReason2.this, ReportDetails2.class)
                : new Intent(ReportReason2.this,ReportDetails.class)));

        // The chosen text drives Continue's routing. For example, "Someone is selling something"
        // with reportingReason1 "Their profile photos" opens ReportImages; with "Something they
        // messaged me here" it opens ReportMessages; with any other first reason it opens
        // ReportDetails2. A reason such as "Someone under 18 is involved" always opens
        // ReportDetails. reasonTxt starts empty, which matches neither evidence reason.
        reportAdapter.setOnItemClickListener(new ReportAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Stored statically so later report screens can read the second-step choice.
                Constant.reportingReason2 = ReportList.get(position).name;
                reasonTxt = ReportList.get(position).name;
                btnContinue.setEnabled(true);
            }
        });
    }
}
