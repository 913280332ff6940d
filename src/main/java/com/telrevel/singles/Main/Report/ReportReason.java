/*
 * Entry point of the reporting flow that takes the reported user's email, id and username from the
 * Intent extras and stores them in Constant for the later report screens. It offers four top-level
 * reasons, and the tapped one goes into Constant.reportingReason1, which later screens use to
 * decide whether photos or messages are collected. Continue opens ReportReason2, except that the
 * messages reason is blocked with a dialog unless the screen was opened from chats. Pressing back
 * clears all shared report state.
 */
package com.telrevel.singles.Main.Report;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrevel.singles.Main.Adapters.ReportAdapter;
import com.telrevel.singles.Main.Helpers.Constant;
import com.telrevel.singles.Main.Helpers.DialogUtils;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Models.ReportModel;
import com.telrevel.singles.R;

import java.util.ArrayList;

public class ReportReason extends AppCompatActivity {
    private RecyclerView reportRecycler;
    private ArrayList<ReportModel> ReportList;
    private ReportAdapter reportAdapter;
    private TextView wontTell, cancel;
    private LinearLayoutManager mLayoutManager;

    private Button btnContinue;
    private String reasonTxt = "";
    String id, email, username;
    Bundle extras;
    private View mViewInflatedialogLogout;
    private boolean fromChats;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_reason);

        wontTell = findViewById(R.id.wontTell);
        btnContinue = findViewById(R.id.btnContinue);
        cancel = findViewById(R.id.cancel);
        reportRecycler = findViewById(R.id.reportRecycler);

        ReportList = new ArrayList<>();
        // These strings are compared verbatim by ReportDetails and by the Continue handler here,
        // so changing any text here requires changing those checks too.
        ReportList.add(new ReportModel("I'm not interested in this person"));
        ReportList.add(new ReportModel("Their bio"));
        ReportList.add(new ReportModel("Their profile photos"));
        ReportList.add(new ReportModel("Something they messaged me here"));

        reportAdapter = new ReportAdapter(this, ReportList);
        reportRecycler.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        reportRecycler.setLayoutManager(mLayoutManager);
        reportRecycler.setAdapter(reportAdapter);

        extras = getIntent().getExtras();
        // Without extras, the Constant fields keep whatever they held before, and username stays
        // null for the text below.
        if (extras != null) {
            email = extras.getString("email", "");
            id = extras.getString("id", "");
            username = extras.getString("username", "");
            fromChats = extras.getBoolean("fromChats",false);

            Constant.email = email;
            Constant.id = id;
            Constant.username = username;
        }

        wontTell.setText(String.format(getString(R.string.we_won_t_tell), username));

        cancel.setOnClickListener(view -> Library.dialogReportCancel(this));
        btnContinue.setOnClickListener(view -> {
            // Choosing the messages reason outside a chat shows an information dialog and does not
            // advance, so the user must pick another reason or come from chats.
            if (reasonTxt.equals("Something they messaged me here") && !fromChats) {
                dialogLogout();
            } else {
                Intent intent = new Intent(ReportReason.this, ReportReason2.class);
                startActivity(intent);
            }
        });

        reportAdapter.setOnItemClickListener(new ReportAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                Constant.reportingReason1 = (ReportList.get(pos).name);
                reasonTxt = (ReportList.get(pos).name);
                btnContinue.setEnabled(true);
            }
        });
    }

    /**
     * Shows a non-cancelable dialog built from item_dialog, whose only way out is the gotit
     * button.
     */
    private void dialogLogout() {
        mViewInflatedialogLogout = getLayoutInflater().inflate(R.layout.item_dialog, null);
        Button gotIt = mViewInflatedialogLogout.findViewById(R.id.gotit);

        final AlertDialog alertDialog = DialogUtils.CustomAlertDialog(mViewInflatedialogLogout, this).create();
        // The transparent window background lets the inflated layout's own shape show instead of
        // the default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Showing a dialog on a finishing activity can fail with a window token error, so it is
        // skipped then.
        if (!isFinishing()) {
            alertDialog.setCancelable(false);
            alertDialog.show();
        }

        gotIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
                alertDialog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Clearing after super still runs, because finishing does not stop this method. This wipes
        // any reason, details and user identity so an abandoned report does not carry into the
        // next one.
        super.onBackPressed();
        Constant.reportingReason1 = "";
        Constant.reportingReason2 = "";
        Constant.reportingDetails1 = "";
        Constant.reportingDetails2 = "";
        Constant.reportingImages = "";
        Constant.reportingChats = "";
        Constant.email = "";
        Constant.id = "";
        Constant.username = "";
    }
}
