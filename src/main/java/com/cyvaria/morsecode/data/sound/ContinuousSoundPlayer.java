/*
 * Thin Java front for a native audio engine: each public final method calls one private native
 * method, so starting, stopping and switching the sound all happen in native code.
 */
package com.cyvaria.morsecode.data.sound;

public final class ContinuousSoundPlayer {

    public final void turnSoundOff() {
        soundOff();
    }

    public final void turnSoundOn() {
        soundOn();
    }

    public final void startPlayer() {
        startEngine();
    }

    public final void stopPlayer() {
        stopEngine();
    }

    private final native void soundOff();

    private final native void soundOn();

    private final native void startEngine();

    private final native void stopEngine();
}
