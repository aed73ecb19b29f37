package com.cyvaria.morsecode;

import android.media.AudioTrack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The speaker behind AudioTrack in tests: counts the 16-bit samples written to any track and takes
 * a blocking write at real-time pace (44.1 kHz), as a device would.
 */
@Implements(AudioTrack.class)
public class SpeakerShadow extends ShadowAudioTrack {
    private static final AtomicInteger WRITTEN = new AtomicInteger();

    /** The number of samples played so far. */
    static int written() {
        return WRITTEN.get();
    }

    @Implementation
    protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
        WRITTEN.addAndGet(size);
        if (blocking) {
            try {
                Thread.sleep(size * 1000L / 44100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return size;
    }
}
