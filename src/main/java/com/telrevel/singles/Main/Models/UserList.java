/*
 * Holds a full profile as a mutable bean: callers create it empty and fill it through setters, and
 * getters return each field exactly as it was set. Unlike StreamList it has no JSON or Parcel
 * constructor, so a field that is never set stays null instead of "". msgctrl and showProgressBar
 * likewise stay false, and minage and maxage stay 0. Java serialization writes every non-transient
 * field, and here all of them are Strings or primitives, so the whole object goes into the intent
 * extra.
 */
package com.telrevel.singles.Main.Models;

import java.io.Serializable;

/**
 * One full profile, filled field by field from a profile response. Serializable so it can travel
 * in an intent extra.
 */
public class UserList implements Serializable {
    private String username;
    /**
     * age, distance and height are kept as text; nothing in this class converts them to numbers.
     */
    private String age;
    private String email;
    private String id;
    private String image1;
    private String image2;
    private String image3;
    private String image4;
    private String image5;
    private String image6;
    private String thumbnail;
    private String distance;
    private String gender;
    private String bio;
    /**
     * lat and lng are kept as strings as given, with no numeric check.
     */
    private String lat;
    private String lng;
    private String job;
    private String company;
    private String personality;
    private String height;
    private String kids;
    private String sexuality;
    private String looking;
    private String smoking;
    private String drinking;
    private String city;
    private String state;
    private String relationship;
    private String school;
    private String mood;
    /**
     * lookingfor may be null, which matches StreamList, where a missing or JSON-null key leaves it
     * null.
     */
    private String lookingfor;
    private String starsign;
    private String education;
    private String commstyle;
    private String lovestyle;
    private String dietary;
    private String gym;
    private String pets;
    /**
     * False until setMsgctrl(true) is called.
     */
    private boolean msgctrl;
    /**
     * minage and maxage are 0 until set, and their setters store any int in any order; nothing
     * here keeps minage at or below maxage.
     */
    private int minage;
    private int maxage;
    private String genderMeet;
    /**
     * langs is the field name here, while StreamList reads the same data from the "languages" key.
     */
    private String langs;
    private String passions;
    private String verified;
    /**
     * showProgressBar is carried with the profile and is false until setShowProgressBar(true) is
     * called.
     */
    private boolean showProgressBar;

    public String getUsername() {
        return username;
    }

    /**
     * Like every setter here, this stores the value as given with no validation, so null and ""
     * are both accepted.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Like every getter here, this returns the stored reference unchanged, and null if the setter
     * was never called.
     */
    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public String getImage2() {
        return image2;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public String getImage3() {
        return image3;
    }

    public void setImage3(String image3) {
        this.image3 = image3;
    }

    public String getImage4() {
        return image4;
    }

    public void setImage4(String image4) {
        this.image4 = image4;
    }

    public String getImage5() {
        return image5;
    }

    public void setImage5(String image5) {
        this.image5 = image5;
    }

    public String getImage6() {
        return image6;
    }

    public void setImage6(String image6) {
        this.image6 = image6;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPersonality() {
        return personality;
    }

    public void setPersonality(String personality) {
        this.personality = personality;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getKids() {
        return kids;
    }

    public void setKids(String kids) {
        this.kids = kids;
    }

    public void setSexuality(String sexuality) {
        this.sexuality = sexuality;
    }

    public void setLooking(String looking) {
        this.looking = looking;
    }

    public String getSmoking() {
        return smoking;
    }

    public void setSmoking(String smoking) {
        this.smoking = smoking;
    }

    public String getDrinking() {
        return drinking;
    }

    public void setDrinking(String drinking) {
        this.drinking = drinking;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getMood() {
        return mood;
    }

    public void setMood(String mood) {
        this.mood = mood;
    }

    public String getLookingfor() {
        return lookingfor;
    }

    /**
     * Accepts null, so a null lookingfor from the profile data can be stored unchanged.
     */
    public void setLookingfor(String lookingfor) {
        this.lookingfor = lookingfor;
    }

    public String getStarsign() {
        return starsign;
    }

    public void setStarsign(String starsign) {
        this.starsign = starsign;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getCommstyle() {
        return commstyle;
    }

    public void setCommstyle(String commstyle) {
        this.commstyle = commstyle;
    }

    public String getLovestyle() {
        return lovestyle;
    }

    public void setLovestyle(String lovestyle) {
        this.lovestyle = lovestyle;
    }

    public String getDietary() {
        return dietary;
    }

    public void setDietary(String dietary) {
        this.dietary = dietary;
    }

    public String getGym() {
        return gym;
    }

    public void setGym(String gym) {
        this.gym = gym;
    }

    public String getPets() {
        return pets;
    }

    public void setPets(String pets) {
        this.pets = pets;
    }

    public boolean getMsgctrl() {
        return msgctrl;
    }

    /**
     * Primitive setters cannot store null, so msgctrl, minage, maxage and showProgressBar always
     * hold a value, false or 0 by default.
     */
    public void setMsgctrl(boolean msgctrl) {
        this.msgctrl = msgctrl;
    }

    public int getMinage() {
        return minage;
    }

    public void setMinage(int minage) {
        this.minage = minage;
    }

    public int getMaxage() {
        return maxage;
    }

    public void setMaxage(int maxage) {
        this.maxage = maxage;
    }

    public String getGenderMeet() {
        return genderMeet;
    }

    public void setGenderMeet(String genderMeet) {
        this.genderMeet = genderMeet;
    }

    public String getLangs() {
        return langs;
    }

    public void setLangs(String langs) {
        this.langs = langs;
    }

    public String getPassions() {
        return passions;
    }

    public void setPassions(String passions) {
        this.passions = passions;
    }

    public String getVerified() {
        return verified;
    }

    public boolean getShowProgressBar() {
        return showProgressBar;
    }

    public void setShowProgressBar(boolean showProgressBar) {
        this.showProgressBar = showProgressBar;
    }
}
