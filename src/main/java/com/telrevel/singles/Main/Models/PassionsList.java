/*
 * Holds an id and passion pair that Gson maps from the JSON keys "id" and "passion". It exposes
 * only getters and implements Serializable.
 */
package com.telrevel.singles.Main.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PassionsList implements Serializable {
    @SerializedName("id")
    private String id;

    @SerializedName("passion")
    private String passion;

    public PassionsList(String id, String passion) {
        this.id = id;
        this.passion = passion;
    }


    public String getId() {
        return id;
    }

    public String getPassion() {
        return passion;
    }
}
