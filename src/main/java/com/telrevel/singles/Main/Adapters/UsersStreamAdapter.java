/*
 * Feeds a RecyclerView of user cards framed by one header row and one footer row, so adapter
 * positions run one ahead of list indices. getItemViewType picks the row kind from the position,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it. The header
 * prompts profile editing, each card sizes itself to the grid setting held by App and loads a
 * photo through Glide, and the footer wires premium and filter buttons. The footer holder stores
 * its views in static fields, and hideHeader, showPremium and showFilter change those fields, so
 * they act on whichever footer was created last. removeAt and getPosition translate between list
 * indices and adapter positions.
 */
package com.telrevel.singles.Main.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.telrevel.singles.Main.Activities.EditProfile;
import com.telrevel.singles.Main.Activities.UserProfile;
import com.telrevel.singles.Main.Billing.InAppPremium;
import com.telrevel.singles.Main.Fragments.Encounters;
import com.telrevel.singles.Main.Helpers.Colors;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Interfaces.RvOnClickListener;
import com.telrevel.singles.Main.Models.StreamList;
import com.telrevel.singles.Main.Modules.circularimageview.CircleImageView;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.Main.services.Method;
import com.telrevel.singles.R;
import com.tuyenmonkey.textdecorator.TextDecorator;

import java.util.List;
import java.util.Random;

public class UsersStreamAdapter extends RecyclerView.Adapter {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; LOADING is the footer row and FIRST the header row.
     */
    private final int VIEW_TYPE_ITEM = 1;
    public static final int VIEW_TYPE_LOADING = 0;
    public static final int VIEW_TYPE_FIRST = 2;
    private RvOnClickListener clickListener;
    /**
     * Number of leading adapter positions shown in full to viewers without premium; it is reread
     * from App on every card bind, so a changed limit applies to cards bound afterwards.
     */
    int profiles;
    private Activity activity;
    private List<StreamList> streamLists;
    final Handler handler;
    int index = 0;
    private Method method;
    /**
     * Base size for every card: the screen width minus seven 3dp gaps. With 3dp at 6px on a 1080px
     * screen, it is 1080 - 42 = 1038.
     */
    private int columnWidth;

