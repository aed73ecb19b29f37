/*
 * Maps each decimal digit to a five-symbol Morse code. Digits 1–5 have n dots followed by dashes,
 * and 6–9 have n−5 dashes followed by dots. For example, 3 gives ・・・－－. Zero is five dashes.
 */
package com.cyvaria.morsecode.codec;

import android.content.Context;

public enum MorseDigit implements MorseEncodable {
    ZERO("0", "－－－－－"),
    ONE("1", "・－－－－"),
    TWO("2", "・・－－－"),
    THREE("3", "・・・－－"),
    FOUR("4", "・・・・－"),
    FIVE("5", "・・・・・"),
    SIX("6", "－・・・・"),
    SEVEN("7", "－－・・・"),
    EIGHT("8", "－－－・・"),
    NINE("9", "－－－－・");

    private final String digit;
    private final String morse;
    MorseDigit(String digit, String morse) {
        this.digit = digit;
        this.morse = morse;
    }

    @Override
    public String toString() {
        return this.digit;
    }

    @Override
    public String toMorse(Context context) {
        return this.morse;
    }
}
