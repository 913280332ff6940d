/*
 * Mutable bean for one chat row: callers fill it through setters and read it back through getters,
 * with no logic in between. A String field that is never set reads null, and the two booleans read
 * false.
 */
package com.telrevel.singles.Main.Models;

/**
 * One conversation row of the chats list: the other user, the last message and its state.
 */
public class SChatsModel {
    private String email;
    private String id;
    private String photo;
    private String username;
    /**
     * msg, type and lastsender are kept as free text; nothing here checks their values.
     */
    private String msg;
    /**
     * seen and archived default to false until their setters are called.
     */
    private boolean seen;
    private String type;
    private String lastsender;
    private boolean archived;
    /**
     * lastseen and timest stay text with no date parsing here, so any ordering by time has to
     * parse them first.
     */
    private String lastseen;
    private String timest;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean getSeen() {
        return seen;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLastsender() {
        return lastsender;
    }

    public void setLastsender(String lastsender) {
        this.lastsender = lastsender;
    }

    public boolean getArchived() {
        return archived;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }

    public String getLastseen() {
        return lastseen;
    }

    public void setLastseen(String lastseen) {
        this.lastseen = lastseen;
    }

    public String getTimest() {
        return timest;
    }

    public void setTimest(String timest) {
        this.timest = timest;
    }
}
