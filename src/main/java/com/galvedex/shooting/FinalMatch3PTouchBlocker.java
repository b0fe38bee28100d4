/*
 * Returns true for every touch event, so each touch on its view counts as handled and the view's
 * own touch handling never runs.
 */
package com.galvedex.shooting;

import android.view.MotionEvent;
import android.view.View;

class FinalMatch3PTouchBlocker implements View.OnTouchListener {
    final FinalMatch3PSighterActivity activity;

    FinalMatch3PTouchBlocker(FinalMatch3PSighterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
