/*
 * Tests bookmarks through the screen and through the content provider. Rows are written straight
 * into the provider with save, then the activity starts and the drawer opens the bookmark screen.
 * waitFor idles until the list holds the expected rows, since they arrive asynchronously. Later
 * tests tap a row for its preview dialog, delete and undo through the undo bar, and call the
 * provider with item and unknown URIs.
 */
package com.cyvaria.morsecode;

import static com.cyvaria.morsecode.AppDriver.idle;
import static com.cyvaria.morsecode.AppDriver.start;
import static com.cyvaria.morsecode.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.cyvaria.morsecode.provider.BookmarkContract.BookmarkColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookmarkTest {

    static final Uri ALL = BookmarkColumns.CONTENT_URI;

    static long save(String code, String date, String language) {
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("bookmark_code", code);
        values.put("bookmark_date", date);
        values.put("bookmark_language", language);
        // The provider's insert returns the collection URI itself rather than an item URI, so the
        // new row's id is looked up by its code below.
        assertEquals(ALL, cr.insert(ALL, values));
        try (Cursor c = cr.query(ALL, null, "bookmark_code = ?", new String[] {code}, null)) {
            c.moveToFirst();
            return c.getLong(c.getColumnIndexOrThrow("_id"));
        }
    }

    /** Opens the bookmark screen through the drawer and waits until it shows {@code rows} rows. */
    static ListView openBookmarks(AppCompatActivity activity, int rows) throws Exception {
        ListView drawer = activity.findViewById(R.id.drawer_frame);
        // The drawer's adapter builds the row view for position 2, the bookmark entry, and the
        // click is sent to the list's item listener with position and id 2.
        drawer.performItemClick(drawer.getAdapter().getView(2, null, drawer), 2, 2);
        idle(0);
        ListView list = activity.findViewById(R.id.bookmark_list_view);
        // Both counts are checked: the adapter may hold the rows before layout has made their
        // child views, and the child views are what the tests read.
        waitFor(() -> list.getCount() == rows && list.getChildCount() == rows);
        return list;
    }

    /** Taps row 0 of the bookmark list and returns the preview dialog it opens. */
    static AlertDialog tapBookmark(AppCompatActivity activity) {
        ListView list = activity.findViewById(R.id.bookmark_list_view);
        // Row 0 is the newest bookmark; its id comes from the adapter, so the listener gets the
        // same arguments a tap on the row would pass.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        idle(0);
        // The preview is a dialog fragment shown under the tag bookmark; its dialog is read once
        // the idle has let the show transaction run.
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("bookmark")).getDialog();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(AlertDialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    @Test
    public void bookmarkScreenListsBookmarksNewestFirstWithDateAndWords() throws Exception {
        save("SOS", "2024/01/02, 10:00", "alphabet");
        save("ㅎㅏㄴ", "2024/03/04, 09:00", "hangul");
        save("E", "2023/12/31, 23:59", "alphabet");
        AppCompatActivity activity = start(null);

        ListView list = openBookmarks(activity, 3);

        assertEquals(activity.getString(R.string.actionbar_title_bookmarks), activity.getSupportActionBar().getTitle());
        // Expected rows run newest first by the date string. The jamo saved for the hangul
        // bookmark show composed into one syllable in the word column.
        String[][] rows = {{"2024/03/04, 09:00", "한"}, {"2024/01/02, 10:00", "SOS"}, {"2023/12/31, 23:59", "E"}};
        for (int i = 0; i < 3; i++) {
            assertEquals(rows[i][0], text(list.getChildAt(i), R.id.bookmark_date));
            assertEquals(rows[i][1], text(list.getChildAt(i), R.id.bookmark_word));
        }
    }

    @Test
    public void tappingBookmarkOpensPreviewTitledBookmarkWithShare() throws Exception {
        save("ㅎㅏㄴ", "2024/03/04, 09:00", "hangul");
        AppCompatActivity activity = start(null);
        openBookmarks(activity, 1);

        AlertDialog dialog = tapBookmark(activity);

        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.bookmark), text(dialog, androidx.appcompat.R.id.alertTitle));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.share_button).getVisibility());
        assertEquals("한", text(dialog, R.id.translate_words_text));
        // The Morse line may carry padding whitespace, so it is trimmed before being compared with
        // the expected code.
        assertEquals("・－－－／・／・・－・", text(dialog, R.id.morse_code_text).trim());
    }

    @Test
    public void deleteShowsUndoBarUndoRestoresAndBarHidesAfterDelay() throws Exception {
        save("SOS", "2024/01/02, 10:00", "alphabet");
        save("E", "2023/12/31, 23:59", "alphabet");
        AppCompatActivity activity = start(null);
        ListView list = openBookmarks(activity, 2);
        View bar = activity.findViewById(R.id.undobar);
        assertEquals(View.GONE, bar.getVisibility());

        View delete = list.getChildAt(0).findViewById(R.id.delete_bookmark_button);
        delete.performClick();
        delete.performClick(); // a quick second tap, before the list reloads, finds the row gone
        // The delete reaches the list only after an asynchronous reload, so the test waits for one
        // row to remain.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("E", text(list.getChildAt(0), R.id.bookmark_word));
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(activity.getString(R.string.undo_action_message), text(bar, R.id.undobar_message));

        // Undo brings back the whole record, date included, and hides the bar again.
        bar.findViewById(R.id.undobar_button).performClick();
        waitFor(() -> list.getChildCount() == 2 && bar.getVisibility() == View.GONE);
        assertEquals("SOS", text(list.getChildAt(0), R.id.bookmark_word));
        assertEquals("2024/01/02, 10:00", text(list.getChildAt(0), R.id.bookmark_date));

        list.getChildAt(1).findViewById(R.id.delete_bookmark_button).performClick();
        waitFor(() -> list.getChildCount() == 1);
        // Idling to 100 ms short of the undobar_hide_delay resource, the bar must still show; the
        // next 1000 ms carry the clock past the delay, and it must be gone.
        idle(activity.getResources().getInteger(R.integer.undobar_hide_delay) - 100);
        assertEquals(View.VISIBLE, bar.getVisibility());
        idle(1000);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void providerServesAnotherAppThroughContentResolver() {
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        save("SOS", "2024/01/02, 10:00", "alphabet");
        save("E", "2023/12/31, 23:59", "alphabet");
        // Three saves leave two rows, and the newest-dated SOS row holds the last values. The
        // expected counts therefore show that saving an existing code takes the place of its row,
        // and the id returned is that row's.
        long id = save("SOS", "2024/05/06, 07:08", "kana");
        Uri one = ContentUris.withAppendedId(ALL, id);

        try (Cursor c = cr.query(ALL, null, null, null, "bookmark_date DESC")) {
            assertEquals(2, c.getCount());
            c.moveToFirst();
            assertEquals("SOS", c.getString(c.getColumnIndexOrThrow("bookmark_code")));
            assertEquals("2024/05/06, 07:08", c.getString(c.getColumnIndexOrThrow("bookmark_date")));
        }
        // On an item URI the query is expected to return the id's row even though the selection
        // asks for another code; update and delete below, by contrast, apply their selection
        // together with the id.
        try (Cursor c = cr.query(one, null, "bookmark_code = ?", new String[] {"E"}, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("kana", c.getString(c.getColumnIndexOrThrow("bookmark_language")));
        }

        ContentValues values = new ContentValues();
        values.put("bookmark_date", "2025/01/01, 00:00");
        // The counts show the selection is applied: a language that doesn't match updates nothing,
        // and the matching one updates the single row.
        assertEquals(0, cr.update(one, values, "bookmark_language = ?", new String[] {"alphabet"}));
        assertEquals(1, cr.update(one, values, "bookmark_language = ?", new String[] {"kana"}));
        assertEquals(0, cr.delete(one, "bookmark_language = ?", new String[] {"alphabet"}));
        assertEquals(1, cr.delete(one, "bookmark_date = ?", new String[] {"2025/01/01, 00:00"}));
        try (Cursor c = cr.query(ALL, null, null, null, null)) {
            assertEquals(1, c.getCount());
        }

        assertEquals(BookmarkColumns.CONTENT_TYPE, cr.getType(ALL));
        assertEquals(BookmarkColumns.CONTENT_ITEM_TYPE, cr.getType(one));
        Uri unknown = Uri.parse("content://com.cyvaria.morsecode/other");
        // Insert is refused on an item URI. An unknown path is refused by getType with
        // UnsupportedOperationException, but by update and delete with IllegalArgumentException.
        assertThrows(UnsupportedOperationException.class, () -> cr.insert(one, values));
        assertThrows(UnsupportedOperationException.class, () -> cr.getType(unknown));
        assertThrows(IllegalArgumentException.class, () -> cr.update(unknown, values, null, null));
        assertThrows(IllegalArgumentException.class, () -> cr.delete(unknown, null, null));
    }
}
