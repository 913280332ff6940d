/*
 * Bottom sheet offering three actions on another user: delete all chats, block, or report. Its
 * arguments supply that user's email, username, id, list position and whether it was opened from a
 * list, and the username labels the sheet and its dialogs. Delete and block close the sheet and
 * open a non-cancelable confirmation dialog. On confirm, the dialog posts MyId and HerId to
 * Apis.API_URL with a "deleteAllChats" or "BLOCKUSER" action, and the response handler closes the
 * dialog, sends in-app broadcasts when fromList is set, then calls the host's onRefresh. Report
 * opens the ReportReason screen instead.
 */
package com.telrevel.singles.Main.Fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.telrevel.singles.Main.Helpers.Apis;
import com.telrevel.singles.Main.Helpers.DialogUtils;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.Main.Report.ReportReason;
import com.telrevel.singles.Main.Retrofit.ApiRequests;
import com.telrevel.singles.R;

import org.json.JSONException;
import org.json.JSONObject;

public class BlockReportBSD extends BottomSheetDialogFragment {
    private View v;
    private LinearLayout dltChats, report, block;
    private TextView blockTxt, reportTxt;
    private String email, obj, uid;
    private SharedPreference preference;
    /**
     * position is the row index sent back in the broadcasts; fromList decides whether those
     * broadcasts are sent at all.
     */
    private int position;
    private boolean fromList;
    /**
     * The host activity, cast in onAttach and called after a delete or block response is handled.
     */
    private BottomSheetListener mListener;

