/*
 * Groups admin messages under one date label, in the order they are added.
 */
package com.telrevel.singles.Main.Models;

import java.util.ArrayList;
import java.util.List;

public class MessageDate {
    private String date;
    private List<MessageAdmin> messages;
    public MessageDate(String d){
        date = d;
        messages = new ArrayList<>();
    }
    public String getDate() {
        return date;
    }

    /**
     * Returns the live list, so changes made by callers affect this group.
     */
    public List<MessageAdmin> getMessages() {
        return messages;
    }

    public void addMessage(MessageAdmin msg){
        messages.add(msg);
    }
}
