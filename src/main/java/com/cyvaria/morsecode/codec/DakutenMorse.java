/*
 * Covers kana that need a mark or a small form, giving katakana, hiragana, a base Morse code and a
 * mark count for each. toMorse appends a mark code to the base code. For a count of 1 it adds the
 * MorseCodec delimiter and then "・・", which equals KanaMorse.DAKUTEN. For a count of 2 it adds
 * "・・－－・", which equals KanaMorse.HANDAKUTEN. For example, GA gives "・－・・", then the delimiter,
 * then "・・". A count of 0 returns the base code alone.
 */
package com.cyvaria.morsecode.codec;

import android.content.Context;

public enum DakutenMorse implements MorseEncodable {
    // Kana with daku-ten series: starts with ga gyoretsu.
    // ga gyoretsu
    GA("ガ", "が", "・－・・", 1), GI("ギ", "ぎ", "－・－・・", 1), GU("グ", "ぐ", "・・・－", 1), GE("ゲ", "げ", "－・－－", 1), GO("ゴ", "ご", "－－－－", 1),
    // za gyoretsu
    ZA("ザ", "ざ", "－・－・－", 1), ZI("ジ", "じ", "－－・－・", 1), ZU("ズ", "ず", "－－－・－", 1), ZE("ゼ", "ぜ", "・－－－・", 1), ZO("ゾ", "ぞ", "－－－・", 1),
    // da gyoretsu
    DA("ダ", "だ", "－・", 1), DI("ヂ", "ぢ", "・・－・", 1), DU("ヅ", "づ", "・－－・", 1), DE("デ", "で", "・－・－－", 1), DO("ド", "ど", "・・－・・", 1),
    // ba gyoretsu
    BA("バ", "ば", "－・・・", 1), BI("ビ", "び", "－－・・－", 1), BU("ブ", "ぶ", "－－・・", 1), BE("ベ", "べ", "・", 1), BO("ボ", "ぼ", "－・・", 1), VU("ヴ", "ゔ", "・・－", 1),
    // pa gyoretsu
    PA("パ", "ぱ", "－・・・", 2), PI("ピ", "ぴ", "－－・・－", 2), PU("プ", "ぷ", "－－・・", 2), PE("ペ", "ぺ", "・", 2), PO("ポ", "ぽ", "－・・", 2),
    // chiisai kana
    A("ァ", "ぁ", "－－・－－", 0), I("ィ", "ぃ", "・－", 0), U("ゥ", "ぅ", "・・－", 0), E("ェ", "ぇ", "－・－－－", 0), O("ォ", "ぉ", "・－・・・", 0),
    /**
     * KA and KE use the same string for both scripts.
     */
    KA("ヵ", "ヵ", "・－・・", 0), KE("ヶ", "ヶ", "－・－－", 0), TU("ッ", "っ", "・－－・", 0), YA("ャ", "ゃ", "・－－", 0), YU("ュ", "ゅ", "－・・－－", 0), YO("ョ", "ょ", "－－", 0), WA("ヮ", "ゎ", "－・－", 0);

    private final String katakana;
    private final String hiragana;
    private final String morse;
    /**
     * 0 means no suffix, 1 means the dakuten code and 2 means the handakuten code.
     */
    private final int markCount;

    DakutenMorse(String scriptKatakana, String scriptHiragana, String morse, int markCount) {
        this.katakana = scriptKatakana;
        this.hiragana = scriptHiragana;
        this.morse = morse;
        this.markCount = markCount;
    }

    @Override
    public String toMorse(Context context) {
        // The base kana is followed by a separator and the dakuten (1) or handakuten (2) code.
        switch (this.markCount) {
            case 0: return this.morse;
            case 1: return this.morse + MorseCodec.INSTANCE.getDelimiter(context) + "・・";
            case 2: return this.morse + MorseCodec.INSTANCE.getDelimiter(context) + "・・－－・";
            // Any count outside 0 to 2 falls back to the bare base code, the same as 0.
            default: return this.morse;
        }
    }

    public final String getHiragana() {
        return this.hiragana;
    }

    public final String getKatakana() {
        return this.katakana;
    }
}
