/*
 * Builds a bookmark from a code and an input language, then saves it as a new row through the
 * content resolver and shows a short "saved" toast. createBookmark only fills the object and save
 * stores it, so callers create first and save second.
 */
package com.cyvaria.morsecode.ui.action;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.text.format.DateFormat;
import android.widget.Toast;

import com.cyvaria.morsecode.R;
import com.cyvaria.morsecode.codec.InputLanguage;
import com.cyvaria.morsecode.provider.BookmarkContract;
import com.cyvaria.morsecode.share.Bookmark;

import java.util.Calendar;

public class BookmarkAction implements ActionHandler<Bookmark> {

    /**
     * The language is stored as its preference value string, not as the enum value, and the date is
     * formatted in local time.
     */
    public static Bookmark createBookmark(Context context, String code, InputLanguage language) {
        Bookmark bookmark = new Bookmark();
        bookmark.code = code;
        bookmark.language = language.getPreferenceValue(context);
        // The year-first, zero-padded pattern lets the bookmark list's text sort on bookmark_date
        // DESC put newer entries first.
        bookmark.date = DateFormat.format(
                "yyyy/MM/dd, kk:mm", Calendar.getInstance()).toString();
        return bookmark;
    }

    private void insertBookmark(Context context, Bookmark bookmark) {
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        // These column names must match the ones BookmarkAdapter and BookmarkFragment read back.
        // No id is put, so the provider assigns the row id.
        values.put("bookmark_code", bookmark.code);
        values.put("bookmark_date", bookmark.date);
        values.put("bookmark_language", bookmark.language);
        cr.insert(BookmarkContract.BookmarkColumns.CONTENT_URI, values);
    }

    /**
     * The insert runs before the toast, so the toast only appears once the row has been handed to
     * the resolver.
     */
    public boolean save(Context context, Bookmark bookmark) {
        insertBookmark(context, bookmark);
        Toast.makeText(context, R.string.saved, Toast.LENGTH_SHORT).show();
        return true;
    }

}
