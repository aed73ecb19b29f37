/*
 * Turns presses on a view into a Morse sequence. A press records its start time and cancels any
 * pending commit. A release classifies the press by its length, appends the symbol to morseBuffer
 * and starts a 500 ms timer. If no new press comes in time, the whole buffer is posted through the
 * handler to onSequenceComplete and then cleared. Per press, onEmptyPress fires only for the first
 * press of a sequence and comes before onPress; each release calls onSymbolAdded and then
 * onRelease.
 */
package com.cyvaria.morsecode.feature.touch;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

public class MorseTouchListener implements View.OnTouchListener {

    /**
     * Holds the symbols of the sequence in progress; emptied only after onSequenceComplete has
     * received it.
     */
    private StringBuilder morseBuffer = new StringBuilder();
    private long pressTime, releaseTime;
    /**
     * A Handler made with no arguments uses the looper of the constructing thread, so the sequence
     * callback runs on that thread; constructing the listener on a thread without a looper throws.
     */
    private Handler handler = new Handler();
    private Timer commitTimer;
    private TouchCallback callback;

    public MorseTouchListener(TouchCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouch(final View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressTime = System.currentTimeMillis();
                // A press within 500 ms of the last release cancels the pending commit and extends
                // the same sequence: for example, a release at 0 ms and a new press at 300 ms keep
                // both symbols in one sequence.
                if(commitTimer != null){
                    commitTimer.cancel();
                    commitTimer = null;
                }
                // An empty buffer means this press begins a new sequence.
                if(morseBuffer.length() == 0){
                    callback.onEmptyPress();
                }
                callback.onPress();
                break;
            case MotionEvent.ACTION_UP:
                releaseTime = System.currentTimeMillis();
                String inputString;

                // presses longer than 200 ms count as a dash
                if (releaseTime - pressTime > 200) {
                    inputString = "\uff0d";
                } else {
                    inputString = "\u30fb";
                }

                morseBuffer.append(inputString);
                callback.onSymbolAdded(inputString);
                callback.onRelease();

                // the sequence is complete after 500 ms without a new press
                commitTimer = new Timer();
                final Timer timer = commitTimer;
                commitTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The timer has done its one task; cancelling it ends its thread.
                        timer.cancel();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The context comes from the view of the release that scheduled
                                // this commit.
                                callback.onSequenceComplete(view.getContext(), morseBuffer.toString());
                                morseBuffer.setLength(0);
                            }
                        });
                    }
                }, 500);
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }

    /**
     * Callbacks run on the thread that receives the touch events, except onSequenceComplete, which
     * runs on the handler's thread.
     */
    public interface TouchCallback{
        void onPress();
        void onRelease();
        void onEmptyPress();
        void onSymbolAdded(String inputString);
        void onSequenceComplete(Context context, String morse);
    }
}
