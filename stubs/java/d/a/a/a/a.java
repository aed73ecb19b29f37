// Stand-in for outside code: a Hangul helper that splits precomposed syllables into
// compatibility jamo and joins jamo back into syllables.
package d.a.a.a;

import java.util.ArrayList;
import java.util.List;

public class a {
    private static final String INITIALS = "ㄱㄲㄴㄷㄸㄹㅁㅂㅃㅅㅆㅇㅈㅉㅊㅋㅌㅍㅎ";
    private static final String MEDIALS = "ㅏㅐㅑㅒㅓㅔㅕㅖㅗㅘㅙㅚㅛㅜㅝㅞㅟㅠㅡㅢㅣ";
    /** Final consonants; index 0 (no final) is not in this string, so index = position + 1. */
    private static final String FINALS = "ㄱㄲㄳㄴㄵㄶㄷㄹㄺㄻㄼㄽㄾㄿㅀㅁㅂㅄㅅㅆㅇㅈㅊㅋㅌㅍㅎ";

    private static final int BASE = 0xAC00;
    private static final int LAST = 0xD7A3;

    /** Splits each Hangul syllable into its jamo; other characters are kept as they are. */
    public static List<String> d(String text) {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= BASE && c <= LAST) {
                int index = c - BASE;
                int l = index / 588;
                int v = (index % 588) / 28;
                int t = index % 28;
                result.add(String.valueOf(INITIALS.charAt(l)));
                result.add(String.valueOf(MEDIALS.charAt(v)));
                if (t > 0) {
                    result.add(String.valueOf(FINALS.charAt(t - 1)));
                }
            } else {
                result.add(String.valueOf(c));
            }
        }
        return result;
    }

    /** Joins jamo into Hangul syllables; anything else is copied unchanged. */
    public static String a(List<String> jamo) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        int n = jamo.size();
        while (i < n) {
            String s = jamo.get(i);
            int l = indexOf(INITIALS, s);
            int v = i + 1 < n ? indexOf(MEDIALS, jamo.get(i + 1)) : -1;
            if (l < 0 || v < 0) {
                sb.append(s);
                i++;
                continue;
            }
            int t = 0;
            i += 2;
            if (i < n) {
                int f = indexOf(FINALS, jamo.get(i));
                boolean nextIsVowel = i + 1 < n && indexOf(MEDIALS, jamo.get(i + 1)) >= 0;
                if (f >= 0 && !nextIsVowel) {
                    t = f + 1;
                    i++;
                }
            }
            sb.append((char) (BASE + (l * 21 + v) * 28 + t));
        }
        return sb.toString();
    }

    private static int indexOf(String table, String s) {
        if (s == null || s.length() != 1) {
            return -1;
        }
        return table.indexOf(s.charAt(0));
    }
}
