/*
 * Converts between plain text and Morse strings for four alphabets plus digits, and builds the
 * text used for sharing. encodeText walks each line character by character. It looks each
 * character up in the enum for the chosen InputLanguage, falls back to MorseDigit and spaces, and
 * ends every line with a newline. decodeMorseLines reverses this by splitting lines and separators
 * and passing each piece to decode, which uses matchesLabel so that different dot and hyphen
 * characters count as equal. Delimiter and dot style are read from AppPreferences on every call.
 */
package com.cyvaria.morsecode.codec

import android.content.Context
import android.text.TextUtils
import com.cyvaria.morsecode.R
import com.github.kimkevin.hangulparser.HangulParser
import java.util.Locale

object MorseCodec {

    @JvmStatic
    fun encodeMorse(context: Context, text: String?, language: InputLanguage?): String? {
        return encodeText(context, text, language, true)
    }

    /**
     * Returns null for null or empty text. The Morse and the plain text are each included only if
     * their share preference is on, but the blank line, the "--" marker and the two footer strings
     * are always appended. With both preferences off, the result is just the footer.
     */
    @JvmStatic
    fun buildShareText(context: Context, text: String?, language: InputLanguage?): String? {
        if (TextUtils.isEmpty(text)) {
            return null
        }

        val sb = StringBuilder()

        //モールス
        if (AppPreferences.shouldShareMorse(context)) {
            // encodeMorse already ends each line with a newline, so this adds an empty line after
            // the Morse.
            sb.append(encodeMorse(context, text, language)).append("\n")
        }
        //文字
        if (AppPreferences.shouldShareText(context)) {
            sb.append(text).append("\n")
        }

        sb
            .append("\n")
            .append("--\n")
            .append(context.getString(R.string.share_app_introduce_text)).append("\n")
            .append(context.getString(R.string.share_app_store_link))

        return sb.toString()
    }

    @JvmStatic
    fun decodeMorseLines(context: Context, morseCodes: String, language: InputLanguage?): String {
        val sb = StringBuilder()
        // Each input line produces one output line ending in a newline. The newline that ends the
        // last line, as encodeText writes it, starts no further line.
        val lines = morseCodes.removeSuffix("\n").split("\n")
        for (line in lines) {
            var text = line
            for (separator in MorseSeparator.values()) {
                // Every separator kind becomes SPACE2, so a single split below can cut the line
                // into codes.
                text = text.replace(Regex(separator.toString()), MorseSeparator.SPACE2.toString())
            }
            // Adjacent separators produce empty pieces, and decode returns "?" for those. A blank
            // line has no pieces and stays blank.
            val contents = if (text.isEmpty()) emptyList() else text.split(MorseSeparator.SPACE2.toString())
            val lineResult = StringBuilder()
            for (content in contents) {
                lineResult.append(decode(context, content, language))
            }
            // Decoded Hangul arrives as separate jamo, one per code, and is assembled into
            // syllables per line; other languages are used as decoded.
            val formatResult =
                if (language == InputLanguage.HANGUL) composeHangul(lineResult.toString()) else lineResult.toString()
            sb.append(formatResult).append("\n")
        }
        return sb.toString()
    }

    /**
     * Compares position by position, so a label written with "・" and "－" matches a code written
     * with "." and "-", and the reverse. An empty code, a length mismatch, or a label character
     * that is neither a dot nor a hyphen fails. Example: label "・－" matches both ".-" and "._",
     * because "_" counts as a hyphen.
     */
    private fun matchesLabel(context: Context, symbol: MorseEncodable, code: String): Boolean {
        val label = symbol.toMorse(context)
        if (TextUtils.isEmpty(code)) return false
        if (label.length != code.length) return false

        for (i in label.indices) {
            val labelChar = label[i]
            val codeChar = code[i]
            if ((isDot(labelChar) && isDot(codeChar))
                || (isHyphen(labelChar) && isHyphen(codeChar))
            ) {
                continue
            } else {
                return false
            }
        }
        return true
    }

