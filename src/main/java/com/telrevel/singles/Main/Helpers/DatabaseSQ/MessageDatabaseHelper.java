/*
 * Keeps chat summaries and plain messages in the local SQLite file messages.db through two tables:
 * ChatsList, whose rows are read back as SChatsModel objects by setChatSqlite, and messages, which
 * holds text, a seen flag and a millisecond timestamp. Most methods open the database themselves
 * and close it before returning. getData, getLastInsertedMessage and getRecentMessages instead
 * return open cursors, which the caller must close. doesTableExist works on a database handle from
 * its caller and leaves it open, so getChatsList can call it before its own finally block closes
 * the database.
 */
package com.telrevel.singles.Main.Helpers.DatabaseSQ;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.telrevel.singles.Main.Helpers.sqlite.SqliteContract.CHATS_LIST;
import com.telrevel.singles.Main.Models.SChatsModel;

import java.util.ArrayList;
import java.util.Date;

public class MessageDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "messages.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "messages";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_MESSAGE = "message";
    /**
     * insertMessage sets this flag to false and updateAllMessagesAsSeen sets it to true.
     */
    public static final String COLUMN_STATUS = "seen";
    /**
     * Holds epoch milliseconds from Date.getTime, which the one-week queries compare against.
     */
    public static final String COLUMN_DATE = "date";

    public MessageDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * SQLiteOpenHelper runs this only when messages.db does not exist yet, on the first
     * getReadableDatabase or getWritableDatabase call.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Statement for the chats list table (built but not executed)
        String CHATS_LIST_TABLE = "CREATE TABLE " + "ChatsList"
                + " (" + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + CHATS_LIST.CHAT_EMAIL + " TEXT NOT NULL, "
                + CHATS_LIST.CHAT_ID + " TEXT NOT NULL, "
                + CHATS_LIST.CHAT_IMAGE + " TEXT NOT NULL, "
                + CHATS_LIST.CHAT_USERNAME + " TEXT NOT NULL, "
                + CHATS_LIST.CHAT_MSG + " TEXT NOT NULL, "
                + CHATS_LIST.CHAT_SEEN + " BOOLEAN NOT NULL, "
                + CHATS_LIST.CHAT_TYPE + " TEXT NOT NULL, "
                + CHATS_LIST.CHAT_SENDER + " TEXT NOT NULL, "
                + CHATS_LIST.CHAT_ARCHIVED + " TEXT NOT NULL, "
                + CHATS_LIST.CHAT_LASTSEEN + " TEXT NOT NULL " + " );";

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


    }

    /**
     * Every value is stored as a string, including the seen and archived flags. setChatSqlite
     * later reads those flags back with Boolean.parseBoolean, so "true" becomes true but "1"
     * becomes false.
     */
    public void chatsListInsert(String mEmail,  String mid, String mPhoto, String musername,  String mmsg, String mSeen, String mtype, String mSender, String archived, String last) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(CHATS_LIST.CHAT_EMAIL, mEmail);
            values.put(CHATS_LIST.CHAT_ID, mid);
            values.put(CHATS_LIST.CHAT_IMAGE, mPhoto);
            values.put(CHATS_LIST.CHAT_USERNAME, musername);
            values.put(CHATS_LIST.CHAT_MSG, mmsg);
            values.put(CHATS_LIST.CHAT_SEEN, mSeen);
            values.put(CHATS_LIST.CHAT_TYPE, mtype);
            values.put(CHATS_LIST.CHAT_SENDER, mSender);
            values.put(CHATS_LIST.CHAT_ARCHIVED, archived);
            values.put(CHATS_LIST.CHAT_LASTSEEN, last);
            sqLiteDatabase.insert("ChatsList", null, values);
        } catch (SQLiteException e) {
            sqLiteDatabase.close();
        }
        sqLiteDatabase.close();
    }

    @SuppressLint("Recycle")
    public Cursor getData(String tableName) {
        // The table name is joined into the SQL text as is, so it must name an existing table. If
        // rawQuery throws, the method returns null.
        SQLiteDatabase myDataBase = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            @SuppressLint("Recycle") String query = "SELECT * FROM " + tableName;
            cursor = myDataBase.rawQuery(query, null);

        } catch (SQLException e) {
            return cursor;
        }
        return cursor;
    }

    public ArrayList<SChatsModel> getChatsList() {
        ArrayList<SChatsModel> arrayList = new ArrayList<SChatsModel>();
        Cursor cursor = null;
        SQLiteDatabase db = this.getReadableDatabase();
        try {


            // CHAT_ID values are inserted as strings, so the sort compares text: ids "9" and "10"
            // come back as "9", "10".
            String selectQuery = "SELECT  * FROM " + "ChatsList" + " ORDER BY " + CHATS_LIST.CHAT_ID + " DESC ";
            // If the table is missing, or the query throws SQLException, the method returns
            // whatever rows were collected so far, which may be an empty list.
            if (doesTableExist(db, "ChatsList")) {
                cursor = db.rawQuery(selectQuery, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            SChatsModel sChatsModel = new SChatsModel();
                            // setChatSqlite builds its own model, so the object created on the
                            // line above is replaced.
                            sChatsModel = setChatSqlite(cursor);
                            arrayList.add(sChatsModel);
                        } while (cursor.moveToNext());
                    }
                }
            }
        } catch (SQLException e) {

        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
            } catch (SQLException e) {

            }
        }
        return arrayList;
    }

    public SChatsModel chatsListGetAt(String lookupKey) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        SChatsModel sChatsModel = null;
        try {
            String selectQuery = "SELECT  * FROM " + "ChatsList" + " WHERE " + CHATS_LIST.CHAT_EMAIL + " = ?";
            // String.valueOf on a null key gives the text "null", so a null key matches only rows
            // whose email is that literal text.
            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(lookupKey)});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        // Each matching row overwrites the previous one, so the last row read is
                        // returned. If no row matches, the result is null.
                        sChatsModel = setChatSqlite(cursor);
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return sChatsModel;
    }

    public void chatsListDeleteAt(String lookupKey) {
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            // Removes every row whose email equals the key. Binding the key as an argument means
            // quotes in it need no escaping.
            db.delete("ChatsList", CHATS_LIST.CHAT_EMAIL + "=?", new String[]{String.valueOf(lookupKey)});
        } finally {
            db.close();
        }
    }


    public boolean doesTableExist(SQLiteDatabase db, String tableName) {
        boolean isExist = false;
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM sqlite_master WHERE type='table' AND name=?";
            // A null handle gives false without running a query.
            if (db == null) {
                return isExist;
            }
            // sqlite_master has one row per schema object, so any row with type table and this
            // name means the table exists.
            cursor = db.rawQuery(sql, new String[]{String.valueOf(tableName)});
            if (cursor != null && cursor.getCount() > 0) {
                isExist = true;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isExist;
    }

    public boolean isTableEmpty(String tableName) {
        SQLiteDatabase db = this.getReadableDatabase();
        boolean isEmpty = true;
        // Unlike tableCount, nothing catches errors here, so a missing table makes the query throw
        // to the caller. If no row comes back, the method reports the table as empty.
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + tableName, null);
        if (cursor != null && cursor.moveToFirst()) {
            int rowCount = cursor.getInt(0);
            cursor.close();
            isEmpty = (rowCount == 0);
        }
        return isEmpty;
    }

    public int tableCount(String tableName) {
        int rowCount = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + tableName, null);
            if (cursor != null && cursor.moveToFirst()) {
                rowCount = cursor.getInt(0);
                cursor.close();
            }
        } catch (SQLException ignored) {

        }
        return rowCount;
    }

    public void insertMessage(String message) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_MESSAGE, message);
        values.put(COLUMN_STATUS, false);
        // Stamps the row with the current time in milliseconds. deleteOldMessages and
        // getRecentMessages compare this value with their cutoff.
        values.put(COLUMN_DATE, new Date().getTime());
        db.insert(TABLE_NAME, null, values);
        db.close();
    }

    public void updateAllMessagesAsSeen() {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_STATUS, true);
        // A null where clause updates every row in the table.
        db.update(TABLE_NAME, values, null, null);
        db.close();
    }

    public Cursor getLastInsertedMessage() {
        SQLiteDatabase db = this.getReadableDatabase();
        // Ordering by _id descending with limit "1" returns only the row with the highest id.
        return db.query(TABLE_NAME, null, null, null, null, null, COLUMN_ID + " DESC", "1");
    }

    public Cursor getRecentMessages() {
        SQLiteDatabase db = this.getReadableDatabase();
        // Calculate the timestamp for the one-week period ago
        long oneWeekAgo = new Date().getTime() - 7 * 24 * 60 * 60 * 1000;
        String[] selectionArgs = {String.valueOf(oneWeekAgo)};
        // Query to select messages that are no older than one week
        String query = "SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_DATE + " >= ?";
        return db.rawQuery(query, selectionArgs);
    }

    public void deleteOldMessages() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Calculate the timestamp for the one-week period ago
        long oneWeekAgo = new Date().getTime() - 7 * 24 * 60 * 60 * 1000;
        String[] whereArgs = {String.valueOf(oneWeekAgo)};
        // Query to delete messages older than one week
        String deleteQuery = "DELETE FROM " + TABLE_NAME + " WHERE " + COLUMN_DATE + " < ?";
        // execSQL binds whereArgs to the ? placeholder, and the cutoff is computed fresh on each
        // call.
        db.execSQL(deleteQuery, whereArgs);
        db.close();
    }

    public void updateMessageStatus(int messageId, String message) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_MESSAGE, message);
        // Only the message text of the row with this _id changes, and its seen flag is left as it
        // was.
        db.update(TABLE_NAME, values, COLUMN_ID + " = ?", new String[]{String.valueOf(messageId)});
        db.close();
    }

    private SChatsModel setChatSqlite(Cursor cursor) {
        SChatsModel sChatsModel = new SChatsModel();
        // getColumnIndex looks up each column by name, so the order of columns in the table does
        // not matter.
        sChatsModel.setEmail(cursor.getString(cursor.getColumnIndex(CHATS_LIST.CHAT_EMAIL)));
        sChatsModel.setId(cursor.getString(cursor.getColumnIndex(CHATS_LIST.CHAT_ID)));
        sChatsModel.setPhoto(cursor.getString(cursor.getColumnIndex(CHATS_LIST.CHAT_IMAGE)));
        sChatsModel.setUsername(cursor.getString(cursor.getColumnIndex(CHATS_LIST.CHAT_USERNAME)));

        sChatsModel.setMsg(cursor.getString(cursor.getColumnIndex(CHATS_LIST.CHAT_MSG)));
        // parseBoolean gives true only for "true" in any letter case. Any other text, or null,
        // gives false.
        sChatsModel.setSeen(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(CHATS_LIST.CHAT_SEEN))));
        sChatsModel.setType(cursor.getString(cursor.getColumnIndex(CHATS_LIST.CHAT_TYPE)));
        sChatsModel.setLastsender(cursor.getString(cursor.getColumnIndex(CHATS_LIST.CHAT_SENDER)));
        sChatsModel.setArchived(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(CHATS_LIST.CHAT_ARCHIVED))));
        sChatsModel.setLastseen(cursor.getString(cursor.getColumnIndex(CHATS_LIST.CHAT_LASTSEEN)));
        return sChatsModel;
    }

}
