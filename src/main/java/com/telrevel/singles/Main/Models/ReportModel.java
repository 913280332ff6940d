/*
 * Pairs a name with a public check flag that starts false.
 */
package com.telrevel.singles.Main.Models;

public class ReportModel {

    public String name;
    public boolean check;

    public ReportModel(String name) {
        this.name = name;
        this.check = false;
    }
}