    /**
     * Splits Hangul syllables into jamo with HangulParser and joins them; if the parser throws,
     * the input is returned unchanged so encoding can go on.
     */
    @JvmStatic
    fun decomposeHangul(text: String): String {
        return runCatching {
            HangulParser.disassemble(text).joinToString("")
        }.getOrElse {
            text
        }
    }

    /**
     * Inverse of decomposeHangul: each character is passed to the assembler as its own string, and
     * on any exception the unassembled text is returned.
     */
    @JvmStatic
    fun composeHangul(text: String): String {
        return runCatching {
            HangulParser.assemble(text.map { it.toString() })
        }.onSuccess {
            return it
        }.getOrElse {
            text
        }
    }

    /**
     * Four characters count as a dash: fullwidth hyphen-minus U+FF0D, ASCII hyphen, underscore and
     * the katakana prolonged sound mark U+30FC.
     */
    @JvmStatic
    fun isHyphen(symbol: Char): Boolean {
        return TextUtils.equals(symbol.toString(), "\uff0d")
                || TextUtils.equals(symbol.toString(), "-")
                || TextUtils.equals(symbol.toString(), "_")
                || TextUtils.equals(symbol.toString(), "\u30fc")
    }

    @JvmStatic
    fun isWordSeparator(symbol: Char): Boolean {
        return TextUtils.equals(symbol.toString(), "\uff0f")
                || TextUtils.equals(symbol.toString(), "/")
                || TextUtils.equals(symbol.toString(), "\u3000")
                || TextUtils.equals(symbol.toString(), " ")
    }

    /**
     * The katakana middle dot U+30FB, an ASCII period and the bullet U+2022 all count as a dot.
     */
    @JvmStatic
    fun isDot(symbol: Char): Boolean {
        return TextUtils.equals(symbol.toString(), "\u30fb")
                || TextUtils.equals(symbol.toString(), ".")
                || TextUtils.equals(symbol.toString(), "\u2022")
    }

    /**
     * A missing preference falls back to the em value, so it counts as em style.
     */
    private fun isEmShareStyle(context: Context): Boolean {
        val shareCharacter = AppPreferences.getStringPreference(
            context, context.getString(R.string.pref_key_share_character),
            context.getString(R.string.pref_share_char_value_em)
        )
        return TextUtils.equals(shareCharacter, context.getString(R.string.pref_share_char_value_em))
    }

    @Suppress("SameParameterValue")
    private fun formatSymbol(symbol: MorseEncodable, context: Context, shareFormat: Boolean): String {
        return if (!shareFormat || isEmShareStyle(context)) {
            symbol.toMorse(context)
        } else {
            symbol.toMorse(context).replace(Regex("\u30fb"), ".")
                .replace(Regex("\uff0d"), "-")
        }
    }

    /**
     * Maps the delimiter preference (default slash) to its display string; a stored value matching
     * neither slash nor space gives null.
     */
    fun getDelimiter(context: Context): String? {
        val result = AppPreferences.getStringPreference(
            context, context.getString(R.string.pref_key_delimiter),
            context.getString(R.string.pref_delimiter_value_slash)
        )
        return when {
            TextUtils.equals(result, context.getString(R.string.pref_delimiter_value_slash)) -> context.getString(R.string.delimiter_slash)
            TextUtils.equals(result, context.getString(R.string.pref_delimiter_value_space)) -> context.getString(R.string.delimiter_space)
            else -> null
        }
    }

