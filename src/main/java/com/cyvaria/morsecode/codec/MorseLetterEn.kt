/*
 * Maps each Latin letter from A to Z to its Morse pattern, written with full-width dot and dash
 * characters. toMorse returns the stored pattern and ignores the context. getLowerName lower-cases
 * the constant's name using the default locale.
 */
package com.cyvaria.morsecode.codec

import android.content.Context
import java.util.Locale

enum class MorseLetterEn(private val code: String) : MorseEncodable {
    A("・－"),
    B("－・・・"),
    C("－・－・"),
    D("－・・"),
    E("・"),
    F("・・－・"),
    G("－－・"),
    H("・・・・"),
    I("・・"),
    J("・－－－"),
    K("－・－"),
    L("・－・・"),
    M("－－"),
    N("－・"),
    O("－－－"),
    P("・－－・"),
    Q("－－・－"),
    R("・－・"),
    S("・・・"),
    T("－"),
    U("・・－"),
    V("・・・－"),
    W("・－－"),
    X("－・・－"),
    Y("－・－－"),
    Z("－－・・");

    override fun toMorse(context: Context): String = code

    fun getLowerName(): String {
        return toString().toLowerCase(Locale.getDefault())
    }

    override fun toString(): String {
        return super.toString()
    }
}
