/*
 * Hosts the app's screens in one content frame and switches between them from a navigation drawer
 * list. A drawer tap calls selectDrawerItem, which records the position, swaps in the matching
 * fragment and closes the drawer. The drawer's highlight is then updated from that position once
 * the drawer has finished closing, and the position is saved and restored across re-creation. Text
 * typed in the input screen is kept through a listener callback for the next input fragment, share
 * intents go to a TranslationLauncher, and the options menu comes from the current fragment when
 * it implements MenuContributor.
 */
package com.cyvaria.morsecode.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.MobileAds;
import com.cyvaria.morsecode.MorseApplication;
import com.cyvaria.morsecode.R;
import com.cyvaria.morsecode.codec.AppPreferences;
import com.cyvaria.morsecode.codec.KeyboardHelper;
import com.cyvaria.morsecode.data.sound.MorseSoundPlayer;
import com.cyvaria.morsecode.intent.TranslationLauncher;
import com.cyvaria.morsecode.ui.about.application.AboutFragment;
import com.cyvaria.morsecode.ui.bookmark.BookmarkFragment;
import com.cyvaria.morsecode.ui.dialog.VersionUpDialog;
import com.cyvaria.morsecode.ui.input.InputFragment;
import com.cyvaria.morsecode.ui.settings.SettingsFragment;
import com.cyvaria.morsecode.ui.translate.TranslateFragment;

