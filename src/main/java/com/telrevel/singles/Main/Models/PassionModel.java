/*
 * Pairs a name with a public selection flag that starts false; the two check overloads read and
 * set it.
 */
package com.telrevel.singles.Main.Models;

public class PassionModel {

    public String name;
    public boolean check;

    public PassionModel(String name) {
        this.name = name;
        this.check = false;
    }

    public boolean check() {
        return check;
    }

    public void check(boolean s) {
        this.check = s;
    }
}
