/*
 * Supplies one fixed ad unit identifier string through a static getter.
 */
package com.cyvaria.morsecode.codec;

/**
 * Ad IDs.
 */
public final class AdUnits {
    public static final String getAdUnitId() {
        return "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    }
}
