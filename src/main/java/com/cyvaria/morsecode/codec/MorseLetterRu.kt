/*
 * Maps each letter of the Russian alphabet to its Morse pattern in full-width dots and dashes, and
 * toMorse returns that pattern without using the context. Some letters share a pattern, such as Е
 * and Ё, or Ъ and Ь, so a pattern alone cannot tell them apart.
 */
package com.cyvaria.morsecode.codec

import android.content.Context
import java.util.Locale

enum class MorseLetterRu(private val code: String) : MorseEncodable {
    А("・－"),
    Б("－・・・"),
    В("・－－"),
    Г("－－・"),
    Д("－・・"),
    Е("・"),
    Ё("・"),
    Ж("・・・－"),
    З("－－・・"),
    И("・・"),
    Й("・－－－"),
    К("－・－"),
    Л("・－・・"),
    М("－－"),
    Н("－・"),
    О("－－－"),
    П("・－－・"),
    Р("・－・"),
    С("・・・"),
    Т("－"),
    У("・・－"),
    Ф("・・－・"),
    Х("・・・・"),
    Ц("－・－・"),
    Ч("－－－・"),
    Ш("－－－－"),
    Щ("－－・－"),
    Ъ("－・・－"),
    Ы("－・－－"),
    Ь("－・・－"),
    Э("・・－・・"),
    Ю("・・－－"),
    Я("・－・－");

    override fun toMorse(context: Context): String = code

    fun getLowerName(): String {
        return toString().toLowerCase(Locale.getDefault())
    }
}
