/*
 * Settings screen built from application_settings. It keeps each top-level ListPreference's
 * summary showing its chosen entry and asks for confirmation of language changes. A language
 * change is accepted at once, then a ConfirmDialogFragment targeting this fragment carries the
 * previously saved language. Confirming notifies the hosting activity through
 * LanguageChangeListener; cancelling writes the old value back. Shared-preference changes are
 * observed only between onResume and onPause, and each one refreshes that preference's summary and
 * logs an analytics event.
 */
package com.cyvaria.morsecode.ui.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.cyvaria.morsecode.R;
import com.cyvaria.morsecode.codec.AnalyticsHelper;
import com.cyvaria.morsecode.codec.AppPreferences;
import com.cyvaria.morsecode.codec.InputLanguage;

import java.io.Serializable;
import java.util.Arrays;

public class SettingsFragment extends PreferenceFragmentCompat implements ConfirmDialogFragment.ConfirmCallback, SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set only in onAttach when the host context implements the interface. Otherwise it stays null
     * and a confirmed change notifies no one.
     */
    private LanguageChangeListener listener;

    private void refreshSummaries() {
        // Covers only direct children of the screen. A category is not a ListPreference, so
        // preferences nested inside one are not refreshed.
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            updateSummary(getPreferenceScreen().getPreference(i));
        }
    }

    private boolean showLanguageConfirm(Preference preference, Object newValue) {
        // The listener runs before the preference saves newValue, so AppPreferences still returns
        // the old language here. The dialog carries that old language back to onCancelled.
        ConfirmDialogFragment fragment = ConfirmDialogFragment.newInstance(AppPreferences.getLanguage(getActivity()), "tag_language");
        fragment.setTargetFragment(this, 0);
        fragment.show(getParentFragmentManager(), "setting_change_confirm_dialog");
        // Returning true lets the new value be saved at once; cancelling reverts it afterwards
        // instead of blocking it.
        return true;
    }

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    private void updateActionBarTitle() {
        if (getActivity() == null) {
            return;
        }
        ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (ab != null) {
            ab.setTitle(R.string.actionbar_title_settings);
        }
    }

    private void setupLanguagePreference() {
        ListPreference preference = findPreference("pref_key_language");
        if (preference == null) {
            return;
        }
        preference.setOnPreferenceChangeListener((changedPreference, newValue) -> showLanguageConfirm(changedPreference, newValue));
    }

    private void updateSummary(Preference pref) {
        if (pref instanceof ListPreference) {
            ListPreference listPref = (ListPreference) pref;
            listPref.setSummary(listPref.getEntry());
        }
    }

    @Override
    public void onConfirmed(Serializable data, String tag) {
        // The tag must match the one given in showLanguageConfirm.
        if (TextUtils.equals(tag, "tag_language")) {
            if (listener != null) {
                listener.onLanguageChanged();
            }
            AnalyticsHelper.sendEvent(requireActivity(), R.string.analytics_category_setting_view, R.string.analytics_action_setting_language_confirm_ok, null);
        }
    }

    @Override
    public void onCancelled(Serializable data, String tag) {
        if (TextUtils.equals(tag, "tag_language")) {
            ListPreference preference = findPreference("pref_key_language");
            if (preference == null) {
                return;
            }
            // data is the InputLanguage passed in showLanguageConfirm, the one saved before the
            // change. Its value is set on the preference.
            preference.setValue(((InputLanguage) data).getPreferenceValue(requireContext()));
            AnalyticsHelper.sendEvent(requireActivity(), R.string.analytics_category_setting_view, R.string.analytics_action_setting_language_confirm_cancel, null);
        }
    }

    @Override
    public void onAttach(Context context) {
        // The host activity is the only place a LanguageChangeListener can come from.
        super.onAttach(context);
        if (context instanceof LanguageChangeListener) {
            listener = (LanguageChangeListener) context;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stays paired with the registration in onResume, so no callbacks arrive while the
        // fragment is paused.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // For a key not on this screen, findPreference gives null, and updateSummary's instanceof
        // check skips it.
        updateSummary(findPreference(key));
        // For a preference that is not a ListPreference, or one missing from this screen, the cast
        // or the call throws. The event is then dropped, so only list preferences are logged, with
        // all their entries as the label.
        try {
            AnalyticsHelper.sendEvent(requireActivity(), R.string.analytics_category_setting_view, R.string.analytics_action_setting_changed, Arrays.toString(((ListPreference) findPreference(key)).getEntries()));
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The language listener is attached before summaries are filled, once the view exists.
        updateActionBarTitle();
        setupLanguagePreference();
        refreshSummaries();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Builds the preference hierarchy that the methods above look up by key.
        addPreferencesFromResource(R.xml.application_settings);
    }

    public interface LanguageChangeListener {
        void onLanguageChanged();
    }
}
