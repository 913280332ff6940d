/*
 * Defines the SQLite table and column names as string constants, with one nested class per table.
 * Each class implements BaseColumns, so it also carries the _ID column name "_id". The database
 * helper builds its CREATE TABLE statements from the PinnedChat and TeamChat groups, and the
 * manager builds its queries, inserts and updates from the same constants. A value here is
 * therefore the exact name written to and read from the database file, and changing it changes the
 * name that every one of those statements expects.
 */
package com.telrevel.singles.Main.Helpers.sqlite;

import android.provider.BaseColumns;

public class SqliteContract {

    /**
     * Column names for the MyProfile table. Each value is the exact SQL column name, and the Java
     * name does not always match it: GENDER_CHANGE maps to genderChange and MSG_CTRL to msgctrl.
     * Look up the string instead of deriving it from the field name.
     */
    public static final class MyProfile implements BaseColumns {

        public static final String PROFILE_TABLE_NAME = "MyProfile";

        public static final String ID = "id";
        public static final String TODAY = "today";
        public static final String COMM_STYLE = "commstyle";
        public static final String LAST_SEEN = "lastseen";
        public static final String IMAGE1 = "image1";
        public static final String IMAGE2 = "image2";
        public static final String IMAGE3 = "image3";
        public static final String IMAGE4 = "image4";
        public static final String IMAGE5 = "image5";
        public static final String IMAGE6 = "image6";
        public static final String THUMBNAIL = "thumbnail";
        public static final String FIRST_NAME = "first_name";
        public static final String PASSWORD = "password";
        public static final String AGE = "age";
        public static final String HEIGHT = "height";
        public static final String WEIGHT = "weight";
        public static final String LOCATION = "location";
        public static final String ABOUT_ME = "about_me";
        public static final String LOOKING = "looking";
        public static final String SEXUALITY = "sexuality";
        public static final String RELATIONSHIP = "relationship";
        public static final String STAR_SIGN = "starsign";
        public static final String LANGUAGES = "languages";
        public static final String PASSIONS = "passions";
        public static final String PERSONALITY = "personality";
        public static final String EDUCATION = "education";
        public static final String COMPANY = "company";
        public static final String JOB_TITLE = "job_title";
        public static final String SCHOOL = "school";
        public static final String GYM = "gym";
        public static final String KIDS = "kids";
        public static final String PETS = "pets";
        public static final String DRINKING = "drinking";
        public static final String SMOKING = "smoking";
        public static final String DIETARY = "dietary";
        public static final String GENDER = "gender";
        public static final String GENDER_CHANGE = "genderChange";
        public static final String MIN_AGE = "minage";
        public static final String MAX_AGE = "maxage";
        public static final String GENDER_MEET = "genderMeet";
        public static final String LOOKING_FOR = "lookingfor";
        public static final String HIDE_ME = "hide_me";
        public static final String HIDE_AGE = "hide_age";
        public static final String HIDE_GENDER = "hide_gender";
        public static final String HIDE_LOCATION = "hide_location";
        public static final String OPENED_CHAT = "opened_chat";
        public static final String DEVICE = "device";
        public static final String CREATED = "created";
        public static final String BIRTHDAY = "birthday";
        public static final String LAT = "lat";
        public static final String LNG = "lng";
        public static final String LONG = "long";
        public static final String STATE = "state";
        public static final String LOVE_STYLE = "lovestyle";
        public static final String VERIFIED = "verified";
        public static final String PROMOTED_DATE = "promoted_date";
        public static final String DEVICE_TOKEN = "device_token";
        public static final String VERSION = "version";
        public static final String SWIPES = "swipes";
        public static final String BOOSTS = "boosts";
        public static final String PURCHASED = "purchased";
        public static final String PREMIUM_EXP = "premiumExp";
        public static final String SUSPENDED = "suspended";
        public static final String BANNED = "banned";
        public static final String DELETE_DATE = "delete_date";
        public static final String FB_ID = "fb_id";
        public static final String HW_ID = "hw_id";
        public static final String IS_REGISTERED = "isregistered";
        public static final String COUNTRY = "country";
        public static final String COUNTRY_CODE = "country_code";
        public static final String MOOD = "mood";
        public static final String COOKIE_TOKEN = "cookie_token";
        public static final String SESSION_ID = "session_id";
        public static final String CITY = "city";
        public static final String MSG_CTRL = "msgctrl";
        public static final String BLACKLISTED = "blacklisted";

    }

    /**
     * Column names for the ChatsList table. Unlike MyProfile's constants, these column fields are
     * static but not final, so they are not compile-time constants. Any code can reassign them,
     * which changes the names used by every statement built after that.
     */
    public static final class CHATS_LIST implements BaseColumns {
        public static final String CHAT_TABLE_NAME = "ChatsList";

        public static String CHAT_ID = "id";
        public static String CHAT_USERNAME = "username";
        public static String CHAT_EMAIL = "email";
        /**
         * CHAT_IMAGE holds image1, the same string as MyProfile.IMAGE1, so the two tables use that
         * column name alike.
         */
        public static String CHAT_IMAGE = "image1";
        public static String CHAT_SEEN = "seen";
        public static String CHAT_LASTSEEN = "lastseen";
        public static String CHAT_SENDER = "sender";
        public static String CHAT_MSG = "message";
        public static String CHAT_TYPE = "type";
        public static String CHAT_ARCHIVED = "archived";
    }

    /**
     * Columns for PinnedChat, where each row links a message key to a sender, a receiver and the
     * message text. The helper declares all four as TEXT NOT NULL. The manager finds rows either
     * by key or by the sender and receiver pair in either order.
     */
    public static final class PINNED_CHAT implements BaseColumns {
        public static final String PIN_TABLE_NAME = "PinnedChat";

        /**
         * msg_id is the key the manager uses to test for, fetch and delete a single pinned row.
         */
        public static String PIN_MSG_ID = "msg_id";
        public static String PIN_SENDER = "msg_sender";
        public static String PIN_RECEIVER = "msg_receiver";
        public static String PIN_MESSAGE = "msg_content";
    }

    /**
     * Columns for the TeamChat table. Its rows are ordered by the inherited _ID column, which the
     * helper declares INTEGER PRIMARY KEY.
     */
    public static final class TemaHafroarEntry implements BaseColumns {
        /**
         * Shares its constant name with CHATS_LIST.CHAT_TABLE_NAME but has a different value, so
         * always qualify it with the enclosing class.
         */
        public static final String CHAT_TABLE_NAME = "TeamChat";

        public static String CHAT_MSG = "msg_text";
        /**
         * CHAT_SEEN maps to the column msg_type. The manager stores the text true or false there
         * and reads it back with Boolean.parseBoolean.
         */
        public static String CHAT_SEEN = "msg_type";
        /**
         * Dates are stored as whatever text the caller passes in. Nothing here parses or sorts
         * them, and reads order rows by _id instead.
         */
        public static String CHAT_DATE = "msg_date";
    }

}
