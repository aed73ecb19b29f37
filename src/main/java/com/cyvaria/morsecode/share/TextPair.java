package com.cyvaria.morsecode.share;

/**
 * Holds two public mutable strings, both initialized to empty rather than null.
 */
public class TextPair {
    public String first = "";
    public String second = "";
}
