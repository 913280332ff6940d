/*
 * Builds a profile from one JSON item and carries it between components as a Parcel. The JSON
 * constructor and the Parcel constructor fill the same fields. writeToParcel writes the fields in
 * exactly the order the Parcel constructor reads them, so the two lists must always change
 * together. The getters return each field as stored and parse nothing, not even numeric-looking
 * text such as age, height or distance.
 */
package com.telrevel.singles.Main.Models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One profile of the discovery stream, read from an item of the encv5 "items" array with the same
 * keys as a single profile. A missing key reads as "" (false/0 for msgctrl and the ages), except
 * lookingfor, which stays null when absent. Parcelable, so UserProfile can receive it in an intent.
 */
public class StreamList implements Parcelable {
    private String username;
    /**
     * age, distance and height stay as the text the item held; nothing here turns them into
     * numbers.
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
    private String job;
    private String company;
    private String personality;
    private String height;
    private String kids;
    private String smoking;
    private String drinking;
    private String city;
    private String state;
    private String school;
    private String mood;
    private String lookingfor;
    private String starsign;
    private String education;
    private String commstyle;
    private String lovestyle;
    private String dietary;
    private String gym;
    private String pets;
    /**
     * msgctrl, minage and maxage are the only typed profile fields; every other profile field is a
     * String.
     */
    private boolean msgctrl;
    private int minage;
    private int maxage;
    private String genderMeet;
    /**
     * langs is read from the JSON key "languages", not from "langs".
     */
    private String langs;
    private String passions;
    private String verified;
    /**
     * showProgressBar is never read from JSON, so it is false after the JSON constructor; only the
     * Parcel path carries it.
     */
    private boolean showProgressBar;

    public StreamList(JSONObject obj) {
        username = obj.optString("username");
        age = obj.optString("age");
        email = obj.optString("email");
        id = obj.optString("id");
        image1 = obj.optString("image1");
        image2 = obj.optString("image2");
        image3 = obj.optString("image3");
        image4 = obj.optString("image4");
        image5 = obj.optString("image5");
        image6 = obj.optString("image6");
        thumbnail = obj.optString("thumbnail");
        distance = obj.optString("distance");
        gender = obj.optString("gender");
        bio = obj.optString("bio");
        job = obj.optString("job");
        company = obj.optString("company");
        personality = obj.optString("personality");
        height = obj.optString("height");
        kids = obj.optString("kids");
        smoking = obj.optString("smoking");
        drinking = obj.optString("drinking");
        city = obj.optString("city");
        state = obj.optString("state");
        school = obj.optString("school");
        mood = obj.optString("mood");
        // isNull is true both for a missing key and for an explicit JSON null, so either case
        // leaves lookingfor null instead of taking optString's result.
        lookingfor = obj.isNull("lookingfor") ? null : obj.optString("lookingfor");
        starsign = obj.optString("starsign");
        education = obj.optString("education");
        commstyle = obj.optString("commstyle");
        lovestyle = obj.optString("lovestyle");
        dietary = obj.optString("dietary");
        gym = obj.optString("gym");
        pets = obj.optString("pets");
        msgctrl = obj.optBoolean("msgctrl");
        minage = obj.optInt("minage");
        maxage = obj.optInt("maxage");
        genderMeet = obj.optString("genderMeet");
        langs = obj.optString("languages");
        passions = obj.optString("passions");
        verified = obj.optString("verified");
    }

    /**
     * Reads in the same sequence writeToParcel wrote. A Parcel has no field names, so a dropped or
     * swapped line shifts every later value: removing the age read would put the email string into
     * age and move each later field up by one.
     */
    protected StreamList(Parcel in) {
        username = in.readString();
        age = in.readString();
        email = in.readString();
        id = in.readString();
        image1 = in.readString();
        image2 = in.readString();
        image3 = in.readString();
        image4 = in.readString();
        image5 = in.readString();
        image6 = in.readString();
        thumbnail = in.readString();
        distance = in.readString();
        gender = in.readString();
        bio = in.readString();
        job = in.readString();
        company = in.readString();
        personality = in.readString();
        height = in.readString();
        kids = in.readString();
        smoking = in.readString();
        drinking = in.readString();
        city = in.readString();
        state = in.readString();
        school = in.readString();
        mood = in.readString();
        // A null written by writeString comes back as null from readString, so an absent
        // lookingfor stays null after the round trip.
        lookingfor = in.readString();
        starsign = in.readString();
        education = in.readString();
        commstyle = in.readString();
        lovestyle = in.readString();
        dietary = in.readString();
        gym = in.readString();
        pets = in.readString();
        // A boolean travels as one byte, 1 for true and 0 for false; any non-zero byte reads back
        // as true.
        msgctrl = in.readByte() != 0;
        minage = in.readInt();
        maxage = in.readInt();
        genderMeet = in.readString();
        langs = in.readString();
        passions = in.readString();
        verified = in.readString();
        showProgressBar = in.readByte() != 0;
    }

