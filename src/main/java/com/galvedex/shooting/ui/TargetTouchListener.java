package com.galvedex.shooting.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

/**
 * Every touch is delegated to the static handleTouch. Its result tells the framework whether the
 * event was consumed.
 */
final class TargetTouchListener implements OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        final int action = event.getPointerCount();
        return FinalMatchShootingFragment.handleTouch(v,event);
    }
}
