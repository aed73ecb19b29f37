/*
 * Drives the navigation drawer from the toolbar toggle. For each entry it checks the screen that
 * opens, the action bar title, every row's text and icon, and which row is highlighted. It also
 * checks the about screen's text, and that the update dialog appears on the first start after the
 * stored version code changes and not on the next.
 */
package com.cyvaria.morsecode;

import static com.cyvaria.morsecode.AppDriver.clickToggle;
import static com.cyvaria.morsecode.AppDriver.context;
import static com.cyvaria.morsecode.AppDriver.open;
import static com.cyvaria.morsecode.AppDriver.start;
import static com.cyvaria.morsecode.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.cyvaria.morsecode.ui.MainActivity;
import com.cyvaria.morsecode.ui.about.application.AboutFragment;
import com.cyvaria.morsecode.ui.bookmark.BookmarkFragment;
import com.cyvaria.morsecode.ui.input.InputFragment;
import com.cyvaria.morsecode.ui.settings.SettingsFragment;
import com.cyvaria.morsecode.ui.translate.TranslateFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Test
    public void drawerOpensEachScreenAndHighlightsItOnceClosed() {
        MainActivity activity = start(null);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        ListView list = activity.findViewById(R.id.drawer_frame);
        // Drawer labels and action bar titles are kept apart because they differ for the bookmark
        // screen, singular in the drawer and plural in the bar.
        String[] titles = {"Input", "Translate", "Bookmark", "Settings", "About"};
        int[] icons = {R.drawable.ic_input, R.drawable.ic_translate, R.drawable.ic_bookmark,
                R.drawable.ic_settings, R.drawable.ic_phone_android};
        Class<?>[] screens = {InputFragment.class, TranslateFragment.class, BookmarkFragment.class,
                SettingsFragment.class, AboutFragment.class};
        String[] barTitles = {"Input", "Translate", "Bookmarks", "Settings", "About"};
        int highlight = activity.getColor(R.color.theme_primary_dark);
        assertEquals(5, list.getCount());

        // Positions 1 to 4 run before 0, so the input screen the app starts on is also opened
        // through the drawer, after the highlight has moved off it.
        for (int position : new int[] {1, 2, 3, 4, 0}) {
            Fragment screen = open(activity, position);
            // open settles the drawer's slide, so the drawer must be closed again once an entry is
            // picked.
            assertFalse(drawer.isDrawerOpen(list));
            assertTrue(titles[position], screens[position].isInstance(screen));
            assertEquals(barTitles[position], activity.getSupportActionBar().getTitle());
            for (int row = 0; row < 5; row++) {
                View view = list.getChildAt(row);
                TextView title = view.findViewById(R.id.title);
                assertEquals(titles[row], title.getText().toString());
                assertEquals(icons[row], shadowOf(((ImageView) view.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
                // Only the row of the shown screen may carry the theme_primary_dark colour; the
                // message names the row that failed.
                assertEquals(titles[row], row == position, title.getCurrentTextColor() == highlight);
            }
        }

        // The toggle alone opens the drawer, and a second click closes it.
        clickToggle(activity);
        assertTrue(drawer.isDrawerOpen(list));
        clickToggle(activity);
        assertFalse(drawer.isDrawerOpen(list));
    }

    @Test
    public void aboutShowsAppNameAndManifestVersion() {
        MainActivity activity = start(null);
        List<String> shown = texts(open(activity, 4).requireView());
        assertTrue(shown.toString(), shown.contains("Morse Code"));
        assertTrue(shown.toString(), shown.contains("Version 2.0"));
    }

    @Test
    public void versionUpDialogShowsOnceAfterAnUpdate() {
        // A stored version_code of 19 makes the first start treat the app as updated. Starting
        // replaces that stored code, so the second start finds nothing to announce.
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putInt("version_code", 19).commit();

        MainActivity first = start(null);
        DialogFragment dialog = (DialogFragment) first.getSupportFragmentManager().findFragmentByTag("version_up_dialog");
        assertTrue(dialog.getDialog().isShowing());
        assertTrue(texts(dialog.getDialog().getWindow().getDecorView()).contains("The app has been updated. Thank you for using it."));

        MainActivity second = start(null);
        assertNull(second.getSupportFragmentManager().findFragmentByTag("version_up_dialog"));
    }
}
