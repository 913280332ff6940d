/*
 * Shows the signed-in user's conversation list with a horizontal strip of matches, a likes
 * counter, the latest activity and the team-message row, all filled from one server call and then
 * kept current through local broadcasts and calls from other screens. onCreateView wires the views
 * and swipe handling, then after the first layout pass either shows the blacklist panel or calls
 * chatsList(); the "Load More" button drives chatsListPaged() for later pages. Each incoming chat
 * is routed either to chatsList, which the adapter renders, or to the shared
 * Constant.chatsListArchived, with Constant.archCt and Constant.unreadMsgs as shared counters. The
 * static ma field exposes the latest instance so other screens can call its public update methods.
 */
package com.telrevel.singles.Main.Fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.google.android.material.imageview.ShapeableImageView;
import com.telrevel.singles.Main.Helpers.Apis;
import com.telrevel.singles.Main.Activities.BlockedUsers;
import com.telrevel.singles.Main.Activities.ChatTeamHafroar;
import com.telrevel.singles.Main.Activities.ChatsListArchived;
import com.telrevel.singles.Main.Activities.LikesMe;
import com.telrevel.singles.Main.Activities.Settings;
import com.telrevel.singles.Main.Adapters.ChatsListsAdapter;
import com.telrevel.singles.Main.Adapters.MatchesAdapter;
import com.telrevel.singles.Main.Helpers.Colors;
import com.telrevel.singles.Main.Helpers.Constant;
import com.telrevel.singles.Main.Helpers.DialogUtils;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.LinearLayoutManagerWrapper;
import com.telrevel.singles.Main.Helpers.RoundRectCornerImageView;
import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.Helpers.SwipeControllActions;
import com.telrevel.singles.Main.Helpers.SwipeReplyLR;
import com.telrevel.singles.Main.Helpers.sqlite.SqliteDbManager;
import com.telrevel.singles.Main.Models.Like;
import com.telrevel.singles.Main.Models.SChatsModel;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.Main.Retrofit.ApiRequests;
import com.telrevel.singles.Main.Verify.DialogVerifyTuts;
import com.telrevel.singles.R;
import com.squareup.picasso.Picasso;
import com.tuyenmonkey.textdecorator.TextDecorator;
import com.tuyenmonkey.textdecorator.callback.OnTextClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnRefreshListener so a pull-to-refresh gesture lands in onRefresh, which reloads only
 * after a first load has completed.
 */
