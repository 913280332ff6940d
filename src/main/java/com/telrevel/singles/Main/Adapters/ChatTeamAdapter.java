/*
 * Shows a list of SChatsModel messages, all drawn as left-side bubbles in one team-message layout.
 * Every row uses an anonymous ViewHolder, and onBindViewHolder finds its views through itemView.
 * Each bind sets the container's top padding, shows the message time when one is present, and
 * passes the text through Library.clickableNots before Linkify adds links. The first captured top
 * padding is stored in a field shared by all rows.
 */
package com.telrevel.singles.Main.Adapters;

import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrevel.singles.Main.Activities.ChatTeamHafroar;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.Libs;
import com.telrevel.singles.Main.Models.SChatsModel;
import com.telrevel.singles.Main.Modules.circularimageview.CircleImageView;
import com.telrevel.singles.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ChatTeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<SChatsModel> Messages;
    ChatTeamHafroar context;
    Libs libs;

    int color;
    /**
     * Starts at -1 as a "not yet captured" marker. The first bind copies the container's layout
     * padding into it, and later binds reuse it for every row except position 0.
     */
    private int defaultTopPadding = -1;

    public ChatTeamAdapter(ChatTeamHafroar context, ArrayList<SChatsModel> Messages) {
        this.context = context;
        this.Messages = Messages;
        this.libs = new Libs(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Every row uses one layout and the bind step looks up views itself, so a bare anonymous
        // ViewHolder is enough.
        return new RecyclerView.ViewHolder(context.getLayoutInflater().inflate(R.layout.item_messages_team_admin, parent, false)) {
            @Override
            public String toString() {
                return super.toString();
            }
        };
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int positionz) {
        View itemView = holder.itemView;
        int positions = holder.getBindingAdapterPosition();
        SChatsModel message = Messages.get(positions);

        LinearLayout containerLayout = itemView.findViewById(R.id.container);
        if (defaultTopPadding < 0) defaultTopPadding = containerLayout.getPaddingTop();
        // Only the first row gets a 10dp top gap. Other rows get the captured default back, which
        // undoes the gap when a recycled first-row view is reused further down.
        if (positions == 0){
            containerLayout.setPadding(containerLayout.getPaddingLeft(), Libs.dpToPx(10), containerLayout.getPaddingRight(), containerLayout.getPaddingBottom());
        } else {
            containerLayout.setPadding(containerLayout.getPaddingLeft(), defaultTopPadding, containerLayout.getPaddingRight(), containerLayout.getPaddingBottom());
        }

        TextView txt_left_msg = itemView.findViewById(R.id.left_message);
        TextView txt_left_time = itemView.findViewById(R.id.left_time);
        CircleImageView profileImg_left = itemView.findViewById(R.id.left_fromUser);
        LinearLayout LeftItem = itemView.findViewById(R.id.leftItem);
        LinearLayout leftDel = itemView.findViewById(R.id.leftDel);
        LeftItem.setVisibility(View.VISIBLE);
        txt_left_msg.setVisibility(View.VISIBLE);
        leftDel.setVisibility(View.GONE);

        Date now = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("h:mm a", Locale.getDefault());
        sdf.format(Library.getMilliFromDate(message.getTimest()));

        // When getTimest is null, this bind leaves the time text as it was.
        if (message.getTimest() != null) {
            txt_left_time.setText(Library.getDisplayableTime(Library.getMilliFromDate(message.getTimest())));
        }

        txt_left_time.setVisibility(View.VISIBLE);
        leftDel.setVisibility(View.GONE);
        // clickableNots sets the message text first, and Linkify then adds links to that text.
        Library.clickableNots(message.getMsg(), txt_left_msg, context);
        Linkify.addLinks(txt_left_msg, Linkify.ALL);
    }

    @Override
    public int getItemCount() {
        return Messages.size();
    }
}
