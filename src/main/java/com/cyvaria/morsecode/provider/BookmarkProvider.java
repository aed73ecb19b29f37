/*
 * Serves the bookmarks table through content URIs, matching either the table URI or the table URI
 * plus one path segment that names a row's _id. Single-row URIs narrow the caller's selection to
 * that _id, while table URIs pass the selection through as given. Insert, update and delete notify
 * observers of the given URI, and each query cursor registers for its URI, so open cursors learn
 * of writes. The database helper is created in onCreate, which the framework runs before the other
 * calls.
 */
package com.cyvaria.morsecode.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public class BookmarkProvider extends ContentProvider {

  private static final int MULTIPLE_BOOKMARKS = 1;
  private static final int SINGLE_BOOKMARK = 2;

  private static final UriMatcher uriMatcher = buildUriMatcher();

  private BookmarkDbHelper dbHelper;

  private static UriMatcher buildUriMatcher() {
    final String authority = BookmarkContract.AUTHORITY;

    UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    matcher.addURI(authority, BookmarkContract.BookmarkColumns.TABLE_NAME, MULTIPLE_BOOKMARKS);
    // The * wildcard matches any one segment, so both bookmarks/7 and bookmarks/abc land in this
    // case.
    matcher.addURI(authority, BookmarkContract.BookmarkColumns.TABLE_NAME + "/*", SINGLE_BOOKMARK);

    return matcher;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    final SQLiteDatabase db = dbHelper.getWritableDatabase();
    int deletedRowCount = 0;
    switch (uriMatcher.match(uri)) {
      case MULTIPLE_BOOKMARKS:
        // selection and selection_args is supplied
        break;
      case SINGLE_BOOKMARK:
        long id = ContentUris.parseId(uri);
        // For bookmarks/7 with selection "bookmark_language = ?", this yields "(_id = 7) AND
        // (bookmark_language = ?)", so the row is deleted only if it also fits the caller's
        // filter.
        selection = DatabaseUtils.concatenateWhere(BookmarkContract.BookmarkColumns._ID + " = " + id, selection);
        // delete a single bookmark with _id value
        break;
      default:
        throw new IllegalArgumentException("Unknown URI " + uri);
    }
    // With a null selection on the table URI, every row is deleted.
    deletedRowCount = db.delete(BookmarkContract.BookmarkColumns.TABLE_NAME,
            selection, selectionArgs);
    getContext().getContentResolver().notifyChange(uri, null);

    return deletedRowCount;
  }

  @Override
  public String getType(Uri uri) {
    switch (uriMatcher.match(uri)) {
      case MULTIPLE_BOOKMARKS:
        return BookmarkContract.BookmarkColumns.CONTENT_TYPE;
      case SINGLE_BOOKMARK:
        return BookmarkContract.BookmarkColumns.CONTENT_ITEM_TYPE;
      default:
        throw new UnsupportedOperationException("Unknown uri: " + uri);
    }
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    final SQLiteDatabase db = dbHelper.getWritableDatabase();
    switch (uriMatcher.match(uri)) {
      case MULTIPLE_BOOKMARKS:
        // Throws SQLException on failure, for example when values lack one of the NOT NULL
        // columns.
        db.insertOrThrow(BookmarkContract.BookmarkColumns.TABLE_NAME, null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        // Returns the table's content URI, not a URI naming the inserted row.
        return BookmarkContract.BookmarkColumns.getContentUri();
      default:
        {
          throw new UnsupportedOperationException("Unknown insert uri: " + uri);
        }
    }
  }

  @Override
  public boolean onCreate() {
    dbHelper = new BookmarkDbHelper(getContext());
    return true;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                      String sortOrder) {
    SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
    queryBuilder.setTables(BookmarkContract.BookmarkColumns.TABLE_NAME);
    switch (uriMatcher.match(uri)) {
      case MULTIPLE_BOOKMARKS:
        break;
      case SINGLE_BOOKMARK:
        // Unlike delete and update, this replaces the caller's selection and arguments entirely
        // and binds the last segment as the _id, so bookmarks/7 becomes "_id = ?" with the
        // argument "7".
        selectionArgs = new String[] { uri.getLastPathSegment() };
        selection = BookmarkContract.BookmarkColumns._ID + " = ?";
        break;
    }

    final SQLiteDatabase db = dbHelper.getWritableDatabase();
    Cursor result = queryBuilder.query(db, projection, selection,
            selectionArgs, null, null, sortOrder);
    // Ties the cursor to the URI so that the notifyChange calls in the write methods reach it.
    result.setNotificationUri(getContext().getContentResolver(), uri);

    return result;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    final SQLiteDatabase db = dbHelper.getWritableDatabase();
    int updateRowCount = 0;
    switch (uriMatcher.match(uri)) {
      case MULTIPLE_BOOKMARKS:
        // selection and selection_args is supplied
        break;
      case SINGLE_BOOKMARK:
        long id = ContentUris.parseId(uri);
        // Narrows the selection the same way delete does: the _id condition is ANDed with any
        // selection the caller passed.
        selection = DatabaseUtils.concatenateWhere(BookmarkContract.BookmarkColumns._ID + " = " + id, selection);
        // update a single bookmark with _id value
        break;
      default:
        throw new IllegalArgumentException("Unknown URI " + uri);
    }
    updateRowCount = db.update(BookmarkContract.BookmarkColumns.TABLE_NAME,
        values, selection, selectionArgs);
    getContext().getContentResolver().notifyChange(uri, null);

    return updateRowCount;
  }
}
