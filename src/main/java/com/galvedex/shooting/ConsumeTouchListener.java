/*
 * Touch listener that returns true for every event, so the view it is set on takes all touches for
 * itself.
 */
package com.galvedex.shooting;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    /*****************************
     MEMBER VARIABLES
     *****************************/
    final ShootingActivity activity;

    /**
     * Constructor: Class initializer
     *
     * @param activity - shooting activity
     */
    ConsumeTouchListener(final ShootingActivity activity) {
        this.activity = activity;
    }

    /**********************************
     * Listener Methods
     **********************************/
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true marks the event handled, so the view's own onTouchEvent is not called for
        // it.
        return true;
    }
}
