/*
 * Shows the team chat messages stored in the local SQLite database and redraws them whenever a
 * "chat_team_hafroar" broadcast with extras arrives. onCreate registers the receiver, loads the
 * messages and then calls RefreshMessages, which reloads, reverses and scrolls to the newest row.
 * The receiver is unregistered in onDestroy. The App-wide team-chat-open flag is true between
 * onResume and onStop.
 */
package com.telrevel.singles.Main.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrevel.singles.Main.Adapters.ChatTeamAdapter;
import com.telrevel.singles.Main.Helpers.Libs;
import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.Helpers.Tools;
import com.telrevel.singles.Main.Helpers.sqlite.SqliteDbManager;
import com.telrevel.singles.Main.Models.SChatsModel;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.R;

import java.util.ArrayList;
import java.util.Collections;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class ChatTeamHafroar extends AppCompatActivity {


    /**
     * Source of every message shown; each refresh reads the full set from it again.
     */
    SqliteDbManager sqliteDbManager;
    ArrayList<SChatsModel> messagesList;

    ChatTeamAdapter ChatRoomAdapter;
    Libs libs;
    String message;
    SharedPreference preference;

    RecyclerView mChatRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and screen recording and blanks the window in the
        // recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_team_chat);
        // From Android 13 on, registerReceiver takes an export flag; RECEIVER_NOT_EXPORTED limits
        // delivery to broadcasts sent from within this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(broadcastReceiver, new IntentFilter("chat_team_hafroar"), Context.RECEIVER_NOT_EXPORTED);
        else registerReceiver(broadcastReceiver, new IntentFilter("chat_team_hafroar"));
        libs = new Libs(this);
        preference = new SharedPreference(this);
        Tools.setSystemBarColorInt(this, Color.parseColor("#000000"));

        sqliteDbManager = new SqliteDbManager(this);

        getIntent().getBooleanExtra("fromSus", false);

        mChatRecycler = findViewById(R.id.list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end fills the list from the bottom, as chat views do.
        layoutManager.setStackFromEnd(true);
        mChatRecycler.setLayoutManager(layoutManager);
        mChatRecycler.setHasFixedSize(false);

        OverScrollDecoratorHelper.setUpOverScroll(mChatRecycler, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

        messagesList = new ArrayList<>();
        // This first adapter is replaced at once by RefreshMessages(true) below.
        messagesList = sqliteDbManager.getAllTeamChats();
        ChatRoomAdapter = new ChatTeamAdapter(this, messagesList);
        mChatRecycler.setAdapter(ChatRoomAdapter);
        RefreshMessages(true);
    }


    /**
     * Rebuilds the view from scratch: it empties the old list, reads all team chats, wraps them in
     * a new adapter, then reverses them in place and scrolls to the last index. The firstRefresh
     * argument is not read.
     */
    public void RefreshMessages(boolean firstRefresh) {
        messagesList.clear();
        messagesList = sqliteDbManager.getAllTeamChats();
        ChatRoomAdapter = new ChatTeamAdapter(this, messagesList);
        mChatRecycler.setAdapter(ChatRoomAdapter);
        if (messagesList == null)
            return;

        // Reversal happens in place on the same list object just handed to the adapter. The notify
        // calls that follow make the view redraw in the reversed order.
        Collections.reverse(messagesList);

        ChatRoomAdapter.notifyDataSetChanged();
        ChatRoomAdapter.notifyItemInserted(messagesList.size() - 1);
        mChatRecycler.scrollToPosition(messagesList.size() - 1);

    }

    /**
     * Closes the screen. The public View-taking signature matches what an XML onClick handler
     * needs.
     */
    public void back(View v) {
        finish();
    }
    /**
     * Any broadcast with non-null extras triggers a full reload; the extras themselves are never
     * read. Exceptions during the refresh are logged and swallowed.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getExtras() == null) return;

                RefreshMessages(false);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set on resume and cleared only on stop, so it stays true while the activity
        // is paused but still visible.
        App.setTeamChatOpen(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        App.setTeamChatOpen(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, so the call is guarded.
            unregisterReceiver(broadcastReceiver);
        } catch (Exception ignored) {
        }
    }
}
