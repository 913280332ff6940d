package com.telrevel.singles.Main.Models;

/**
 * A profile tag: the kind of detail (e.g. "starsign") and its value.
 */
public class Tags {
    private String type;
    private String name;

    public Tags(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
