/*
 * Defines the names that the bookmark provider and its callers share: the authority, the table and
 * column names, the MIME types and the content URI built from them.
 */
package com.cyvaria.morsecode.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public class BookmarkContract {

  static final String AUTHORITY = "com.cyvaria.morsecode";
  public static final Uri baseUri = Uri.parse("content://" + AUTHORITY);

  public static class BookmarkColumns implements BaseColumns {
    public static final String TABLE_NAME = "bookmarks";

    public static final String CONTENT_ITEM_TYPE =
        "vnd.android.cursor.item/vnd.morsecode.bookmark";
    public static final String CONTENT_TYPE =
        "vnd.android.cursor.dir/vnd.morsecode.bookmark";

    public static final String BOOKMARK_CODE = "bookmark_code";
    public static final String BOOKMARK_DATE = "bookmark_date";
    public static final String BOOKMARK_LANGUAGE = "bookmark_language";

    public static final Uri CONTENT_URI = baseUri.buildUpon()
        .appendPath(TABLE_NAME).build();

    public static Uri getContentUri() {
      return CONTENT_URI.buildUpon().build();
    }
  }
}
