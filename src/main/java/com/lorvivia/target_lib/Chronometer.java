package com.lorvivia.target_lib;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts elapsed milliseconds and shows them as mm:ss:SSS, the form the screens store shot times
 * in. TickHandler refreshes the text every 100 ms while it runs.
 */
public class Chronometer extends TextView {
    boolean running;
    private long base;
    private int elapsed;
    private final TickHandler tickHandler = new TickHandler(this);

    public Chronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
        notifyTick();
    }

    /**
     * Counts from zero.
     */
    public void start() {
        startFrom(0);
    }

    /**
     * Counts on from the given milliseconds.
     */
    public void startFrom(int millis) {
        base = SystemClock.elapsedRealtime() - millis;
        running = true;
        tickHandler.removeMessages(2);
        tickHandler.sendEmptyMessage(2);
    }

    /**
     * Stops counting; the elapsed time stays shown and readable.
     */
    public void stop() {
        if (running) {
            updateTime(SystemClock.elapsedRealtime());
        }
        running = false;
        notifyTick();
    }

    /**
     * Sets the count back to zero; a running chronometer goes on counting from there.
     */
    public void clear() {
        base = SystemClock.elapsedRealtime();
        elapsed = 0;
        notifyTick();
    }

    /**
     * The elapsed time in milliseconds.
     */
    public int getSeconds() {
        if (running) {
            updateTime(SystemClock.elapsedRealtime());
        }
        return elapsed;
    }

    void updateTime(long now) {
        elapsed = (int) (now - base);
    }

    void notifyTick() {
        setText(String.format(Locale.US, "%02d:%02d:%03d", elapsed / 60000, elapsed / 1000 % 60, elapsed % 1000));
    }
}
