/*
 * Hands each touch event to TieBrokerFragment.handleTouch and returns its result, which decides
 * whether the touch is consumed.
 */
package com.galvedex.shooting.ui;

import android.view.MotionEvent;
import android.view.View;

class ForwardingTouchListener implements View.OnTouchListener {
    final TieBrokerFragment owner;

    ForwardingTouchListener(TieBrokerFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return this.owner.handleTouch(view, event);
    }
}