public class ChatsListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView myLikes, matchesRecycler;
    private ChatsListsAdapter adapterr;
    private MatchesAdapter matchesAdapter;
    Context context;
    private TextView likesMsgsUsername, newMatchesCount, countLikes, countArchives, countUnread, tvLastMsg, actType;
    TextView thatsallTv, btnGlobal;
    /**
     * The same list instance is handed to ChatsListsAdapter. It is cleared and refilled in place
     * and never reassigned after onCreateView, so the adapter's notify calls always describe this
     * list.
     */
    private List<SChatsModel> chatsList;
    private List<Like> likeList;
    /**
     * Assigned in onCreateView, so it points at the most recently created fragment. Other classes
     * use it to push chat and match updates into this screen.
     */
    public static ChatsListFragment ma;
    /**
     * refreshEnabled stays false until a chatsList response has been handled, which blocks
     * pull-to-refresh during the first load. isOver becomes true when a response yields no visible
     * chats, and the Load More click then does nothing until refreshChats resets it.
     */
    private Boolean refreshEnabled = false, isOver = false;
    private ShimmerFrameLayout mShimmerViewContainer;
    private LinearLayout noMsgs, blacklistedLL;
    private RoundRectCornerImageView likedImgg;
    private ImageView icon_blocked, unread, filterMsgs;
    private RelativeLayout archived, adminMsgsRL;
    private ThreeBounce doubleBounce;
    View rootLayout;
    SwipeReplyLR swipeReplyController;
    SharedPreference preference;
    ShapeableImageView likesMsgImg;
    SqliteDbManager sqliteDbManager;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView verifyBtn;
    /**
     * One-based page number sent as "page" in both requests. refreshChats resets it to 1, and the
     * Load More click increments it before each chatsListPaged call.
     */
    private int paginationIndex = 1;
    private View mViewInflatedialogLogout;
    ProgressBar progressBar_loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = inflater.inflate(R.layout.fragment_messaging_likes, container, false);
        context = getContext();
        // Published before the receiver is registered, so code reaching the fragment through ma
        // sees this instance.
        ma = this;
        preference = new SharedPreference(getActivity());
        sqliteDbManager = new SqliteDbManager(getActivity());

        App myApp = (App) requireContext().getApplicationContext();

        IntentFilter intentFilter = new IntentFilter("UpdateLikes");
        // The receiver listens only for the in-app "UpdateLikes" action, and RECEIVER_NOT_EXPORTED
        // keeps other apps from delivering it. Registration is on the activity, so onDestroy
        // unregisters it from the activity as well.
        ContextCompat.registerReceiver(getActivity(), messageReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // Must run before any view is touched below. It also creates likeList, which chatsList()
        // clears first.
        initializeViews();
        Library.TextViewUnderline(btnGlobal, R.color.red_yello, "Load More");

        matchesRecycler.setItemAnimator(new DefaultItemAnimator());

        matchesRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        // The vertical chat list uses the project's LinearLayoutManagerWrapper rather than the
        // plain manager used for the matches strip.
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(getActivity(), LinearLayoutManager.VERTICAL, false);
        myLikes.setLayoutManager(layoutManager);
        myLikes.setFocusable(false);

        // Created before the adapter so the adapter and this fragment share one list object.
        chatsList = new ArrayList<>();

        adapterr = new ChatsListsAdapter(chatsList, getActivity(), false);
        myLikes.setAdapter(adapterr);
        // The adapter is also stored on App, and the "msgs" branch of messageReceiver reads it
        // back through the application context. A chat message is handled only when that stored
        // adapter is non-null.
        myApp.setAdapter(adapterr);

        mSwipeRefreshLayout = rootLayout.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorAccent, R.color.colorAccentDark);
        // Posting to the swipe layout defers the first load until the view has been attached.
        // isAdded() skips the work if the fragment was removed in between.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mShimmerViewContainer.startShimmerAnimation();
                if (isAdded()) {
                    // A blacklisted account loads chats only when getVerified() returns the string
                    // "true". Otherwise every loading indicator is stopped and the blacklist panel
                    // is shown. The team-message row is loaded in either case.
                    if (App.getInstance().getBlacklisted()) {
                        if (App.getInstance().getVerified().equals("true")) {
                            blacklistedLL.setVisibility(View.GONE);
                            chatsList();
                        }else {
                            mSwipeRefreshLayout.setRefreshing(false);
                            mShimmerViewContainer.stopShimmerAnimation();
                            mShimmerViewContainer.setVisibility(View.GONE);
                            blacklistedLL.setVisibility(View.VISIBLE);
                        }
                    } else {
                        blacklistedLL.setVisibility(View.GONE);
                        chatsList();
                    }
                    loadTeamChat();
                }
            }
        });

        rootLayout.findViewById(R.id.openLikes).setOnClickListener(view -> Library.openActivity(getActivity(), LikesMe.class));

        // Finds the hosting AppCompatActivity by unwrapping the context, then adds the
        // verification dialog fragment over android.R.id.content. addToBackStack lets Back remove
        // it.
        verifyBtn.setOnClickListener(view -> {
            AppCompatActivity activity = (AppCompatActivity) unwrap(getContext());
            DialogVerifyTuts newFragment = new DialogVerifyTuts();
            final FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.add(android.R.id.content, newFragment).addToBackStack(null).commit();
        });

        // Opens the Activities screen from the latest-activity row.
        rootLayout.findViewById(R.id.likesMsgs).setOnClickListener(view -> Library.openActivity(getActivity(), Activities.class));

        icon_blocked.setOnClickListener(view -> Library.openActivity(getActivity(), BlockedUsers.class));

        archived.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), ChatsListArchived.class);
            startActivity(intent);
        });

        // Both filter items consume the click by returning true, but neither changes the list. Any
        // other id returns false.
        filterMsgs.setOnClickListener(view -> {
            PopupMenu popup = new PopupMenu(getContext(), view);
            MenuInflater inflater1 = popup.getMenuInflater();
            inflater1.inflate(R.menu.filter_menu, popup.getMenu());
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.filter_unseen:
                            return true;
                        case R.id.show_recent:
                            return true;
                        default:
                            return false;
                    }
                }
            });
            popup.show();
        });

        // Ignored once isOver is set. The page number is increased before the request, so the
        // first tap asks for page 2 and page 1 is not fetched twice.
        btnGlobal.setOnClickListener(view -> {
            if (!isOver) {
                paginationIndex++;
                chatsListPaged();
            }
        });

        // A left swipe archives the chat and a right swipe deletes it. Each can first require a
        // confirmation dialog, depending on the "confirmArchive" and "confirmDelete" preferences.
        swipeReplyController = new SwipeReplyLR(getActivity(), new SwipeControllActions() {
            @Override
            public void showReplyUi(int position, String direction) {
                // The position must be a real row of the adapter; a stale or -1 position from the
                // swipe callback does nothing.
                if (position != -1 && position >= 0 && position < adapterr.getItemCount()) {
                    if (direction.equals("left")) { //arch
                        if (preference.getBooleanDflt("confirmArchive")) {
                            startDialog(position, direction);
                        } else {
                            // Immediate archive: bumps the shared counter and its label, and
                            // persists the id through archiveUser so that later loads route this
                            // chat to the archive. The row then moves from chatsList into
                            // Constant.chatsListArchived. Exceptions in the move are ignored.
                            Constant.archCt += 1;
                            countArchives.setText("" + Constant.archCt);
                            preference.archiveUser(chatsList.get(position).getId());
                            try {
                                SChatsModel itemToMove = chatsList.get(position);
                                Constant.chatsListArchived.add(itemToMove);
                                chatsList.remove(position);
                                adapterr.notifyItemRemoved(position);

                                // Shows the empty-state panel when the last visible chat has just
                                // been archived.
                                if (adapterr.getItemCount() > 0) {
                                    noMsgs.setVisibility(View.GONE);
                                } else {
                                    noMsgs.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception ex) {
                            }
                        }

                    } else if (direction.equals("right")) { //dlt
                        if (preference.getBooleanDflt("confirmDelete")) {
                            startDialog(position, direction);
                        } else {
                            // Immediate delete: Library.removeChat is given the chat id, then the
                            // row is removed. notifyItemRangeChanged rebinds the rows below so
                            // they pick up their shifted positions.
                            if (!chatsList.isEmpty() && position < chatsList.size()) {
                                Library.removeChat(getActivity(), chatsList.get(position).getId());
                                chatsList.remove(position);
                                adapterr.notifyItemRemoved(position);
                                adapterr.notifyItemRangeChanged(position, chatsList.size());
                                noMsgs.setVisibility(chatsList.isEmpty() ? View.VISIBLE : View.GONE);
                            }
                        }
                    }
                }
            }
        });
        // Connects the swipe controller to the chat list; without this, swipes are never reported.
        ItemTouchHelper itemTouchhelper = new ItemTouchHelper(swipeReplyController);
        itemTouchhelper.attachToRecyclerView(myLikes);
        return rootLayout;
    }

    /**
     * Confirmation dialog for a swipe. Confirm acts on the chat captured at swipe time, looked up
     * again at its current index; nothing happens if it is gone.
     */
    private void startDialog(int position, String direction) {
        // Captures the model itself rather than the index, so the confirm handler acts on the same
        // chat even if rows shift while the dialog is open.
        final SChatsModel item = chatsList.get(position);
        mViewInflatedialogLogout = getLayoutInflater().inflate(R.layout.dialog_delete_act, null);
        TextView cancelBtn = mViewInflatedialogLogout.findViewById(R.id.tv_dialog_logout_cancel);
        TextView confirmBtn = mViewInflatedialogLogout.findViewById(R.id.tv_dialog_logout_confirm);
        TextView descTv = mViewInflatedialogLogout.findViewById(R.id.descTv);
        TextView titleTv = mViewInflatedialogLogout.findViewById(R.id.titleTv);

        // A fresh dialog view is inflated on every call, so each dialog gets its own buttons and
        // listeners.
        AlertDialog.Builder builder = DialogUtils.CustomAlertDialog(mViewInflatedialogLogout, getActivity());
        AlertDialog alertDialog = builder.create();
        // A transparent window background lets the inflated layout draw its own shape.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        String msg = "";

        // The title and message are picked by swipe direction. Both messages embed the
        // dlt_chat_desc_confirm string as a format argument, and that substring is decorated
        // below.
        if (direction.equals("left")) {
            titleTv.setText(getString(R.string.arch_chat));
            msg = getString(R.string.arch_chat_desc_clf, getString(R.string.dlt_chat_desc_confirm));
        } else if (direction.equals("right")) {
            titleTv.setText(getString(R.string.dlt_chat));
            msg = getString(R.string.dlt_chat_desc_clf, getString(R.string.dlt_chat_desc_confirm));
        }

        try {
            // Makes the embedded confirm-setting text clickable, red_yello and bold. Clicking it
            // closes the dialog and opens Settings, with the clicked text as the "type" extra.
            // Decoration failures are swallowed so the dialog still shows.
            TextDecorator.decorate(descTv,
                    msg)
                    .makeTextClickable(
                            new OnTextClickListener() {
                                @Override
                                public void onClick(View view, String clickedString) {
                                    alertDialog.cancel();
                                    alertDialog.dismiss();
                                    Intent intent = new Intent(getActivity(), Settings.class);
                                    intent.putExtra("type", clickedString);
                                    startActivity(intent);
                                }
                            },
                            true,
                            getString(R.string.dlt_chat_desc_confirm)
                    )
                    .setTextColor(R.color.red_yello, getString(R.string.dlt_chat_desc_confirm))
                    .setTextStyle(Typeface.BOLD, getString(R.string.dlt_chat_desc_confirm))
                    .build();
        } catch (Exception ignored) {
        }

        // The dialog is shown only while the activity is not finishing. It is not cancelable, so
        // only the buttons or the settings link close it.
        if (!requireActivity().isFinishing()) {
            if (alertDialog.getWindow() != null) {
                alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            }
            alertDialog.setCancelable(false);
            alertDialog.show();
        }

        confirmBtn.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
                alertDialog.dismiss();
                // Example: a chat swiped at index 3 becomes index 4 if a new chat is inserted at
                // the top before Confirm is pressed; indexOf returns 4, so the correct row is
                // archived or deleted.
                int cur = chatsList.indexOf(item);
                if (cur == -1) return;
                // Same archive steps as the immediate swipe, applied at the re-resolved index cur.
                if (direction.equals("left")) {
                    Constant.archCt += 1;
                    countArchives.setText("" + Constant.archCt);
                    preference.archiveUser(chatsList.get(cur).getId());
                    try {
                        SChatsModel itemToMove = chatsList.get(cur);
                        Constant.chatsListArchived.add(itemToMove);
                        chatsList.remove(cur);
                        adapterr.notifyItemRemoved(cur);
                        if (adapterr.getItemCount() > 0) {
                            noMsgs.setVisibility(View.GONE);
                        } else {
                            noMsgs.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception ex) {
                    }

                } else if (direction.equals("right")) {
                    // Same delete steps as the immediate swipe, applied at the re-resolved index
                    // cur.
                    if (!chatsList.isEmpty() && cur >= 0 && cur < chatsList.size()) {
                        Library.removeChat(getActivity(), chatsList.get(cur).getId());
                        chatsList.remove(cur);
                        adapterr.notifyItemRemoved(cur);
                        adapterr.notifyItemRangeChanged(cur, chatsList.size());
                        noMsgs.setVisibility(chatsList.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }
            }
        }));

        // Cancel only closes the dialog; the list and the counters are left unchanged.
        cancelBtn.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
                alertDialog.dismiss();
            }
        }));
    }

    /**
     * Builds a platform AlertDialog whose Delete button removes the chat at the given index, if
     * that index is still inside the list. Unlike startDialog, it does not re-resolve the item or
     * update the empty-state panel.
     */
    private void startDialsssog(int position) {

        final AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(getString(R.string.dlt_chat));
        alert.setMessage(getString(R.string.dlt_chat_desc));

        alert.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if (!chatsList.isEmpty() && position >= 0 && position < chatsList.size()) {
                    Library.removeChat(getActivity(), chatsList.get(position).getId());
                    chatsList.remove(position);
                    adapterr.notifyItemRemoved(position);
                    adapterr.notifyItemRangeChanged(position, chatsList.size());
                }
            }
        });

        alert.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });

        alert.show();
    }

    /**
     * Fills the team-message row from the local SQLite store. The row is hidden when the team
     * table is empty. Otherwise the last team message is shown, and the unread look comes from the
     * seen flag of sqliteDbManager.getLastMessage(). Exceptions leave the row as it was.
     */
    public void loadTeamChat() {
        try {
            if (sqliteDbManager.isTeamTableEmpty()) {
                adminMsgsRL.setVisibility(View.GONE);
            } else {
                // The regex deletes every run of '{' or '}' characters, e.g. "{{hi}}" becomes
                // "hi".
                String lastMessage = sqliteDbManager.getLastTeamMsg().replaceAll("\\{+|\\}+", "");
                tvLastMsg.setText(lastMessage);

                SChatsModel lastTevam = sqliteDbManager.getLastMessage();
                // An unseen last message shows the dot and bold red text. A seen message only
                // hides the dot; the bold and red style is reset when the row is clicked (see
                // initializeViews).
                if (!lastTevam.getSeen()) {
                    unread.setVisibility(View.VISIBLE);
                    tvLastMsg.setTypeface(null, Typeface.BOLD);
                    tvLastMsg.setTextColor(ContextCompat.getColor(context, R.color.red_yello));
                } else {
                    unread.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Called for the "adminMsg" broadcast. It always makes the row visible, strips braces the same
     * way as loadTeamChat, and takes the unread state from the local store.
     */
    public void updateTeamChat(String newMsg, String lastseen) {
        try {
            String msg = newMsg.replaceAll("\\{+|\\}+", "");
            tvLastMsg.setText(msg);
            adminMsgsRL.setVisibility(View.VISIBLE);
            SChatsModel lastTevam = sqliteDbManager.getLastMessage();
            if (!lastTevam.getSeen()) {
                unread.setVisibility(View.VISIBLE);

                tvLastMsg.setTypeface(null, Typeface.BOLD);
                tvLastMsg.setTextColor(ContextCompat.getColor(context, R.color.red_yello));
            } else {
                unread.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Delegates to the adapter's updateChat. It is a no-op until onCreateView has created the
     * adapter.
     */
    public void updateChat(int index, String message, String lastseen, boolean moveItem) {
        if (adapterr != null) {
            adapterr.updateChat(index, message, lastseen, moveItem);
        }
    }

    /**
     * A model with both an empty id and an empty email is ignored. The new chat is inserted at 0
     * and then swapped with index 1, so it ends up second. Example: [A,B] becomes [N,A,B], then
     * [A,N,B]. notifyItemMoved(1,0) reports that swap.
     */
    public void addChat(SChatsModel model) {
        if (adapterr != null) {
            if (!model.getId().isEmpty() || !model.getEmail().isEmpty()) {
                chatsList.add(0, model);
                adapterr.notifyItemInserted(0);
                if (chatsList.size() > 1) {
                    Collections.swap(chatsList, 0, 1);
                    adapterr.notifyItemMoved(1, 0);
                }
            }
        }
    }

    /**
     * Appends the chat at the end of the visible list and decrements Constant.archCt, the reverse
     * of the archive swipe's increment, then refreshes the archive label.
     */
    public void addChatAB(SChatsModel model) {
        if (adapterr != null) {
            if (!model.getId().isEmpty() || !model.getEmail().isEmpty()) {
                noMsgs.setVisibility(View.GONE);
                chatsList.add(model);
                adapterr.notifyItemInserted(chatsList.size() - 1);
                Constant.archCt -= 1;
                countArchives.setText("" + Constant.archCt);
            }
        }
    }

    /**
     * The position is resolved through the adapter's getPosition with the given string; the
     * callers in this class pass an email. The empty-state panel is then updated.
     */
    public void removeChats(String chatId) {
        int pos = adapterr.getPosition(chatId);
        if (adapterr != null) {
            adapterr.removeAt(pos);
            if (adapterr.getItemCount() > 0) {
                noMsgs.setVisibility(View.GONE);
            } else {
                noMsgs.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Removes by adapter position and updates the empty-state panel. The "deleteChat" broadcast
     * passes -1 when its extra is missing.
     */
    public void removeChat(int pos) {
        if (adapterr != null) {
            adapterr.removeAt(pos);
            if (adapterr.getItemCount() > 0) {
                noMsgs.setVisibility(View.GONE);
            } else {
                noMsgs.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Routes a live incoming message. If the adapter already holds the email, that row is updated.
     * If the email is in the shared archived list, the message is forwarded to
     * ChatsListArchived.ma and handling stops. Otherwise the model's archived flag chooses between
     * the archive list with its counter and a new visible row via addChat.
     */
    public void NewChat(int pos, String message, SChatsModel model, boolean moveItem) {
        if (adapterr != null) {
            if (!adapterr.containsEmail(model.getEmail())) {
                // Entries with a null email are skipped, so only real matches forward to the
                // archived screen.
                for (SChatsModel chatsModel : Constant.chatsListArchived) {
                    if (chatsModel.getEmail() != null && chatsModel.getEmail().equals(model.getEmail())) {
                        ChatsListArchived.ma.NewChat(pos, message, model);
                        return;
                    }
                }
                // A new archived chat is only counted and stored. The empty-state panel reflects
                // the rows that are still visible.
                if (model.getArchived()) {
                    Constant.chatsListArchived.add(model);
                    Constant.archCt += 1;
                    countArchives.setText("" + Constant.archCt);
                    if (adapterr.getItemCount() > 0) {
                        noMsgs.setVisibility(View.GONE);
                    } else {
                        noMsgs.setVisibility(View.VISIBLE);
                    }
                } else {
                    noMsgs.setVisibility(View.GONE);
                    addChat(model);
                }
            } else {
                updateChat(pos, message, model.getLastsender(), moveItem);
            }
        }
    }

    /**
     * Variant used while parsing pages. It has no archived-list lookup, and new visible chats go
     * through addChat2, which appends without notifying; chatsListPaged calls notifyDataSetChanged
     * after its loop.
     */
    public void NewChat2(int pos, String message, SChatsModel model) {
        if (adapterr != null) {
            if (adapterr.containsEmail(model.getEmail())) {
                updateChat(pos, message, model.getLastsender(), false);
            } else if (model.getArchived()) {
                Constant.chatsListArchived.add(model);
                Constant.archCt += 1;
                countArchives.setText("" + Constant.archCt);
                if (adapterr.getItemCount() > 0) {
                    noMsgs.setVisibility(View.GONE);
                } else {
                    noMsgs.setVisibility(View.VISIBLE);
                }
            } else {
                noMsgs.setVisibility(View.GONE);
                addChat2(model);
            }
        }
    }

    /**
     * Appends silently, so the caller must notify the adapter afterwards. Models with both id and
     * email empty are skipped.
     */
    public void addChat2(SChatsModel model) {
        if (adapterr != null) {
            if (!model.getId().isEmpty() || !model.getEmail().isEmpty()) {
                chatsList.add(model);
            }
        }
    }

    /**
     * Linear scan that returns the first index whose email equals targetMail, or -1 if none does.
     * equals is called on each stored email, so every entry must have a non-null email.
     */
    public int findPositionByEmail(String targetMail) {
        for (int i = 0; i < chatsList.size(); i++) {
            if (chatsList.get(i).getEmail().equals(targetMail)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Before the first response has been handled, the gesture's spinner is simply cancelled. After
     * that, a refresh reloads page 1 and the team row.
     */
    @Override
    public void onRefresh() {
        if (refreshEnabled) {
            mSwipeRefreshLayout.setRefreshing(true);
            refreshChats();
            loadTeamChat();
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Stops the shimmer whenever the fragment leaves the foreground.
     */
    @Override
    public void onPause() {
        mShimmerViewContainer.stopShimmerAnimation();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Restarts the footer progress drawable, which onStop stops.
        super.onResume();
        doubleBounce.start();

        if (Constant.reloadMatches) {
            Constant.reloadMatches = false;
        }

        // Removes visible chats whose ids are now held in the preference store, using the same
        // containsValue check that drops those ids while parsing responses. Each removal is looked
        // up by the chat's email. Exceptions are swallowed.
        try {
            if (chatsList != null && !chatsList.isEmpty()) {
                for (int i = 0; i < chatsList.size(); i++) {
                    SChatsModel chat = chatsList.get(i);
                    if (preference.containsValue(chat.getId())) {
                        removeChats(chat.getEmail());
                    }
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Resets paging and isOver and empties the list, then shows the shimmer and applies the same
     * blacklist and verification check as the first load before calling chatsList().
     */
    public void refreshChats() {
        isOver = false;
        paginationIndex = 1;
        if (!chatsList.isEmpty()) {
            chatsList.clear();
            adapterr.notifyDataSetChanged();
        }
        noMsgs.setVisibility(View.GONE);

        mShimmerViewContainer.setVisibility(View.VISIBLE);
        mShimmerViewContainer.startShimmerAnimation();
        if (App.getInstance().getBlacklisted()) {
            if (App.getInstance().getVerified().equals("true")) {
                blacklistedLL.setVisibility(View.GONE);
                chatsList();
            }else {
                mSwipeRefreshLayout.setRefreshing(false);
                mShimmerViewContainer.stopShimmerAnimation();
                mShimmerViewContainer.setVisibility(View.GONE);
                blacklistedLL.setVisibility(View.VISIBLE);
            }
        } else {
            blacklistedLL.setVisibility(View.GONE);
            chatsList();
        }
    }

    /**
     * Loads the first page of chats together with matches, likes and the latest activity. The
     * footer is hidden. Both lists and both shared counters are reset before the request, so the
     * counts reflect only this response.
     */
    public void chatsList() {
        toggleProgress(false, false, false);
        likeList.clear();
        matchesRecycler.getRecycledViewPool().clear();
        if (matchesAdapter != null) {
            matchesAdapter.notifyDataSetChanged();
        }

        Constant.archCt = 0;
        Constant.unreadMsgs = 0;
        chatsList.clear();
        Constant.chatsListArchived.clear();

        if (App.getInstance().getVerified().equals("true")) {
            blacklistedLL.setVisibility(View.GONE);
        }

        // The request carries the account email, the user id as "sender" and the current page. A
        // JSONException here is only printed, and the request is still sent.
        JSONObject subJsonObj = new JSONObject();
        try {
            subJsonObj.put("email", Library.MyAccEmail(getActivity()));
            subJsonObj.put("sender", App.getInstance().getId());
            subJsonObj.put("page", paginationIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The lambda receives the raw response string. The loaders are stopped first, so they stop
        // even if parsing later throws.
        ApiRequests.callApi(getActivity(), Apis.API_URL, "chatslist_likes", subJsonObj, s -> {
            try {
                Library.log("chatslist_likes", s + "");
                mSwipeRefreshLayout.setRefreshing(false);
                mShimmerViewContainer.stopShimmerAnimation();
                mShimmerViewContainer.setVisibility(View.GONE);

                JSONObject main = new JSONObject(s);
                JSONArray matchesArr = main.getJSONArray("matches");

                // Every match becomes a Like. A new MatchesAdapter is set only when the array is
                // non-empty; with an empty array the previous adapter stays, already notified of
                // the cleared likeList.
                if (matchesArr.length() > 0) {
                    for (int i = 0; i < matchesArr.length(); i++) {
                        JSONObject eachProject = (JSONObject) matchesArr.get(i);
                        Like likeModel = new Like(
                                eachProject.getString("id"),
                                eachProject.getString("username"),
                                eachProject.getString("image1"),
                                eachProject.getBoolean("seen"),
                                eachProject.getString("email")
                        );
                        likeList.add(likeModel);
                    }

                    matchesAdapter = new MatchesAdapter(getActivity(), likeList);
                    matchesRecycler.setAdapter(matchesAdapter);
                }

                // Only the first activity entry is shown. Library.activityRecs fills actType from
                // its type, timestamp and capitalised username.
                JSONArray activitiesArr = main.getJSONArray("activities");
                if (activitiesArr.length() > 0) {
                    rootLayout.findViewById(R.id.likesMsgs).setVisibility(View.VISIBLE);
                    JSONObject eachAct = activitiesArr.getJSONObject(0);

                    Library.activityRecs(actType, eachAct.getString("type"), eachAct.getString("timest"), Library.Capitalize(eachAct.getString("username")));

                    Glide
                            .with(context.getApplicationContext())
                            .load(eachAct.getString("image1"))
                            .error(R.drawable.logo_circle)
                            .into(likesMsgImg);
                }

                // The counter shows totalLikes capped at nine, e.g. "12" shows "9+" and "7" shows
                // "7". Premium users see the first liker's photo sharp through Picasso; others get
                // a blurred, centre-cropped Glide image. Image errors are rethrown as
                // RuntimeException.
                JSONArray likesArr = main.getJSONArray("likes");
                String totalLikes;
                if (likesArr.length() > 0) {
                    JSONObject eachLike = (JSONObject) likesArr.get(0);
                    totalLikes = main.getString("totalLikes");

                    if (Integer.parseInt(totalLikes) > 9) {
                        countLikes.setText("9+");
                    } else {
                        countLikes.setText(totalLikes);
                    }
                    try {
                        if (App.getInstance().getPremium()) {
                            Picasso.get()
                                    .load(eachLike.getString("image1"))
                                    .placeholder(R.color.white)
                                    .error(R.color.white)
                                    .into(likedImgg);
                        } else {
                            Glide
                                    .with(context.getApplicationContext())
                                    .load(eachLike.getString("image1"))
                                    .apply(new RequestOptions().centerCrop())
                                    .transform(new BlurTransformation(20, 2))
                                    .error(R.drawable.logo_circle) // Error image
                                    .into(likedImgg);
                        }
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }

                // Each chat is built into an SChatsModel and then routed. Ids archived locally go
                // to the archive list. Otherwise, when message control is on, a gender that
                // differs from a preference other than "Both", or an age outside [min, max], also
                // archives the chat. Anything else is shown. Ids for which
                // preference.containsValue is true are dropped from every branch.
                JSONArray chatsArr = main.getJSONArray("chats");
                if (chatsArr.length() > 0) {
                    for (int i = 0; i < chatsArr.length(); i++) {
                        JSONObject eachProject = (JSONObject) chatsArr.get(i);
                        SChatsModel chatModel = new SChatsModel();
                        chatModel.setEmail(eachProject.getString("email"));
                        chatModel.setId(eachProject.getString("id"));
                        chatModel.setPhoto(eachProject.getString("image1"));
                        chatModel.setUsername(eachProject.getString("username"));
                        chatModel.setMsg(eachProject.getString("message"));
                        // seen arrives as a string; Boolean.parseBoolean treats only "true",
                        // ignoring case, as true.
                        chatModel.setSeen(Boolean.parseBoolean(eachProject.getString("seen")));
                        chatModel.setType(eachProject.getString("type"));
                        chatModel.setLastsender(eachProject.getString("sender"));
                        chatModel.setArchived(eachProject.getBoolean("archived"));
                        chatModel.setLastseen(eachProject.getString("lastseen"));

                        if (preference.isUserArchived(eachProject.getString("id"))) {
                            if (!preference.containsValue(eachProject.getString("id"))) {
                                Constant.chatsListArchived.add(chatModel);
                                Constant.archCt += 1;
                            }
                        } else {
                            int age = eachProject.getInt("age");
                            String gender = eachProject.getString("gender");
                            // Example with preference "Female" and ages 25 to 35: a male aged 30
                            // is archived, a female aged 40 is archived, and a female aged 30 is
                            // shown.
                            if (App.getInstance().getMsgCtrl() && ((!App.getInstance().getGenderPrefs().equals("Both") && !gender.equals(App.getInstance().getGenderPrefs())) || (age < App.getInstance().getMinAge() || age > App.getInstance().getMaxAge()))) {
                                if (!preference.containsValue(eachProject.getString("id"))) {
                                    Constant.chatsListArchived.add(chatModel);
                                    Constant.archCt += 1;
                                }
                            } else {
                                if (!preference.containsValue(eachProject.getString("id"))) {
                                    chatsList.add(chatModel);
                                }
                            }
                        }

                        // Unread counting covers every entry of the response, including archived
                        // and dropped ones.
                        if (!chatModel.getSeen()) {
                            Constant.unreadMsgs += 1;
                        }
                    }

                    countUnread.setText(String.valueOf(Constant.unreadMsgs));
                    // Clearing the recycled view pool makes the list build fresh row views for the
                    // new data.
                    myLikes.getRecycledViewPool().clear();
                    countArchives.setText("");
                    countArchives.setText("" + Constant.archCt);

                    // With at least one visible chat, the adapter is notified and Load More
                    // appears. Otherwise isOver stops further paging and the empty-state panel
                    // shows.
                    if (!chatsList.isEmpty()) {
                        adapterr.notifyDataSetChanged();
                        noMsgs.setVisibility(View.GONE);
                        toggleProgress(false, false, true);
                    } else {
                        isOver = true;
                        noMsgs.setVisibility(View.VISIBLE);
                    }
                } else {
                    isOver = true;
                    noMsgs.setVisibility(View.VISIBLE);
                }
                // Pull-to-refresh becomes active only once this response has been handled.
                refreshEnabled = true;
            } catch (JSONException e) {
                // Refresh is enabled even on a parse failure, then the error is logged and
                // rethrown.
                refreshEnabled = true;
                Library.log("chatslist_likeserror", e.getMessage());
                throw new RuntimeException(e);
            }
        });
    }

    /**
     * Fetches one further page from the "chats_list" action while the footer spinner is visible.
     * Lists and the archive counter are reset only when paginationIndex is below 2.
     * Constant.unreadMsgs is not reset, so each page's unread entries add to the running count.
     */
    public void chatsListPaged() {
        toggleProgress(true, false, false);
        if (paginationIndex < 2) {
            Constant.archCt = 0;
            chatsList.clear();
            Constant.chatsListArchived.clear();
        }

        if (App.getInstance().getVerified().equals("true")) {
            blacklistedLL.setVisibility(View.GONE);
        }

        JSONObject subJsonObj = new JSONObject();
        try {
            subJsonObj.put("email", Library.MyAccEmail(getActivity()));
            subJsonObj.put("sender", App.getInstance().getId());
            subJsonObj.put("page", paginationIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Same request body as chatsList(), with the incremented page number. The response lists
        // the chats under "myChats".
        ApiRequests.callApi(getActivity(), Apis.API_URL, "chats_list", subJsonObj, s -> {
            try {
                mSwipeRefreshLayout.setRefreshing(false);
                mShimmerViewContainer.stopShimmerAnimation();
                mShimmerViewContainer.setVisibility(View.GONE);

                JSONObject obj = new JSONObject(s);
                JSONArray projectArray = obj.getJSONArray("myChats");

                if (projectArray.length() > 0) {
                    for (int i = 0; i < projectArray.length(); i++) {
                        JSONObject eachProject = (JSONObject) projectArray.get(i);
                        SChatsModel chatModel = new SChatsModel();
                        chatModel.setEmail(eachProject.getString("email"));
                        chatModel.setId(eachProject.getString("id"));
                        chatModel.setPhoto(eachProject.getString("image1"));
                        String minMax = App.getInstance().getMinAge() + "=" + App.getInstance().getMaxAge() + "=" + eachProject.getString("age");
                        chatModel.setUsername(eachProject.getString("username"));
                        chatModel.setMsg(eachProject.getString("message"));
                        chatModel.setSeen(Boolean.parseBoolean(eachProject.getString("seen")));
                        chatModel.setType(eachProject.getString("type"));
                        chatModel.setLastsender(eachProject.getString("sender"));
                        chatModel.setArchived(eachProject.getBoolean("archived"));
                        chatModel.setLastseen(eachProject.getString("lastseen"));

                        // Uses the same archive, gender and age routing and the same containsValue
                        // filter as chatsList().
                        if (preference.isUserArchived(eachProject.getString("id"))) {
                            if (!preference.containsValue(eachProject.getString("id"))) {
                                Constant.chatsListArchived.add(chatModel);
                                Constant.archCt += 1;
                            }
                        } else {
                            int age = eachProject.getInt("age");
                            String gender = eachProject.getString("gender");

                            if (App.getInstance().getMsgCtrl() && ((!App.getInstance().getGenderPrefs().equals("Both") && !gender.equals(App.getInstance().getGenderPrefs())) || (age < App.getInstance().getMinAge() || age > App.getInstance().getMaxAge()))) {
                                if (!preference.containsValue(eachProject.getString("id"))) {
                                    Constant.chatsListArchived.add(chatModel);
                                    Constant.archCt += 1;
                                }
                            } else if (!preference.containsValue(eachProject.getString("id"))) {
                                // Visible chats go through NewChat2 with the position of a row
                                // that has the same email: an existing row is updated, and a new
                                // chat is appended.
                                NewChat2(findPositionByEmail(eachProject.getString("email")), eachProject.getString("message"), chatModel);
                            }
                        }

                        if (!chatModel.getSeen()) {
                            Constant.unreadMsgs += 1;
                        }
                    }

                    countUnread.setText(String.valueOf(Constant.unreadMsgs));
                    myLikes.getRecycledViewPool().clear();
                    countArchives.setText("");
                    countArchives.setText("" + Constant.archCt);
                    // A single dataset notification covers all rows appended silently by addChat2
                    // during the loop.
                    adapterr.notifyDataSetChanged();
                    noMsgs.setVisibility(View.GONE);
                    toggleProgress(false, false, true);
                } else {
                    // An empty page ends paging: isOver blocks further Load More taps and the
                    // footer shows the "that's all" text.
                    isOver = true;
                    toggleProgress(false, true, false);
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregisters from the same activity used for registration. Exceptions, such as an already
        // unregistered receiver, are ignored.
        super.onDestroy();
        try {
            getActivity().unregisterReceiver(messageReceiver);
        } catch (Exception e) { }
    }

    /**
     * Dispatches local "UpdateLikes" broadcasts on their "activity" extra. Broadcasts without
     * extras are ignored, and every exception inside is swallowed.
     */
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getExtras() == null) {
                    return;
                }

                String activity = intent.getExtras().getString("activity", "");
                switch (activity) {
                    // Builds an unseen model from the extras, with the sender id as last sender
                    // and the type derived from the message text. It is then passed to NewChat
                    // with the adapter position of the sender's email.
                    case "msgs":
                        App myApps = (App) context.getApplicationContext();
                        ChatsListsAdapter adapter = myApps.getAdapter();

                        if (adapter != null) {
                            String heremail = intent.getStringExtra("heremail");
                            String name = intent.getStringExtra("username");
                            String chatId = intent.getStringExtra("id");
                            String message = intent.getStringExtra("message");
                            String chatImg = intent.getStringExtra("image");
                            String archivechat = intent.getStringExtra("archivechat");

                            int index = adapter.getPosition(heremail);

                            SChatsModel chatModel = new SChatsModel();
                            chatModel.setEmail(heremail);
                            chatModel.setId(chatId);
                            chatModel.setPhoto(chatImg);
                            chatModel.setUsername(name);
                            chatModel.setMsg(message);
                            chatModel.setSeen(false);
                            chatModel.setType(Library.msgType(message));
                            chatModel.setLastsender(chatId);
                            // parseBoolean yields false when the extra is missing, so such chats
                            // are treated as not archived.
                            chatModel.setArchived(Boolean.parseBoolean(archivechat));

                            NewChat(index, message, chatModel, false);
                        }
                        break;
                    // Updates the latest-activity row in the same way as the first page load.
                    case "activitys":
                        String timest = intent.getStringExtra("timest");
                        String username = intent.getStringExtra("username");
                        String img = intent.getStringExtra("img");
                        String actype = intent.getStringExtra("actype");
                        rootLayout.findViewById(R.id.likesMsgs).setVisibility(View.VISIBLE);
                        Library.activityRecs(actType, actype, timest, Library.Capitalize(username));
                        Glide
                                .with(context.getApplicationContext())
                                .load(img)
                                .error(R.drawable.logo_circle)
                                .into(likesMsgImg);
                        break;
                    // Stores the new verification status in App, saving and rereading it. When the
                    // status is "true" and the list is still empty, the first load starts with the
                    // shimmer shown.
                    case "verify":
                        String status = intent.getStringExtra("status");
                        App.getInstance().setVerified(status);
                        App.getInstance().saveData();
                        App.getInstance().readData();

                        if (status.equals("true")) {
                            if (chatsList.isEmpty()) {
                                mShimmerViewContainer.setVisibility(View.VISIBLE);
                                mShimmerViewContainer.startShimmerAnimation();
                                chatsList();
                            }
                        }

                        break;
                    // Forwards the "message" and "date" extras to updateTeamChat.
                    case "adminMsg":
                        String email = intent.getStringExtra("message");
                        String timee = intent.getStringExtra("date");
                        updateTeamChat(email, timee);
                        break;
                    // Removes a chat by position; -1 is used when the extra is absent.
                    case "deleteChat":
                        int position = intent.getIntExtra("position", -1);
                        removeChat(position);
                        break;
                    // Removes a chat by the email carried in the "email" extra.
                    case "deleteChats":
                        String deletedemail = intent.getStringExtra("email");
                        removeChats(deletedemail);
                        break;
                }
            } catch (Exception ex) {
            }
        }
    };

    /**
     * Sets three footer flags independently: the spinner, the "that's all" text and the Load More
     * button. The callers use (false,false,false) before a first load, (true,false,false) while
     * paging, (false,false,true) after a page with chats, and (false,true,false) at the end.
     */
    public void toggleProgress(boolean showProgress, boolean showThatsAll, boolean showTextBtn) {
        if (showProgress) {
            progressBar_loading.setVisibility(View.VISIBLE);
        } else {
            progressBar_loading.setVisibility(View.GONE);
        }

        if (showTextBtn) {
            btnGlobal.setVisibility(View.VISIBLE);
        } else {
            btnGlobal.setVisibility(View.GONE);
        }

        if (showThatsAll) {
            thatsallTv.setVisibility(View.VISIBLE);
        } else {
            thatsallTv.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only after a MatchesAdapter exists and when no match with the same email is present. It
     * uses the insert-then-swap of addChat, so the new match becomes second when others exist.
     */
    public void addNewMatch(Like model) {
        if (matchesAdapter != null) {
            if (!model.getId().isEmpty() || !model.getEmail().isEmpty()) {
                if (matchExist(model.getEmail()) == -1) {
                    likeList.add(0, model);
                    matchesAdapter.notifyItemInserted(0);
                    if (likeList.size() > 1) {
                        Collections.swap(likeList, 0, 1);
                        matchesAdapter.notifyItemMoved(1, 0);
                    }
                }
            }
        }
    }

    /**
     * Linear scan of likeList by email; returns the first index found or -1.
     */
    public int matchExist(String targetMail) {
        for (int i = 0; i < likeList.size(); i++) {
            if (likeList.get(i).getEmail().equals(targetMail)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Walks the ContextWrapper base contexts until an Activity appears. If the chain ends in a
     * context that is neither, the cast throws ClassCastException; a null context returns null.
     */
    private static Activity unwrap(Context context) {
        while (!(context instanceof Activity)&& context instanceof ContextWrapper) {
            context= ((ContextWrapper)context).getBaseContext();
        }
        return (Activity)context;
    }

    /**
     * Looks up every view from rootLayout and creates likeList. It sets the footer spinner to a
     * 100x100 ThreeBounce drawable coloured from Colors.colors, and hides the unread counter.
     */
    private void initializeViews() {
        progressBar_loading = rootLayout.findViewById(R.id.progressBar_loading);
        thatsallTv = rootLayout.findViewById(R.id.thatsallTv);
        btnGlobal = rootLayout.findViewById(R.id.btnGlobal);

        doubleBounce = new ThreeBounce();
        doubleBounce.setBounds(0, 0, 100, 100);
        doubleBounce.setColor(Colors.colors[7]);
        progressBar_loading.setIndeterminateDrawable(doubleBounce);

        tvLastMsg = rootLayout.findViewById(R.id.tvLastMsg);
        adminMsgsRL = rootLayout.findViewById(R.id.adminMsgsRL);
        unread = rootLayout.findViewById(R.id.unread);
        myLikes = rootLayout.findViewById(R.id.messages);
        matchesRecycler = rootLayout.findViewById(R.id.list);
        newMatchesCount = rootLayout.findViewById(R.id.newMatchesCount);
        countLikes = rootLayout.findViewById(R.id.countLikes);
        likesMsgImg = rootLayout.findViewById(R.id.likesMsgImg);
        likesMsgsUsername = rootLayout.findViewById(R.id.likesMsgsUsername);
        noMsgs = rootLayout.findViewById(R.id.noMsgs);
        blacklistedLL = rootLayout.findViewById(R.id.blacklisted);
        icon_blocked = rootLayout.findViewById(R.id.icon_blocked);
        likedImgg = rootLayout.findViewById(R.id.likedImgg);
        actType = rootLayout.findViewById(R.id.actType);
        countArchives = rootLayout.findViewById(R.id.countArchives);
        archived = rootLayout.findViewById(R.id.archived);
        verifyBtn = rootLayout.findViewById(R.id.verifyBtn);
        countUnread = rootLayout.findViewById(R.id.countUnread);
        filterMsgs = rootLayout.findViewById(R.id.filterMsgs);
        likeList = new ArrayList<>();
        countUnread.setVisibility(View.GONE);
        mShimmerViewContainer = rootLayout.findViewById(R.id.shimmer_view_container);

        // Clicking the team row clears its unread look, marks all local messages as seen in
        // SQLite, then opens ChatTeamHafroar. Errors from either step are ignored.
        adminMsgsRL.setOnClickListener(view -> {
            unread.setVisibility(View.GONE);
            tvLastMsg.setTypeface(null, Typeface.NORMAL);
            tvLastMsg.setTextColor(ContextCompat.getColor(context, R.color.grey_40));
            try {
                sqliteDbManager.updateAllMessagesAsSeen();
                Library.openActivity(getActivity(), ChatTeamHafroar.class);
            } catch (Exception ignored) {
            }
        });

        // Starts the shimmer straight away, so the skeleton is visible before the deferred first
        // load begins.
        mShimmerViewContainer.startShimmerAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the drawable animation started in onResume.
        doubleBounce.stop();
    }
}
