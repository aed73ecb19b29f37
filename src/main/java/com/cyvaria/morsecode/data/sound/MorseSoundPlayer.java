/*
 * Plays a string of Morse characters as a tone through a shared AudioTrack. play() stores the
 * text, context and listener, makes sure a track exists, and starts a thread whose run() builds
 * sample buffers character by character with genTone and streams them to the track. The most
 * recent thread wins: run() compares playbackThread with itself, and an older run stops writing
 * once it has been replaced. Start and stop events reach the static listener through a Handler,
 * and the stop event clears that listener, so it hears onStop at most once.
 */
package com.cyvaria.morsecode.data.sound;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.cyvaria.morsecode.R;
import com.cyvaria.morsecode.codec.AppPreferences;
import com.cyvaria.morsecode.codec.MorseCodec;

public class MorseSoundPlayer implements Runnable {

    /**
     * A single shared player, created lazily by getInstance without locking.
     */
    private static MorseSoundPlayer instance;
    private Context context;
    private AudioTrack audioTrack;
    private String morseText;
    private Thread playbackThread;
    /**
     * Static so the static Handler can reach it. play() replaces it and the stop message clears
     * it.
     */
    private static Listener listener;
    /**
     * Message 1 calls onStart and message 2 calls onStop. Handler(Callback) runs them on the
     * looper of the thread that first initializes this class.
     */
    private static final Handler uiHandler = new Handler
            (message -> {
                Listener listener = MorseSoundPlayer.listener;
                if (listener == null) return false;
                if (1 == message.what) listener.onStart();
                else if (2 == message.what) {
                    listener.onStop();
                    MorseSoundPlayer.listener = null;
                }
                return true;
            });

    private MorseSoundPlayer() {
    }

    private double sin(int i) {
        // 2π · 720 Hz at half amplitude
        return Math.sin(i / 44100.0 * 4523.893421169302) * 0.5;
    }

    /**
     * The sample count is 44100 times the element's seconds times the speed multiplier. For
     * example, DOT at NORMAL is 44100 × 0.1 = 4410 samples, and at VERY_FAST it is 44100 × 0.06 =
     * 2646. The speed preference is read on every call.
     */
    private short[] genTone(Element element) {
        Speed speed = AppPreferences.getSoundSpeed(context);
        int numSamples = (int) (44100.0 * (element.duration * speed.multiplier));
        final short samples[] = new short[numSamples];
        for (int i = 0; i < numSamples; i++) {
            double sample = sin(i);
            // Silent elements still get their full length, filled with zeros, so they time the
            // gaps.
            if (element == Element.DELIMITER || element == Element.REST) {
                samples[i] = 0;
            } else {
                // The sine is already halved, so peaks reach about 16383 of the 32767 range.
                samples[i] = (short) (sample * Short.MAX_VALUE);
            }
        }
        return samples;
    }

    public static MorseSoundPlayer getInstance() {
        if (instance == null) instance = new MorseSoundPlayer();
        return instance;
    }

