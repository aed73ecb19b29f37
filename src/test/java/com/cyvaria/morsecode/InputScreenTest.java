/*
 * Drives the input screen by keying presses on the morse button and reads the decoded rows from
 * its recycler view, whose position 0 is a header row. The tests cover decoding, the row editing
 * buttons, and rows surviving navigation, view rebuilds and rotation. They also cover the cheat
 * sheet, the keying tone the speaker writes to a file, and the share and bookmark items. The
 * controller is kept so the activity can be recreated, paused and stopped.
 */
package com.cyvaria.morsecode;

import static com.cyvaria.morsecode.AppDriver.idle;
import static com.cyvaria.morsecode.AppDriver.key;
import static com.cyvaria.morsecode.AppDriver.launch;
import static com.cyvaria.morsecode.AppDriver.menu;
import static com.cyvaria.morsecode.AppDriver.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.ShareIntents;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaria.morsecode.codec.InputLanguage;
import com.cyvaria.morsecode.codec.MorseCodec;
import com.cyvaria.morsecode.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


@RunWith(RobolectricTestRunner.class)
public class InputScreenTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    private void start() {
        controller = launch(null);
        activity = controller.get();
    }

    /**
     * Robolectric draws no frames, so the list is measured and laid out by hand at 480 by 2000 px
     * to get view holders. A row reads as trimmed Morse, a bar, then the decoded text.
     */
    private String row(int position) {
        RecyclerView list = activity.findViewById(R.id.input_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) item.findViewById(R.id.morse_text)).getText().toString().trim() + "|"
                + ((TextView) item.findViewById(R.id.translate_text)).getText();
    }

    /**
     * The adapter count includes the header, so an empty screen reports 1.
     */
    private int rowCount() {
        return ((RecyclerView) activity.findViewById(R.id.input_recycler_view)).getAdapter().getItemCount();
    }

    @Test
    public void keyingDecodesEachSequenceIntoARow() throws Exception {
        start();
        // A 0 ms press keys a dot and a 300 ms press a dash, so this sequence lands in row 1 as A.
        key(activity, 0, 300);
        assertEquals("・－|A", row(1));
        // Six dashes form a sequence with no letter, shown as ?, in a third row after the header
        // and A.
        key(activity, 300, 300, 300, 300, 300, 300);
        assertEquals(3, rowCount());
        assertEquals("－－－－－－|?", row(2));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    private String shared() {
        // The menu is read first so pending menu rebuilds have handed the share provider its
        // intent.
        menu(activity);
        return ShareIntents.current(activity).getStringExtra(Intent.EXTRA_TEXT);
    }

    private String shareOf(String words) {
        // The expected share text comes from the same codec helper, so its layout isn't spelled
        // out here.
        return MorseCodec.buildShareText(activity, words, InputLanguage.ALPHABET);
    }

    @Test
    public void deleteOneDeleteAllAndNewLineEditTheRows() throws Exception {
        start();
        key(activity, 0);
        click(R.id.new_line_button);
        assertEquals(3, rowCount());
        // New line adds an empty row, and the shared words end in a line break.
        assertEquals("|", row(2));
        assertEquals(shareOf("E\n"), shared());
        click(R.id.delete_one_button);
        assertEquals(2, rowCount());
        assertEquals("・|E", row(1));
        assertEquals(shareOf("E"), shared());
        click(R.id.delete_one_button);
        click(R.id.delete_one_button);
        assertEquals("the header row stays", 1, rowCount());
        assertFalse(menu(activity).findItem(R.id.action_share).isVisible());
        key(activity, 0);
        click(R.id.new_line_button);
        assertEquals(shareOf("E\n"), shared());
        click(R.id.delete_all_button);
        assertEquals(1, rowCount());
        assertFalse(menu(activity).findItem(R.id.action_share).isVisible());
    }

    @Test
    public void wordsSurviveLeavingTheScreenAndRecreationInLandscape() throws Exception {
        start();
        key(activity, 0);
        key(activity, 0, 300);
        android.widget.ListView drawer = activity.findViewById(R.id.drawer_frame);
        // Drawer position 1 leaves the input screen and position 0 comes back to it; the earlier
        // rows must remain.
        drawer.performItemClick(null, 1, 1);
        idle(0);
        drawer.performItemClick(null, 0, 0);
        idle(0);
        assertEquals(3, rowCount());
        assertEquals("・|E", row(1));
        assertEquals("・－|A", row(2));

        key(activity, 0);
        androidx.fragment.app.FragmentManager fm = activity.getSupportFragmentManager();
        androidx.fragment.app.Fragment input = fm.findFragmentById(R.id.content_frame);
        // Detaching and attaching rebuilds the fragment's view while keeping the fragment itself.
        fm.beginTransaction().detach(input).commitNow();
        fm.beginTransaction().attach(input).commitNow();
        idle(0);
        assertEquals("a new view of the same screen keeps its rows", 4, rowCount());
        assertEquals("・|E", row(3));

        // Adding the land qualifier before recreate brings the activity back in landscape. There
        // the landscape binding class must be picked and all four rows kept.
        org.robolectric.RuntimeEnvironment.setQualifiers("+land");
        controller.recreate();
        activity = controller.get();
        idle(0);
        View screen = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).requireView();
        assertTrue(androidx.databinding.DataBindingUtil.getBinding(screen) instanceof com.cyvaria.morsecode.binding.InputBindingLandImpl);
        assertEquals(4, rowCount());
        assertEquals("・－|A", row(2));
    }

    @Test
    public void cheatSheetShowsTheLanguagesImageAndItsHandleSlidesIt() throws Exception {
        // The language preference is set before launch so the cheat sheet loads the kana image.
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication())
                .edit().putString("pref_key_language", "kana").commit();
        start();
        android.widget.ImageView image = activity.findViewById(R.id.cheat_sheet_image);
        assertEquals(R.drawable.cheat_sheet_kana, shadowOf(image.getDrawable()).getCreatedFromResId());
        TextView handle = activity.findViewById(R.id.cheat_sheet_handle);
        View sheet = activity.findViewById(R.id.cheat_layout);
        // Each handle click slides the sheet, and idling 600 ms lets the slide end. Once open, the
        // sheet sits raised by the upper layout's height, and the handle shows a dot.
        click(R.id.cheat_sheet_handle);
        idle(600);
        assertEquals("・", handle.getText().toString());
        int upperHeight = activity.findViewById(R.id.cheat_upper_layout).getHeight();
        assertTrue(upperHeight > 0);
        assertEquals(-upperHeight, sheet.getTranslationY(), 0.1f);
        click(R.id.cheat_sheet_handle);
        idle(600);
        assertEquals("－", handle.getText().toString());
        assertEquals(0f, sheet.getTranslationY(), 0.1f);
    }

    /** The first and last sample with sound in what the speaker has played so far, or -1. */
    private static int[] tone() throws Exception {
        // The speaker's output file is named by the morsecode.speaker system property and read as
        // 16-bit samples, two bytes each.
        byte[] pcm = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(System.getProperty("morsecode.speaker")));
        int first = -1, last = -1;
        for (int i = 0; i + 1 < pcm.length; i += 2) {
            // Samples are little-endian: the low byte is masked to 0..255 and the high byte keeps
            // its sign, so bytes 0x00 and 0x80 give -32768, which counts as sound.
            if ((short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8)) != 0) {
                if (first < 0) first = i / 2;
                last = i / 2;
            }
        }
        // The third value is the sample count so far, which callers use as the current position in
        // the output.
        return new int[] {first, last, pcm.length / 2};
    }

    @Test
    public void keyedRowsStartBelowTheOpenCheatSheet() throws Exception {
        start();
        key(activity, 0);
        View sheet = activity.findViewById(R.id.cheat_layout);
        View first = ((RecyclerView) activity.findViewById(R.id.input_recycler_view)).findViewHolderForAdapterPosition(1).itemView;
        int[] sheetAt = new int[2];
        int[] rowAt = new int[2];
        sheet.getLocationInWindow(sheetAt);
        first.getLocationInWindow(rowAt);
        // The first keyed row's top must lie at or below the sheet's bottom edge in window
        // coordinates.
        assertTrue(rowAt[1] + " below " + sheetAt[1] + " + " + sheet.getHeight(), rowAt[1] >= sheetAt[1] + sheet.getHeight());
    }

    @Test
    public void inputSoundRendersTheToneOnlyWhilePressed() throws Exception {
        new com.cyvaria.morsecode.data.sound.ContinuousSoundPlayer().stopPlayer();
        start();
        Thread.sleep(200);
        press(activity, 400);
        Thread.sleep(200);
        // With the sound preference not yet on, the first press must write no nonzero sample.
        assertEquals("no tone with the sound off", -1, tone()[0]);
        android.view.MenuItem sound = menu(activity).findItem(R.id.action_sound);
        assertEquals(R.drawable.ic_volume_off_white, shadowOf(sound.getIcon()).getCreatedFromResId());
        // The sound item turns the preference on and swaps the icon to the volume-up one.
        menu(activity).performIdentifierAction(R.id.action_sound, 0);
        assertTrue(com.cyvaria.morsecode.codec.AppPreferences.isInputSoundOn(activity));
        assertEquals(R.drawable.ic_volume_up_white, shadowOf(menu(activity).findItem(R.id.action_sound).getIcon()).getCreatedFromResId());
        int pressedAt = tone()[2];
        press(activity, 400);
        Thread.sleep(200);
        controller.pause().stop();
        int[] tone = tone();
        // This is the tone's length in seconds at 44100 samples per second; a 400 ms press gives
        // about 17640 samples, 0.4 s, inside the 0.3 to 0.9 s window.
        double toneSeconds = (tone[1] - tone[0]) / 44100.0;
        assertTrue("silence before the press", tone[0] >= pressedAt);
        assertTrue("tone while pressed: " + toneSeconds, toneSeconds > 0.3 && toneSeconds < 0.9);
        // More than 4410 samples, a tenth of a second, must follow the last nonzero sample.
        assertTrue("silence after the release", tone[2] - tone[1] > 44100 / 10);
    }

    @Test
    public void shareAndBookmarkAppearOnceALetterIsDecoded() throws Exception {
        start();
        assertFalse(menu(activity).findItem(R.id.action_share).isVisible());
        assertFalse(menu(activity).findItem(R.id.action_bookmark).isVisible());
        // A single 300 ms press decodes to T, which makes share and bookmark visible.
        key(activity, 300);
        assertTrue(menu(activity).findItem(R.id.action_share).isVisible());
        Intent share = androidx.appcompat.widget.ShareIntents.current(activity);
        assertEquals("text/plain", share.getType());
        assertEquals(com.cyvaria.morsecode.codec.MorseCodec.buildShareText(activity, "T",
                com.cyvaria.morsecode.codec.InputLanguage.ALPHABET), share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(menu(activity).findItem(R.id.action_bookmark).isVisible());
        // Bookmarking shows the saved toast and writes one row with the code T, the alphabet
        // language and a non-empty date.
        menu(activity).performIdentifierAction(R.id.action_bookmark, 0);
        assertEquals(activity.getString(R.string.saved), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        try (android.database.Cursor c = activity.getContentResolver().query(
                com.cyvaria.morsecode.provider.BookmarkContract.BookmarkColumns.CONTENT_URI, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("T", c.getString(c.getColumnIndexOrThrow("bookmark_code")));
            assertEquals("alphabet", c.getString(c.getColumnIndexOrThrow("bookmark_language")));
            assertFalse(c.getString(c.getColumnIndexOrThrow("bookmark_date")).isEmpty());
        }
    }
}
