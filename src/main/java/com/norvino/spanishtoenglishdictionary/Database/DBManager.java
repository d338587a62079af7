/*
 * Manages a prebuilt SQLite dictionary that ships as an app asset and is copied into the app's
 * database directory. Once copied, it answers lookups, suggestions, favorites and recent-word
 * lists against the tblDictionary table. createDataBase has to run before any query, because the
 * helper's onCreate builds no tables, so all schema and rows come from the copied file. Nearly
 * every method gets a database from the shared DatabaseHelper, runs one statement, copies rows
 * into DictionaryData objects or String arrays, and closes the cursor and database before
 * returning. The three GetAllRecent methods instead hand back a live Cursor, and several methods
 * keep their database in the shared db field.
 */
package com.norvino.spanishtoenglishdictionary.Database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.norvino.spanishtoenglishdictionary.activity.DictionaryData;
import com.norvino.spanishtoenglishdictionary.preferences.SettingsSharedPref;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

@SuppressLint("SimpleDateFormat")
public class DBManager {

    public static final String recent = "recent";
    /**
     * Recency counters. FLD_RECENT is set by lookups keyed on Word. FLD_SPANISH_RECENT is set by
     * lookups keyed on Meaning. A value of 0 means the word is not in that recent list.
     */
    public static final String FLD_SPANISH_RECENT = "spanishrecentwords";
    /**
     * GetAllRecentEng lists rows whose value here is above 0, largest first, so a higher number
     * means a more recent lookup; getmaxrecent reads the current largest value.
     */
    public static final String FLD_RECENT = "recentwords";
    /*
     * DICTIONARY TABLE
     * */
    public static String TBL_ENG = "tblDictionary";
    /**
     * Word and Meaning are the two lookup keys. The English-named methods match on Word and the
     * Spanish-named ones match on Meaning, and every row mapper copies Word into setWord and
     * Meaning into setHint whichever key was used.
     */
    public static String FLD_WORD = "Word";
    public static final String FLD_MEANING = "Meaning";
    /**
     * Every row mapper reads this column as text and passes it to Integer.parseInt, so each row
     * needs an integer value here or the mapping throws NumberFormatException; getFavorites and
     * getFavoritesSpanish select on the values 1 and 2.
     */
    public static String FLD_FAVOURITE = "fav";

    /**
     * Used both as the name of the database file on the device and as the name of the asset that
     * copyDataBase reads, so the two must stay identical.
     */
    private static final String DATABASE_NAME = "SpanishDic";
    /**
     * This is the helper's schema version, separate from the asset version 3 that createDataBase
     * records in SettingsSharedPref.
     */
    private static final int DATABASE_VERSION = 2;

    private final Context context;
    private DatabaseHelper DBHelper;
    private SQLiteDatabase db;
    String[] res;
    /**
     * Static, so the last CheckIsDataAlreadyInDBorNot result is shared by every DBManager
     * instance; isExist uses a local of the same name and leaves this field untouched.
     */
    public static boolean status;

    /**
     * Building the helper does not touch the file; SQLiteOpenHelper opens or creates it lazily on
     * the first getReadableDatabase or getWritableDatabase call.
     */
    public DBManager(Context ctx) {
        this.context = ctx;
        DBHelper = new DatabaseHelper(context);
    }

    /**
     * onCreate and onUpgrade are both empty, so the helper never creates or migrates tables and
     * relies wholly on the file that createDataBase copies in.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Returns this so a call can be chained; getWritableDatabase throws if the file cannot be
     * opened for writing.
     */
    public DBManager open() throws SQLException {

        db = DBHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        DBHelper.close();
    }