public class MainActivity extends AppCompatActivity
  implements InputFragment.WordsListener, SettingsFragment.LanguageChangeListener {

  private DrawerAdapter drawerAdapter;
  /**
   * An item's index in this array is its drawer position, which the cases 0 to 4 in
   * selectDrawerItem rely on, so reordering the array means reordering those cases.
   */
  private final DrawerItem[] drawerItems = new DrawerItem[] {
    DrawerItem.INPUT,
    DrawerItem.TRANSLATE,
    DrawerItem.BOOKMARK,
    DrawerItem.SETTING,
    DrawerItem.ABOUT_APPLICATION};

  private DrawerLayout drawerLayout;
  private ListView drawerList;
  private ActionBarDrawerToggle drawerToggle;

  private TranslationLauncher shareHandler;

  /**
   * Holds the latest text that the input fragment reported and is cleared on a language change, so
   * a new input fragment then starts empty.
   */
  private String pendingInput = null;
  private String pendingTranslateText = null;

  // Initialize as -1 to invalidate on first load
  private int selectedPosition = AdapterView.INVALID_POSITION;

  private void selectDrawerItem(int position) {
    this.selectedPosition = position;

    String fragmentTag = null;
    Fragment fragmentToShow = null;

    // A position without a case leaves fragmentToShow null, so no transaction runs, but the drawer
    // still closes.
    switch (position) {

      case 0:
        fragmentTag = "input";
        fragmentToShow = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        // Only the input screen is looked up by tag, and an existing one is reused with the tag
        // cleared. The other screens are created anew on every tap.
        if (fragmentToShow == null) {
          fragmentToShow = InputFragment.newInstance(pendingInput);
        } else {
          fragmentTag = null;
        }
        break;
      case 1:
        fragmentToShow = TranslateFragment.newInstance(pendingTranslateText);
        break;
      case 2:
        fragmentToShow = BookmarkFragment.newInstance();
        break;
      case 3:
        fragmentToShow = SettingsFragment.newInstance();
        break;
      case 4:
        fragmentToShow = AboutFragment.newInstance();
        break;
    }

    if (fragmentToShow != null) {
      FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

      // replace removes whatever fragment is in the content frame before adding this one.
      ft.replace(R.id.content_frame, fragmentToShow, fragmentTag);
      ft.commit();
    }

    drawerLayout.closeDrawer(drawerList);
  }

  private void setupDrawer() {

    drawerAdapter = new DrawerAdapter(this, R.layout.drawer_list_item,
        drawerItems, selectedPosition);
    drawerList.setAdapter(drawerAdapter);
    drawerList.setOnItemClickListener(new ListView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectDrawerItem(position);
      }
    });
  }

  private void showVersionUpDialog() {
    VersionUpDialog dialog = VersionUpDialog.newInstance();
    dialog.show(getSupportFragmentManager(), "version_up_dialog");
    AppPreferences.markCurrentVersion(this);
  }

  @Override
  public void onLanguageChanged() {
    this.pendingInput = null;
  }

  @Override
  public void onWordsChanged(String words) {
    // Called by the input fragment as the words change, and the value seeds the input fragment
    // built when position 0 is chosen and no tagged one exists.
    pendingInput = words;
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    drawerToggle.onConfigurationChanged(newConfig);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
    setContentView(R.layout.activity_main);

    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    // If savedInstanceState is non-null, then the activity is
    // being re-created from a previous state.
    if (savedInstanceState == null) {
      // On first launch the input screen is added with the tag "input" so that selectDrawerItem
      // can find and reuse it. On re-creation the fragment manager restores the fragments, so only
      // the position is read back.
      this.selectedPosition = 0;

      InputFragment inputFragment = InputFragment.newInstance(pendingInput);
      FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
      ft.replace(R.id.content_frame, inputFragment, "input");
      ft.commit();
    } else {
      // Falls back to INVALID_POSITION (-1) when the key is missing, so no row is highlighted.
      selectedPosition = savedInstanceState.getInt("bundle_key_selected_position", AdapterView.INVALID_POSITION);
    }

    drawerLayout = findViewById(R.id.drawer_layout);
    drawerList = findViewById(R.id.drawer_frame);
    drawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
          R.string.drawer_open, R.string.drawer_close) {
      // This is called when a drawer has finished closing
      @Override
      public void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
        // Makes onCreateOptionsMenu run again, so the fragment now in the content frame can supply
        // its menu.
        invalidateOptionsMenu();

        // NOTE: The drawerAdapter actually knows its selected position.
        //       But through the API, we have no way of asking it what
        //       its selected position is.
        drawerAdapter.setSelectedPosition(selectedPosition);
      }

      @Override
      public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        invalidateOptionsMenu();

        KeyboardHelper.hideKeyboard(MainActivity.this);
      }
    };

    drawerLayout.addDrawerListener(drawerToggle);

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setHomeButtonEnabled(true);
    }

    // Must run after selectedPosition is set and drawerList is found above, since the adapter is
    // built with that position and attached to that list.
    setupDrawer();

    ((MorseApplication) getApplication()).getTracker();

    shareHandler = new TranslationLauncher(this);
    // A share that starts the activity is handled here, and a share sent to a running instance
    // arrives through onNewIntent.
    if (getIntent() != null
          && TextUtils.equals(getIntent().getAction(), Intent.ACTION_SEND)) {
      shareHandler.handleIntent(getIntent());
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    Fragment contentFragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
    if (contentFragment instanceof MenuContributor) {
      // The fragment's return value decides whether the menu is shown.
      return ((MenuContributor) contentFragment).populateMenu(menu);
    } else {
      return super.onCreateOptionsMenu(menu);
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    if (intent != null
          && TextUtils.equals(intent.getAction(), Intent.ACTION_SEND)) {
      shareHandler.handleIntent(intent);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Pass the event to ActionBarDrawerToggle, if it returns
    // true, then it has handled the app icon touch event
    if (drawerToggle.onOptionsItemSelected(item)) {
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Releases the shared sound player whenever the activity is paused.
    MorseSoundPlayer.getInstance().release();
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    // Syncs the toggle's indicator with the drawer's open or closed state after restoration.
    drawerToggle.syncState();
  }

  @Override
  protected void onResumeFragments() {
    super.onResumeFragments();

    // The check runs after the fragments have resumed, because showing the dialog fragment commits
    // a fragment transaction.
    if (AppPreferences.needsVersionUpdate(this)) {
      showVersionUpDialog();
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle savedInstanceState) {
    super.onSaveInstanceState(savedInstanceState);

    // onCreate reads this back under the same key.
    savedInstanceState.putInt("bundle_key_selected_position", this.selectedPosition);
  }
}
