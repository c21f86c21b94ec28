/*
 * Wraps a single SQLite table of saved clubs, opened through the nested SQLiteOpenHelper. Callers
 * must call open() before any insert or query, since all of them use the db field it sets.
 * getAllRows, removeSingleClub, removeClubsTable and composeJSONfromSQLite close that connection
 * themselves, so any further query needs another open(). Rows are read back by column position, so
 * the column order in the create statement must match the setter order in the readers.
 */
package com.privomex.myrugby;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.privomex.myrugby.pojo.ClubItem;

import java.util.ArrayList;

public class ClubsDatabase {

    private Context context;
    private DbHelper dbHelper;
    public SQLiteDatabase db;
    public final String DBNAME = "myclub_pulse";
    /**
     * Raising this version makes onUpgrade drop and recreate the table, which loses every stored
     * club.
     */
    public final int DBVERSION = 1;

    public final String TABLENAME = "clubs_list";
    public final String CLUB_ID = "club_id";
    public final String CLUB_NAME = "club_name";
    public final String SPORT_ID = "sport_id";
    public final String BG_COLOUR = "bgcolor_code";
    public final String FONT_COLOUR = "fntcolor_code";
    public final String TRANSITION_IMG = "transition_image";
    public final String TRANSCOLOUR = "transcolor_code";
    public final String TEAM_ID = "team_id";
    public final String SPORT_NAME = "sport_name";
    public final String CLUB_IMAGE = "club_image";
    public final String SECTION_ID = "section_id";
    public final String USER_TYPE="userType";


    /**
     * The column order here fixes the indexes 0 to 11 that the readers use. club_id is the integer
     * primary key, so a second insert with the same id is rejected.
     */
    public final String CREATERDB = "CREATE TABLE " + TABLENAME
            + " (" + CLUB_ID + " INTEGER PRIMARY KEY, "
            + CLUB_NAME + " TEXT, "
            + SPORT_ID + " INTEGER, "
            + BG_COLOUR + " TEXT, "
            + FONT_COLOUR + " TEXT, "
            + TRANSITION_IMG + " TEXT, "
            + TRANSCOLOUR + " TEXT, "
            + TEAM_ID + " TEXT, "
            + SPORT_NAME + " TEXT, "
            + CLUB_IMAGE + " TEXT, "
            + SECTION_ID + " TEXT, "
            + USER_TYPE + " TEXT"+
            ");";


    public ClubsDatabase(Context c) {
        context = c;
        dbHelper = new DbHelper(context);
    }

    public class DbHelper extends SQLiteOpenHelper {

        public DbHelper(Context context) {
            super(context, DBNAME, null, DBVERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATERDB);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            String query = "DROP TABLE IF EXISTS " + TABLENAME;
            db.execSQL(query);
            onCreate(db);
        }

    }

    //---insert a club row into the database---
    @SuppressWarnings("deprecation")
    public long insertRows(int club_id, String club_name, int sport_id, String bgcolor_code, String fntcolor_code,
                           String transition_image, String transcolor_code, String team_id, String sport_name, String club_image,String section_id,String userType) {
        // Image values are stored as full URLs: a fixed server prefix plus the file name with
        // spaces escaped, so "club logo.png" becomes the prefix plus "club%20logo.png". A null
        // transition_image or club_image throws before anything is inserted. Returns the new row
        // id, or -1 if SQLite rejects the row, for example for a duplicate club_id.
        ContentValues value = new ContentValues();
        value.put(CLUB_ID, club_id);
        value.put(CLUB_NAME, club_name);
        value.put(SPORT_ID, sport_id);
        value.put(BG_COLOUR, bgcolor_code);
        value.put(FONT_COLOUR, fntcolor_code);
        value.put(TRANSITION_IMG, "http://www.sportsapp.example/app/android/admin/" + transition_image.replaceAll(" ", "%20"));
        value.put(TRANSCOLOUR, transcolor_code);
        value.put(TEAM_ID, team_id);
        value.put(SPORT_NAME, sport_name);
        value.put(CLUB_IMAGE, "http://www.sportsapp.example/app/android/admin/" + club_image.replaceAll(" ", "%20"));
        value.put(SECTION_ID, section_id);
        value.put(USER_TYPE,userType);
        return db.insert(TABLENAME, null, value);
    }

