/*
 * Creates and versions the SQLite file that holds bookmarks, using the column names from the
 * contract, and the provider opens the database through this helper.
 */
package com.cyvaria.morsecode.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyvaria.morsecode.provider.BookmarkContract.BookmarkColumns;

public class BookmarkDbHelper extends SQLiteOpenHelper {

  public BookmarkDbHelper(Context context) {
    super(context, "bookmark.db", null, 101);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // The UNIQUE constraint with REPLACE means that inserting a code already stored deletes the
    // old row and adds a new row with a new _id.
    db.execSQL("CREATE TABLE " + BookmarkColumns.TABLE_NAME + " ("
        + BookmarkColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
        + BookmarkColumns.BOOKMARK_CODE + " TEXT NOT NULL,"
        + BookmarkColumns.BOOKMARK_DATE + " TEXT NOT NULL,"
        + BookmarkColumns.BOOKMARK_LANGUAGE + " TEXT NOT NULL,"
        + "UNIQUE (" + BookmarkColumns.BOOKMARK_CODE + ") ON CONFLICT REPLACE)");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Any version change drops every saved bookmark and recreates an empty table.
    db.execSQL("DROP TABLE IF EXISTS " + BookmarkColumns.TABLE_NAME);
    onCreate(db);
  }
}
