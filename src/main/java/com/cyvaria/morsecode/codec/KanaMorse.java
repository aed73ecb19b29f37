/*
 * Lists basic kana in iroha order with katakana, hiragana and Morse code. The list ends with the
 * long-vowel mark, dakuten, handakuten and comma, and each of these four carries one string for
 * both scripts. toString returns the katakana, and toMorse returns the stored code unchanged,
 * ignoring the context.
 */
package com.cyvaria.morsecode.codec;

import android.content.Context;

public enum KanaMorse implements MorseEncodable {
    // Kana in iroha order, followed by the long vowel mark, dakuten, handakuten and comma.
    I("イ", "い", "・－"),
    RO("ロ", "ろ", "・－・－"),
    HA("ハ", "は", "－・・・"),
    NI("二", "に", "－・－・"),
    HO("ホ", "ほ", "－・・"),
    HE("ヘ", "へ", "・"),
    TO("ト", "と", "・・－・・"),
    CHI("チ", "ち", "・・－・"),
    RI("リ", "り", "－－・"),
    NU("ヌ", "ぬ", "・・・・"),
    RU("ル", "る", "－・－－・"),
    WO("ヲ", "を", "・－－－"),
    WA("ワ", "わ", "－・－"),
    KA("カ", "か", "・－・・"),
    YO("ヨ", "よ", "－－"),
    TA("タ", "た", "－・"),
    RE("レ", "れ", "－－－"),
    SO("ソ", "そ", "－－－・"),
    TU("ツ", "つ", "・－－・"),
    NE("ネ", "ね", "－－・－"),
    NA("ナ", "な", "・－・"),
    RA("ラ", "ら", "・・・"),
    MU("ム", "む", "－"),
    U("ウ", "う", "・・－"),
    WI("ヰ", "ゐ", "・－・・－"),
    NO("ノ", "の", "・・－－"),
    O("オ", "お", "・－・・・"),
    KU("ク", "く", "・・・－"),
    YA("ヤ", "や", "・－－"),
    MA("マ", "ま", "－・・－"),
    KE("ケ", "け", "－・－－"),
    HU("フ", "ふ", "－－・・"),
    KO("コ", "こ", "－－－－"),
    E("エ", "え", "－・－－－"),
    TE("テ", "て", "・－・－－"),
    A("ア", "あ", "－－・－－"),
    SA("サ", "さ", "－・－・－"),
    KI("キ", "き", "－・－・・"),
    YU("ユ", "ゆ", "－・・－－"),
    ME("メ", "め", "－・・・－"),
    MI("ミ", "み", "・・－・－"),
    SHI("シ", "し", "－－・－・"),
    WE("ヱ", "ゑ", "・－－・・"),
    HI("ヒ", "ひ", "－－・・－"),
    MO("モ", "も", "－・・－・"),
    SE("セ", "せ", "・－－－・"),
    SU("ス", "す", "－－－・－"),
    N("ン", "ん", "・－・－・"),
    TYOUON("ー", "ー", "・－－・－"),
    /**
     * This code is the same "・・" that DakutenMorse appends after a base code for a mark count of
     * 1.
     */
    DAKUTEN("゛", "゛", "・・"),
    /**
     * This code is the same "・・－－・" that DakutenMorse appends for a mark count of 2.
     */
    HANDAKUTEN("゜", "゜", "・・－－・"),
    KUGIRITEN("、", "、", "・－・－・－");

    private final String katakana;
    private final String hiragana;
    private final String morse;

    KanaMorse(String scriptKatakana, String scriptHiragana, String morse) {
        this.katakana = scriptKatakana;
        this.hiragana = scriptHiragana;
        this.morse = morse;
    }

    @Override
    public String toMorse(Context context) {
        return this.morse;
    }

    public final String getHiragana() {
        return this.hiragana;
    }

    public final String getKatakana() {
        return this.katakana;
    }

    @Override
    public String toString() {
        return this.katakana;
    }
}
