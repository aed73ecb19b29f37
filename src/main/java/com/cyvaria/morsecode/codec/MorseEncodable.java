package com.cyvaria.morsecode.codec;

import android.content.Context;

/**
 * Context lets implementations build separators from resources. Fixed codes ignore it.
 */
public interface MorseEncodable {
    /**
     * Provides its representation in morse code.
     * @param context   Android context.
     * @return          The morse code in String.
     */
    String toMorse(Context context);
}
