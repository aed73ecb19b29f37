/*
 * Maps each Hangul jamo, vowels first and then consonants, to a fixed Morse string. toString
 * returns the jamo itself, so the constant prints as its character. toMorse ignores the context
 * and returns the stored code.
 */
package com.cyvaria.morsecode.codec;

import android.content.Context;

public enum HangulMorse implements MorseEncodable {
    A("ㅏ", "・"),
    YA("ㅑ", "・・"),
    EO("ㅓ", "－"),
    YEO("ㅕ", "・・・"),
    O("ㅗ", "・－"),
    YO("ㅛ", "－・"),
    U("ㅜ", "・・・・"),
    YU("ㅠ", "・－・"),
    EU("ㅡ", "－・・"),
    I("ㅣ", "・・－"),
    UI("ㅢ", "－・・・・－"),
    AE("ㅐ", "－－・－"),
    E("ㅔ", "－・－－"),
    YE("ㅖ", "・・・・・－"),
    YAE("ㅒ", "・・・・－"),
    K("ㄱ", "・－・・"),
    N("ㄴ", "・・－・"),
    T("ㄷ", "－・・・"),
    R("ㄹ", "・・・－"),
    M("ㅁ", "－－"),
    P("ㅂ", "・－－"),
    S("ㅅ", "－－・"),
    IUN("ㅇ", "－・－"),
    CHJ("ㅈ", "・－－・"),
    CH("ㅊ", "－・－・"),
    KH("ㅋ", "－・・－"),
    TH("ㅌ", "－－・・"),
    PH("ㅍ", "－－－"),
    H("ㅎ", "・－－－");

    private final String jamo;
    private final String morse;
    HangulMorse(String jamo, String morse) {
        this.jamo = jamo;
        this.morse = morse;
    }

    @Override
    public String toMorse(Context context) {
        return morse;
    }

    @Override
    public String toString() {
        return this.jamo;
    }
}