    // Copies the bundled database from the assets when it is missing or its stored version is outdated
    public void createDataBase() throws IOException {
        // The constructed object is discarded; the version is then read and written only through
        // SettingsSharedPref's static methods.
        new SettingsSharedPref(context);
        boolean dbExist = checkDataBase();
        int dbversion = SettingsSharedPref.chkDbVersion();

        // When the file exists, a stored version of 2 or less causes the asset to be copied over
        // it, which replaces any favorites, recents or added words kept in that file, and the
        // version is then stamped 3. For example, stored 2 gives a copy and then 3, and the next
        // launch reads 3 and keeps the file. A stored value of 3 or more leaves the file as it is.
        if (dbExist) {
            if (dbversion <= 2) {
                copyDataBase();
                SettingsSharedPref.setDbVersion(3);
            } else if (2 > dbversion) {
                SettingsSharedPref.setDbVersion(3);
            }

        } else {
            // Opening and closing through the helper makes the platform create the databases
            // directory and an empty file, so the FileOutputStream in copyDataBase has a directory
            // to write into; the copy then overwrites that empty file.
            DBHelper.getReadableDatabase();
            DBHelper.close();
            try {
                copyDataBase();
                SettingsSharedPref.setDbVersion(3);
            } catch (IOException e) {
                // A copy failure here reaches the caller as an unchecked Error, not as the
                // IOException the method declares.
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Reports whether a database file can be opened read-only at the expected path. A missing or
     * unreadable file raises SQLiteException, which is caught here so the result is false; an
     * opened handle is closed at once and the result is true.
     */
    private boolean checkDataBase() {
        SQLiteDatabase checkDB = null;

        try {
            String myPath = context.getDatabasePath(DATABASE_NAME).getPath().toString();
            checkDB = SQLiteDatabase.openDatabase(myPath,
                    null, SQLiteDatabase.OPEN_READONLY);

        } catch (SQLiteException e) {
        }

        if (checkDB != null) {
            checkDB.close();

        }
        return checkDB != null;
    }

    /**
     * Streams the asset to the database path in 1024-byte chunks, replacing any file already
     * there. The loop ends when read returns -1 at end of stream; for example, a 2500-byte asset
     * is written as 1024, 1024 and 452 bytes.
     */
    public void copyDataBase() throws IOException {
        String outFileName = context.getDatabasePath(DATABASE_NAME).getPath().toString();
        InputStream myInput = context.getAssets().open(DATABASE_NAME);
        OutputStream myOutput = new FileOutputStream(outFileName);
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    /**
     * Prefix search on Word using a bound LIKE parameter, so "cas" becomes "cas%" and matches
     * "casa" and "casco". SQLite's LIKE ignores ASCII case by default, and a % or _ typed by the
     * user also acts as a wildcard. The method returns an empty list, never null, when nothing
     * matches.
     */
    public ArrayList<DictionaryData> getEnglishWord(String gs) {
        String selectQuery = "SELECT * FROM " + TBL_ENG + " WHERE " + FLD_WORD + " LIKE ?";

        SQLiteDatabase db = DBHelper.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{gs + "%"});
        ArrayList<DictionaryData> showList = new ArrayList<>();
        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    DictionaryData data = new DictionaryData();

                    data.setId(Integer.parseInt(c.getString(c.getColumnIndex("Id"))));
                    data.setWord(c.getString(c.getColumnIndex("Word")));
                    String meaning = c.getString(c.getColumnIndex("Meaning"));

                    data.setHint(meaning);
                    data.setFavorite(Integer.parseInt(c.getString(c.getColumnIndex("fav"))));
                    showList.add(data);
                } while (c.moveToNext());

            }
        }
        c.close();
        db.close();
        return showList;
    }

