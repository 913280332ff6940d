/*
 * Holds one contact record that can be filled from a JSON object and passed between Android
 * components as a Parcelable. Public fields have matching getters and setters. parseContactJson
 * copies eight JSON keys into a given Contact. The parcel constructor and writeToParcel must
 * handle the same fields in the same order. A Contact may hold another Contact in contactItem,
 * which is parceled recursively.
 */
package com.telrevel.singles.Main.Models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONObject;

public class Contact implements Parcelable {
    /**
     * parseContactJson never fills this; it stays 0 unless set directly or read from a parcel.
     */
    public long friend_db_id = 0;
    public int friend_user_id;
    /**
     * Starts at -1, unlike the 0 default of the other int fields, and parseContactJson never sets
     * it.
     */
    public int friend_friends_id = -1;
    public String friend_name;
    public String friend_email;
    public String friend_status;
    public String friend_image;
    public int friend_type = 0;
    public long friend_join_date;
    public String friend_registeration_id;
    public long getFriend_last_seen() {
        return friend_last_seen;
    }

    public void setFriend_last_seen(long friend_last_seen) {
        this.friend_last_seen = friend_last_seen;
    }

    public long friend_last_seen;
    public int friend_me_request = 0;

    public long getFriend_db_id() {
        return friend_db_id;
    }

    public void setFriend_db_id(long friend_db_id) {
        this.friend_db_id = friend_db_id;
    }

    public int getFriend_user_id() {
        return friend_user_id;
    }

    public void setFriend_user_id(int friend_user_id) {
        this.friend_user_id = friend_user_id;
    }

    public int getFriend_friends_id() {
        return friend_friends_id;
    }

    public void setFriend_friends_id(int friend_friends_id) {
        this.friend_friends_id = friend_friends_id;
    }
    public String getFriend_name() {
        return friend_name;
    }
    public void setFriend_name(String friend_name) {
        this.friend_name = friend_name;
    }
    public String getFriend_email() {
        return friend_email;
    }
    public void setFriend_email(String friend_email) {
        this.friend_email = friend_email;
    }
    public String getFriend_status() {
        return friend_status;
    }
    public void setFriend_status(String friend_status) {
        this.friend_status = friend_status;
    }
    public String getFriend_image() {
        return friend_image;
    }
    public void setFriend_image(String friend_image) {
        this.friend_image = friend_image;
    }
    public int getFriend_type() {
        return friend_type;
    }
    public void setFriend_type(int friend_type) {
        this.friend_type = friend_type;
    }


    public long getFriend_join_date() {
        return friend_join_date;
    }
    public void setFriend_join_date(long friend_join_date) {
        this.friend_join_date = friend_join_date;
    }
    public String getFriend_registeration_id() {
        return friend_registeration_id;
    }
    public void setFriend_registeration_id(String friend_registeration_id) {
        this.friend_registeration_id = friend_registeration_id;
    }
    public int getFriend_me_request() {
        return friend_me_request;
    }
    public void setFriend_me_request(int friend_me_request) {
        this.friend_me_request = friend_me_request;
    }

    /**
     * Filled only by the JSON constructor, which parses into a new Contact stored here and not
     * into this object's own fields.
     */
    private Contact contactItem;
    public Contact(){}
    public Contact(Context ctx, JSONObject json){
        contactItem = new Contact();
        try{
        contactItem = parseContactJson(ctx,contactItem, json);
        }catch (Exception e){Log.e("Exception parseJson",e.toString());}
    }



    /**
     * Lets Android rebuild Contact objects and arrays from a parcel through the protected
     * constructor.
     */
    public static final Creator<Contact> CREATOR = new Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel source) {
            return new Contact(source);
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes: db id, user id, friends id, me_request,
     * name, email, status, image, type, join date, registeration id, last seen, then the nested
     * contact; reordering either side shifts every later value.
     */
    protected Contact(Parcel source) {
        this.friend_db_id = source.readLong();
        this.friend_user_id = source.readInt();
        this.friend_friends_id = source.readInt();
        this.friend_me_request = source.readInt();
        this.friend_name = source.readString();
        this.friend_email = source.readString();
        this.friend_status = source.readString();
        this.friend_image = source.readString();
        this.friend_type = source.readInt();
        this.friend_join_date = source.readLong();
        this.friend_registeration_id = source.readString();
        this.friend_last_seen = source.readLong();
        // Uses Contact's class loader so the nested value resolves to this class; a null nested
        // contact comes back as null.
        this.contactItem = source.readParcelable(Contact.class.getClassLoader());
    }


    /**
     * Fills and returns the contact passed in, not the receiver.
     */
    public Contact parseContactJson(Context ctx, Contact contact, JSONObject json){
        // The outer Throwable catch also swallows Errors, so a failure never reaches the caller.
        try {
            try{
                // Keys are read in order, and the first missing or mistyped one throws, so earlier
                // setters stay applied and later ones are skipped; without "status", user id, name
                // and email are set while status, image, join date, registeration id and last seen
                // keep their prior values.
                contact.setFriend_user_id(json.getInt("user_id"));
                contact.setFriend_name(json.getString("name"));
                contact.setFriend_email(json.getString("email"));
                contact.setFriend_status(json.getString("status"));
                contact.setFriend_image(json.getString("image"));
                contact.setFriend_join_date(json.getLong("user_date"));
                contact.setFriend_registeration_id(json.getString("registeration_id"));
                contact.setFriend_last_seen(json.getLong("last_seen"));
            } catch (Exception e) {
                Log.e("Exception parseJson",e.toString());
            }
        } catch (Throwable e) {

        }
        return contact;
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents mask is 0.
        return 0;
    }

    public Contact getContactItem() {
        return contactItem;
    }

    public void setContactItem(Contact contactItem) {
        this.contactItem = contactItem;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.friend_db_id);
        dest.writeInt(this.friend_user_id);
        dest.writeInt(this.friend_friends_id);
        dest.writeInt(this.friend_me_request);
        dest.writeString(this.friend_name);
        dest.writeString(this.friend_email);
        dest.writeString(this.friend_status);
        dest.writeString(this.friend_image);
        dest.writeInt(this.friend_type);
        dest.writeLong(this.friend_join_date);
        dest.writeString(this.friend_registeration_id);
        dest.writeLong(this.friend_last_seen);
        // Written last and recursively, with the same flags passed through.
        dest.writeParcelable(this.contactItem,flags);
    }
}
