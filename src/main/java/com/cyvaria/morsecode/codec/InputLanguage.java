/*
 * Lists the selectable input languages, each tied to the string resource that holds its stored
 * preference value. Lookup resolves every resource in the current context and compares it to the
 * given value.
 */
package com.cyvaria.morsecode.codec;

import android.content.Context;
import android.text.TextUtils;

import com.cyvaria.morsecode.R;

public enum InputLanguage {
    ALPHABET(R.string.pref_language_value_alphabet),
    KANA(R.string.pref_language_value_kana),
    CYRILLIC(R.string.pref_language_value_cyrillic),
    HANGUL(R.string.pref_language_value_hangul);

    public static final InputLanguage.Companion Companion = new InputLanguage.Companion();

    private final int valueResId;


    private InputLanguage(int valueResId) {
        this.valueResId = valueResId;
    }

    public static final InputLanguage fromPreferenceValue(Context context, String value) {
        // Delegates to the Companion, so both entry points share one matching rule.
        return Companion.findByValue(context, value);
    }

    public final String getPreferenceValue(Context context) {
        return context.getString(this.valueResId);
    }

    public static final class Companion {
        private Companion() {}

        /**
         * Scans the constants in declaration order and returns the first whose resolved string
         * equals the value. A null or unmatched value falls through to ALPHABET.
         */
        public final InputLanguage findByValue(Context context, String value) {
            for (InputLanguage language : InputLanguage.values()) {
                if (TextUtils.equals(language.getPreferenceValue(context), value)) {
                    return language;
                }
            }

            return InputLanguage.ALPHABET;
        }
    }

}