    @SuppressWarnings("deprecation")
    private void createAudioTrack() {
        // This is the smallest buffer the device accepts for 44.1 kHz mono 16-bit output; the
        // write loop refills it in stream mode.
        int minSize = AudioTrack.getMinBufferSize(
                44100,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT
        );
        // Below API 23 the deprecated stream-type constructor is used. Later versions use the
        // builder, and API 26 and above also request low-latency mode.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            audioTrack = new AudioTrack(
                    AudioManager.STREAM_MUSIC,
                    44100,
                    AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_DEFAULT,
                    minSize,
                    AudioTrack.MODE_STREAM
            );
        } else {
            AudioTrack.Builder builder = new AudioTrack.Builder()
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .setFlags(AudioAttributes.FLAG_LOW_LATENCY)
                            .build())
                    .setAudioFormat(new AudioFormat.Builder()
                            .setSampleRate(44100)
                            .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                            .setEncoding(AudioFormat.ENCODING_DEFAULT)
                            .build())
                    .setBufferSizeInBytes(minSize)
                    .setTransferMode(AudioTrack.MODE_STREAM);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setPerformanceMode(AudioTrack.PERFORMANCE_MODE_LOW_LATENCY);
            }
            audioTrack = builder.build();
        }
    }

    /**
     * stopPlayback acts only while the track is playing, but the track is released and dropped
     * either way, so the next play() builds a new one.
     */
    public void release() {
        if (audioTrack != null) {
            stopPlayback();
            audioTrack.release();
            audioTrack = null;
        }
    }

    /**
     * Null or empty text is ignored: no thread starts, the listener is unchanged and no callbacks
     * fire. Each call starts a new thread even if one is still running.
     */
    public void play(Context context, String morseText, Listener listener) {
        if (TextUtils.isEmpty(morseText)) return;
        this.context = context;
        this.morseText = morseText;
        MorseSoundPlayer.listener = listener;
        if (audioTrack == null) createAudioTrack();
        // Assigned before start so the new run sees itself as current in its checks, and any older
        // run sees that it has been replaced.
        playbackThread = new Thread(this, "thread_name_morse");
        playbackThread.start();
    }

    public void stopPlayback() {
        // After release, the field still holds the released track, whose state reads as
        // uninitialized; run() relies on that to rebuild it.
        if (audioTrack != null && audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
            audioTrack.stop();
            audioTrack.release();
            // Message 2 reaches the listener's onStop on the handler's thread and then clears the
            // listener.
            uiHandler.sendMessage(uiHandler.obtainMessage(2));
        }
    }

    @Override
    public void run() {
        stopPlayback();
        // A fresh track is built unless play() has just built one that no run has used yet.
        if (audioTrack == null || audioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) createAudioTrack();
        // onStart is posted and runs later on the handler's thread, while this thread goes on to
        // start the track and write.
        uiHandler.sendMessage(uiHandler.obtainMessage(1));
        audioTrack.play();
        if ("thread_name_morse".equals(playbackThread.getName())) {
            // At NORMAL speed, a dot writes 4410 tone samples plus 3087 silent ones, a dash writes
            // 13230 plus 3087, and a word separator writes 17640 silent samples. Any other
            // character writes nothing.
            for (char c : morseText.toCharArray()) {
                short[] audio = null;
                if (MorseCodec.isDot(c)) {
                    short[] dot = genTone(Element.DOT);
                    short[] rest = genTone(Element.REST);
                    audio = new short[dot.length + rest.length];
                    System.arraycopy(dot, 0, audio, 0, dot.length);
                    System.arraycopy(rest, 0, audio, dot.length, rest.length);
                } else if (MorseCodec.isHyphen(c)) {
                    short[] dash = genTone(Element.DASH);
                    short[] rest = genTone(Element.REST);
                    audio = new short[dash.length + rest.length];
                    System.arraycopy(dash, 0, audio, 0, dash.length);
                    System.arraycopy(rest, 0, audio, dash.length, rest.length);
                } else if (MorseCodec.isWordSeparator(c)) {
                    audio = genTone(Element.DELIMITER);
                }
                try {
                    // Once a newer play() has started another run, this one ends here and writes
                    // no more into the shared track.
                    if (playbackThread != Thread.currentThread()) break;
                    if (audio != null && audioTrack != null) {
                        // This write blocks until the samples are queued, so the loop is paced by
                        // playback.
                        audioTrack.write(audio, 0, audio.length);
                    }
                } catch (IllegalStateException ise) {
                    // The exception is only logged, and the loop goes on to the next character.
                    ise.printStackTrace();
                }
            }
        }
        // Stopping at the end sends the stop message to the listener. A replaced run leaves the
        // track to the newer one.
        if (audioTrack != null && playbackThread == Thread.currentThread()) {
            stopPlayback();
        }
    }

    public interface Listener {
        void onStop();

        void onStart();
    }

    /**
     * Multipliers scale every element, gaps included. For example, SLOW stretches a dot to 0.12 s
     * and its rest to 0.084 s.
     */
    public enum Speed {
        VERY_FAST(R.string.pref_sound_speed_value_very_fast, .6),
        FAST(R.string.pref_sound_speed_value_fast, .8),
        NORMAL(R.string.pref_sound_speed_value_normal, 1.0),
        SLOW(R.string.pref_sound_speed_value_slow, 1.2),
        VERY_SLOW(R.string.pref_sound_speed_value_very_slow, 1.5);

        final int valueResId;
        final double multiplier;

        Speed(int valueResId, double multiplier) {
            this.valueResId = valueResId;
            this.multiplier = multiplier;
        }

        /**
         * A null or unmatched value falls back to NORMAL.
         */
        public static Speed fromPreferenceValue(Context context, String value) {
            for (Speed speed : values()) {
                // Compares against the string resources' values, so the stored preference must
                // equal one of those strings exactly; TextUtils.equals handles null without
                // throwing.
                if (TextUtils.equals(context.getString(speed.valueResId), value))
                    return speed;
            }
            return NORMAL;
        }
    }

    /**
     * Durations are seconds at NORMAL speed; genTone multiplies them by the 44100 sample rate.
     */
    private enum Element {
        DOT(.1),
        DASH(.3),
        DELIMITER(.4),
        REST(.07);

        final double duration;

        Element(double duration) {
            this.duration = duration;
        }
    }
}
