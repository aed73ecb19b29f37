// Stand-in for outside code: a Hangul helper that splits precomposed syllables into
// compatibility jamo and joins jamo back into syllables. Double consonants, compound vowels and
// compound finals are split into, and joined back from, their two letters.
package com.github.kimkevin.hangulparser;

import java.util.ArrayList;
import java.util.List;

public class HangulParser {
    private static final String INITIALS = "ㄱㄲㄴㄷㄸㄹㅁㅂㅃㅅㅆㅇㅈㅉㅊㅋㅌㅍㅎ";
    private static final String MEDIALS = "ㅏㅐㅑㅒㅓㅔㅕㅖㅗㅘㅙㅚㅛㅜㅝㅞㅟㅠㅡㅢㅣ";
    /** Final consonants; index 0 (no final) is not in this string, so index = position + 1. */
    private static final String FINALS = "ㄱㄲㄳㄴㄵㄶㄷㄹㄺㄻㄼㄽㄾㄿㅀㅁㅂㅄㅅㅆㅇㅈㅊㅋㅌㅍㅎ";
    /** Letters made of two others; the two of the letter at position p are at 2p and 2p + 1 of PARTS. */
    private static final String COMPOUNDS = "ㄲㄸㅃㅆㅉㅘㅙㅚㅝㅞㅟㄳㄵㄶㄺㄻㄼㄽㄾㄿㅀㅄ";
    private static final String PARTS = "ㄱㄱㄷㄷㅂㅂㅅㅅㅈㅈㅗㅏㅗㅐㅗㅣㅜㅓㅜㅔㅜㅣㄱㅅㄴㅈㄴㅎㄹㄱㄹㅁㄹㅂㄹㅅㄹㅌㄹㅍㄹㅎㅂㅅ";

    private static final int BASE = 0xAC00;
    private static final int LAST = 0xD7A3;

    /** Splits each Hangul syllable into its single letters; other characters are kept as they are. */
    public static List<String> disassemble(String text) {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= BASE && c <= LAST) {
                int index = c - BASE;
                int l = index / 588;
                int v = (index % 588) / 28;
                int t = index % 28;
                split(INITIALS.charAt(l), result);
                split(MEDIALS.charAt(v), result);
                if (t > 0) {
                    split(FINALS.charAt(t - 1), result);
                }
            } else {
                split(c, result);
            }
        }
        return result;
    }

    /** Joins jamo into Hangul syllables; anything else is copied unchanged. */
    public static String assemble(List<String> jamo) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        int n = jamo.size();
        while (i < n) {
            // A doubled consonant before a vowel starts the syllable as the double initial.
            String initial = join(jamo, i);
            int next = i + 2;
            if (indexOf(INITIALS, initial) < 0 || !isVowel(jamo, next)) {
                initial = jamo.get(i);
                next = i + 1;
            }
            int l = indexOf(INITIALS, initial);
            if (l < 0 || !isVowel(jamo, next)) {
                sb.append(jamo.get(i));
                i++;
                continue;
            }
            // Two vowels that make one compound vowel are joined.
            String vowel = join(jamo, next);
            i = next + 2;
            if (indexOf(MEDIALS, vowel) < 0) {
                vowel = jamo.get(next);
                i = next + 1;
            }
            int v = indexOf(MEDIALS, vowel);
            // Two consonants that make one final when no vowel follows, else one consonant.
            String last = join(jamo, i);
            int end = i + 2;
            if (indexOf(FINALS, last) < 0 || isVowel(jamo, end)) {
                last = i < n ? jamo.get(i) : null;
                end = i + 1;
            }
            int t = 0;
            if (indexOf(FINALS, last) >= 0 && !isVowel(jamo, end)) {
                t = indexOf(FINALS, last) + 1;
                i = end;
            }
            sb.append((char) (BASE + (l * 21 + v) * 28 + t));
        }
        return sb.toString();
    }

    private static void split(char c, List<String> result) {
        int p = COMPOUNDS.indexOf(c);
        if (p < 0) {
            result.add(String.valueOf(c));
        } else {
            result.add(PARTS.substring(2 * p, 2 * p + 1));
            result.add(PARTS.substring(2 * p + 1, 2 * p + 2));
        }
    }

    /** The letter that the two at i and i + 1 make, or null. */
    private static String join(List<String> jamo, int i) {
        if (i + 1 >= jamo.size()) {
            return null;
        }
        String pair = jamo.get(i) + jamo.get(i + 1);
        for (int p = 0; p < COMPOUNDS.length(); p++) {
            if (PARTS.startsWith(pair, 2 * p)) {
                return String.valueOf(COMPOUNDS.charAt(p));
            }
        }
        return null;
    }

    private static boolean isVowel(List<String> jamo, int i) {
        return i < jamo.size() && indexOf(MEDIALS, jamo.get(i)) >= 0;
    }

    private static int indexOf(String table, String s) {
        if (s == null || s.length() != 1) {
            return -1;
        }
        return table.indexOf(s.charAt(0));
    }
}