    fun encodeText(context: Context, text: String?, language: InputLanguage?, shareFormat: Boolean): String? {
        // Text is upper-cased with the default locale before lookup.
        if (text == null || TextUtils.isEmpty(text)) {
            return null
        }

        val sb = StringBuilder()
        val upperText =
            text.uppercase(Locale.getDefault())
        // Each input line becomes one output line ending in a newline; decodeMorseLines strips the
        // final one. For Hangul, each line is split into jamo first, so every jamo is encoded as
        // its own character.
        val lines = upperText.split("\n").map {
            if (language == InputLanguage.HANGUL) decomposeHangul(it) else it
        }

        for (line in lines) {
            for (i in line.indices) {
                // The delimiter goes before every character except the first on a line, even for
                // characters that produce no code. Example: "A B" gives A's code, delimiter, " ",
                // delimiter, B's code.
                if (i != 0) {
                    sb.append(getDelimiter(context))
                }
                val character = line[i].toString()
                var found = false
                when (language) {
                    InputLanguage.ALPHABET -> {
                        for (symbol in MorseLetterEn.values()) {
                            if (TextUtils.equals(symbol.toString(), character)
                                || TextUtils.equals(symbol.getLowerName(), character)
                            ) {
                                sb.append(formatSymbol(symbol, context, shareFormat))
                                found = true
                            }
                        }
                    }
                    InputLanguage.KANA -> {
                        for (symbol in KanaMorse.values()) {
                            if (TextUtils.equals(symbol.katakana, character)
                                || TextUtils.equals(symbol.hiragana, character)
                            ) {
                                sb.append(formatSymbol(symbol, context, shareFormat))
                                found = true
                            }
                        }
                        // Voiced and semi-voiced kana are looked up only when the plain kana table
                        // finds nothing.
                        if (!found) {
                            for (symbol in DakutenMorse.values()) {
                                if (TextUtils.equals(symbol.katakana, character)
                                    || TextUtils.equals(symbol.hiragana, character)
                                ) {
                                    sb.append(formatSymbol(symbol, context, shareFormat))
                                    found = true
                                }
                            }
                        }
                    }
                    InputLanguage.CYRILLIC -> {
                        for (symbol in MorseLetterRu.values()) {
                            if (TextUtils.equals(symbol.toString(), character)
                                || TextUtils.equals(symbol.getLowerName(), character)
                            ) {
                                sb.append(formatSymbol(symbol, context, shareFormat))
                                found = true
                            }
                        }
                    }
                    InputLanguage.HANGUL -> {
                        for (symbol in HangulMorse.values()) {
                            if (TextUtils.equals(symbol.toString(), character)) {
                                sb.append(formatSymbol(symbol, context, shareFormat))
                                found = true
                            }
                        }
                    }
                    else -> {
                    }
                }
                // For every language, digits are tried when the language table found nothing, then
                // an ASCII or ideographic space is copied as is; any other character adds no code.
                if (!found) {
                    //数字
                    for (symbol in MorseDigit.values()) {
                        if (TextUtils.equals(symbol.toString(), character)) {
                            sb.append(formatSymbol(symbol, context, shareFormat))
                        }
                    }
                    //スペース
                    if (TextUtils.equals("\u3000", character) || TextUtils.equals(" ", character)) {
                        sb.append(character)
                    }
                }
            }
            sb.append("\n")
        }
        return sb.toString()
    }

    /**
     * Returns symbol.toString() of the first entry in the chosen language's table whose label
     * matches, then tries digits, and gives "?" when nothing matches, including an empty code.
     * DakutenMorse is not searched here.
     */
    fun decode(context: Context, code: String, language: InputLanguage?): String {
        when (language) {
            InputLanguage.ALPHABET -> {
                for (symbol in MorseLetterEn.values()) {
                    if (matchesLabel(context, symbol, code)) {
                        return symbol.toString()
                    }
                }
            }
            InputLanguage.KANA -> {
                for (symbol in KanaMorse.values()) {
                    if (matchesLabel(context, symbol, code)) {
                        return symbol.toString()
                    }
                }
            }
            InputLanguage.CYRILLIC -> {
                for (symbol in MorseLetterRu.values()) {
                    if (matchesLabel(context, symbol, code)) {
                        return symbol.toString()
                    }
                }
            }
            InputLanguage.HANGUL -> {
                for (symbol in HangulMorse.values()) {
                    if (matchesLabel(context, symbol, code)) {
                        return symbol.toString()
                    }
                }
            }
            else -> {
            }
        }

        for (symbol in MorseDigit.values()) {
            if (matchesLabel(context, symbol, code)) {
                return symbol.toString()
            }
        }
        return "?"
    }

}
