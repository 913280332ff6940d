/*
 * App-wide mutable state kept in public static fields: request settings, reload flags that screens
 * set and check, profile and report text, and shared lists. Access is unsynchronized, so values
 * are only consistent when they are read and written on the same thread.
 */
package com.telrevel.singles.Main.Helpers;

import com.telrevel.singles.Main.Models.SChatsModel;

import java.util.ArrayList;
import java.util.List;

public class Constant {
    public static int VOLLEY_REQUEST_SECONDS = 15;

    /**
     * Copied from Apis.Logs once, when this class loads; later changes to Apis.Logs are not seen
     * here.
     */
    public static boolean isLogs = Apis.Logs;
    public static boolean reported = false;
    public static boolean isClickable = true;
    public static boolean reloadActs = false;
    public static boolean reloadBooks = false;
    public static boolean reloadCards = false;
    public static boolean reloadMatches = false;
    public static boolean reloadChats = false;
    public static boolean fromEnableLocs = false;

    /**
     * A string, not an int, so compare it with equals.
     */
    public static String appID = "1";

    public static int Boost_Time = 43200000;
    public static int Update_Time = 14400000;
    public static int adsDialog = 0;
    public static int adsDialogMax = 3;
    public static int unreadMsgs = 0;

    // Boost button
    public static String Boost_On_Time = "Boost_On_Time";

    // Personal info - basics
    public static String starsign = "";
    public static String education = "";

    // Personal info - lifestyle
    public static String kids = "";
    public static String vaccinated = "";
    public static String commStyle = "";
    public static String receiveLove = "";
    public static String pets = "";
    public static String drink = "";
    public static String smoke = "";
    public static String exercise = "";
    public static String dietery = "";
    public static String socialmedia = "";
    public static String sleepinghabits = "";
    public static String reportingReason1 = "";
    public static String reportingReason2 = "";
    public static String reportingDetails1 = "";
    public static String reportingDetails2 = "";
    public static String reportingImages = "";
    public static String reportingChats = "";

    public static String email = "";
    public static String id = "";
    public static String username = "";
    public static String dayS = "";
    public static String monthS = "";
    public static String yearS = "";

    /**
     * These static lists are mutable and shared, so their contents persist while the class is
     * loaded unless code clears them.
     */
    public static ArrayList<String> fabLiked = new ArrayList<>();

    public static ArrayList<String> clickables = new ArrayList<>();

    public static List<SChatsModel> chatsListArchived = new ArrayList<>();

    public static int archCt = 0;
}
