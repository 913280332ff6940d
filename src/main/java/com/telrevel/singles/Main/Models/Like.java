package com.telrevel.singles.Main.Models;

/**
 * One match shown in the matches strip. All values are fixed when it is built.
 */
public class Like {
    private String id;
    private String name;
    private String picture;
    private boolean seen;
    private String email;

    public Like(String id, String name, String picture, boolean seen, String email) {
        this.id = id;
        this.name = name;
        this.picture = picture;
        this.seen = seen;
        this.email = email;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public boolean getSeen() {
        return seen;
    }

    public String getEmail() {
        return email;
    }
}