    /**
     * Reads every row into a ClubItem, mapping each column position to a setter. sport_id is
     * stored as an integer but read back as a string. An empty table gives an empty list.
     */
    public ArrayList<ClubItem> getAllRows() {
        ArrayList<ClubItem> clubDetails = new ArrayList<ClubItem>();
        String selectQuery = "SELECT  * FROM " + TABLENAME;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                ClubItem club = new ClubItem();
                club.setClubId(cursor.getInt(0));
                club.setClubName(cursor.getString(1));
                club.setSport_id(cursor.getString(2));
                club.setBgcolor_code(cursor.getString(3));
                club.setFntcolor_code(cursor.getString(4));
                club.setTransition_image(cursor.getString(5));
                club.setTranscolor_code(cursor.getString(6));
                club.setTeam_id(cursor.getString(7));
                club.setSport_name(cursor.getString(8));
                club.setClubImage(cursor.getString(9));
                club.setSection_id(cursor.getString(10));
                club.setUserType(cursor.getString(11));
                clubDetails.add(club);
            } while (cursor.moveToNext());
        }
        // Closing here means the caller must call open() again before another query.
        db.close();
        return clubDetails;
    }

    /**
     * Returns an open cursor that the caller must close. The id is compared as quoted text, which
     * SQLite converts for the integer column.
     */
    public Cursor getValuesByClub(int clubId) {
        String selectQuery = "SELECT  * FROM " + TABLENAME + " WHERE " + CLUB_ID + " = '" + clubId+"'";
        return db.rawQuery(selectQuery, null);
    }

    /**
     * Deletes at most one row, since club_id is the key, and then closes the connection.
     */
    public void removeSingleClub(int clubId){
        db.execSQL("DELETE FROM " + TABLENAME + " WHERE " + CLUB_ID + " ='" + clubId + "'");
        db.close();
    }

    public void removeClubsTable() {
        db.execSQL("DELETE FROM " + TABLENAME);
        db.close();
    }

    /**
     * Returns the number of rows with this id, which the primary key limits to 0 or 1.
     */
    public int checkClubExist(int clubId) {
        String sql = "SELECT " + CLUB_ID + " FROM " + TABLENAME + " WHERE " + CLUB_ID + " =" + clubId;
        Cursor cursor = db.rawQuery(sql, null);
        int size = cursor.getCount();
        cursor.close();
        return size;
    }

    //---opens the database---
    public void open() throws SQLException {
        // On first use, getWritableDatabase creates the table through DbHelper.onCreate.
        db = dbHelper.getWritableDatabase();
    }

    //---closes the database---
    public void close() {
        // Closes the connection the helper opened, which is the one the db field holds.
        dbHelper.close();
    }

    /**
     * Uses the same row mapping as getAllRows, limited to one club id, and Gson serialises the
     * result as a JSON array. An id with no stored row gives "[]".
     */
    public String composeJSONfromSQLite(int clubId) {
        ArrayList<ClubItem> clubDetails = new ArrayList<ClubItem>();
        String selectQuery = "SELECT  * FROM " + TABLENAME + " WHERE " + CLUB_ID + " = '" + clubId+"'";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                ClubItem club = new ClubItem();
                club.setClubId(cursor.getInt(0));
                club.setClubName(cursor.getString(1));
                club.setSport_id(cursor.getString(2));
                club.setBgcolor_code(cursor.getString(3));
                club.setFntcolor_code(cursor.getString(4));
                club.setTransition_image(cursor.getString(5));
                club.setTranscolor_code(cursor.getString(6));
                club.setTeam_id(cursor.getString(7));
                club.setSport_name(cursor.getString(8));
                club.setClubImage(cursor.getString(9));
                club.setSection_id(cursor.getString(10));
                club.setUserType(cursor.getString(11));
                clubDetails.add(club);
            } while (cursor.moveToNext());
        }
        db.close();

        Gson gson = new GsonBuilder().create();

        //Use GSON to serialize Array List to JSON
        return gson.toJson(clubDetails);
    }

}
