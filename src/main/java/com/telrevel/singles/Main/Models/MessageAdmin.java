/*
 * Represents one admin conversation message that may carry an image, built from field values or
 * from a server JSON object. The field-value constructor works out whether the current user is the
 * sender and parses dateMsg into a Date. The JSON constructor copies raw strings, sets delivered
 * only if every key is present, and leaves datee unset. MessageDate groups these objects under a
 * date label.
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

public class MessageAdmin implements Serializable {
    public String key, kind, content, image, sender, receiver_deleted, sender_deleted, receiver, dateMsg, time;
    public boolean seen, isMeTheSender;
    public boolean delivered = false;
    /**
     * Public, and null unless the field-value constructor parsed it or fell back to the current
     * time.
     */
    public Date datee;
    public MessageAdmin() {}
    public MessageAdmin(String key, String kind, String content, String image, String sender, String receiver_deleted, String sender_deleted, String receiver, String dateMsg, boolean seen) {
        this.key = key;
        this.kind = kind;
        this.content = content;
        this.image = image;
        this.sender = sender;
        this.receiver_deleted = receiver_deleted;
        this.sender_deleted = sender_deleted;
        this.receiver = receiver;
        this.dateMsg = dateMsg;
        this.seen = seen;
        isMeTheSender = sender.equals(App.getInstance().getId());
        // A dateMsg that doesn't match yyyyMMddHHmmss falls back to the current time.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        try {
            this.datee = format.parse (dateMsg);
        } catch (ParseException ex) {
            ex.printStackTrace();
            this.datee = new Date();
        }
    }

    /**
     * Takes the timestamp from "timest" and the image from "image"; the first missing key ends
     * parsing with no error reported.
     */
    public MessageAdmin(JSONObject json) {
        try {
            dateMsg = json.getString("timest");
            key = json.getString("id");
            kind =json.getString("type");
            content = json.getString("message");
            image = json.getString("image");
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

    public Date getDate() {
        return datee;
    }
}
