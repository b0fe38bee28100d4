/*
 * Touch listener that returns true for every event, so the view it is set on keeps all touches.
 */
package com.galvedex.shooting;

import android.view.MotionEvent;
import android.view.View;

class SighterConsumeTouchListener implements View.OnTouchListener {
    final SighterActivity activity;

    /**
     * Constructor: Class initializer
     *
     * @param activity - sighter activity
     */
    SighterConsumeTouchListener(final SighterActivity activity) {
        this.activity = activity;
    }

    /********************************
     * Listener Methods
     ********************************/
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true marks the event handled.
        return true;
    }
}
