/*
 * Robolectric tests for the settings screen (page 3) and for how its stored choices change input,
 * sound length and shared text. Preferences are written straight into the default
 * SharedPreferences or picked through each row's list dialog, and the effect is then read from
 * other screens. Rows are found by their visible title text, which works only because the taller
 * screen lays out all five rows. Sharing is checked by starting the app with shared words and
 * tapping the toolbar's default share target, then reading the text of the ACTION_SEND intent it
 * starts.
 */
package com.cyvaria.morsecode;

import static com.cyvaria.morsecode.AppDriver.context;
import static com.cyvaria.morsecode.AppDriver.idle;
import static com.cyvaria.morsecode.AppDriver.key;
import static com.cyvaria.morsecode.AppDriver.open;
import static com.cyvaria.morsecode.AppDriver.start;
import static com.cyvaria.morsecode.AppDriver.texts;
import static com.cyvaria.morsecode.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.cyvaria.morsecode.codec.AppPreferences;
import com.cyvaria.morsecode.codec.InputLanguage;
import com.cyvaria.morsecode.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp") // room for all five settings rows
public class SettingsTest {

    /**
     * A written as full-width dot and dash, the default share characters shown in the Share
     * character summary.
     */
    private static final String DOT_DASH = "\u30fb\uff0d";

    /**
     * The key is a string resource resolved to its text; commit writes at once, so an app started
     * next reads the new value.
     */
    private static void setPreference(int key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context()).edit()
                .putString(context().getString(key), value).commit();
    }

    /**
     * Searches only the laid-out children of the settings list and throws when no child's texts
     * contain the title.
     */
    private static View row(MainActivity activity, String title) {
        ViewGroup list = activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(title)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static String summary(MainActivity activity, String title) {
        return ((TextView) row(activity, title).findViewById(android.R.id.summary)).getText().toString();
    }

    /** Taps a settings row and picks an entry from its list dialog. */
    private static void choose(MainActivity activity, String title, String entry) {
        row(activity, title).performClick();
        idle(0);
        ListView entries = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < entries.getCount(); i++) {
            if (entries.getItemAtPosition(i).toString().equals(entry)) {
                entries.performItemClick(null, i, i);
            }
        }
        idle(0);
    }

    private static List<String> inputRows(MainActivity activity) {
        return texts(activity.findViewById(R.id.input_recycler_view));
    }

    /** Shares from the translate screen of an app started with shared words, to the share button's one target (this app). */
    private static String share(String words) {
        MainActivity activity = start(words);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.findViewById(R.id.default_activity_button).performClick();
        Intent shared = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        return shared.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void settingsListFiveChoicesWithTheChosenEntryAsSummary() {
        MainActivity activity = start(null);
        open(activity, 3);
        // Exactly five rows must be laid out, which the h800dp height allows.
        assertEquals(5, ((ViewGroup) activity.findViewById(R.id.recycler_view)).getChildCount());
        assertEquals("Alphabet", summary(activity, "Language"));
        assertEquals("Normal", summary(activity, "Sound speed"));
        assertEquals("Morse and words", summary(activity, "Share text"));
        assertEquals("Full width \u30fb\uff0d", summary(activity, "Share character"));
        assertEquals("Slash \uff0f", summary(activity, "Delimiter"));

        // The list shows "Space" while the stored value is "space", so the summary and the stored
        // value are checked separately.
        choose(activity, "Delimiter", "Space");
        assertEquals("Space", summary(activity, "Delimiter"));
        assertEquals("space", PreferenceManager.getDefaultSharedPreferences(context())
                .getString(context().getString(R.string.pref_key_delimiter), null));
    }

    @Test
    public void languageChangeIsConfirmedOrUndone() throws Exception {
        MainActivity activity = start(null);
        // Before the language change, the key input must have produced an A row in the input list.
        key(activity, 0, 300);
        assertTrue(inputRows(activity).contains("A"));
        open(activity, 3);

        // Picking Kana does not save it at once but opens a confirmation dialog.
        choose(activity, "Language", "Kana");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView())
                .contains("Change the input language? The words being entered are dropped."));
        // Cancel keeps Alphabet both in preferences and in the summary, and the A typed earlier is
        // still there.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertEquals(InputLanguage.ALPHABET, AppPreferences.getLanguage(activity));
        assertEquals("Alphabet", summary(activity, "Language"));
        open(activity, 0);
        assertTrue(inputRows(activity).contains("A"));

        open(activity, 3);
        choose(activity, "Language", "Kana");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(InputLanguage.KANA, AppPreferences.getLanguage(activity));
        assertEquals("Kana", summary(activity, "Language"));
        open(activity, 0);
        assertFalse(inputRows(activity).contains("A"));
        key(activity, 0, 300);
        assertTrue(inputRows(activity).toString(), inputRows(activity).contains("\u30a4"));
    }

    @Test
    public void soundSpeedSettingSetsTheToneLength() throws Exception {
        MainActivity activity = start(null);
        open(activity, 3);
        // Very fast is the 0.6 speed.
        choose(activity, "Sound speed", "Very fast");
        open(activity, 1);
        ((TextView) activity.findViewById(R.id.translate_input_text)).setText("E");
        int before = SpeakerShadow.written();
        View play = activity.findViewById(R.id.translate_sound_button);
        play.performClick();
        waitFor(() -> !play.isSelected());
        waitFor(play::isSelected);
        // At 0.6 a dot is 4410 × 0.6 = 2646 samples and its rest 3087 × 0.6 = 1852.2, written as
        // 1852.
        assertEquals("a dot and its rest at 0.6", 2646 + 1852, SpeakerShadow.written() - before);
    }

    @Test
    public void shareTextHoldsMorseWordsOrBoth() {
        // The default share text is the Morse with the slash delimiter, a blank line, then the
        // words.
        assertTrue(share("AB").startsWith(DOT_DASH + "\uff0f\uff0d\u30fb\u30fb\u30fb\n\nAB\n"));
        // With "morse" only the Morse is kept; with "text" only the words.
        setPreference(R.string.pref_key_share_text, "morse");
        String morse = share("AB");
        assertTrue(morse, morse.startsWith(DOT_DASH) && !morse.contains("AB"));
        setPreference(R.string.pref_key_share_text, "text");
        String words = share("AB");
        assertTrue(words, words.startsWith("AB\n") && !words.contains(DOT_DASH));
    }

    @Test
    public void sharedMorseUsesTheChosenCharactersAndDelimiter() {
        setPreference(R.string.pref_key_share_text, "morse");
        // Share character "ascii" swaps the full-width dot and dash for "." and "-" but leaves the
        // delimiter as it was.
        assertTrue(share("AB").startsWith("\u30fb\uff0d\uff0f\uff0d\u30fb\u30fb\u30fb\n"));
        setPreference(R.string.pref_key_share_character, "ascii");
        assertTrue(share("AB").startsWith(".-\uff0f-...\n"));
        setPreference(R.string.pref_key_delimiter, "space");
        assertTrue(share("AB").startsWith(".-\u3000-...\n"));
    }
}
