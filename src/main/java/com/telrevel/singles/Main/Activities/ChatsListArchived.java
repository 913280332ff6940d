/*
 * Lists the archived chats held in the shared static Constant.chatsListArchived and lets the user
 * swipe rows. A left swipe unarchives a chat and hands it to ChatsListFragment.ma.addChatAB; a
 * right swipe deletes it through Library.removeChat. If the "confirmArchive" or "confirmDelete"
 * preference for that direction is on, the swipe goes through a confirmation dialog first. The
 * adapter is registered on App from onCreate until onDestroy. The static ma lets other code call
 * the public add, update and remove methods on the live instance. After each change the
 * empty-state view is toggled from the row count.
 */
package com.telrevel.singles.Main.Activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrevel.singles.Main.Adapters.ChatsListsAdapter;
import com.telrevel.singles.Main.Fragments.ChatsListFragment;
import com.telrevel.singles.Main.Helpers.Constant;
import com.telrevel.singles.Main.Helpers.DatabaseSQ.MessageDatabaseHelper;
import com.telrevel.singles.Main.Helpers.DialogUtils;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.Helpers.SwipeControllActions;
import com.telrevel.singles.Main.Helpers.SwipeReplyLR;
import com.telrevel.singles.Main.Models.SChatsModel;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.R;
import com.tuyenmonkey.textdecorator.TextDecorator;
import com.tuyenmonkey.textdecorator.callback.OnTextClickListener;

public class ChatsListArchived extends AppCompatActivity {

    /**
     * Assigned in onCreate so other code can reach this instance's public methods.
     */
    public static ChatsListArchived ma;


    private RecyclerView myLikes;



    private ChatsListsAdapter adapterr;

    private LinearLayout noMsgs;
    private ImageView filter_decline;
    private TextView archivedDisc;

    private MessageDatabaseHelper dbHelper;

