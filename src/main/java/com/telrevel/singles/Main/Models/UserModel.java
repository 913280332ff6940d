/*
 * Mutable holder for one list row, filled through setters. Every field is a String that stays null
 * until it is set, and the getters return it unchanged. timest is kept as text with no parsing
 * here.
 */
package com.telrevel.singles.Main.Models;

/**
 * One row of the likes, visitors, blocked and activity lists. fb_id holds the user's email.
 */
public class UserModel {
    private String first_name;
    private String fb_id;
    private String id;
    private String image1;
    private String timest;
    /**
     * aid is stored as its own string beside id; nothing here relates the two.
     */
    private String aid;
    /**
     * type is free text; no values are checked here.
     */
    private String type;

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getFb_id() {
        return fb_id;
    }

    public void setFb_id(String fb_id) {
        this.fb_id = fb_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage1() {
        return image1;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public String getTimest() {
        return timest;
    }

    public void setTimest(String timest) {
        this.timest = timest;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
