/*
 * Pairs a name with a boolean flag that starts false.
 */
package com.telrevel.singles.Main.Models;

public class LangsModel {
    public String name;
    public boolean check;
    public LangsModel(String name) {
        this.name = name;
        this.check = false;
    }
}