    public BlockReportBSD() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.dialog_report_block, container, false);
        preference = new SharedPreference(getActivity());

        dltChats = v.findViewById(R.id.dltChats);
        report = v.findViewById(R.id.report);
        block = v.findViewById(R.id.block);
        blockTxt = v.findViewById(R.id.blockTxt);
        reportTxt = v.findViewById(R.id.reportTxt);

        // Every key is read with a cast and then unboxed, so a supplied bundle must carry all five
        // values with these types; without a bundle the labels keep their layout text.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            email = (String) bundle.getSerializable("email");
            obj = (String) bundle.getSerializable("username");
            uid = (String) bundle.getSerializable("id");
            position = (Integer) bundle.getSerializable("position");
            fromList = (Boolean) bundle.getSerializable("fromList");

            // Library.Capitalize formats the username for display, so the rows read "Report " and
            // "Block " followed by the formatted name.
            reportTxt.setText("Report "+ Library.Capitalize(obj));
            blockTxt.setText("Block "+ Library.Capitalize(obj));
        }

        // The sheet is dismissed before the confirmation dialog opens, so the two never show
        // together.
        dltChats.setOnClickListener(view -> {
            dismiss();
            dltAllChats();
        });
        block.setOnClickListener(view -> {
            dismiss();
            dialogBlockCancel();
        });

        // Report leaves the sheet open and forwards the same identity extras, plus fromChats set
        // to true, to ReportReason.
        report.setOnClickListener(view -> {
           Intent intent = new Intent(getActivity(), ReportReason.class);
           intent.putExtra("email", email);
           intent.putExtra("username", obj);
           intent.putExtra("id", uid);
           intent.putExtra("fromChats", true);
           startActivity(intent);
        });

        return v;
    }

    /**
     * Reuses the item_dialog_block layout with delete-specific title, description and button text.
     */
    public void dltAllChats(){
        View view = getLayoutInflater().inflate(R.layout.item_dialog_block, null);
        final Button gotIt = view.findViewById(R.id.gotit);
        final TextView nameTxt = view.findViewById(R.id.nameTxt);
        final TextView blockDesc = view.findViewById(R.id.blockDesc);
        final TextView cancelTxt = view.findViewById(R.id.cancel);
        final ProgressBar progressBarMsg = view.findViewById(R.id.progressBarMsg);
        final LinearLayout itemLL = view.findViewById(R.id.itemLL);

        // The transparent window background lets the inflated layout's own shape show, and with
        // cancelable off only the two buttons close the dialog.
        final AlertDialog dialog1 = DialogUtils.CustomAlertDialog(view, getActivity()).create();

        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog1.setCancelable(false);
        dialog1.show();

        nameTxt.setText("Delete All Chats?");
        blockDesc.setText("This will delete all conversations between you and " +Library.Capitalize(obj)+". Remember this is permanent and cannot be undone");
        gotIt.setText("Yes, delete");

        // On confirm, itemLL is hidden and the progress bar shown while the request runs.
        gotIt.setOnClickListener(view1 -> {
            itemLL.setVisibility(View.GONE);
            progressBarMsg.setVisibility(View.VISIBLE);

            // The body pairs the id from App.getInstance() with the other user's id; a
            // JSONException from put is rethrown unchecked.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("MyId", App.getInstance().getId());
                jsonObject.put("HerId", uid);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

            // The callback never reads the response contents; its arrival alone counts as success.
            ApiRequests.callApi(getActivity(),
                    Apis.API_URL, "deleteAllChats", jsonObject, response -> {
                        try {
                            dialog1.cancel();
                            dialog1.dismiss();

                            // getActivity() is checked because the fragment may already be
                            // detached when the response arrives; setPackage keeps the
                            // "UpdateLikes" broadcast inside this app and carries the row position
                            // to drop.
                            if (fromList && getActivity() != null) {
                                getActivity().sendBroadcast(new Intent("UpdateLikes").
                                        putExtra("activity", "deleteChat").putExtra("position", position)
                                        .setPackage(getActivity().getPackageName()));
                            }

                            // Any exception in the handler, including one from the listener, is
                            // caught and printed so it does not propagate out of the response
                            // callback.
                            mListener.onRefresh();

                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    });


        });

        // Cancel closes the dialog without sending any request.
        cancelTxt.setOnClickListener(view12 -> {
            dialog1.cancel();
            dialog1.dismiss();
        });
    }

    /**
     * Same flow as dltAllChats, but it keeps the layout's description text and confirms with a
     * "BLOCKUSER" request.
     */
    public void dialogBlockCancel(){
        View view = getLayoutInflater().inflate(R.layout.item_dialog_block, null);
        final Button gotIt = view.findViewById(R.id.gotit);
        final TextView nameTxt = view.findViewById(R.id.nameTxt);
        final TextView cancelTxt = view.findViewById(R.id.cancel);
        final ProgressBar progressBarMsg = view.findViewById(R.id.progressBarMsg);
        final LinearLayout itemLL = view.findViewById(R.id.itemLL);

        final AlertDialog dialog1 = DialogUtils.CustomAlertDialog(view, getActivity()).create();

        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog1.setCancelable(false);
        dialog1.show();

        nameTxt.setText("Block "+Library.Capitalize(obj)+"?");

        gotIt.setOnClickListener(view1 -> {
            itemLL.setVisibility(View.GONE);
            progressBarMsg.setVisibility(View.VISIBLE);

            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("MyId", App.getInstance().getId());
                jsonObject.put("HerId", uid);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

            ApiRequests.callApi(getActivity(),
                    Apis.API_URL, "BLOCKUSER", jsonObject, response -> {
                    try {

                        // The blocked id is stored through SharedPreference.addValue before the
                        // dialog closes and before the broadcasts are sent.
                        preference.addValue(uid);
                        dialog1.cancel();
                        dialog1.dismiss();

                        if (fromList && getActivity() != null) {
                            getActivity().sendBroadcast(new Intent("UpdateLikes").
                                    putExtra("activity", "deleteChat").putExtra("position", position)
                                    .setPackage(getActivity().getPackageName()));


                            // The second broadcast tells "UsersStream" receivers to remove the
                            // user, identified by email rather than by position.
                            getActivity().sendBroadcast(new Intent("UsersStream").
                                    putExtra("activity", "removeUser").putExtra("email", email)
                                    .setPackage(getActivity().getPackageName()));
                        }

                        mListener.onRefresh();

                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                    });

        });

        cancelTxt.setOnClickListener(view12 -> {
            dialog1.cancel();
            dialog1.dismiss();
        });
    }



    /**
     * Casting here makes a host that does not implement BottomSheetListener fail at attach time,
     * with a message naming the context, rather than later at onRefresh.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mListener = (BottomSheetListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement BottomSheetListener");
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }


    /**
     * Implemented by the host activity; onRefresh is called once a delete or block response has
     * been handled.
     */
    public interface BottomSheetListener {
        void onRefresh();
    }
}
