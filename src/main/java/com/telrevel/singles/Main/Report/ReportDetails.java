/*
 * Second-level report screen that turns the category already stored in Constant.reportingReason2
 * into a list of finer sub-reasons. The sub-reason the user taps is recorded in
 * Constant.reportingDetails1, and Continue picks the next screen from Constant.reportingReason1.
 * All state passes through static Constant fields rather than Intent extras, so the earlier
 * screens must set them before this activity starts. Messages go to ReportMessages, photos to
 * ReportImages, and anything else straight to ReportDetails2.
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

public class ReportDetails extends AppCompatActivity {
    private RecyclerView reportRecycler;
    private ArrayList<ReportModel> ReportList;
    private ReportAdapter reportAdapter;
    private TextView wontTell, cancel;
    private LinearLayoutManager mLayoutManager;

    private Button btnContinue;
    private String reasonTxt = "";
    String id, email, username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_details);

        wontTell = findViewById(R.id.wontTell);
        btnContinue = findViewById(R.id.btnContinue);
        cancel = findViewById(R.id.cancel);
        reportRecycler = findViewById(R.id.reportRecycler);

        ReportList = new ArrayList<>();

        // Each known category adds its own fixed sub-reasons. The checks are independent ifs on
        // exact string equality, so a reason2 value that matches none of them, or differs in any
        // character, leaves the list empty.
        if (Constant.reportingReason2.equals("Fake profile, scammer, not one person")) {
            ReportList.add(new ReportModel("Asking for money"));
            ReportList.add(new ReportModel("Shared a suspicious link"));
        }
        // This category and the last one add nothing, so the screen shows an empty list and no tap
        // can set reportingDetails1.
        if (Constant.reportingReason2.equals("Someone is selling something")) {
            // no further details for this reason
        }
        if (Constant.reportingReason2.equals("Someone under 18 is involved")) {
            ReportList.add(new ReportModel("I met them and they're under 18"));
            ReportList.add(new ReportModel("I know them and they are under 18"));
            ReportList.add(new ReportModel("Harming or trafficking someone under 18"));
        }
        if (Constant.reportingReason2.equals("Nudity or something sexually explicit")) {
            ReportList.add(new ReportModel("Nudity"));
            ReportList.add(new ReportModel("Sexually explicit behaviour"));
            ReportList.add(new ReportModel("Sextortion"));
        }
        if (Constant.reportingReason2.equals("Abusive/hateful/threatening behaviour")) {
            ReportList.add(new ReportModel("Harassment or bullying"));
            ReportList.add(new ReportModel("Hate speech"));
            ReportList.add(new ReportModel("Threats or intimidation"));
            // Sextortion appears under two categories, so reportingDetails1 alone does not tell
            // which category it came from; reportingReason2 carries that.
            ReportList.add(new ReportModel("Sextortion"));
        }
        if (Constant.reportingReason2.equals("In-person physical/sexual harm or stalking")) {
            ReportList.add(new ReportModel("I went on a date with this person"));
            ReportList.add(new ReportModel("I know them outside here"));
            ReportList.add(new ReportModel("My friend had a bad experience with this person"));
        }
        if (Constant.reportingReason2.equals("Possible threat to themselves or others")) {
            // no further details for this reason
        }

        reportAdapter = new ReportAdapter(this, ReportList);
        reportRecycler.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        reportRecycler.setLayoutManager(mLayoutManager);
        reportRecycler.setAdapter(reportAdapter);

        // These are copied from Constant, which ReportReason fills from its Intent extras; only
        // username is used here, in the reassurance text.
        email = Constant.email;
        id = Constant.id;
        username = Constant.username;

        wontTell.setText(String.format(getString(R.string.we_won_t_tell), username));

        cancel.setOnClickListener(view -> Library.dialogReportCancel(this));
        btnContinue.setOnClickListener(view -> {
            Intent report;
            // Routing depends on the first-level reason, not on the sub-reason chosen here. For
            // example, reason1 "Their profile photos" opens ReportImages whatever detail was
            // tapped.
            if (Constant.reportingReason1.equals("Something they messaged me here"))
                report = new Intent(this, ReportMessages.class);
            else if (Constant.reportingReason1.equals("Their profile photos"))
                report = new Intent(this, ReportImages.class);
            else
                report = new Intent(this, ReportDetails2.class);

            startActivity(report);
        });

        reportAdapter.setOnItemClickListener(new ReportAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // The choice is written to shared state for ReportDetails2 to send. A later tap
                // overwrites it, so only the last selection counts.
                Constant.reportingDetails1 = (ReportList.get(pos).name);
                reasonTxt = (ReportList.get(pos).name);
                btnContinue.setEnabled(true);
            }
        });
    }
}
