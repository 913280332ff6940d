/*
 * Represents one chat message, built either from field values or from a server JSON object. The
 * field-value constructors also work out whether the current user sent it and parse the 14-digit
 * date string into the Date that getDate returns. The JSON constructor copies raw strings, marks
 * the message delivered and leaves that Date unset.
 */
package com.telrevel.singles.Main.Models;

import com.telrevel.singles.Main.Helpers.Libs;
import com.telrevel.singles.Main.MyApp.App;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class Message implements Serializable {
    public String key, kind, content, replyTo,sender,receiver_deleted,sender_deleted,receiver, date, time;
    public boolean seen, isMeTheSender;
    /**
     * Stays false for messages built from field values; only a JSON parse that reads every key
     * sets it true.
     */
    public boolean delivered = false;
    private Date datee;
    public Message() {}
    public Message(String key, String kind, String content, String replyTo,String sender,String receiver_deleted,String sender_deleted,String receiver, String date, boolean seen) {
        this.key = key;
        this.kind = kind;
        this.content = content;
        this.replyTo = replyTo;
        this.sender = sender;
        this.receiver_deleted = receiver_deleted;
        this.sender_deleted = sender_deleted;
        this.receiver = receiver;
        this.date = date;
        this.seen = seen;
        // Compares with the app instance's id; a null sender throws NullPointerException here,
        // before the date is parsed.
        isMeTheSender = sender.equals(App.getInstance().getId());
        // Pattern yyyyMMddHHmmss in the device locale; a date string that doesn't parse falls back
        // to the current time instead of failing.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        try {
            this.datee = format.parse (date);
        } catch (ParseException ex) {
            ex.printStackTrace();
            this.datee = new Date();
        }
    }
    /**
     * Same as the constructor above, but leaves replyTo null.
     */
    public Message(String key, String kind, String content,String sender,String receiver_deleted,String sender_deleted,String receiver, String date, boolean seen) {
        this.key = key;
        this.kind = kind;
        this.content = content;
        this.sender = sender;
        this.receiver_deleted = receiver_deleted;
        this.sender_deleted = sender_deleted;
        this.receiver = receiver;
        this.date = date;
        this.seen = seen;
        isMeTheSender = sender.equals(App.getInstance().getId());
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        try {
            this.datee = format.parse (date);
        } catch (ParseException ex) {
            ex.printStackTrace();
            this.datee = new Date();
        }
    }

    /**
     * A missing key silently stops the rest: fields already read keep their values, later ones
     * stay null, and delivered stays false because it is set last.
     */
    public Message(JSONObject json) {
        try {
            date = json.getString("timest");
            key = json.getString("id");
            kind =json.getString("type");
            content = json.getString("message");
            replyTo = json.getString("replyTo");
            sender = json.getString("sender");
            receiver_deleted = json.getString("receiver_deleted");
            sender_deleted = json.getString("sender_deleted");
            receiver = json.getString("receiver");
            seen = Libs.StringToBool(json.getString("seen"));
            isMeTheSender = sender.equals(App.getInstance().getId());
            delivered = true;
        }
        catch (Exception e){}
    }

    /**
     * Null for messages from the JSON constructor, which never sets it.
     */
    public Date getDate() {
        return datee;
    }
}
