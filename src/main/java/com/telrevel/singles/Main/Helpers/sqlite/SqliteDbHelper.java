/*
 * Opens or creates the SQLite file chatfcm.db through SQLiteOpenHelper and defines its schema.
 * onCreate makes the TeamChat and PinnedChat tables from the contract's names, and onUpgrade drops
 * both tables and recreates them, discarding their rows.
 */
package com.telrevel.singles.Main.Helpers.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telrevel.singles.Main.Helpers.sqlite.SqliteContract.PINNED_CHAT;
import com.telrevel.singles.Main.Helpers.sqlite.SqliteContract.TemaHafroarEntry;

public class SqliteDbHelper extends SQLiteOpenHelper {


    // Database version
    private static final int DATABASE_VERSION = 1;

    // Database name
    static final String DATABASE_NAME = "chatfcm.db";


    public SqliteDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Declaring _ID as INTEGER PRIMARY KEY makes it an alias of SQLite's rowid, so an insert
        // without an id gets one assigned. The manager's ORDER BY _id DESC reads rely on this for
        // newest-first order.
        String CREATE_TEAMCHAT_TABLE = "CREATE TABLE "
                + TemaHafroarEntry.CHAT_TABLE_NAME
                + " ("
                + TemaHafroarEntry._ID
                + " INTEGER PRIMARY KEY,"
                + TemaHafroarEntry.CHAT_MSG + " TEXT NOT NULL, "
                + TemaHafroarEntry.CHAT_SEEN + " TEXT NOT NULL, "
                + TemaHafroarEntry.CHAT_DATE + " TEXT NOT NULL  );";
        db.execSQL(CREATE_TEAMCHAT_TABLE);

        String CREATE_PINNED_TABLE = "CREATE TABLE "
                + PINNED_CHAT.PIN_TABLE_NAME
                + " ("
                + PINNED_CHAT._ID
                + " INTEGER PRIMARY KEY,"
                + PINNED_CHAT.PIN_MSG_ID + " TEXT NOT NULL, "
                + PINNED_CHAT.PIN_SENDER + " TEXT NOT NULL, "
                + PINNED_CHAT.PIN_RECEIVER + " TEXT NOT NULL, "
                + PINNED_CHAT.PIN_MESSAGE + " TEXT NOT NULL  );";
        db.execSQL(CREATE_PINNED_TABLE);

    }

    /**
     * SQLiteOpenHelper calls this when DATABASE_VERSION is higher than the version stored in the
     * file. All team and pinned rows are lost, so raise the version only when that is acceptable.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TemaHafroarEntry.CHAT_TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + PINNED_CHAT.PIN_TABLE_NAME);

        // Create tables again
        onCreate(db);

    }

}
