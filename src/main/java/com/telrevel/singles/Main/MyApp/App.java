/*
 * Keeps the signed-in user's profile and the server settings in fields of the one Application
 * object, which the rest of the app reaches through the static getInstance. onCreate sets that
 * instance, starts Firebase and the SQLite manager, loads both field groups from the "App"
 * preferences, then applies the saved night mode, all before the first activity is created.
 * Callers change fields with setters and must call saveData or saveSettingsData for a change to
 * outlive the process, while readData and readSettingsData overwrite the fields from disk. Static
 * flags mark which chat screens are open, and the grid and notification choices are read from
 * SharedPreference on each call instead of being held here.
 */
package com.telrevel.singles.Main.MyApp;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.firebase.FirebaseApp;
import com.telrevel.singles.Main.Adapters.ChatsListsAdapter;
import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.Helpers.sqlite.SqliteDbHelper;
import com.telrevel.singles.Main.Helpers.sqlite.SqliteDbManager;

/**
 * The application. Holds the signed-in user's profile and the server settings in memory.
 * saveData/readData and saveSettingsData/readSettingsData write and restore them in the "App"
 * preferences file, so they survive a restart. Setters change memory only until saveData runs.
 */
public class App extends Application {

    /**
     * Set once in onCreate and never cleared, so getInstance returns null to code that runs before
     * that, such as a content provider's onCreate.
     */
    private static App instance;

    /**
     * Static, so it belongs to the process rather than to an object: it starts false in every new
     * process and is never written to preferences.
     */
    private static boolean chatActivityOpen = false;
    /**
     * Same rule as chatActivityOpen: false in a new process and changed only through
     * setTeamChatOpen.
     */
    private static boolean teamChatOpen = false;
    private static boolean mpesaOpen = false;

    /**
     * Null until getmRequestQueue first runs; after that all Volley traffic of the app goes
     * through this one queue.
     */
    private RequestQueue mRequestQueue;
    /**
     * Held by the Application, so the adapter stays reachable after the fragment that set it is
     * gone, until setAdapter replaces it.
     */
    private ChatsListsAdapter adapter;
    private ChatsListsAdapter adapterr;

    // Profile; saveData/readData keep each field that a getter reads
    private String id;
    private String email;
    private String username;
    private String photoProfile;
    private String age;
    private String gender;
    private String genderPrefs;
    private String bio;
    /**
     * Coordinates are strings, so they round-trip through putString and getString with no parsing;
     * a device that never saved them reads back "".
     */
    private String lat;
    private String lng;
    private String school;
    private String job;
    private String company;
    private String personality;
    /**
     * Both ends of the age range read back as 0 when never saved, so a fresh install has minAge 0
     * and maxAge 0.
     */
    private int minAge;
    private int maxAge;
    /**
     * The hide flags read back as false when never saved, so each starts false on a fresh install.
     */
    private boolean hide_me;
    private boolean premium;
    /**
     * Kept as the string it was set with; nothing in this class parses it as a date.
     */
    private String premiumExp;
    private boolean hide_age;
    private boolean hide_location;
    /**
     * Stored under the key "swipes", although its getter is named getSwipesAmt.
     */
    private int swipes;
    private boolean msgCtrl;
    private int genderChange;
    private String country;
    private String state;
    private String city;
    private String kids;
    private String sexuality;
    private String looking;
    private String lookingfor;
    private String mood;
    private String relationship;
    private String smoking;
    private String drinking;
    private String height;
    private String weight;
    private String image1;
    private String image2;
    private String image3;
    private String image4;
    private String image5;
    private String image6;
    private String starsign;
    private String education;
    private String commStyle;
    private String recLove;
    private String dietary;
    private String exercise;
    private String pets;
    private String sleepHabits;
    private String socialmedia;
    private String passions;
    private String languages;
    private String language;
    private String verified;
    private boolean openedChat;
    private boolean blacklisted;
    /**
     * swipeHrs is saved and restored with the profile; remHrs below is held in memory only.
     */
    private int swipeHrs;
    private int remHrs;

