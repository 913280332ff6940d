/*
 * Wraps the chat database in a process-wide singleton that hands out one shared writable
 * SQLiteDatabase. It counts opens and closes, so the handle is opened on the first open and closed
 * only when the last user closes it. initializeInstance must run first with a SqliteDbHelper;
 * until then getInstance throws IllegalStateException. Each data method opens through the
 * singleton, runs one query, insert, update or delete on PinnedChat or TeamChat, and closes in a
 * finally block. Pinned rows are found by message key or by a sender and receiver pair in either
 * direction, and team rows are read newest first by _id and mapped to SChatsModel.
 */
package com.telrevel.singles.Main.Helpers.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.telrevel.singles.Main.Helpers.sqlite.SqliteContract.PINNED_CHAT;
import com.telrevel.singles.Main.Helpers.sqlite.SqliteContract.TemaHafroarEntry;
import com.telrevel.singles.Main.Models.SChatsModel;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class SqliteDbManager {

    /**
     * Handle returned by openDatabase. openDatabase replaces it only when the open count goes from
     * 0 to 1, and each data method reassigns it from the singleton before use.
     */
    private SQLiteDatabase mDatabase;

    private static SqliteDbManager instance;
    /**
     * Static, so initializeInstance sets the helper once and openDatabase on the singleton uses
     * it.
     */
    private static SqliteDbHelper mDatabaseHelper;

    public Context context;

    public SqliteDbManager(Context context) {
        this.context = context;
    }

    /**
     * Number of openDatabase calls not yet matched by a closeDatabase call; starts at 0.
     */
    private AtomicInteger mOpenCounter = new AtomicInteger();

    /**
     * Only the first call has an effect. A later call with another context or helper is ignored,
     * so the first helper stays in place.
     */
    public static synchronized void initializeInstance(Context context,SqliteDbHelper mDatab) {
        if (instance == null) {
            instance = new SqliteDbManager(context);
            mDatabaseHelper = mDatab;
        }
    }

    public static synchronized SqliteDbManager getInstance() {

        if (instance == null) {
            throw new IllegalStateException(SqliteDbManager.class.getName()
                    + " is not initialized, call initializeInstance(..) method first.");
        }

        return instance;
    }

  /**
   * Only the call that raises the count from 0 to 1 fetches a writable database. For example, two
   * nested opens give counts 1 and 2, and the second returns the handle the first one stored.
   * Exceptions are swallowed, so callers check the result for null.
   */
  public synchronized SQLiteDatabase openDatabase() {
        try {
            if (mOpenCounter.incrementAndGet() == 1) {
                mDatabase = mDatabaseHelper.getWritableDatabase();
            }

        } //You can handle the exception here.
        catch (Exception e) {
        }
        return mDatabase;
    }

   /**
    * Each close must pair with one earlier open, because the handle is closed only when the count
    * returns to 0. For example, after two opens the first close leaves the count at 1 with the
    * database open, and the second close shuts it.
    */
   public synchronized void closeDatabase() {
        try {
            if (mOpenCounter.decrementAndGet() == 0) {
                mDatabase.close();
            }
        } //You can handle the exception here.
        catch (Exception e) {
        }

    }

    /**
     * Matches sqlite_master on tbl_name, which covers the table's own row and any index or trigger
     * rows for it, so any match counts as existing. A null name, a null database or a closed
     * database give false without running a query.
     */
    public boolean doesTableExists(SQLiteDatabase db, String tableName) {
        if (tableName == null || db == null || !db.isOpen()) {
            return false;
        }
        Cursor cursor = db.rawQuery(
                "SELECT DISTINCT tbl_name FROM sqlite_master WHERE tbl_name = ?", new String[]{tableName});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            }
            cursor.close();
        }
        return false;
    }

    /**
     * Deletes every PinnedChat row and returns how many were removed. Returns -1 if the table does
     * not exist or the delete throws SQLiteException.
     */
    public int pinnedDeleteTable() {
        int deleted = -1;

        mDatabase = SqliteDbManager.getInstance().openDatabase();
        Boolean tableExists = doesTableExists(mDatabase, PINNED_CHAT.PIN_TABLE_NAME);
        if (tableExists) {
            try {
                // A null where clause deletes all rows, and the return value is the number of rows
                // removed.
                deleted = mDatabase.delete(PINNED_CHAT.PIN_TABLE_NAME, null, null);

            } catch (SQLiteException e) {
                // Failures are ignored; -1 is returned
            } finally {
                SqliteDbManager.getInstance().closeDatabase();
            }
        }

        return deleted;
    }

    /**
     * Same steps as pinnedDeleteTable, applied to the TeamChat table.
     */
    public int teamsDeleteTable() {
        int deleted = -1;

        mDatabase = SqliteDbManager.getInstance().openDatabase();
        Boolean tableExists = doesTableExists(mDatabase, TemaHafroarEntry.CHAT_TABLE_NAME);
        if (tableExists) {
            try {
                deleted = mDatabase.delete(TemaHafroarEntry.CHAT_TABLE_NAME, null, null);

            } catch (SQLiteException e) {
                // Failures are ignored; -1 is returned
            } finally {
                SqliteDbManager.getInstance().closeDatabase();
            }
        }

        return deleted;
    }

    /**
     * Unlike doesTableExists, this filters on type='table' and name, and turns a null database or
     * a SQLiteException into false. String.valueOf turns a null name into the text null, as it
     * does in the queries below.
     */
    public boolean doesTableExist(SQLiteDatabase mDatabase, String tableName) {
        Cursor cursor = null;
        try {
            String query = "SELECT * FROM sqlite_master WHERE type='table' AND name=?";
            if (mDatabase == null) {
                return false;
            }
            cursor = mDatabase.rawQuery(query, new String[]{String.valueOf(tableName)});
            return cursor != null && cursor.getCount() > 0;
        } catch (SQLiteException e) {
            return false;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Returns true when no PinnedChat row has msg_id equal to msg_key, and false when one does. A
     * null database or a SQLiteException also gives false.
     */
    public boolean isUnpinnedMsg(String msg_key) {

        SQLiteDatabase database = SqliteDbManager.getInstance().openDatabase();
        Cursor cursor = null;
        String query = "";
        String extractedkey = "";

        if (database != null) {
            try {
                query = "SELECT * FROM " + PINNED_CHAT.PIN_TABLE_NAME +
                        " WHERE " + PINNED_CHAT.PIN_MSG_ID +
                        " = ?";

                cursor = database.rawQuery(query, new String[]{String.valueOf(msg_key)});
                if (cursor != null && cursor.moveToFirst()) {
                    extractedkey = cursor.getString(cursor.getColumnIndexOrThrow(PINNED_CHAT.PIN_MSG_ID));
                }
            } catch (SQLiteException e) {
                return false;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (database != null){
                    SqliteDbManager.getInstance().closeDatabase();
                }
            }
            // extractedkey keeps its initial empty value when no row matched, so an empty result
            // is read as not pinned.
            return extractedkey.isEmpty();
        }

        return false;
    }

    /**
     * Returns the message text of the first pinned row for this pair of users, matching either
     * direction: with sender A and receiver B, it also finds a row saved as sender B, receiver A.
     * Returns an empty string when no row matches or the database is null.
     */
    public String getPinnedMsg(String sender, String receiver) {
        mDatabase = SqliteDbManager.getInstance().openDatabase();

        Cursor cursor = null;
        String query = "";
        String extractedmsg = "";

        if (mDatabase != null) {
            try {
                query = "SELECT * FROM " + PINNED_CHAT.PIN_TABLE_NAME +
                        " WHERE (" + PINNED_CHAT.PIN_SENDER +
                        " = ? AND " + PINNED_CHAT.PIN_RECEIVER +
                        " = ?) OR (" + PINNED_CHAT.PIN_SENDER +
                        " = ? AND " + PINNED_CHAT.PIN_RECEIVER +
                        " = ?)";

                // The four arguments fill the placeholders in order: sender and receiver for the
                // first branch, then the two swapped for the second.
                cursor = mDatabase.rawQuery(query, new String[]{String.valueOf(sender), String.valueOf(receiver),
                        String.valueOf(receiver), String.valueOf(sender)});
                if (cursor != null && cursor.moveToFirst()) {
                    extractedmsg = cursor.getString(cursor.getColumnIndexOrThrow(PINNED_CHAT.PIN_MESSAGE));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                SqliteDbManager.getInstance().closeDatabase();
            }
            return extractedmsg;
        }

        return "";
    }

    /**
     * Same lookup as getPinnedMsg, but returns the row's msg_id instead of its text.
     */
    public String getPinnedMsgKey(String sender, String receiver) {
        mDatabase = SqliteDbManager.getInstance().openDatabase();

        Cursor cursor = null;
        String query = "";
        String extractedmsg = "";

        if (mDatabase != null) {
            try {
                query = "SELECT * FROM " + PINNED_CHAT.PIN_TABLE_NAME +
                        " WHERE (" + PINNED_CHAT.PIN_SENDER +
                        " = ? AND " + PINNED_CHAT.PIN_RECEIVER +
                        " = ?) OR (" + PINNED_CHAT.PIN_SENDER +
                        " = ? AND " + PINNED_CHAT.PIN_RECEIVER +
                        " = ?)";

                cursor = mDatabase.rawQuery(query, new String[]{String.valueOf(sender), String.valueOf(receiver),
                        String.valueOf(receiver), String.valueOf(sender)});
                if (cursor != null && cursor.moveToFirst()) {
                    extractedmsg = cursor.getString(cursor.getColumnIndexOrThrow(PINNED_CHAT.PIN_MSG_ID));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                SqliteDbManager.getInstance().closeDatabase();
            }
            return extractedmsg;
        }

        return "";
    }

    /**
     * Inserts one pinned row and returns its new row id. Returns -1 if insert fails or the
     * database is null. The finally block closes the database after the return value has been
     * computed.
     */
    public long PinnedMsgInsert(String msg_key, String sender, String receiver, String message) {
        mDatabase = SqliteDbManager.getInstance().openDatabase();

        if (mDatabase != null) {
            try {
                ContentValues values = new ContentValues();
                values.put(PINNED_CHAT.PIN_MSG_ID, msg_key);
                values.put(PINNED_CHAT.PIN_SENDER, sender);
                values.put(PINNED_CHAT.PIN_RECEIVER, receiver);
                values.put(PINNED_CHAT.PIN_MESSAGE, message);
                return mDatabase.insert(PINNED_CHAT.PIN_TABLE_NAME, null, values);

            } finally {
                SqliteDbManager.getInstance().closeDatabase();
            }
        }

        return -1;
    }

    /**
     * Rewrites every row for the pair in either direction, including its msg_id, and returns the
     * number of rows changed. Returns 0 when nothing matched or the database was null.
     */
    public int PinnedMsgUpdate(String msg_key, String sender, String receiver, String message) {
        mDatabase = SqliteDbManager.getInstance().openDatabase();

        if (mDatabase != null) {
            try {
                ContentValues values = new ContentValues();
                values.put(PINNED_CHAT.PIN_MSG_ID, msg_key);
                values.put(PINNED_CHAT.PIN_SENDER, sender);
                values.put(PINNED_CHAT.PIN_RECEIVER, receiver);
                values.put(PINNED_CHAT.PIN_MESSAGE, message);
                return mDatabase.update(PINNED_CHAT.PIN_TABLE_NAME, values, "(" + PINNED_CHAT.PIN_SENDER +
                                " = ? AND " + PINNED_CHAT.PIN_RECEIVER +
                                " = ?) OR (" + PINNED_CHAT.PIN_SENDER +
                                " = ? AND " + PINNED_CHAT.PIN_RECEIVER +
                                " = ?)",
                        new String[]{String.valueOf(sender), String.valueOf(receiver),
                                String.valueOf(receiver), String.valueOf(sender)});
            } finally {
                SqliteDbManager.getInstance().closeDatabase();
            }
        }

        return 0;
    }

    /**
     * Deletes the rows whose msg_id equals key_msg and returns how many were removed. Returns 0
     * when none match and -1 when the database is null.
     */
    public int pinnedDeleteAt(String key_msg) {
        mDatabase = SqliteDbManager.getInstance().openDatabase();

        if (mDatabase != null) {

            try {

                return mDatabase.delete(PINNED_CHAT.PIN_TABLE_NAME, PINNED_CHAT.PIN_MSG_ID + "=?",
                        new String[]{String.valueOf(key_msg)});

            } finally {
                SqliteDbManager.getInstance().closeDatabase();
            }

        }

        return -1;
    }

    /**
     * Adds a team message marked unseen with the text false. SQLite assigns the _id, so this row
     * becomes the newest one for the ORDER BY _id DESC reads.
     */
    public long team_hafroar_insert(String msg, String date) {
        mDatabase = SqliteDbManager.getInstance().openDatabase();

        if (mDatabase != null) {
            try {
                ContentValues values = new ContentValues();
                values.put(TemaHafroarEntry.CHAT_MSG, msg);
                values.put(TemaHafroarEntry.CHAT_SEEN, "false");
                values.put(TemaHafroarEntry.CHAT_DATE, date);
                return mDatabase.insert(TemaHafroarEntry.CHAT_TABLE_NAME, null, values);

            } finally {
                SqliteDbManager.getInstance().closeDatabase();
            }
        }

        return -1;
    }

    /**
     * Returns true when the TeamChat table is missing, has no rows, or the count query yields no
     * row. Returns false only when COUNT(*) is above 0.
     */
    public boolean isTeamTableEmpty() {

        mDatabase = SqliteDbManager.getInstance().openDatabase();
        try {
            if (doesTableExist(mDatabase, TemaHafroarEntry.CHAT_TABLE_NAME)) {

                Cursor cursor = mDatabase.rawQuery("SELECT COUNT(*) FROM " + TemaHafroarEntry.CHAT_TABLE_NAME, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int rowCount = cursor.getInt(0);
                    cursor.close();
                    return rowCount == 0;
                }
            }
        } finally {
            SqliteDbManager.getInstance().closeDatabase();
        }

        return true;
    }

    /**
     * With no where clause, this marks every team row as seen and returns how many rows were
     * updated.
     */
    public int updateAllMessagesAsSeen() {

        mDatabase = SqliteDbManager.getInstance().openDatabase();

        if (mDatabase != null) {
            try {
                ContentValues values = new ContentValues();
                values.put(TemaHafroarEntry.CHAT_SEEN, "true");
                return mDatabase.update(TemaHafroarEntry.CHAT_TABLE_NAME, values, null, null);

            } finally {
                SqliteDbManager.getInstance().closeDatabase();
            }
        }

        return 0;
    }

    /**
     * Returns the text of the team row with the highest _id. Returns an empty string when the
     * table has no rows or the database is null.
     */
    public String getLastTeamMsg() {

        mDatabase = SqliteDbManager.getInstance().openDatabase();

        Cursor cursor = null;
        String query = "";
        String extractedmsg = "";

        if (mDatabase != null) {
            try {
                // _id is the literal value of BaseColumns._ID, the primary key the helper sets up.
                query = "SELECT  * FROM " + TemaHafroarEntry.CHAT_TABLE_NAME +
                        " ORDER BY _id DESC " +
                        " LIMIT 1 ";

                cursor = mDatabase.rawQuery(query, null);
                if (cursor != null && cursor.moveToFirst()) {
                    extractedmsg = cursor.getString(cursor.getColumnIndexOrThrow(TemaHafroarEntry.CHAT_MSG));
                }

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                SqliteDbManager.getInstance().closeDatabase();
            }

            return extractedmsg;
        }

        return "";
    }

    /**
     * Like getLastTeamMsg, but maps the whole row through setFriendSqlite. Returns null when there
     * is no row or the database is null.
     */
    public SChatsModel getLastMessage() {

        mDatabase = SqliteDbManager.getInstance().openDatabase();

        Cursor cursor = null;
        String query = "";
        SChatsModel listarray = null;

        if (mDatabase != null) {
            try {
                query = "SELECT  * FROM " + TemaHafroarEntry.CHAT_TABLE_NAME +
                        " ORDER BY _id DESC " +
                        " LIMIT 1 ";

                cursor = mDatabase.rawQuery(query, null);
                if (cursor != null && cursor.moveToFirst()) {
                    listarray = setFriendSqlite(cursor);
                }

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                SqliteDbManager.getInstance().closeDatabase();
            }

            return listarray;
        }

        return null;
    }

    /**
     * Returns every team row, newest first. The list is empty, not null, when there are no rows or
     * the database is null.
     */
    public ArrayList<SChatsModel> getAllTeamChats() {
        String query = "";
        Cursor cursor = null;
        ArrayList<SChatsModel> listarray = new ArrayList<>();

        mDatabase = SqliteDbManager.getInstance().openDatabase();

        if (mDatabase != null) {
            try {
                query = "SELECT  * FROM " + TemaHafroarEntry.CHAT_TABLE_NAME +
                        " ORDER BY _id DESC ";

                cursor = mDatabase.rawQuery(query, null);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        SChatsModel users = new SChatsModel();
                        users = setFriendSqlite(cursor);
                        listarray.add(users); // Adding data to list
                    } while (cursor.moveToNext()); // moving to the next row until the last one
                }

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                SqliteDbManager.getInstance().closeDatabase();
            }

            return listarray;
        }

        return listarray;
    }

    /**
     * Maps the current cursor row to an SChatsModel. Boolean.parseBoolean gives true only for the
     * text true, ignoring case, so the text false or a null value becomes false.
     */
    private SChatsModel setFriendSqlite(Cursor crs) {
        SChatsModel sFriends = new SChatsModel();

        sFriends.setMsg(crs.getString(crs.getColumnIndex(TemaHafroarEntry.CHAT_MSG)));
        sFriends.setSeen(Boolean.parseBoolean(crs.getString(crs.getColumnIndex(TemaHafroarEntry.CHAT_SEEN))));
        sFriends.setTimest(crs.getString(crs.getColumnIndex(TemaHafroarEntry.CHAT_DATE)));

        return sFriends;
    }

}