    /**
     * Returns up to 10000 Word values. The array is sized from the cursor's count before the loop,
     * so it has exactly one slot per row, and with no ORDER BY the order is whatever SQLite
     * returns.
     */
    public String[] getEnglishSuggestion() {
        SQLiteDatabase db = DBHelper.getReadableDatabase();
        Cursor c = db.rawQuery("select Word from tblDictionary limit 10000", null);
        int i = 0;
        String[] res = new String[c.getCount()];
        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    String hint = c.getString(c.getColumnIndex("Word"));
                    res[i] = hint;
                    i++;
                } while (c.moveToNext());
            }
        }
        c.close();
        db.close();
        return res;
    }

    /**
     * Same prefix match as getEnglishWord, but the word is placed inside a quoted SQL literal;
     * each single quote is doubled so the literal stays closed, for example o'clock becomes
     * 'o''clock%'. Only the Word column of each match is returned.
     */
    public String[] getEnglishSuggestionspell(String word) {
        String query;
        if (word.contains("'")) {
            query = "SELECT * FROM " +
                    TBL_ENG + " WHERE " + FLD_WORD + " LIKE " + "'" + word.replace("'", "''") + "%'";
        } else {
            query = "SELECT * FROM " +
                    TBL_ENG + " WHERE " + FLD_WORD + "  LIKE " + "'" + word + "%'";

        }


        SQLiteDatabase db = DBHelper.getReadableDatabase();
        Cursor c = db.rawQuery(query, null);
        int i = 0;
        String[] res = new String[c.getCount()];
        if (c != null) {
            if (c.moveToFirst()) {
                do {

                    String hint = c.getString(c.getColumnIndex("Word"));
                    res[i] = hint;
                    i++;
                } while (c.moveToNext());
            }
        }
        c.close();
        db.close();
        return res;
    }

    /**
     * Reads the hindi column of the hindiDB table for rows whose Sub_Category is 'Alphabets', so
     * the copied asset must contain that table as well as tblDictionary.
     */
    public String[] getSpanishAlphabets() {
        SQLiteDatabase db = DBHelper.getReadableDatabase();
        Cursor c = db.rawQuery("select hindi from hindiDB where Sub_Category='Alphabets'", null);
        int i = 0;
        String[] res = new String[c.getCount()];
        if (c != null) {
            if (c.moveToFirst()) {
                do {

                    String hint = c.getString(c.getColumnIndex("Hindi"));
                    res[i] = hint;
                    i++;
                } while (c.moveToNext());
            }
        }
        c.close();
        db.close();
        return res;
    }

    /**
     * Meaning-keyed counterpart of getEnglishWord: a prefix LIKE on Meaning that fills the same
     * four fields and returns an empty list when nothing matches.
     */
    public ArrayList<DictionaryData> getSpanishWord(String gs) {
        String selectQuery = "SELECT * FROM " +
                TBL_ENG + " WHERE " + FLD_MEANING + " LIKE ?";
        SQLiteDatabase db = DBHelper.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{gs + "%"});
        ArrayList<DictionaryData> dwlist = new ArrayList<>();
        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    DictionaryData data = new DictionaryData();
                    data.setId(Integer.parseInt(c.getString(c.getColumnIndex("Id"))));
                    data.setWord(c.getString(c.getColumnIndex("Word")));
                    String hint = c.getString(c.getColumnIndex("Meaning"));

                    data.setHint(hint);
                    data.setFavorite(Integer.parseInt(c.getString(c.getColumnIndex("fav"))));
                    dwlist.add(data);
                } while (c.moveToNext());
            }
        }
        c.close();
        db.close();
        return dwlist;
    }

    /**
     * Meaning counterpart of getEnglishSuggestion, with the same 10000-row cap and the array sized
     * to the row count.
     */
    public String[] getSpanishSuggestion() {
        SQLiteDatabase db = DBHelper.getReadableDatabase();
        Cursor c = db.rawQuery("select Meaning from tblDictionary limit 10000", null);
        int i = 0;
        String[] res = new String[c.getCount()];
        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    String hint = c.getString(c.getColumnIndex("Meaning"));
                    res[i] = hint;
                    i++;
                } while (c.moveToNext());
            }
        }
        c.close();
        db.close();
        return res;
    }

    /**
     * Exact match on Word with COLLATE NOCASE, so "Casa" finds "casa" (only ASCII case is folded).
     * Only the word and the hint are filled, so Id and favorite stay unset on the result. When
     * several rows match, each pass overwrites the same object and the last row wins; no match
     * returns null.
     */
    public DictionaryData searchword(String oid) {
        String query = "select * from tblDictionary where Word  COLLATE NOCASE=?";
        SQLiteDatabase db = DBHelper.getReadableDatabase();
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(oid)});
        DictionaryData data = new DictionaryData();

        if (c != null) {
            if (c.moveToFirst()) {
                do {

                    data.searchWord(c.getString(c.getColumnIndex("Word")));
                    String hint = c.getString(c.getColumnIndex("Meaning"));
                    data.setHint(hint);
                } while (c.moveToNext());
            } else {
                data = null;
            }
        }

        c.close();
        db.close();
        return data;
    }

    /**
     * Same case-insensitive Word match as searchword, but it also fills Id and favorite; the last
     * matching row wins and no match returns null.
     */
    public DictionaryData getRecordEnglish(String oid) {
        String query = "select * from tblDictionary where Word COLLATE NOCASE=?";

        SQLiteDatabase db = DBHelper.getReadableDatabase();
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(oid)});

        DictionaryData data = new DictionaryData();
        if (c != null) {
            if (c.moveToFirst()) {
                do {

                    data.setId(Integer.parseInt(c.getString(c.getColumnIndex("Id"))));
                    data.setWord(c.getString(c.getColumnIndex("Word")));
                    String hint = c.getString(c.getColumnIndex("Meaning"));
                    data.setHint(hint);
                    data.setFavorite(Integer.parseInt(c.getString(c.getColumnIndex("fav"))));

                } while (c.moveToNext());
            } else {
                data = null;
            }
        }
        c.close();
        db.close();
        return data;
    }
    /**
     * GROUP BY Word merges matching rows whose Word text is identical into one row, although
     * "Casa" and "casa" still form separate groups under the default binary collation. For a
     * grouped row, SQLite takes Id, Meaning and fav from one row of that group, and the loop keeps
     * the last row returned.
     */
    public DictionaryData getDistint(String oid) {
        DictionaryData data = null;
        String query = "select distinct Id,Word,Meaning,fav from tblDictionary where Word COLLATE NOCASE=?" + " group by Word";

        SQLiteDatabase db = DBHelper.getReadableDatabase();
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(oid)});
        data = new DictionaryData();
        if (c != null) {
            if (c.moveToFirst()) {
                do {

                    data.setId(Integer.parseInt(c.getString(c.getColumnIndex("Id"))));
                    data.setWord(c.getString(c.getColumnIndex("Word")));
                    String hint = c.getString(c.getColumnIndex("Meaning"));
                    data.setHint(hint);
                    data.setFavorite(Integer.parseInt(c.getString(c.getColumnIndex("fav"))));

                } while (c.moveToNext());
            } else {
                data = null;
            }
        }
        c.close();
        db.close();
        return data;
    }
    /**
     * DISTINCT over all four columns drops only rows that are identical in every column; the
     * result is ordered by Meaning, and the last row in that order fills the returned object, or
     * null comes back on no match.
     */
    public DictionaryData getDistintSpanish(String oid) {
        DictionaryData data = null;
         String query = "select DISTINCT Id,Word,Meaning,fav from tblDictionary where Meaning COLLATE NOCASE=?" + " ORDER BY " + FLD_MEANING;

        SQLiteDatabase db = DBHelper.getReadableDatabase();
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(oid)});
        data = new DictionaryData();
        if (c != null) {
            if (c.moveToFirst()) {
                do {

                    data.setId(Integer.parseInt(c.getString(c.getColumnIndex("Id"))));
                    data.setWord(c.getString(c.getColumnIndex("Word")));
                    String hint = c.getString(c.getColumnIndex("Meaning"));
                    data.setHint(hint);
                    data.setFavorite(Integer.parseInt(c.getString(c.getColumnIndex("fav"))));

                } while (c.moveToNext());
            } else {
                data = null;
            }
        }
        c.close();
        db.close();
        return data;
    }
    /**
     * Meaning counterpart of getRecordEnglish: it matches Meaning case-insensitively, the last
     * matching row wins, and no match returns null.
     */
    public DictionaryData getRecordSpanish(String oid) {
        DictionaryData data = null;
        String query = "select * from tblDictionary where Meaning COLLATE NOCASE=?";

        SQLiteDatabase db = DBHelper.getReadableDatabase();
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(oid)});
        data = new DictionaryData();
        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    data.setId(Integer.parseInt(c.getString(c.getColumnIndex("Id"))));
                    data.setWord(c.getString(c.getColumnIndex("Word")));
                    String hint = c.getString(c.getColumnIndex("Meaning"));
                    data.setHint(hint);
                    data.setFavorite(Integer.parseInt(c.getString(c.getColumnIndex("fav"))));
                } while (c.moveToNext());
            } else {
                data = null;
            }
        }
        c.close();
        db.close();
        return data;
    }

    /**
     * An Id that matches no row updates nothing and raises no error.
     */
    public void setFavorite(DictionaryData data) {
        // getFavorites reads rows with fav 1 and getFavoritesSpanish reads rows with fav 2. The
        // value stored here decides which list, if any, the word appears in. Only the row with
        // this Id changes.
        String selectQuery = "UPDATE tblDictionary SET " + FLD_FAVOURITE + "=" + "'" + data.getFavorite() + "' WHERE " + " Id='" + data.getId() + "'";
        SQLiteDatabase db = DBHelper.getWritableDatabase();
        db.execSQL(selectQuery);
        db.close();
    }

    /**
     * Looks a row up by Id; unlike the record getters, a missing Id returns an empty
     * DictionaryData rather than null, so callers cannot test for null to detect a miss.
     */
    public DictionaryData getDailyWord(int id) {
        String selectQuery = "select * from tblDictionary where Id=" + "'" + id + "'";
        SQLiteDatabase db = DBHelper.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        DictionaryData dwlist = new DictionaryData();

        if (c != null) {
            if (c.moveToFirst()) {
                do {

                    dwlist.setId(Integer.parseInt(c.getString(c.getColumnIndex("Id"))));
                    dwlist.setWord(c.getString(c.getColumnIndex("Word")));
                    String hint = c.getString(c.getColumnIndex("Meaning"));

                    dwlist.setHint(hint);
                    dwlist.setFavorite(Integer.parseInt(c.getString(c.getColumnIndex("fav"))));
                } while (c.moveToNext());
            }
        }
        c.close();
        db.close();
        return dwlist;
    }

    /**
     * Returns an empty list when no row has fav 1; with no ORDER BY, rows come back in the order
     * SQLite returns them.
     */
    public ArrayList<DictionaryData> getFavorites() {
        String selectQuery = "select * from tblDictionary where fav=" + "'" + 1 + "'";
        SQLiteDatabase db = DBHelper.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        ArrayList<DictionaryData> dwlist = new ArrayList<>();
        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    DictionaryData dwdata = new DictionaryData();
                    dwdata.setId(Integer.parseInt(c.getString(c.getColumnIndex("Id"))));
                    dwdata.setWord(c.getString(c.getColumnIndex("Word")));
                    String hint = c.getString(c.getColumnIndex("Meaning"));

                    dwdata.setHint(hint);
                    dwdata.setFavorite(Integer.parseInt(c.getString(c.getColumnIndex("fav"))));
                    // Rows taken from fav 1 are marked true, and getFavoritesSpanish marks its fav 2
                    // rows false.
                    dwdata.setLanguage(true);
                    dwlist.add(dwdata);
                } while (c.moveToNext());
            }
        }
        c.close();
        db.close();
        return dwlist;
    }

    /**
     * Same as getFavorites but for fav 2, with each item's language set to false.
     */
    public ArrayList<DictionaryData> getFavoritesSpanish() {
        String selectQuery = "select * from tblDictionary where fav=" + "'" + 2 + "'";
        SQLiteDatabase db = DBHelper.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        ArrayList<DictionaryData> dwlist = new ArrayList<>();
        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    DictionaryData dwdata = new DictionaryData();
                    dwdata.setId(Integer.parseInt(c.getString(c.getColumnIndex("Id"))));
                    dwdata.setWord(c.getString(c.getColumnIndex("Word")));
                    String hint = c.getString(c.getColumnIndex("Meaning"));

                    dwdata.setHint(hint);
                    dwdata.setFavorite(Integer.parseInt(c.getString(c.getColumnIndex("fav"))));
                    dwdata.setLanguage(false);
                    dwlist.add(dwdata);
                } while (c.moveToNext());
            }
        }
        c.close();
        db.close();
        return dwlist;
    }

     /**
      * Supplies only Word and Meaning, so Id, fav and both recency columns take whatever defaults
      * the copied table defines. CONFLICT_REPLACE swaps out an existing row only when the insert
      * breaks a unique or primary-key constraint in that schema.
      */
     public void Addnewword(String word, String meaning)
      {
        SQLiteDatabase db = this.DBHelper.getWritableDatabase();

        ContentValues values = new ContentValues(2);
        values.put(FLD_WORD, word);
        values.put(FLD_MEANING, meaning);
        db.insertWithOnConflict(TBL_ENG, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }

    /**
     * Case-sensitive exact match on Word, unlike isExist, which ignores ASCII case. The result is
     * both returned and stored in the static status field. Only the cursor is closed here, so the
     * database stays open in the db field.
     */
    public boolean CheckIsDataAlreadyInDBorNot(String key) {
        db = DBHelper.getReadableDatabase();
        String Query = "select * from " + TBL_ENG + " where " + FLD_WORD + "=?";
        Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(key)});
        if (cursor.getCount() <= 0) {
            cursor.close();
            status = false;
            return false;
        }
        cursor.close();
        status = true;
        return true;
    }

    /**
     * max() over a table always yields exactly one row, so the loop runs once; when the table is
     * empty or every value is NULL, getInt reads NULL as 0. For example, values 0, 3 and 7 give 7.
     */
    public int getmaxrecent() {
        String selectQuery = "SELECT " + " max(" + FLD_RECENT + ")" + " as count FROM " + TBL_ENG;
        SQLiteDatabase db = DBHelper.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        int count = 0;
        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    count = c.getInt(c.getColumnIndex("count"));
                } while (c.moveToNext());
            }
        }
        c.close();
        db.close();
        return count;
    }

    /**
     * Same single-row max, taken over the recency column that SetRecentUrdu writes and
     * GetAllRecentSpanish orders by.
     */
    public int getmaxrecentspanish() {
        String selectQuery = "SELECT " + " max(" + FLD_SPANISH_RECENT + ")" + " as count FROM " + TBL_ENG;
        SQLiteDatabase db = DBHelper.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        int count = 0;
        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    count = c.getInt(c.getColumnIndex("count"));
                } while (c.moveToNext());
            }
        }
        c.close();
        db.close();
        return count;
    }

    /**
     * Sets the recency value on every row whose Word equals word exactly and case-sensitively.
     * getReadableDatabase normally returns a writable handle, which lets the update succeed;
     * passing 0 takes the word out of GetAllRecentEng.
     */
    public void SetRecentEnglish(String word, int count) {
        db = DBHelper.getReadableDatabase();
        String table = TBL_ENG;
        String selection = FLD_WORD + " = ?";
        String[] selectionArgs = {word};
        ContentValues values = new ContentValues();
        values.put(FLD_RECENT, count);
        db.update(table, values, selection, selectionArgs);
        db.close();
    }

    /**
     * Keyed on Meaning and writes FLD_SPANISH_RECENT, the counterpart of SetRecentEnglish.
     * getmaxrecentspanish gives the current maximum.
     */
    public void SetRecentUrdu(String word, int count) {
        db = DBHelper.getReadableDatabase();

        String table = TBL_ENG;
        String selection = FLD_MEANING + " = ?";
        String[] selectionArgs = {word};
        ContentValues values = new ContentValues();
        values.put(FLD_SPANISH_RECENT, count);
        db.update(table, values, selection, selectionArgs);
        db.close();
    }

    /**
     * Returns only rows whose recency value is exactly 1, one per Meaning. The caller owns the
     * returned Cursor and must close it, and the database is left open in the db field for that
     * Cursor to read from.
     */
    public Cursor GetAllRecent() {
        db = DBHelper.getReadableDatabase();
        String query = "select * from " + TBL_ENG + " where " +
                FLD_RECENT + "='1'  group by " + FLD_MEANING;
        return db.rawQuery(query, null);
    }

    /**
     * One row per Word among rows with a recency value above 0, highest value first; for example,
     * A=3, B=7 and C=0 give B then A. The caller must close the Cursor.
     */
    public Cursor GetAllRecentEng() {
        db = DBHelper.getReadableDatabase();
        String query = "select * from " + TBL_ENG + " where " +
                FLD_RECENT + " >'0'" + "group by " + FLD_WORD + " ORDER BY " + FLD_RECENT + " DESC";
        return db.rawQuery(query, null);
    }

    /**
     * Same as GetAllRecentEng, but for FLD_SPANISH_RECENT with one row per Meaning.
     */
    public Cursor GetAllRecentSpanish() {
        db = DBHelper.getReadableDatabase();
        String query = "select * from " + TBL_ENG + " where " +
                FLD_SPANISH_RECENT + " >'0'" + "group by " + FLD_MEANING + " ORDER BY " + FLD_SPANISH_RECENT + " DESC";
        return db.rawQuery(query, null);
    }

    /**
     * Zeroes the recency value on every row whose Word or Meaning exactly equals word, which takes
     * those rows out of GetAllRecentEng; the database is not closed here.
     */
    public void RemoveRecentWord(String word) {
        db = DBHelper.getReadableDatabase();
        String query = "UPDATE " + TBL_ENG + " SET " + FLD_RECENT + " ='0' WHERE " + FLD_WORD + " =? or "
                + FLD_MEANING + " =?";
        db.execSQL(query, new Object[]{String.valueOf(word), String.valueOf(word)});
    }

    /**
     * Also matches either column, and clears only FLD_SPANISH_RECENT.
     */
    public void RemoveSpanishRecentWord(String word) {
        db = DBHelper.getReadableDatabase();
        String query = "UPDATE " + TBL_ENG + " SET " + FLD_SPANISH_RECENT + " ='0' WHERE " + FLD_MEANING + " =? or "
                + FLD_WORD + " =?";
        db.execSQL(query, new Object[]{String.valueOf(word), String.valueOf(word)});
    }

    /**
     * Case-insensitive exact match on Word that reports whether any row matched, closing both
     * cursor and database; its local status does not touch the static field.
     */
    public boolean isExist(String text) {
        SQLiteDatabase db = DBHelper.getReadableDatabase();
        String Query = "select * from " + TBL_ENG + " where " + FLD_WORD + " COLLATE NOCASE= ?";
        Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(text)});

        boolean status = cursor.getCount() > 0;
        cursor.close();
        db.close();
        return status;
    }

    /**
     * Meaning counterpart of isExist, using the same case-insensitive exact comparison.
     */
    public boolean isExist_spanish_words(String text) {
        SQLiteDatabase db = DBHelper.getReadableDatabase();
        String Query = "select * from " + TBL_ENG + " where " + FLD_MEANING + " COLLATE NOCASE= ?";
        Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(text)});
        boolean status = cursor.getCount() > 0;
        cursor.close();
        db.close();
        return status;
    }


}
