/*
 * Lists the separator symbols in full-width and ASCII forms, a slash and a space of each; toString
 * returns the symbol.
 */
package com.cyvaria.morsecode.codec;

public enum MorseSeparator {
    SLASH("／"), SLASH2("/"), SPACE("　"), SPACE2(" ");
    private final String symbol;
    MorseSeparator(String symbol) {
        this.symbol = symbol;
    }
    @Override
    public String toString() {
        return this.symbol;
    }
}
