/*
 * Binds one chat's messages into RecyclerView rows. Each row holds both a right bubble for the
 * local user and a left bubble for the friend, and isMeTheSender decides which one shows.
 * onBindViewHolder resets every view on each bind, then branches on the message kind ("text" or
 * "image"), on the deletion flags and on the reply target, which findMessageById looks up. Long
 * presses open a menu from setLongClickListener that copies, deletes through removeAt and
 * Library.removeMsg, or pins through SqliteDbManager and ChatActivity.ma. Messages and groupData
 * are kept as passed and read by the same position index, and shakeItem needs setRecyclerView to
 * have been called first.
 */
package com.telrevel.singles.Main.Adapters;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.text.TextUtilsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telrevel.singles.Main.Activities.ChatActivity;
import com.telrevel.singles.Main.Activities.SingleImageViewer;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.Libs;
import com.telrevel.singles.Main.Helpers.RoundedImageView;
import com.telrevel.singles.Main.Helpers.sqlite.SqliteDbManager;
import com.telrevel.singles.Main.Models.Message;
import com.telrevel.singles.Main.Modules.circularimageview.CircleImageView;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.R;
import com.squareup.picasso.Picasso;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class ChatRoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	ArrayList<Message> Messages;
	ChatActivity context;
	String friendUid, friendImage;
	Libs libs;
	String myImage, myUid;
	SqliteDbManager sqliteDbManager;
	int color;
	/**
	 * Per-position flag list: an entry of 0 shows a date label above that message. The constructor
	 * replaces this empty default with the caller's list, which may be null.
	 */
	private List<Integer> groupData = new ArrayList<Integer>();
	boolean isLeftToRight = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_LTR;
	String herName;

	public ChatRoomAdapter(ChatActivity context, ArrayList<Message> Messages, List<Integer> groupData, String friendImage, String friendUid, String herName) {
		this.context = context;
		this.Messages = Messages;
		this.friendImage = friendImage;
		this.friendUid = friendUid;
		this.herName = herName;

		myUid = App.getInstance().getId();

		libs = new Libs(context);

		this.groupData = groupData;

		sqliteDbManager = new SqliteDbManager(context);

		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder viewHolder;
		// RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is made here. All
		// view lookups happen later, in onBindViewHolder.
		viewHolder = new RecyclerView.ViewHolder(context.getLayoutInflater().inflate(R.layout.item_messages_room, parent, false)) {
			@Override
			public String toString() {
				return super.toString();
			}
		};

		return viewHolder;
	}

	/**
	 * Scans the whole list and keeps overwriting the index, so the last own message wins. For
	 * senders [me, her, me, her] it returns 2, and with no own messages it stays -1.
	 */
	public int getLastSentIndex() {
		int myLastMessageIndex = -1; // Initialize to -1 to signify no matching messages

		for (int i = 0; i < Messages.size(); i++) {
			Message message = Messages.get(i);
			if (message.isMeTheSender) {
				myLastMessageIndex = i; // Update the index - after the loop completes, this will have the last matching index
			}
		}

		return myLastMessageIndex;
	}

	/**
	 * Linear search by key that returns the first match, or null when the key is not in the loaded
	 * list.
	 */
	public Message findMessageById(String messageId) {
		for (Message message : Messages) {
			if (message.key.equals(messageId)) {
				return message;
			}
		}
		return null;
	}

	/**
	 * Same search as findMessageById but returns the index, or -1 if absent. It is called at click
	 * time, so it reflects the list as it is then.
	 */
	public int getPositionByMessageId(String messageId) {
		for (int i = 0; i < Messages.size(); i++) {
			if (Messages.get(i).key.equals(messageId)) {
				return i;
			}
		}
		return -1;
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		View view = viewHolder.itemView;

		// Messages, groupData and the long-press position are all read with this binding position
		// rather than the position parameter.
		int i = viewHolder.getBindingAdapterPosition();

		Message message = Messages.get(i);

		Message item = Messages.get(i);

		// The first row's container gets 10dp of top padding, and its other sides keep their
		// current padding. Other rows get the layout's top padding back.
		LinearLayout c = view.findViewById(R.id.container);
		// The tag records the layout's own top padding the first time a recycled view is bound.
		// Without it, a view that once showed row 0 would keep its 10dp top padding at every other
		// position.
		if (c.getTag(R.id.container) == null) {
			c.setTag(R.id.container, c.getPaddingTop());
		}
		c.setPadding(c.getPaddingLeft(), i == 0 ? Libs.dpToPx(10) : (int) c.getTag(R.id.container), c.getPaddingRight(), c.getPaddingBottom());

		// message
		TextView leftMessage = view.findViewById(R.id.left_message);
		TextView rightMessage = view.findViewById(R.id.right_message);

		// time
		TextView rightTime = view.findViewById(R.id.right_time);
		TextView tv_leftTime = view.findViewById(R.id.left_time);
		TextView lblTicket = view.findViewById(R.id.lblTicket);
		ImageView deliveryStatus = view.findViewById(R.id.deliveryStatus);
		CircleImageView leftUserImage = view.findViewById(R.id.left_fromUser);

		// layouts
		LinearLayout rightLayout = view.findViewById(R.id.rightItem);
		LinearLayout tv_leftItem = view.findViewById(R.id.leftItem);
		LinearLayout tv_leftDel = view.findViewById(R.id.leftDel);
		LinearLayout tv_rightDlt = view.findViewById(R.id.rightdlt);

		// right msg reply
		LinearLayout reply_parent_right = view.findViewById(R.id.rightMsgReply);
		TextView tvOldMessage_right = view.findViewById(R.id.right_msg_reply);
		// Both reply panels start hidden because rows are recycled, and only a found reply target
		// turns them back on below.
		reply_parent_right.setVisibility(View.GONE);

		// left msg reply
		LinearLayout reply_parent_left = view.findViewById(R.id.leftMsgReply);
		TextView tvOldMessage_left = view.findViewById(R.id.left_msg_reply);

		// reply to
		TextView tvReplyTo_left = view.findViewById(R.id.replyToTvLeft);
		TextView tvReplyTo_right = view.findViewById(R.id.replyToTv);
		reply_parent_left.setVisibility(View.GONE);

		// color
		View viewColorLeft = view.findViewById(R.id.leftView);
		View viewColorRight = view.findViewById(R.id.rightView);

		// img
		RoundedImageView msgImg = view.findViewById(R.id.msgImg);
		RoundedImageView msgImgHer = view.findViewById(R.id.msgImgHer);
		msgImgHer.setVisibility(View.GONE);
		msgImg.setVisibility(View.GONE);

		// Every visibility is reset before the kind switch, so state left over from the message
		// this view showed earlier does not leak in.
		rightLayout.setVisibility(View.VISIBLE);
		tv_leftItem.setVisibility(View.VISIBLE);

		rightMessage.setVisibility(View.VISIBLE);
		leftMessage.setVisibility(View.VISIBLE);

		tv_rightDlt.setVisibility(View.GONE);
		tv_leftDel.setVisibility(View.GONE);

		// A new color is drawn from four choices on every bind and used as the placeholder and
		// error image for the avatar and photos. A rebound row can therefore change color.
		Random random = new Random();

		int[] drawables = new int[]{R.color.random1, R.color.random2, R.color.random3, R.color.random4};
		int randomIndex2 = random.nextInt(drawables.length);

		try {
			// A null list hides the label. An index past the end of groupData throws and is
			// caught, which leaves the label with whatever visibility the recycled view had
			// before.
			if (groupData != null) {
				try {
					if (groupData.get(i) == 0) {
						lblTicket.setVisibility(View.VISIBLE);
						lblTicket.setText(Library.msgDateFormat(message.date));
					} else {
						lblTicket.setVisibility(View.GONE);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			} else {
				lblTicket.setVisibility(View.GONE);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}


		// The delivery icon is set for every message, whatever its kind or side.
		if (message.delivered) {
			deliveryStatus.setImageResource(R.drawable.ic_delivered);
		} else {
			deliveryStatus.setImageResource(R.drawable.ic_time);
		}

		switch (message.kind) {
			case "text":
				if (message.isMeTheSender) {
					// On the local user's side only sender_deleted is checked. When it is "1", the
					// rightdlt placeholder replaces the bubble.
					if (message.sender_deleted.equals("1")) {
						tv_rightDlt.setVisibility(View.VISIBLE);
						rightLayout.setVisibility(View.GONE);
					} else {
						tv_rightDlt.setVisibility(View.GONE);
						rightMessage.setText(message.content);

						// The quote shows only when replyTo is non-empty and the original is in
						// the loaded list. If the original is deleted on either side, the panel is
						// hidden again even though its text was filled in.
						if (item.replyTo != null && !item.replyTo.isEmpty()) {
							Message replyToMessage = findMessageById(item.replyTo);

							if (replyToMessage != null) {
								reply_parent_right.setVisibility(View.VISIBLE);
								tvOldMessage_right.setText(replyToMessage.content);

								if (replyToMessage.isMeTheSender) {
									tvReplyTo_right.setText("You");
									Library.ReplyViewColors(context, viewColorRight, tvReplyTo_right, true);
								} else {
									Library.ReplyViewColors(context, viewColorRight, tvReplyTo_right, false);
									tvReplyTo_right.setText(Library.Capitalize(herName));
								}

								if (replyToMessage.sender_deleted.equals("1") || replyToMessage.receiver_deleted.equals("1")) {
									reply_parent_right.setVisibility(View.GONE);
								}

								// Tapping the quote asks the activity to scroll to the original's
								// current position.
								tvOldMessage_right.setOnClickListener(v -> {
									int msgPosition = getPositionByMessageId(replyToMessage.key);
									ChatActivity.ma.itemScrollPosition(msgPosition);
								});
							} else {
								reply_parent_right.setVisibility(View.GONE);
							}


						} else {
							reply_parent_right.setVisibility(View.GONE);
						}
					}

					tv_leftItem.setVisibility(View.GONE);

					// "true" marks the message as the user's own, which lets the menu offer
					// deletion for everyone.
					setLongClickListener(rightLayout, message, i, "true");

					if (message.date != null) {
						rightTime.setText(Library.msgAmPm(message.date));
					}

					tv_leftTime.setVisibility(View.GONE);
					rightTime.setVisibility(View.VISIBLE);

				} else {
					// A friend's message is replaced by the leftDel placeholder when either side
					// has deleted it.
					if (message.sender_deleted.equals("1") || message.receiver_deleted.equals("1")) {
						tv_leftDel.setVisibility(View.VISIBLE);
						tv_leftItem.setVisibility(View.GONE);
					} else {
						tv_leftDel.setVisibility(View.GONE);
						leftMessage.setText(message.content);

						if (item.replyTo != null && !item.replyTo.isEmpty()) {
							Message replyToMessage = findMessageById(item.replyTo);

							if (replyToMessage != null) {
								reply_parent_left.setVisibility(View.VISIBLE);
								tvOldMessage_left.setText(replyToMessage.content);

								if (replyToMessage.isMeTheSender) {
									tvReplyTo_left.setText("You");
									Library.ReplyViewColors(context, viewColorLeft, tvReplyTo_left, true);
								} else {
									Library.ReplyViewColors(context, viewColorLeft, tvReplyTo_left, false);
									tvReplyTo_left.setText(Library.Capitalize(herName));
								}

								if (replyToMessage.sender_deleted.equals("1") || replyToMessage.receiver_deleted.equals("1")) {
									reply_parent_left.setVisibility(View.GONE);
								}

								tvOldMessage_left.setOnClickListener(v -> {
									int msgPosition = getPositionByMessageId(replyToMessage.key);
									ChatActivity.ma.itemScrollPosition(msgPosition);
								});
							} else {
								reply_parent_left.setVisibility(View.GONE);
							}


						} else {
							reply_parent_left.setVisibility(View.GONE);
						}

					}

					rightLayout.setVisibility(View.GONE);


					// Only left-side rows load the friend's avatar, with Picasso.
					Picasso.get()
							.load(friendImage)
							.error(drawables[randomIndex2])
							.placeholder(drawables[randomIndex2])
							.into(leftUserImage);

					setLongClickListener(tv_leftItem, message, i, "false");

					if (message.date != null) {
						tv_leftTime.setText(Library.msgAmPm(message.date));
					}

					rightTime.setVisibility(View.GONE);
					tv_leftTime.setVisibility(View.VISIBLE);
				}
				break;
			// For images, content holds the picture's URL. The text view still receives it but is
			// hidden, and the image view shows instead.
			case "image":
				if (message.isMeTheSender) {

					if (message.sender_deleted.equals("1")) {
						tv_rightDlt.setVisibility(View.VISIBLE);
						rightLayout.setVisibility(View.GONE);
					} else {
						tv_rightDlt.setVisibility(View.GONE);
						rightMessage.setText(message.content);
					}

					tv_leftItem.setVisibility(View.GONE);
					rightMessage.setVisibility(View.GONE);
					msgImg.setVisibility(View.VISIBLE);


					// Glide is given the application context, so the load follows the application
					// lifecycle rather than the activity's.
					Glide.with(context.getApplicationContext())
							.load(message.content)
							.error(drawables[randomIndex2])
							.placeholder(drawables[randomIndex2])
							.into(msgImg);

					setLongClickListener(rightLayout, message, i, "true");

					if (message.date != null) {
						rightTime.setText(Library.msgAmPm(message.date));
					}

					tv_leftTime.setVisibility(View.GONE);
					rightTime.setVisibility(View.VISIBLE);

				} else {

					if (message.sender_deleted.equals("1") || message.receiver_deleted.equals("1")) {
						tv_leftDel.setVisibility(View.VISIBLE);
						tv_leftItem.setVisibility(View.GONE);
					} else {
						tv_leftDel.setVisibility(View.GONE);
						leftMessage.setText(message.content);
					}

					rightLayout.setVisibility(View.GONE);
					leftMessage.setVisibility(View.GONE);
					msgImgHer.setVisibility(View.VISIBLE);


					Picasso.get()
							.load(friendImage)
							.error(drawables[randomIndex2])
							.placeholder(drawables[randomIndex2])
							.into(leftUserImage);

					Glide.with(context.getApplicationContext())
							.load(message.content)
							.error(drawables[randomIndex2])
							.placeholder(drawables[randomIndex2])
							.into(msgImgHer);


					setLongClickListener(tv_leftItem, message, i, "false");

					if (message.date != null) {
						tv_leftTime.setText(Library.msgAmPm(message.date));
					}

					rightTime.setVisibility(View.GONE);
					tv_leftTime.setVisibility(View.VISIBLE);
				}
				break;
			// Unknown kinds hide both bubbles, leaving only the date label and the delivery icon
			// as set above.
			default:
				rightLayout.setVisibility(View.GONE);
				tv_leftItem.setVisibility(View.GONE);

				msgImgHer.setVisibility(View.GONE);
				msgImg.setVisibility(View.GONE);
				break;
		}
		// Both image listeners are set on every bind, but only the visible image can be tapped.
		// Each opens SingleImageViewer with the content under the "url" extra.
		msgImgHer.setOnClickListener(v -> {
			Intent intent = new Intent(context, SingleImageViewer.class);
			intent.putExtra("url", message.content);
			context.startActivity(intent);

		});

		msgImg.setOnClickListener(v -> {
			Intent intent = new Intent(context, SingleImageViewer.class);
			intent.putExtra("url", message.content);
			context.startActivity(intent);

		});


	}

	/**
	 * Only raises alpha to 1 over one second, so the view must start below full opacity for any
	 * fade to show.
	 */
	private void animateBackgroundFadeIn(View view) {
		view.animate()
				.alpha(1f) // Set the alpha to 1 (opaque)
				.setDuration(1000) // Set the duration to 1000 milliseconds
				.start();
	}

	private RecyclerView recyclerView;

	/**
	 * Without this call shakeItem has no RecyclerView and does nothing.
	 */
	public void setRecyclerView(RecyclerView recyclerView) {
		this.recyclerView = recyclerView;
	}

	/**
	 * Does nothing when the position is out of range, when the row is not laid out (no holder is
	 * found), or when the row's root is not a LinearLayout.
	 */
	public void shakeItem(int position) {
		if (recyclerView != null && position >= 0 && position < getItemCount()) {
			RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
			if (viewHolder != null && viewHolder.itemView instanceof LinearLayout) {
				Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake_animation);
				viewHolder.itemView.startAnimation(shake);
			}
		}
	}

	/**
	 * The callback runs only when the animation ends. If any check fails, no animation starts and
	 * the callback never runs.
	 */
	public void shakeItem(int position, Runnable onAnimationComplete) {
		if (recyclerView != null && position >= 0 && position < getItemCount()) {
			RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
			if (viewHolder != null && viewHolder.itemView instanceof View) {
				Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake_animation);
				shake.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						// Animation started
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// Animation completed
						if (onAnimationComplete != null) {
							onAnimationComplete.run();
						}
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
						// Animation repeated
					}
				});

				viewHolder.itemView.startAnimation(shake);
			}
		}
	}

	/**
	 * Builds the long-press menu fresh on each press. The pin entry appears when this message is
	 * not pinned, and the unpin entry when it is the pinned one. A database error leaves both out.
	 */
	public void setLongClickListener(View tv_right, final Message message, final int pos, final String fromme) {
		tv_right.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Menu order is pin or unpin, then copy, delete for me, and delete for everyone
				// when offered. Choices are matched later by label text, not by index.
				ArrayList<String> items = new ArrayList<>();

				try {
					if (sqliteDbManager.isUnpinnedMsg(message.key)) {
						items.add(context.getString(R.string.pinmsg));
					} else if (!sqliteDbManager.getPinnedMsg(message.sender, message.receiver).isEmpty()) {
						items.add(context.getString(R.string.unpinmsg));
					}
				} catch (Exception ex) {
				}


				items.add(context.getString(R.string.copy));

				if (fromme.equals("true")) {
					items.add(context.getString(R.string.dlt_forme));

					// The RecentlyActive limit of 5 is checked here to decide whether to offer the
					// entry. It is checked again on click, since time may pass while the dialog is
					// open.
					if (Library.RecentlyActive(message.date) <= 5) {
						items.add(context.getString(R.string.dlt_everyone));
					}
				} else {
					items.add(context.getString(R.string.dlt_forme));
				}

				AlertDialog.Builder alert = new AlertDialog.Builder(context);


				// Each click compares the chosen label with every action string in turn, and any
				// block whose string matches runs.
				alert.setItems(items.toArray(new String[items.size()]), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int options) {

						if (items.get(options).equals(context.getString(R.string.copy))) {
							Libs.setClipboard(context, message.content);
							Toasty.success(context, R.string.copied, Toast.LENGTH_SHORT, true).show();
						}

						if (items.get(options).equals(context.getString(R.string.dlt_everyone))) {
							if (Library.RecentlyActive(message.date) > 5) {
								Toasty.error(context, R.string.morethan_time, Toast.LENGTH_LONG, true).show();
							} else {
								// The flag is set locally and the row redrawn first, then
								// Library.removeMsg runs. Its last argument is "true" for everyone
								// and "false" for me only.
								removeAt(pos);
								Library.removeMsg(context, message.key, fromme, "true");
							}
						}

						try {
							if (items.get(options).equals(context.getString(R.string.pinmsg))) {

								// Inserts when this sender and receiver pair has no pinned
								// message, otherwise updates the existing one. The activity is
								// then given the stored pin to display.
								if (sqliteDbManager.getPinnedMsg(message.sender, message.receiver).isEmpty()) {
									sqliteDbManager.PinnedMsgInsert(message.key, message.sender, message.receiver, message.content);
								} else {
									sqliteDbManager.PinnedMsgUpdate(message.key, message.sender, message.receiver, message.content);
								}

								ChatActivity.ma.pinMsg(true, sqliteDbManager.getPinnedMsg(message.sender, message.receiver));

							}
							if (items.get(options).equals(context.getString(R.string.unpinmsg))) {

								if (!sqliteDbManager.getPinnedMsg(message.sender, message.receiver).isEmpty()) {
									// The stored pin is deleted by this message's key, and the
									// activity is then told to clear its pin display.
									sqliteDbManager.pinnedDeleteAt(message.key);
								}

								ChatActivity.ma.pinMsg(false, "");
							}

						} catch (Exception e) {

						}


						if (items.get(options).equals(context.getString(R.string.dlt_forme))) {
							removeAt(pos);
							Library.removeMsg(context, message.key, fromme, "false");
						}

						dialog.dismiss();
					}
				});
				alert.setNegativeButton("Cancel", null);
				AlertDialog alertDialog = alert.create();
				alertDialog.show();

				return false;
			}
		});
	}

	/**
	 * Marks rather than removes: an own message gets sender_deleted "1" and a friend's gets
	 * receiver_deleted "1". For example, an own message at position 3 rebinds with the rightdlt
	 * placeholder, and the list size and later positions stay unchanged.
	 */
	public void removeAt(int position) {
		if (Messages.get(position).isMeTheSender) {
			Messages.get(position).sender_deleted = "1";
		} else {
			Messages.get(position).receiver_deleted = "1";
		}

		notifyItemChanged(position);
	}

	@Override
	public int getItemCount() {
		// Includes messages marked deleted, since removeAt keeps them in the list.
		return Messages.size();
	}
}
