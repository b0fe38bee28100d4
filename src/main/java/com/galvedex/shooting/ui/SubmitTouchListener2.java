package com.galvedex.shooting.ui;

import android.view.MotionEvent;
import android.view.View;

class SubmitTouchListener2 implements View.OnTouchListener {
    final SessionFormFragment owner;

    SubmitTouchListener2(SessionFormFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Action 1 is MotionEvent.ACTION_UP. The view is disabled so further taps cannot open
        // another date picker. It stays disabled after this.
        if (event.getAction() == 1) {
            v.setEnabled(false);
            owner.showDatePicker();
            return true;
        }
        return false;
    }
}
