/*
 * Feeds a RecyclerView grid of user cards from a shared list of UserList models, with a
 * profile-completion header at position 0 and a loading or upsell footer at position
 * bookLists.size(). getItemViewType maps positions to these three view types, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills it, sizing cards from the grid mode
 * held by App and hiding details past a profile quota for non-premium viewers. The footer's views
 * live in static fields of ProgressViewHolder, so hideHeader, showPremium and showFilter act on
 * whichever footer was created last and need one to exist first. Callers change rows through
 * updateProgressBarVisibility and removeAt, which keep the list and the notifications in step.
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
import com.telrevel.singles.Main.Models.UserList;
import com.telrevel.singles.Main.Modules.circularimageview.CircleImageView;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.Main.services.Method;
import com.telrevel.singles.R;
import com.tuyenmonkey.textdecorator.TextDecorator;

import java.util.List;
import java.util.Random;

public class EncountersAdapterGV extends RecyclerView.Adapter {

    /**
     * View type codes: FIRST marks position 0, LOADING the slot one past the last list index, and
     * ITEM every position in between.
     */
    private static final int VIEW_TYPE_ITEM = 1;
    public static final int VIEW_TYPE_LOADING = 0;
    public static final int VIEW_TYPE_FIRST = 2;
    private Activity activity;
    private List<UserList> bookLists;
    /**
     * Usable width in pixels, fixed at construction; onBindViewHolder divides it by the grid
     * column count to size each card.
     */
    private int columnWidth;
    final android.os.Handler handler;
    /**
     * Number of cards shown in full to non-premium viewers, re-read from App on every item bind.
     */
    int profiles;
    private Method method;

    int itemIndex = 0;

    public EncountersAdapterGV(Activity activity, List<UserList> bookLists) {
        this.activity = activity;
        this.bookLists = bookLists;
        handler = new Handler();
        itemIndex = 0;
        method = new Method(activity);
        float padding = 3;
        // Converts 3 dp to pixels and subtracts seven such gaps from the screen width; for
        // example, a 1080 px screen at density 3 gives 9 px per gap, so columnWidth = 1080 - 63 =
        // 1017.
        float readable = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, activity.getResources().getDisplayMetrics());
        columnWidth = (int) (method.getScreenWidth() - (7 * readable));
    }

    /**
     * Stores the spinner flag on the model so it survives rebinding, then rebinds only that row;
     * position serves as both list index and adapter position because the card at adapter position
     * p binds bookLists.get(p).
     */
    public void updateProgressBarVisibility(int position, boolean visible) {
        bookLists.get(position).setShowProgressBar(visible);
        notifyItemChanged(position);
    }


    public static class ProgressViewHolder extends RecyclerView.ViewHolder  {

        /**
         * These views are static, so every instance shares them and each new footer holder
         * overwrites them; hideHeader, showPremium and showFilter read them and throw a
         * NullPointerException if no footer has been created yet.
         */
        public static ProgressBar progressBar;
        public static LinearLayout enterDetails, filterLL;
        public Button activateradio;
        public SpinKitView spin_kit;
        public static ThreeBounce doubleBounce;
        public  CardView btnGlobal;
        public  ImageView icon_filter;

        public ProgressViewHolder(View v) {
            super(v);

            progressBar = v.findViewById(R.id.progressBar_loading);
            enterDetails = v.findViewById(R.id.enterDetails);
            activateradio = v.findViewById(R.id.activateradio);
            filterLL = v.findViewById(R.id.filterLL);
            btnGlobal = v.findViewById(R.id.btnGlobal);
            icon_filter = v.findViewById(R.id.icon_filter);

            // Replaces the progress bar's indeterminate drawable with a three-dot animation at
            // fixed 100x100 bounds, coloured from Colors.colors[7], and starts it immediately.
            doubleBounce = new ThreeBounce();
            doubleBounce.setBounds(0, 0, 100, 100);
            doubleBounce.setColor(Colors.colors[7]);
            progressBar.setIndeterminateDrawable(doubleBounce);
            doubleBounce.start();
        }


    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView profileImg;
        private RelativeLayout userHolder;
        private TextView nameAge, nameageGrid;
        private View hideImg;
        private TextView emojiTxt;
        private LinearLayout moodCard, nameAgeCard;
        public ProgressBar progressBarMsg;
        private ImageView verifiedp, verifiedpNAG;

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

            // These are defaults only; onBindViewHolder overrides each of them per grid mode and
            // per user.
            moodCard.setVisibility(View.VISIBLE);
            verifiedp.setVisibility(View.VISIBLE);
            verifiedpNAG.setVisibility(View.VISIBLE);
            nameAgeCard.setVisibility(View.VISIBLE);
            nameAge.setVisibility(View.VISIBLE);
            progressBarMsg.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the header row at position 0, which shows profile completion with a shortcut to
     * editing.
     */
    public class ViewHolderFirst extends RecyclerView.ViewHolder {
        private CircleImageView profileImg;
        private TextView nameAge,tvPercDesc;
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
    /**
     * positionn indexes bookLists directly; for ITEM rows it is always between 1 and size-1, so
     * element 0 of the list never appears as a card.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int positionn) {
        if (holder.getItemViewType() == VIEW_TYPE_FIRST) {
            ViewHolderFirst viewHolderFirst= (ViewHolderFirst) holder;
            // Below 70 percent completion, the header shows the percentage in bold tinted text and
            // wires the edit button; at 70 or above, the whole edit block is hidden.
            if(Library.getProfilePerc()<70) {
                // The format string takes the percentage and the percent sign, and TextDecorator
                // then bolds both substrings and colours them tinred.
                TextDecorator.decorate(viewHolderFirst.tvPercDesc, String.format(activity.getString(R.string.complete_editing_your_profile), String.valueOf(Library.getProfilePerc()), activity.getString(R.string.percent)))
                        .setTextStyle(Typeface.BOLD)
                        .setTextColor(R.color.tinred, new String[]{String.valueOf(Library.getProfilePerc()), activity.getString(R.string.percent)}).build();

                viewHolderFirst.editBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent secondActivity = new Intent(activity, EditProfile.class);
                        activity.startActivity(secondActivity);
                    }
                });
            }else{
                viewHolderFirst.editProfileLL.setVisibility(View.GONE);

            }

        } else if (holder.getItemViewType() == VIEW_TYPE_ITEM) {

            final UserList bookList = bookLists.get(positionn);
            final ViewHolder view = (ViewHolder) holder;
            // Re-read on each bind so that a quota change in App applies to the next rows drawn.
            profiles = App.getInstance().getProfiles();
            // Card size follows the grid mode; with columnWidth 1017, mode 3 gives 339x508, mode 2
            // gives 508x678 and mode 1 a 1017 square. Any other value keeps the layout params from
            // the earlier binding or from the XML.
            if (App.getInstance().getGrid() == 3) {
                view.userHolder.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth / 3, columnWidth / 2));
            } else if (App.getInstance().getGrid() == 2) {
                view.userHolder.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth / 2, (int) (columnWidth / 1.5)));
            } else if (App.getInstance().getGrid() == 1) {
                view.userHolder.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, columnWidth));
            }
            // The flag is set both ways because holders are recycled, so a spinner left visible
            // for another user would otherwise still show.
            if (bookList.getShowProgressBar()) {
                view.progressBarMsg.setVisibility(View.VISIBLE);
            } else {
                view.progressBarMsg.setVisibility(View.GONE);
            }
            int[] colors = {R.color.random1, R.color.random2, R.color.random3, R.color.random4};
            Random rand = new Random();
            // Picks an index from 0 to 3 into colors; the same random colour serves as placeholder
            // and error image, and it changes on every rebind.
            final int randomNum = rand.nextInt((3 - 0) + 1) + 0;
            // getMood must not be null; an empty mood hides the emoji badge.
            if (!bookList.getMood().isEmpty()) {
                view.moodCard.setVisibility(View.VISIBLE);
                view.emojiTxt.setText(Library.moods(bookList.getMood()));
            } else {
                view.moodCard.setVisibility(View.GONE);
            }
            // Single-column mode shows name and age in the overlay card with its own verified
            // badge, while other modes use the compact label and badge; verified counts only when
            // it equals the literal string "true".
            if (App.getInstance().getGrid() == 1) {
                view.nameAgeCard.setVisibility(View.VISIBLE);
                view.nameAge.setVisibility(View.GONE);
                if (bookList.getVerified().equals("true")) {
                    view.verifiedp.setVisibility(View.GONE);
                    view.verifiedpNAG.setVisibility(View.VISIBLE);
                } else {
                    view.verifiedp.setVisibility(View.GONE);
                    view.verifiedpNAG.setVisibility(View.GONE);
                }
            } else {
                view.nameAgeCard.setVisibility(View.GONE);
                view.nameAge.setVisibility(View.VISIBLE);
                if (bookList.getVerified().equals("true")) {
                    view.verifiedp.setVisibility(View.VISIBLE);
                    view.verifiedpNAG.setVisibility(View.GONE);
                } else {
                    view.verifiedp.setVisibility(View.GONE);
                    view.verifiedpNAG.setVisibility(View.GONE);
                }
            }
            // Modes 1 and 2 load the full image1; mode 3 prefers the smaller thumbnail, falls back
            // to image1, and with neither loads the colour resource itself.
            if (App.getInstance().getGrid() < 3) {
                if (!bookList.getImage1().isEmpty()) {
                    Glide.with(activity.getApplicationContext())
                            .load(bookList.getImage1())
                            .placeholder(colors[randomNum])
                            .error(colors[randomNum])
                            .into(view.profileImg);

                } else {
                    Glide.with(activity.getApplicationContext())
                            .load(colors[randomNum])
                            .placeholder(colors[randomNum])
                            .error(colors[randomNum])
                            .into(view.profileImg);

                }

            } else {
                if (!bookList.getThumbnail().isEmpty()) {
                    Glide.with(activity.getApplicationContext())
                            .load(bookList.getThumbnail())
                            .placeholder(colors[randomNum])
                            .error(colors[randomNum])
                            .into(view.profileImg);

                } else {
                    if (!bookList.getImage1().isEmpty()) {
                        Glide.with(activity.getApplicationContext())
                                .load(bookList.getImage1())
                                .placeholder(colors[randomNum])
                                .error(colors[randomNum])
                                .into(view.profileImg);
                    } else {
                        Glide.with(activity.getApplicationContext())
                                .load(colors[randomNum])
                                .placeholder(colors[randomNum])
                                .error(colors[randomNum])
                                .into(view.profileImg);

                    }
                }
            }
            // Premium, female or free viewers see every card in full. Others see full cards only
            // at adapter positions below profiles; with profiles = 5, positions 1 to 4 show name
            // and age, and from position 5 onward hideImg covers the card and only the name is
            // shown.
            if (App.getInstance().getPremium()
                    || App.getInstance().getGender().equals("female")
                    || App.getInstance().getIsFree()) {
                view.hideImg.setVisibility(View.GONE);
                if (bookList.getAge().isEmpty()) {
                    view.nameAge.setText(Library.Capitalize(bookList.getUsername()));
                    view.nameageGrid.setText(Library.Capitalize(bookList.getUsername()));
                } else {
                    view.nameAge.setText(String.format(activity.getString(R.string.name_age), Library.Capitalize(bookList.getUsername()), bookList.getAge()));
                    view.nameageGrid.setText(String.format(activity.getString(R.string.name_age), Library.Capitalize(bookList.getUsername()), bookList.getAge()));
                }
            } else {
                if (holder.getBindingAdapterPosition() < profiles) {
                    view.hideImg.setVisibility(View.GONE);
                    if (bookList.getAge().isEmpty()) {
                        view.nameAge.setText(Library.Capitalize(bookList.getUsername()));
                        view.nameageGrid.setText(Library.Capitalize(bookList.getUsername()));
                    } else {
                        view.nameAge.setText(String.format(activity.getString(R.string.name_age), Library.Capitalize(bookList.getUsername()), bookList.getAge()));
                        view.nameageGrid.setText(String.format(activity.getString(R.string.name_age), Library.Capitalize(bookList.getUsername()), bookList.getAge()));
                    }
                } else {
                    view.hideImg.setVisibility(View.VISIBLE);
                    view.nameAge.setText(Library.Capitalize(bookList.getUsername()));
                    view.nameageGrid.setText(Library.Capitalize(bookList.getUsername()));
                }
            }
            // Passes the model and the adapter position to the profile screen, reading the
            // position at click time so it stays correct after removals.
            view.profileImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, UserProfile.class);
                    intent.putExtra("dataAll", bookList);
                    intent.putExtra("position", holder.getBindingAdapterPosition());
                    intent.putExtra("fromTopPicks", true);
                    intent.putExtra("fromRA", true);
                    activity.startActivity(intent);
                }
            });
            // Tapping the cover over a gated card opens the premium purchase screen with no
            // extras.
            view.hideImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent3 = new Intent(activity, InAppPremium.class);
                    activity.startActivity(intent3);
                }
            });
        } else if (holder.getItemViewType() == VIEW_TYPE_LOADING) {
            ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
            if (bookLists.isEmpty()) {
                hideHeader();
            }
            // The footer's upgrade button opens the same purchase screen, tagged with purT
            // "premium".
            progressViewHolder.activateradio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, InAppPremium.class);
                    intent.putExtra("purT", "premium");
                    activity.startActivity(intent);

                }
            });

            // Both filter controls call the same openFilterBSD with "encounters".
            progressViewHolder.btnGlobal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Encounters.ma.openFilterBSD("encounters");
                }
            });
            progressViewHolder.icon_filter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Encounters.ma.openFilterBSD("encounters");
                }
            });
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Position 0 is checked first, so with a single list element (count 2), position 0 is the
        // header, position 1 is the footer and no card is shown.
        if (position == 0) {
            return VIEW_TYPE_FIRST;
        } else if (bookLists.size() == position) {
            return VIEW_TYPE_LOADING;
        } else {
            return VIEW_TYPE_ITEM;
        }

    }

    /**
     * Ids equal positions, so an item's id shifts when rows before it are removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returns null for any unknown view type; getItemViewType only ever yields the three codes
        // handled here.
        RecyclerView.ViewHolder vh = null;
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_recent_activee, parent, false);
            vh = new ViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_loading_item, parent, false);
            vh = new ProgressViewHolder(view);
        }
        else if (viewType == VIEW_TYPE_FIRST) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_recent_first, parent, false);
            vh = new ViewHolderFirst(view);
        }

        return vh;
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer; an empty list shows nothing at all, header included.
        if(!bookLists.isEmpty()) {
            return bookLists.size() + 1;
        }
        return 0;
    }

    /**
     * Stops the footer spinner; showPremium and showFilter do the same and then reveal the premium
     * prompt or the filter block.
     */
    public void hideHeader() {
        ProgressViewHolder.progressBar.setVisibility(View.GONE);
        ProgressViewHolder.doubleBounce.stop();
    }

    public void showPremium() {
        ProgressViewHolder.progressBar.setVisibility(View.GONE);
        ProgressViewHolder.doubleBounce.stop();
        ProgressViewHolder.enterDetails.setVisibility(View.VISIBLE);
    }

    public void showFilter() {
        ProgressViewHolder.progressBar.setVisibility(View.GONE);
        ProgressViewHolder.doubleBounce.stop();
        ProgressViewHolder.filterLL.setVisibility(View.VISIBLE);
    }

    public void removeAt(int position) {
        // -1 is RecyclerView's no-position value, returned for a holder that is no longer bound;
        // positions outside the list are ignored.
        if (position != -1 && position < bookLists.size()) {
            int negative = 0;

            // step back one index at a time until the removal fits the list
            while (true){
                try {
                    bookLists.remove(position - negative);
                    // Reports the requested position, which is the index that was removed.
                    notifyItemRemoved(position);

                    break;
                }catch (IndexOutOfBoundsException IBE){
                    negative++;
                }
            }
        }
    }
    private RvOnClickListener clickListener;
    public void setOnItemClickListener(final RvOnClickListener clickListener){
        this.clickListener = clickListener;
    }
}