    /**
     * flags is not consulted; every field is written on every call.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(username);
        dest.writeString(age);
        dest.writeString(email);
        dest.writeString(id);
        dest.writeString(image1);
        dest.writeString(image2);
        dest.writeString(image3);
        dest.writeString(image4);
        dest.writeString(image5);
        dest.writeString(image6);
        dest.writeString(thumbnail);
        dest.writeString(distance);
        dest.writeString(gender);
        dest.writeString(bio);
        dest.writeString(job);
        dest.writeString(company);
        dest.writeString(personality);
        dest.writeString(height);
        dest.writeString(kids);
        dest.writeString(smoking);
        dest.writeString(drinking);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(school);
        dest.writeString(mood);
        dest.writeString(lookingfor);
        dest.writeString(starsign);
        dest.writeString(education);
        dest.writeString(commstyle);
        dest.writeString(lovestyle);
        dest.writeString(dietary);
        dest.writeString(gym);
        dest.writeString(pets);
        // Must stay at this position between pets and minage, to match the read in the Parcel
        // constructor.
        dest.writeByte((byte) (msgctrl ? 1 : 0));
        dest.writeInt(minage);
        dest.writeInt(maxage);
        dest.writeString(genderMeet);
        dest.writeString(langs);
        dest.writeString(passions);
        dest.writeString(verified);
        // The last value written, and the last one the Parcel constructor reads.
        dest.writeByte((byte) (showProgressBar ? 1 : 0));
    }

    /**
     * 0 because the parcel holds only strings, ints and bytes, and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable contract finds this public static field by the name CREATOR when it rebuilds
     * instances; createFromParcel hands the parcel to the protected Parcel constructor.
     */
    public static final Creator<StreamList> CREATOR = new Creator<StreamList>() {
        @Override
        public StreamList createFromParcel(Parcel in) {
            return new StreamList(in);
        }

        @Override
        public StreamList[] newArray(int size) {
            return new StreamList[size];
        }
    };

    public String getUsername() {
        return username;
    }

    public String getAge() {
        return age;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    public String getImage1() {
        return image1;
    }

    public String getImage2() {
        return image2;
    }

    public String getImage3() {
        return image3;
    }

    public String getImage4() {
        return image4;
    }

    public String getImage5() {
        return image5;
    }

    public String getImage6() {
        return image6;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getDistance() {
        return distance;
    }

    public String getGender() {
        return gender;
    }

    public String getBio() {
        return bio;
    }

    public String getJob() {
        return job;
    }

    public String getCompany() {
        return company;
    }

    public String getPersonality() {
        return personality;
    }

    public String getHeight() {
        return height;
    }

    public String getKids() {
        return kids;
    }

    public String getSmoking() {
        return smoking;
    }

    public String getDrinking() {
        return drinking;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getSchool() {
        return school;
    }

    public String getMood() {
        return mood;
    }

    /**
     * On a JSON-built instance this is the only String getter that can return null; the others
     * fall back to "".
     */
    public String getLookingfor() {
        return lookingfor;
    }

    public String getStarsign() {
        return starsign;
    }

    public String getEducation() {
        return education;
    }

    public String getCommstyle() {
        return commstyle;
    }

    public String getLovestyle() {
        return lovestyle;
    }

    public String getDietary() {
        return dietary;
    }

    public String getGym() {
        return gym;
    }

    public String getPets() {
        return pets;
    }

    public boolean getMsgctrl() {
        return msgctrl;
    }

    /**
     * minage and maxage read 0 when the key was absent, so a 0 here cannot be told apart from a
     * missing key.
     */
    public int getMinage() {
        return minage;
    }

    public int getMaxage() {
        return maxage;
    }

    public String getGenderMeet() {
        return genderMeet;
    }

    public String getLangs() {
        return langs;
    }

    public String getPassions() {
        return passions;
    }

    public String getVerified() {
        return verified;
    }

    public boolean getShowProgressBar() {
        return showProgressBar;
    }
}
