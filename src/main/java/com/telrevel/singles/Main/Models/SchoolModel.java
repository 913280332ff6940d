/*
 * Stores a name given at construction and exposes it, along with a country field, through getters
 * only.
 */
package com.telrevel.singles.Main.Models;

public class SchoolModel {

    private String name;
    private String country;

    public SchoolModel(String name) {
        this.name = name ;
        this.country = country ;
    }

    public String getName() {
        return this.name;
    }

    public String getCountry(){
        return this.country;
    }
}
