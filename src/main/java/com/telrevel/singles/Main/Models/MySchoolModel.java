/*
 * Holds one school entry as plain strings that callers fill through setters; a field that is never
 * set stays null, and no value is checked or converted.
 */
package com.telrevel.singles.Main.Models;

public class MySchoolModel {
    private String id;
    private String schoolName;
    private String flag;
    private String countryId;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
