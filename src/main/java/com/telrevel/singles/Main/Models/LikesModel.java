/*
 * Holds one like entry with a name, photo, email, id and timestamp, plus seen and chat flags that
 * start false and can be changed later.
 */
package com.telrevel.singles.Main.Models;

public class LikesModel {
    String id;
    String username;
    String email;
    String type;
    String timest;
    String photoProfile;
    /**
     * Static, so one count is shared by every instance.
     */
    public  static int newmatches;
    boolean seen;
    boolean chat;
    /**
     * Arguments map by role, not position: mail sets email, uid sets id and t sets timest.
     */
    public LikesModel(String userName, String photo, String mail, String uid, String t) {
        photoProfile = photo;
        type = type;
        seen = false;
        chat = false;
        email = mail;
        id = uid;
        username = userName;
        timest = t;
    }

    public String getId() {
        return id;
    }

    public String getTimest() {
        return timest;
    }

    public String getUsername() {
        return username;
    }

    public String getPhotoProfile() {
        return photoProfile;
    }

    public String getType() {
        return type;
    }

    public String getEmail() {
        return email;
    }

    public boolean getSeen() {
        return seen;
    }

    public boolean getChat() {
        return chat;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    public void setChat(boolean chat) {
        this.chat = chat;
    }
}
