/*
 * Holds a country's two-letter code and its emoji as mutable strings with no checks.
 */
package com.telrevel.singles.Main.Models;

public class CountryModel {

    private String iso2;
    private String emoji;

    public String getIso2() {
        return iso2;
    }

    public String getEmoji() {
        return emoji;
    }

    public void setIso2(String iso2) {
        this.iso2 = iso2;
    }

    public void setEmoji(String emoji) {
        this.emoji = emoji;
    }
}