    public UsersStreamAdapter(Activity activity, List<StreamList> streamLists) {
        this.activity = activity;
        // The caller's list is kept by reference, so entries it adds or removes show up here after
        // a notify call.
        this.streamLists = streamLists;
        handler = new Handler();
        index = 0;
        method = new Method(activity);
        // applyDimension turns 3dp into pixels for the current density, so the gap scales with the
        // screen.
        float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, activity.getResources().getDisplayMetrics());
        columnWidth = (int) (method.getScreenWidth() - ((padding * 7)));
    }

    public void setOnItemClickListener(RvOnClickListener clickListener) {
        this.clickListener = clickListener;
    }


    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header and position streamLists.size() + 1 is always the
        // footer. Card positions 1..size() show list elements 0..size() - 1.
        if (position == 0)
            return VIEW_TYPE_FIRST;
        else {
            if (streamLists.size() + 1 == position) {
                return VIEW_TYPE_LOADING;
            } else {
                return VIEW_TYPE_ITEM;
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows the slot and not the user shown in it.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_recent_activee, parent, false);
            return new ViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_loading_item, parent, false);
            return new ProgressViewHolder(view);
        } else if (viewType == VIEW_TYPE_FIRST) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_recent_first, parent, false);
            return new ViewHolderFirst(view);
        }
        // Only reached for a type that getItemViewType never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {

        if (holder.getItemViewType() == VIEW_TYPE_FIRST) {
            ViewHolderFirst holder2 = (ViewHolderFirst) holder;

            // Below 70 the header shows the completion prompt and wires the edit button; at 70 or
            // more the prompt block is hidden.
            if(Library.getProfilePerc() < 70) {

                // The formatted text embeds the percentage and the percent string; TextDecorator
                // bolds the whole text and tints those two pieces with the tinred color.
                TextDecorator
                        .decorate(holder2.tvPercDesc, String.format(activity.getString(R.string.complete_editing_your_profile),String.valueOf(Library.getProfilePerc()),activity.getString(R.string.percent)))
                        .setTextStyle(Typeface.BOLD)
                        .setTextColor(R.color.tinred, String.valueOf(Library.getProfilePerc()),activity.getString(R.string.percent))
                        .build();

                holder2.editBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(activity, EditProfile.class);
                        activity.startActivity(intent);
                    }
                });
            }else{
                holder2.editProfileLL.setVisibility(View.GONE);
            }
        }else if (holder.getItemViewType() == VIEW_TYPE_ITEM) {
            // One is subtracted for the header: adapter position 1 reads list index 0.
            final StreamList streamList = streamLists.get(position - 1);
            ViewHolder holder2 = (ViewHolder) holder;

            profiles = App.getInstance().getProfiles();


            // With columnWidth at 1038, grid 3 gives 346 x 519, grid 2 gives 519 x 692 and grid 1
            // gives 1038 x 1038. Any other grid value leaves whatever params the view already has.
            if (App.getInstance().getGrid() == 3) {  // three per row
                holder2.userHolder.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth / 3, columnWidth / 2));
            } else if (App.getInstance().getGrid() == 2) { // two per row
                holder2.userHolder.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth / 2, (int) (columnWidth / 1.5)));
            } else if (App.getInstance().getGrid() == 1) { // one per row
                holder2.userHolder.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, columnWidth));
            }

            // The flag lives on each entry, so the spinner follows the data when a view is
            // recycled for another user.
            if (streamList.getShowProgressBar()) {
                holder2.progressBarMsg.setVisibility(View.VISIBLE);
            } else {
                holder2.progressBarMsg.setVisibility(View.GONE);
            }

            // One of four colors is drawn afresh on every bind and serves as placeholder, error
            // image and, with no photo, the image itself; a card can change color when it is bound
            // again.
            int[] androidColors = {R.color.random1, R.color.random2, R.color.random3, R.color.random4};
            int randomAndroidColor = new Random().nextInt(4);

            // A non-empty mood shows the mood card with its text from Library.moods; getMood must
            // return a non-null string, since isEmpty is called on it.
            if (!streamList.getMood().isEmpty()) {
                holder2.moodCard.setVisibility(View.VISIBLE);
                holder2.emojiTxt.setText(Library.moods(streamList.getMood()));
            } else {
                holder2.moodCard.setVisibility(View.GONE);
            }

            // Grid 1 shows name and age in a separate card with its own badge, verifiedpNAG; grids
            // 2 and 3 use the overlay text and verifiedp. Only the exact string "true" counts as
            // verified.
            if (App.getInstance().getGrid() == 1) {

                holder2.nameAgeCard.setVisibility(View.VISIBLE);
                holder2.nameAge.setVisibility(View.GONE);

                if (streamList.getVerified().equals("true")) {
                    holder2.verifiedp.setVisibility(View.GONE);
                    holder2.verifiedpNAG.setVisibility(View.VISIBLE);
                } else {
                    holder2.verifiedp.setVisibility(View.GONE);
                    holder2.verifiedpNAG.setVisibility(View.GONE);
                }

            } else {

                holder2.nameAgeCard.setVisibility(View.GONE);
                holder2.nameAge.setVisibility(View.VISIBLE);

                if (streamList.getVerified().equals("true")) {
                    holder2.verifiedp.setVisibility(View.VISIBLE);
                    holder2.verifiedpNAG.setVisibility(View.GONE);
                } else {
                    holder2.verifiedp.setVisibility(View.GONE);
                    holder2.verifiedpNAG.setVisibility(View.GONE);
                }
            }



            // Grids 1 and 2 load the full image1; grid 3, with its small cells, prefers the
            // thumbnail, then image1, then a plain color.
            if (App.getInstance().getGrid() < 3) {
                if (!streamList.getImage1().isEmpty()) {
                    // Loading through the application context ties the Glide request to the app's
                    // lifetime rather than the activity's.
                    Glide.with(activity.getApplicationContext()).load(streamList.getImage1()).placeholder(androidColors[randomAndroidColor]).error(androidColors[randomAndroidColor]).into(holder2.profileImg);
                } else {
                    Glide.with(activity.getApplicationContext()).load(androidColors[randomAndroidColor]).placeholder(androidColors[randomAndroidColor]).error(androidColors[randomAndroidColor]).into(holder2.profileImg);
                }
            } else {

                if (!streamList.getThumbnail().isEmpty()) {
                    Glide.with(activity.getApplicationContext()).load(streamList.getThumbnail()).placeholder(androidColors[randomAndroidColor]).error(androidColors[randomAndroidColor]).into(holder2.profileImg);
                } else {
                    if (!streamList.getImage1().isEmpty()) {
                        Glide.with(activity.getApplicationContext()).load(streamList.getImage1()).placeholder(androidColors[randomAndroidColor]).error(androidColors[randomAndroidColor]).into(holder2.profileImg);
                    } else {
                        Glide.with(activity.getApplicationContext()).load(androidColors[randomAndroidColor]).placeholder(androidColors[randomAndroidColor]).error(androidColors[randomAndroidColor]).into(holder2.profileImg);
                    }
                }
            }

            // Premium users, female users and the free setting see every card unmasked, with name
            // and age.
            if (App.getInstance().getPremium() || App.getInstance().getGender().equals("female") || App.getInstance().getIsFree()) {

                holder2.hideImg.setVisibility(View.GONE);
                if (streamList.getAge().isEmpty()) {
                    holder2.nameAge.setText(Library.Capitalize(streamList.getUsername()));
                    holder2.nameageGrid.setText(Library.Capitalize(streamList.getUsername()));
                } else {
                    holder2.nameAge.setText(String.format(activity.getString(R.string.name_age), Library.Capitalize(streamList.getUsername()), streamList.getAge()));
                    holder2.nameageGrid.setText(String.format(activity.getString(R.string.name_age), Library.Capitalize(streamList.getUsername()), streamList.getAge()));
                }

            } else {
                // Otherwise only adapter positions below profiles are revealed, and the header
                // counts toward that limit. With profiles at 3, positions 1 and 2 show in full,
                // and positions 3 onward get the hideImg mask and the name without the age.
                if (holder.getBindingAdapterPosition() < profiles) {
                    holder2.hideImg.setVisibility(View.GONE);

                if(streamList.getAge().isEmpty()){
                    holder2.nameAge.setText(Library.Capitalize(streamList.getUsername()));
                    holder2.nameageGrid.setText(Library.Capitalize(streamList.getUsername()));
                }else{
                    holder2.nameAge.setText(String.format(activity.getString(R.string.name_age), Library.Capitalize(streamList.getUsername()),streamList.getAge()));
                    holder2.nameageGrid.setText(String.format(activity.getString(R.string.name_age), Library.Capitalize(streamList.getUsername()),streamList.getAge()));
                }
                } else {
                    holder2.hideImg.setVisibility(View.VISIBLE);
                    holder2.nameAge.setText(Library.Capitalize(streamList.getUsername()));
                    holder2.nameageGrid.setText(Library.Capitalize(streamList.getUsername()));
                }
            }

            // Opens the profile with the whole entry as an extra. The position sent is the adapter
            // position, one above the list index, and it is read at click time, so it reflects any
            // removals made after binding.
            holder2.profileImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(activity, UserProfile.class);
                    i.putExtra("dataAll", streamList);
                    i.putExtra("position", holder.getBindingAdapterPosition());
                    i.putExtra("fromTopPicks", true);
                    i.putExtra("fromRA", true);
                    activity.startActivity(i);
                }
            });

            holder2.hideImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The mask opens the purchase screen with no extras.
                    Intent intent = new Intent(activity, InAppPremium.class);
                    activity.startActivity(intent);
                }
            });

        } else if (holder.getItemViewType() == VIEW_TYPE_LOADING) {
            ProgressViewHolder holder2 = (ProgressViewHolder) holder;
            // With no entries, the footer's spinner is stopped through hideHeader.
            if (streamLists.isEmpty())
                hideHeader();

            holder2.activateradio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike the mask tap, the footer's premium button passes purT set to
                    // "premium".
                    Intent intent = new Intent(activity, InAppPremium.class);
                    intent.putExtra("purT", "premium");
                    activity.startActivity(intent);
                }
            });
            holder2.btnGlobal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both filter controls make the same call on Encounters.ma with the
                    // "encounters" argument.
                    Encounters.ma.openFilterBSD("encounters");
                }
            });
            holder2.icon_filter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Encounters.ma.openFilterBSD("encounters");
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the header and one for the footer. An empty list shows nothing at
        // all, not even the header or the footer.
        if (!streamLists.isEmpty()) {
            return streamLists.size() + 2;
        } else {
            return 0;
        }
    }

    /**
     * Stops and hides the spinner of the most recently created footer. Any exception, such as the
     * one thrown while no footer holder exists and the static fields are still null, is printed
     * and ignored.
     */
    public void hideHeader() {
        try {
            ProgressViewHolder.progressBar.setVisibility(View.GONE);
            ProgressViewHolder.doubleBounce.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same spinner shutdown as hideHeader, then reveals the enterDetails block. It has no
     * try, so a footer holder must already have been created.
     */
    public void showPremium() {
        ProgressViewHolder.progressBar.setVisibility(View.GONE);
        ProgressViewHolder.doubleBounce.stop();
        ProgressViewHolder.enterDetails.setVisibility(View.VISIBLE);
    }

    /**
     * Reveals filterLL after stopping the spinner; it needs an existing footer holder, as
     * showPremium does.
     */
    public void showFilter() {
        ProgressViewHolder.progressBar.setVisibility(View.GONE);
        ProgressViewHolder.doubleBounce.stop();
        ProgressViewHolder.filterLL.setVisibility(View.VISIBLE);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView profileImg;
        private TextView nameAge;
        private TextView nameageGrid;
        private RelativeLayout userHolder;
        private View hideImg;
        private TextView emojiTxt;
        private LinearLayout moodCard;
        public ProgressBar progressBarMsg;
        private LinearLayout nameAgeCard;
        private ImageView verifiedp;
        private ImageView verifiedpNAG;

        private ViewHolder(View view) {
            super(view);
            profileImg = view.findViewById(R.id.profileImg);
            nameAge = view.findViewById(R.id.nameAge);
            userHolder = view.findViewById(R.id.userHolder);
            hideImg = view.findViewById(R.id.hideImg);
            emojiTxt = view.findViewById(R.id.emojiTxt);
            moodCard = view.findViewById(R.id.moodCard);
            progressBarMsg = view.findViewById(R.id.progressBarMsg);
            nameageGrid = view.findViewById(R.id.nameageGrid);
            nameAgeCard = view.findViewById(R.id.nameAgeCard);
            verifiedp = view.findViewById(R.id.verifiedp);
            verifiedpNAG = view.findViewById(R.id.verifiedpNAG);

            // The optional parts start visible and the message spinner starts hidden; every card
            // bind then sets each of them again for its entry, so a recycled view keeps no stale
            // state.
            moodCard.setVisibility(View.VISIBLE);
            verifiedp.setVisibility(View.VISIBLE);
            verifiedpNAG.setVisibility(View.VISIBLE);
            nameAgeCard.setVisibility(View.VISIBLE);
            nameAge.setVisibility(View.VISIBLE);

            progressBarMsg.setVisibility(View.GONE);
        }

    }

    /**
     * Returns the adapter position (the list index plus one, for the header), or -1 when the list
     * is null or no entry matches. Null entries are skipped.
     */
    public int getPosition(String email) {

        if (streamLists != null) {
            for (int i = 0; i < streamLists.size(); i++) {
                StreamList s = streamLists.get(i);
                if (s != null) {
                    // The first match wins, so when emails are duplicated, the earliest card's
                    // position is returned.
                    if (s.getEmail().equals(email))
                        return i + 1;
                }
            }
        }
        return -1;
    }

    /**
     * Takes an adapter position; the list index is one less. A position outside the cards (-1, the
     * header at 0, or past the last card) does nothing. Removing the last card also drops the
     * header and footer, so the whole list is then reported as changed.
     */
    public void removeAt(int position) {
        // Valid positions are 1..size(). For a list of 5, position 3 removes index 2, and position
        // 6, the footer, is ignored.
        if (position > 0 && position <= streamLists.size()) {
            int i = 0;
            // the check above keeps the index in range, so the first removal succeeds (as in ActivitiesAdapter)
            while (true) {
                try {
                    streamLists.remove(position - 1 - (i));
                    // When the last entry goes, getItemCount drops from 3 to 0, which a single
                    // removal notice can't describe.
                    if (streamLists.isEmpty()) notifyDataSetChanged();
                    else notifyItemRemoved(position);
                    break;
                } catch (IndexOutOfBoundsException e) {
                    i++;
                }
            }
        }
    }

    /**
     * Footer holder. Its progress bar, filter block, animation and details block are static, so
     * each new instance overwrites them, and the adapter's helper methods reach the latest footer
     * without holding a reference to it.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public static ProgressBar progressBar;
        public static LinearLayout filterLL;
        public SpinKitView spin_kit;
        public static ThreeBounce doubleBounce;
        public static LinearLayout enterDetails;
        public Button activateradio;
        public ImageView icon_filter;
        public CardView btnGlobal;


        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar_loading);
            enterDetails = v.findViewById(R.id.enterDetails);
            activateradio = v.findViewById(R.id.activateradio);
            filterLL = v.findViewById(R.id.filterLL);
            btnGlobal = v.findViewById(R.id.btnGlobal);
            icon_filter = v.findViewById(R.id.icon_filter);

            // A fresh ThreeBounce drawable, sized to a 100 x 100 box and colored with
            // Colors.colors[7], replaces the bar's indeterminate drawable and starts animating at
            // once; hideHeader, showPremium and showFilter stop it.
            doubleBounce = new ThreeBounce();
            doubleBounce.setBounds(0, 0, 100, 100);
            doubleBounce.setColor(Colors.colors[7]);
            progressBar.setIndeterminateDrawable(doubleBounce);
            doubleBounce.start();
        }
    }

    /**
     * Header holder built from item_recent_first; editProfileLL is the block that bind hides once
     * the profile reaches 70 percent.
     */
    public class ViewHolderFirst extends RecyclerView.ViewHolder {
        private CircleImageView profileImg;
        private TextView nameAge;
        private TextView tvPercDesc;
        private Button editBtn;
        private LinearLayout editProfileLL;

        private ViewHolderFirst(View view) {
            super(view);
            profileImg = view.findViewById(R.id.imgFirst);
            nameAge = view.findViewById(R.id.nameageFirst);
            tvPercDesc = view.findViewById(R.id.tvPercDesc);
            editBtn = view.findViewById(R.id.editBtn);
            editProfileLL = view.findViewById(R.id.editProfileLL);
        }

    }


}
