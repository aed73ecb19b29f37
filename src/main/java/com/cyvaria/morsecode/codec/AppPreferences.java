/*
 * Reads and writes app settings in the default SharedPreferences as static helpers. These cover
 * input language, sound speed, a counter of sound stops, the input-sound toggle, share options and
 * a stored version code. Writes go through editor.apply(), which updates the in-memory values at
 * once and saves them to disk in the background. The version check and markCurrentVersion share
 * the constant 20, so the two must change together.
 */
package com.cyvaria.morsecode.codec;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import com.cyvaria.morsecode.R;
import com.cyvaria.morsecode.data.sound.MorseSoundPlayer;

/**
 * Preferences of this application managed in the shared preference.
 */
public class AppPreferences {
    /**
     * Retrieve the language to encode the message under user preference
     * @param context   Android context.
     * @return  Input language entered into the preference.
     */
    public static InputLanguage getLanguage(Context context) {
        // If nothing is stored, ALPHABET's own value is the default. Any stored value that matches
        // no language also resolves to ALPHABET inside fromPreferenceValue.
        return InputLanguage.fromPreferenceValue(
                context,
                getStringPreference(
                        context,
                        context.getString(R.string.pref_key_language),
                        InputLanguage.ALPHABET.getPreferenceValue(context)));
    }

    private static int getVersionCode(Context context) {
        // Defaults to 0 when no version was ever recorded, so a first run reads as outdated.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("version_code", 0);
    }

    public static MorseSoundPlayer.Speed getSoundSpeed(Context context) {
        // A null context returns NORMAL without touching preferences.
        if (context == null) return MorseSoundPlayer.Speed.NORMAL;
        return MorseSoundPlayer.Speed.fromPreferenceValue(context,
                getStringPreference(context,
                        context.getString(R.string.pref_key_sound_speed),
                        context.getString(R.string.pref_sound_speed_value_normal)));
    }

    public static int getSoundStopCount(Context context) {
        // A null context reads as a count of zero.
        if (context == null) return 0;
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt("sound_stop_num", 0);
    }

    public static String getStringPreference(Context context, String key, String defaultValue) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getString(key, defaultValue);
    }

    public static void incrementSoundStopCount(Context context) {
        if (context == null) return;
        // This is a read-then-write on the same key. For example, a stored 2 becomes 3. A null
        // context returns early and writes nothing.
        int count = 1 + getSoundStopCount(context);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt("sound_stop_num", count);
        editor.apply();
    }

    // 20 is the version code this build records as current.
    public static boolean needsVersionUpdate(Context context) {
        // Worked case: a fresh install stores nothing, so 0 is read and the result is true. After
        // markCurrentVersion stores 20, the result is false.
        return 20 > getVersionCode(context);
    }

    public static boolean isInputSoundOn(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("input_sound_on", false);
    }

    public static boolean shouldShareMorse(Context context) {
        // With no stored choice this defaults to "both". "Both" or "morse" returns true; "text" or
        // any other value returns false.
        String shareText = getStringPreference(
                        context,
                        context.getString(R.string.pref_key_share_text),
                        context.getString(R.string.pref_share_value_both));
        return TextUtils.equals(shareText, context.getString(R.string.pref_share_value_both))
                    || TextUtils.equals(shareText, context.getString(R.string.pref_share_value_morse));
    }

    public static boolean shouldShareText(Context context) {
        // This mirrors shouldShareMorse. "Both" or "text" returns true, so "both" makes the two
        // methods true at once.
        String shareText = getStringPreference(
                context,
                context.getString(R.string.pref_key_share_text),
                context.getString(R.string.pref_share_value_both));
        return TextUtils.equals(shareText, context.getString(R.string.pref_share_value_both))
                || TextUtils.equals(shareText, context.getString(R.string.pref_share_value_text));
    }

    public static void resetSoundStopCount(Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // Stores zero outright instead of reading first, so the result does not depend on the old
        // count.
        editor.putInt("sound_stop_num", 0);
        editor.apply();
    }

    public static void setInputSoundOn(Context context, boolean turnOn) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("input_sound_on", turnOn);
        editor.apply();
    }

    public static void markCurrentVersion(Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // This writes the same 20 that needsVersionUpdate compares against, and that method then
        // returns false.
        editor.putInt("version_code", 20);
        editor.apply();
    }
}