    private SharedPreference preference;
    SwipeReplyLR swipeReplyController;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_messaging_archived);

        ma = this;

        dbHelper = new MessageDatabaseHelper(this);
        preference = new SharedPreference(this);

        filter_decline = findViewById(R.id.filter_decline);
        archivedDisc = findViewById(R.id.archivedDisc);

        // The filter_decline icon acts as the back button.
        filter_decline.setOnClickListener(view -> finish());


        App application = (App) getApplicationContext();
        myLikes =  findViewById(R.id.messages);


        noMsgs = findViewById(R.id.noMsgs);

        myLikes.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        myLikes.setFocusable(false);

        // The adapter is built over the shared static list. The swipe handlers remove from
        // Constant.chatsListArchived and then notify the adapter by index, which relies on both
        // referring to the same rows.
        adapterr = new ChatsListsAdapter( Constant.chatsListArchived, this, true);

        myLikes.setAdapter(adapterr);
        // App keeps this adapter so code outside the activity can reach it; onDestroy sets it back
        // to null.
        application.setAdapterr(adapterr);

        // archivedDisc is made visible only when rows exist at creation; later changes toggle
        // noMsgs but never this text.
        if (Constant.chatsListArchived.isEmpty()){
            noMsgs.setVisibility(View.VISIBLE);
        } else {
            noMsgs.setVisibility(View.GONE);
            archivedDisc.setVisibility(View.VISIBLE);
        }

        swipeReplyController = new SwipeReplyLR(this, new SwipeControllActions() {
            @Override
            public void showReplyUi(final int pos, String d) {
                // Rejects positions outside the adapter's range, such as -1
                // (RecyclerView.NO_POSITION) for a row that is already gone.
                if (pos == -1 || pos < 0 || pos >= adapterr.getItemCount()) return; // safety early-return

                // SwipeReplyLR reports the direction as the string "left" or "right"; any other
                // value does nothing.
                if (d.equals("left")) {
                    // Unarchive chat
                    if (preference.getBooleanDflt("confirmArchive")){
                        startDialog(pos, d);
                    }else {
                        // The archive preference is cleared before the move. If anything in the
                        // block below throws, for example because ChatsListFragment.ma is unset,
                        // the remaining steps are skipped silently.
                        preference.unarchiveUser(Constant.chatsListArchived.get(pos).getId());
                        try {
                            SChatsModel c = Constant.chatsListArchived.get(pos);
                            ChatsListFragment.ma.addChatAB(c);
                            Constant.chatsListArchived.remove(pos);
                            adapterr.notifyItemRemoved(pos);
                            if (adapterr.getItemCount() > 0){
                                noMsgs.setVisibility(View.GONE);
                            }else {
                                noMsgs.setVisibility(View.VISIBLE);
                            }
                        }catch (Exception ignored){}
                    }

                } else if (d.equals("right")) {
                    // Delete chat, guarded
                    if (preference.getBooleanDflt("confirmDelete")){
                        startDialog(pos, d);
                    }else {
                        // Bounds are checked again against the static list itself, which is what
                        // gets indexed here.
                        if (!Constant.chatsListArchived.isEmpty() && pos >= 0 && pos < Constant.chatsListArchived.size()) {
                            Library.removeChat(ChatsListArchived.this, Constant.chatsListArchived.get(pos).getId());
                            Constant.chatsListArchived.remove(pos);
                            adapterr.notifyItemRemoved(pos);
                            // Rebinds the rows from pos onward, using the new list size as the
                            // count, so each row's bound position matches its new index after the
                            // removal.
                            adapterr.notifyItemRangeChanged(pos, Constant.chatsListArchived.size());
                            noMsgs.setVisibility(Constant.chatsListArchived.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                    }
                }
            }
        });
        // ItemTouchHelper turns row swipes into calls to the controller's showReplyUi.
        ItemTouchHelper itemTouchhelper = new ItemTouchHelper(swipeReplyController);
        itemTouchhelper.attachToRecyclerView(myLikes);


        setArchivedDisc();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((App) getApplicationContext()).setAdapterr(null);
    }

    /**
     * Holds the view of the most recently inflated confirmation dialog.
     */
    private View mViewInflatedialogLogout;
    /**
     * Confirmation dialog for one swipe. Confirm acts on the chat captured when the dialog
     * opened, looked up again at its current index; nothing happens if it is gone.
     */
    private void startDialog(int pos, String d) {
        TextView tv_dialog_logout_cancel;
        TextView tv_dialog_logout_confirm;
        TextView desc;
        TextView titleTv;



        // The row's model is captured now so the confirm handler can find it again even if indices
        // shift while the dialog is open.
        final SChatsModel item = Constant.chatsListArchived.get(pos);
        mViewInflatedialogLogout = getLayoutInflater().inflate(R.layout.dialog_delete_act, null);

        //Setup View
        tv_dialog_logout_cancel = mViewInflatedialogLogout.findViewById(R.id.tv_dialog_logout_cancel);
        tv_dialog_logout_confirm = mViewInflatedialogLogout.findViewById(R.id.tv_dialog_logout_confirm);
        desc = mViewInflatedialogLogout.findViewById(R.id.descTv);
        titleTv = mViewInflatedialogLogout.findViewById(R.id.titleTv);

        AlertDialog.Builder AlertDialogBuilderLogout = DialogUtils.CustomAlertDialog(mViewInflatedialogLogout, ChatsListArchived.this);
        final AlertDialog alertDialog = AlertDialogBuilderLogout.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // textF stays empty when the direction is neither "left" nor "right".
        String textF = "";
        if (d.equals("left")) {
            titleTv.setText(getString(R.string.unarch_chat));
            // The confirmation-setting phrase is inserted into the description, then made bold,
            // coloured and clickable below.
            textF = getString(R.string.unarch_chat_desc_clf, getString(R.string.dlt_chat_desc_confirm));
        } else if (d.equals("right")) {
            titleTv.setText(getString(R.string.dlt_chat));
            textF = getString(R.string.dlt_chat_desc_clf, getString(R.string.dlt_chat_desc_confirm));
        }

        try {
            TextDecorator.decorate(desc, textF)
                    .makeTextClickable(new OnTextClickListener() {
                        @Override
                        public void onClick(View textView, String str) {
                            alertDialog.cancel();
                            alertDialog.dismiss();
                            // Tapping the phrase closes the dialog and opens Settings with the
                            // tapped text as the "type" extra.
                            Intent intent = new Intent(ChatsListArchived.this, Settings.class);
                            intent.putExtra("type", str);
                            startActivity(intent);

                        }
                    }, true, getString(R.string.dlt_chat_desc_confirm)).setTextColor(R.color.red_yello, getString(R.string.dlt_chat_desc_confirm))
                    .setTextStyle(Typeface.BOLD, getString(R.string.dlt_chat_desc_confirm))
                    .build();
        } catch (Exception ignored){}

        // The dialog is shown only while the activity is not finishing, because showing a window
        // for a finishing activity can fail.
        if (!(ChatsListArchived.this).isFinishing()) {//show dialog
            if (alertDialog.getWindow() != null)
                alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            // Not cancelable, so only the two buttons close it.
            alertDialog.setCancelable(false);
            alertDialog.show();
        }

        tv_dialog_logout_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                alertDialog.dismiss();
                // indexOf finds the captured model in the list as it is now. For example, if a
                // chat was inserted above it while the dialog was open, the item moved from index
                // 3 to 4 and cur is 4, so the right row is acted on. If the row was removed, cur
                // is -1 and nothing happens.
                int cur = Constant.chatsListArchived.indexOf(item);
                if (cur == -1) return;
                if (d.equals("left")){
                    preference.unarchiveUser(Constant.chatsListArchived.get(cur).getId());
                    try {
                        SChatsModel c = Constant.chatsListArchived.get(cur);
                        ChatsListFragment.ma.addChatAB(c);
                        Constant.chatsListArchived.remove(cur);
                        adapterr.notifyItemRemoved(cur);
                        if (adapterr.getItemCount() > 0){
                            noMsgs.setVisibility(View.GONE);
                        }else {
                            noMsgs.setVisibility(View.VISIBLE);
                        }
                    }catch (Exception ignored){}

                } else if (d.equals("right")){
                    if (!Constant.chatsListArchived.isEmpty() && cur >= 0 && cur < Constant.chatsListArchived.size()) {
                        Library.removeChat(ChatsListArchived.this, Constant.chatsListArchived.get(cur).getId());
                        Constant.chatsListArchived.remove(cur);
                        adapterr.notifyItemRemoved(cur);
                        adapterr.notifyItemRangeChanged(cur, Constant.chatsListArchived.size());
                        noMsgs.setVisibility(Constant.chatsListArchived.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }
            }
        });
        tv_dialog_logout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                alertDialog.dismiss();
            }
        });
    }
    /**
     * Shows the archived-chats description with its settings phrase bold, coloured and clickable.
     * A tap opens Settings with that phrase as the "type" extra.
     */
    private void setArchivedDisc() {
        TextDecorator.decorate(archivedDisc, getString(R.string.archived_disc, getString(R.string.archived_disc_mc)))
                .makeTextClickable(new OnTextClickListener() {
                    @Override
                    public void onClick(View textView, String str) {
                        Intent intent = new Intent(ChatsListArchived.this, Settings.class);
                        intent.putExtra("type", str);
                        startActivity(intent);

                    }
                }, true, getString(R.string.archived_disc_mc)).setTextColor(R.color.red_yello, getString(R.string.archived_disc_mc))
                .setTextStyle(Typeface.BOLD, getString(R.string.archived_disc_mc))
                .build();
    }
    /**
     * A plain delete confirmation that uses the raw index captured when it opens, guarded only by
     * a bounds check. Unlike the swipe paths, it does not update the empty-state view.
     */
    private void startDialog(final int pos) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(ChatsListArchived.this);

        builder1.setTitle(getString(R.string.dlt_chat));
        builder1.setMessage(getString(R.string.dlt_chat_desc));

        builder1.setPositiveButton(
                getString(R.string.delete),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        if (!Constant.chatsListArchived.isEmpty() && pos >= 0 && pos < Constant.chatsListArchived.size()) {
                            Library.removeChat(ChatsListArchived.this, Constant.chatsListArchived.get(pos).getId());
                            Constant.chatsListArchived.remove(pos);
                            adapterr.notifyItemRemoved(pos);
                            adapterr.notifyItemRangeChanged(pos, Constant.chatsListArchived.size());

                        }
                    }
                });

        builder1.setNegativeButton(
                getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        builder1.show();

    }
    /**
     * Passes the index, message text and sender straight to the adapter, with the adapter's final
     * flag set to false.
     */
    public void updateChat(int i, String s, String senderEmail) {
        if (adapterr != null) {
            adapterr.updateChat(i, s, senderEmail, false);
        }
    }

    /**
     * A chat is dropped when both its id and email are empty. Otherwise it is inserted through the
     * adapter and the empty state is recomputed.
     */
    public void addChat(SChatsModel c) {
        if (adapterr != null) {
            if (!c.getId().isEmpty() || !c.getEmail().isEmpty()) {
                adapterr.addAt(c);
                if (adapterr.getItemCount() > 0) {
                    noMsgs.setVisibility(View.GONE);
                } else {
                    noMsgs.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Same as addChat, but also decrements the shared Constant.archCt counter for each chat added.
     */
    public void addChatA(SChatsModel c) {
        if (adapterr != null) {
            if (!c.getId().isEmpty() || !c.getEmail().isEmpty()) {
                adapterr.addAt(c);
                Constant.archCt--;

                if (adapterr.getItemCount() > 0) {
                    noMsgs.setVisibility(View.GONE);
                } else {
                    noMsgs.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Removes by adapter position and then recomputes the empty-state view.
     */
    public void removeChat(int position) {
        if (adapterr != null) {
            adapterr.removeAt(position);
            if (adapterr.getItemCount() > 0) {
                noMsgs.setVisibility(View.GONE);
            } else {
                noMsgs.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Routes an incoming message by email. If the adapter already has that email, the matching row
     * in the static list is updated with the text and last sender; otherwise the chat is added as
     * a new row. This relies on the adapter and the static list holding the same rows.
     */
    public void NewChat(int createdMessageId, String Message, SChatsModel c) {
        if (adapterr != null) {
            if (adapterr.containsEmail(c.getEmail())){
                int position = findPositionByEmail(c.getEmail());
                if (position != -1) updateChat(position, Message, c.getLastsender());
            }else {
                addChat(c);
            }
        }
    }
    /**
     * Linear scan that returns the index of the first chat with this email, or -1 if none matches.
     */
    public int findPositionByEmail(String email) {
        for (int i = 0; i < Constant.chatsListArchived.size(); i++) {
            if (Constant.chatsListArchived.get(i).getEmail().equals(email)) {
                return i;
            }
        }
        return -1;
    }

}
