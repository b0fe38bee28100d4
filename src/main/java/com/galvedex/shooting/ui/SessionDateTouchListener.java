package com.galvedex.shooting.ui;

import android.view.MotionEvent;
import android.view.View;

class SessionDateTouchListener implements View.OnTouchListener {
    final SessionFormFragment owner;

    SessionDateTouchListener(SessionFormFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The view is disabled so further taps cannot open another date picker. It stays
        // disabled after this.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setEnabled(false);
            owner.showDatePicker();
            return true;
        }
        return false;
    }
}
