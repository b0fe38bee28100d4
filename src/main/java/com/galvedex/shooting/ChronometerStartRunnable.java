/*
 * Runnable posted to the UI thread that restarts a chronometer from zero by setting its base to
 * the current elapsed-realtime clock and then starting it.
 */
package com.galvedex.shooting;

import android.os.SystemClock;
import android.widget.Chronometer;

class ChronometerStartRunnable implements Runnable {

    final IsoMetricTrainingActivity activity;
    final Chronometer chronometer;

    ChronometerStartRunnable(IsoMetricTrainingActivity activity, Chronometer chronometer) {
        this.activity = activity;
        this.chronometer = chronometer;
    }

    @Override
    public void run() {
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
    }
}
