/*
 * Runs a Chronometer's periodic tick on this handler's thread: each delivered message, whatever
 * its what code, calls updateTime with the elapsed-realtime clock and then notifyTick, reposting
 * itself only while running is true.
 */
package com.lorvivia.target_lib;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

class TickHandler extends Handler
{
    final Chronometer chronometer;

    TickHandler(Chronometer chronometer)
    {
        this.chronometer = chronometer;
    }

    @Override
    public void handleMessage(Message message)
    {
        // keeps rescheduling itself every 100 ms while the chronometer runs
        if (this.chronometer.running)
        {
            long now = SystemClock.elapsedRealtime();
            this.chronometer.updateTime(now);
            this.chronometer.notifyTick();
            sendMessageDelayed(Message.obtain(this, 2), 100L);
        }
    }
}