    // Server settings; saveSettingsData/readSettingsData keep each field that a getter reads
    private int premium7;
    private int premium30;
    private int premium360;
    /**
     * The three ad unit ids are not among the keys saveSettingsData writes, so each is null in a
     * new process until its setter runs.
     */
    private String bannerId;
    private String nativeId;
    private String interstitialId;
    private boolean isAds;
    private int profiles;
    private boolean mpesaold;
    private int adDisplayCounter;
    private boolean futaAds;
    private boolean isFree;
    private int pages;
    /**
     * version and forced are set from outside but, like the ad ids, are neither saved nor read
     * back here.
     */
    private int version;
    private boolean forced;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the other steps, so getInstance already returns this object while
        // Firebase, the database and readData run.
        instance = this;
        // Firebase is started explicitly here, before any activity can use it.
        FirebaseApp.initializeApp(this);
        // The helper is handed to SqliteDbManager once per process, so it is ready before any
        // screen opens the database.
        SqliteDbManager.initializeInstance(this, new SqliteDbHelper(this));
        // Profile first, settings second; they fill disjoint fields, so the order does not change
        // the result, and on a first launch every field ends as "", 0 or false.
        readData();
        readSettingsData();
        // The night mode chosen in DarkModeActivity or DialogDarkMode, when one is saved.
        switchTheme(new SharedPreference(this).getInt("darkmode", AppCompatDelegate.getDefaultNightMode()));
    }

    /**
     * Static, so code that holds no Context can still reach the fields.
     */
    public static App getInstance() {
        return instance;
    }

    /**
     * Both field groups live in this one private file under distinct keys; getSharedPreferences
     * hands back the same object on each call, so a value written with apply is visible to a read
     * that follows at once.
     */
    private SharedPreferences getData() {
        return getSharedPreferences("App", MODE_PRIVATE);
    }

    /**
     * apply updates the in-memory preferences at once and the disk in the background, so no write
     * error reaches the caller. A null string removes its key: after setBio(null) and saveData,
     * readData sets bio to "".
     */
    public void saveData() {
        // One editor carries every put, so all keys change together when apply runs.
        getData().edit()
                .putString("id", id)
                .putString("email", email)
                .putString("username", username)
                .putString("photoProfile", photoProfile)
                .putString("age", age)
                .putString("gender", gender)
                .putString("genderPrefs", genderPrefs)
                .putString("bio", bio)
                .putString("lat", lat)
                .putString("lng", lng)
                .putString("school", school)
                .putString("job", job)
                .putString("company", company)
                .putString("personality", personality)
                .putInt("minAge", minAge)
                .putInt("maxAge", maxAge)
                .putBoolean("hide_me", hide_me)
                .putBoolean("premium", premium)
                .putString("premiumExp", premiumExp)
                .putBoolean("hide_age", hide_age)
                .putBoolean("hide_location", hide_location)
                .putInt("swipes", swipes)
                .putBoolean("msgCtrl", msgCtrl)
                .putInt("genderChange", genderChange)
                .putString("country", country)
                .putString("city", city)
                .putString("kids", kids)
                .putString("lookingfor", lookingfor)
                .putString("mood", mood)
                .putString("smoking", smoking)
                .putString("drinking", drinking)
                .putString("height", height)
                .putString("image1", image1)
                .putString("image2", image2)
                .putString("image3", image3)
                .putString("starsign", starsign)
                .putString("education", education)
                .putString("commStyle", commStyle)
                .putString("recLove", recLove)
                .putString("dietary", dietary)
                .putString("exercise", exercise)
                .putString("pets", pets)
                .putString("sleepHabits", sleepHabits)
                .putString("socialmedia", socialmedia)
                .putString("passions", passions)
                .putString("languages", languages)
                .putString("language", language)
                .putString("verified", verified)
                .putBoolean("blacklisted", blacklisted)
                .putInt("swipeHrs", swipeHrs)
                .apply();
    }

    /**
     * Overwrites each listed field with its stored value, so any setter change not yet saved is
     * lost. Defaults are "" for strings, 0 for numbers and false for flags: on a fresh install
     * getId returns "".
     */
    public void readData() {
        SharedPreferences prefs = getData();
        id = prefs.getString("id", "");
        email = prefs.getString("email", "");
        username = prefs.getString("username", "");
        photoProfile = prefs.getString("photoProfile", "");
        age = prefs.getString("age", "");
        gender = prefs.getString("gender", "");
        genderPrefs = prefs.getString("genderPrefs", "");
        bio = prefs.getString("bio", "");
        lat = prefs.getString("lat", "");
        lng = prefs.getString("lng", "");
        school = prefs.getString("school", "");
        job = prefs.getString("job", "");
        company = prefs.getString("company", "");
        personality = prefs.getString("personality", "");
        minAge = prefs.getInt("minAge", 0);
        maxAge = prefs.getInt("maxAge", 0);
        hide_me = prefs.getBoolean("hide_me", false);
        premium = prefs.getBoolean("premium", false);
        premiumExp = prefs.getString("premiumExp", "");
        hide_age = prefs.getBoolean("hide_age", false);
        hide_location = prefs.getBoolean("hide_location", false);
        swipes = prefs.getInt("swipes", 0);
        msgCtrl = prefs.getBoolean("msgCtrl", false);
        genderChange = prefs.getInt("genderChange", 0);
        country = prefs.getString("country", "");
        city = prefs.getString("city", "");
        kids = prefs.getString("kids", "");
        lookingfor = prefs.getString("lookingfor", "");
        mood = prefs.getString("mood", "");
        smoking = prefs.getString("smoking", "");
        drinking = prefs.getString("drinking", "");
        height = prefs.getString("height", "");
        image1 = prefs.getString("image1", "");
        image2 = prefs.getString("image2", "");
        image3 = prefs.getString("image3", "");
        starsign = prefs.getString("starsign", "");
        education = prefs.getString("education", "");
        commStyle = prefs.getString("commStyle", "");
        recLove = prefs.getString("recLove", "");
        dietary = prefs.getString("dietary", "");
        exercise = prefs.getString("exercise", "");
        pets = prefs.getString("pets", "");
        sleepHabits = prefs.getString("sleepHabits", "");
        socialmedia = prefs.getString("socialmedia", "");
        passions = prefs.getString("passions", "");
        languages = prefs.getString("languages", "");
        language = prefs.getString("language", "");
        verified = prefs.getString("verified", "");
        blacklisted = prefs.getBoolean("blacklisted", false);
        swipeHrs = prefs.getInt("swipeHrs", 0);
    }

    /**
     * Writes only the settings keys into the same "App" file; the profile keys there stay as they
     * are, since the editor changes only what is put.
     */
    public void saveSettingsData() {
        getData().edit()
                .putInt("premium7", premium7)
                .putInt("premium30", premium30)
                .putInt("premium360", premium360)
                .putBoolean("isAds", isAds)
                .putInt("profiles", profiles)
                .putBoolean("mpesaold", mpesaold)
                .putBoolean("futaAds", futaAds)
                .putBoolean("isFree", isFree)
                .putInt("pages", pages)
                .apply();
    }

    /**
     * Missing keys give 0 and false, so before the first save isAds and isFree are false and pages
     * is 0.
     */
    public void readSettingsData() {
        SharedPreferences prefs = getData();
        premium7 = prefs.getInt("premium7", 0);
        premium30 = prefs.getInt("premium30", 0);
        premium360 = prefs.getInt("premium360", 0);
        isAds = prefs.getBoolean("isAds", false);
        profiles = prefs.getInt("profiles", 0);
        mpesaold = prefs.getBoolean("mpesaold", false);
        futaAds = prefs.getBoolean("futaAds", false);
        isFree = prefs.getBoolean("isFree", false);
        pages = prefs.getInt("pages", 0);
    }

    /**
     * The Volley queue shared by the whole app, created on first use.
     */
    public RequestQueue getmRequestQueue() {
        if (mRequestQueue == null) {
            // Volley.newRequestQueue also starts the queue, so requests added later are sent with
            // no further start call; passing the Application keeps the queue from holding an
            // activity.
            mRequestQueue = Volley.newRequestQueue(this);
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        // Goes through getmRequestQueue, so the first request also creates the queue.
        getmRequestQueue().add(request);
    }

    /**
     * mode is one of AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, MODE_NIGHT_NO or MODE_NIGHT_YES.
     */
    public void switchTheme(int mode) {
        // The mode is process-wide: it applies to every AppCompat activity, and AppCompat
        // recreates those already started when it changes.
        AppCompatDelegate.setDefaultNightMode(mode);
    }

    public static boolean isChatActivityOpen() {
        return chatActivityOpen;
    }

    public static void setChatActivityOpen(boolean open) {
        // Nothing checks the old value; when two screens set and clear the flag in turn, the last
        // call decides.
        chatActivityOpen = open;
    }

    public static boolean isTeamChatActivityOpen() {
        return teamChatOpen;
    }

    public static void setTeamChatOpen(boolean open) {
        teamChatOpen = open;
    }

    public static void setMpesaOpen(boolean open) {
        mpesaOpen = open;
    }

    /**
     * The adapter of the main chats list, for the "msgs" broadcast in ChatsListFragment.
     */
    public ChatsListsAdapter getAdapter() {
        // Null until setAdapter is called, so a caller must check before notifying it.
        return adapter;
    }

    public void setAdapter(ChatsListsAdapter adapter) {
        // Replaces the stored reference; the previous adapter is no longer reachable from here.
        this.adapter = adapter;
    }

    /**
     * The adapter of the archived chats list.
     */
    public void setAdapterr(ChatsListsAdapter adapterr) {
        // Kept in its own field, so setting it never touches the adapter that getAdapter returns.
        this.adapterr = adapterr;
    }

    /**
     * The grid setting is written by DialogGrid into SharedPreference under "grid" and is read
     * from there, so a change shows at once.
     */
    public int getGrid() {
        // A new SharedPreference is made on each call and nothing is cached; with nothing written
        // under "grid" the result is 3.
        return new SharedPreference(this).getInt("grid", 3);
    }

    /**
     * The notification switches are written by DialogPushNotifications into SharedPreference and
     * are read from there. Unset means on.
     */
    public boolean getActsNots() {
        return new SharedPreference(this).getBooleanDflt("actsNots");
    }

    public boolean getPayNots() {
        return new SharedPreference(this).getBooleanDflt("payNots");
    }

    public boolean getMsgsNots() {
        return new SharedPreference(this).getBooleanDflt("msgsNots");
    }

    public boolean getOthersNots() {
        return new SharedPreference(this).getBooleanDflt("othersNots");
    }

    public String getId() {
        // After readData this is "" rather than null when no id was saved.
        return id;
    }

    public void setId(String id) {
        // Memory only until saveData; a readData before that restores the saved id.
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhotoProfile() {
        return photoProfile;
    }

    public void setPhotoProfile(String photoProfile) {
        this.photoProfile = photoProfile;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGenderPrefs() {
        return genderPrefs;
    }

    public void setGenderPrefs(String genderPrefs) {
        this.genderPrefs = genderPrefs;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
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

    public int getMinAge() {
        return minAge;
    }

    public void setMinAge(int minAge) {
        this.minAge = minAge;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }

    public boolean getHide_me() {
        return hide_me;
    }

    public void setHide_me(boolean hide_me) {
        this.hide_me = hide_me;
    }

    public boolean getPremium() {
        // Comes from the saved flag alone; nothing here compares premiumExp with the clock, so the
        // flag stays true until it is set otherwise.
        return premium;
    }

    public void setPremium(boolean premium) {
        // Changing the flag here does not touch premiumExp; saveData writes both together.
        this.premium = premium;
    }

    public String getPremiumExp() {
        return premiumExp;
    }

    public void setPremiumExp(String premiumExp) {
        this.premiumExp = premiumExp;
    }

    public boolean getHide_age() {
        return hide_age;
    }

    public void setHide_age(boolean hide_age) {
        this.hide_age = hide_age;
    }

    public boolean getHide_location() {
        return hide_location;
    }

    public void setHide_location(boolean hide_location) {
        this.hide_location = hide_location;
    }

    public int getSwipesAmt() {
        return swipes;
    }

    public void setSwipes(int swipes) {
        // Memory only until saveData writes it under "swipes".
        this.swipes = swipes;
    }

    public boolean getMsgCtrl() {
        return msgCtrl;
    }

    public void setMsgCtrl(boolean msgCtrl) {
        this.msgCtrl = msgCtrl;
    }

    public int getGenderChange() {
        return genderChange;
    }

    public void setGenderChange(int genderChange) {
        this.genderChange = genderChange;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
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

    public String getLookingfor() {
        return lookingfor;
    }

    public void setLookingfor(String lookingfor) {
        this.lookingfor = lookingfor;
    }

    public String getMood() {
        return mood;
    }

    public void setMood(String mood) {
        this.mood = mood;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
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

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getImage1() {
        // Only image1 to image3 are saved; image4 to image6 live in memory only and have no
        // getters here.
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

    public void setImage4(String image4) {
        this.image4 = image4;
    }

    public void setImage5(String image5) {
        this.image5 = image5;
    }

    public void setImage6(String image6) {
        this.image6 = image6;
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

    public String getCommStyle() {
        return commStyle;
    }

    public void setCommStyle(String commStyle) {
        this.commStyle = commStyle;
    }

    public String getRecLove() {
        return recLove;
    }

    public void setRecLove(String recLove) {
        this.recLove = recLove;
    }

    public String getDietary() {
        return dietary;
    }

    public void setDietary(String dietary) {
        this.dietary = dietary;
    }

    public String getExercise() {
        return exercise;
    }

    public void setExercise(String exercise) {
        this.exercise = exercise;
    }

    public String getPets() {
        return pets;
    }

    public void setPets(String pets) {
        this.pets = pets;
    }

    public String getSleepHabits() {
        return sleepHabits;
    }

    public String getSocialmedia() {
        return socialmedia;
    }

    public String getPassions() {
        return passions;
    }

    public void setPassions(String passions) {
        this.passions = passions;
    }

    public String getLanguages() {
        return languages;
    }

    public void setLanguages(String languages) {
        this.languages = languages;
    }

    public String getLanguage() {
        // Filled by readData, though this class declares no setter for it, so it changes only by
        // reading a saved value.
        return language;
    }

    public String getVerified() {
        // readData already stores "" for a missing key, so null can only come from
        // setVerified(null); mapping it to "" lets callers call equals on the result without a
        // null check.
        return verified == null ? "" : verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public void setOpenedChat(boolean openedChat) {
        this.openedChat = openedChat;
    }

    public boolean getBlacklisted() {
        return blacklisted;
    }

    public void setBlacklisted(boolean blacklisted) {
        this.blacklisted = blacklisted;
    }

    public int getSwipeHrs() {
        return swipeHrs;
    }

    public void setSwipeHrs(int swipeHrs) {
        this.swipeHrs = swipeHrs;
    }

    public void setRemHrs(int remHrs) {
        this.remHrs = remHrs;
    }

    public int getPremium7() {
        // 0 until readSettingsData finds a saved value or setPremium7 runs.
        return premium7;
    }

    public void setPremium7(int premium7) {
        this.premium7 = premium7;
    }

    public int getPremium30() {
        return premium30;
    }

    public void setPremium30(int premium30) {
        this.premium30 = premium30;
    }

    public int getPremium360() {
        return premium360;
    }

    public void setPremium360(int premium360) {
        this.premium360 = premium360;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public void setNativeId(String nativeId) {
        this.nativeId = nativeId;
    }

    public void setInterstitialId(String interstitialId) {
        this.interstitialId = interstitialId;
    }

    public boolean getIsAds() {
        // false before any settings were saved, from the readSettingsData default.
        return isAds;
    }

    public void setIsAds(boolean isAds) {
        this.isAds = isAds;
    }

    public int getProfiles() {
        return profiles;
    }

    public void setProfiles(int profiles) {
        this.profiles = profiles;
    }

    public boolean getMpesaold() {
        return mpesaold;
    }

    public void setMpesaold(boolean mpesaold) {
        this.mpesaold = mpesaold;
    }

    public void setAdDisplayCounter(int adDisplayCounter) {
        // Kept in memory only, so the counter starts at 0 in each new process.
        this.adDisplayCounter = adDisplayCounter;
    }

    public boolean getFutaAds() {
        return futaAds;
    }

    public void setFutaAds(boolean futaAds) {
        this.futaAds = futaAds;
    }

    public boolean getIsFree() {
        return isFree;
    }

    public void setIsFree(boolean isFree) {
        this.isFree = isFree;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }
}
