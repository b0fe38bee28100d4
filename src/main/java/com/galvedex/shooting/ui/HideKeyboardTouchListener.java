/*
 * Hides the soft keyboard whenever the listened view is touched, using that view's own window
 * token.
 */
package com.galvedex.shooting.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardTouchListener implements View.OnTouchListener {
    final SessionFormFragment owner;

    HideKeyboardTouchListener(SessionFormFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        InputMethodManager imm =
                (InputMethodManager) owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        // Returning false leaves the touch unconsumed, so the view still handles it as usual.
        return false;
    }
}
