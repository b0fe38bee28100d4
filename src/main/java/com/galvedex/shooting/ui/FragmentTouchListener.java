/*
 * Hides the soft keyboard whenever the attached view is touched, using the input method service of
 * the AddPlayerFragment's host activity.
 */
package com.galvedex.shooting.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class FragmentTouchListener implements View.OnTouchListener {
    final AddPlayerFragment fragment;

    FragmentTouchListener(AddPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent me) {
        InputMethodManager imm = (InputMethodManager) fragment.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        // Returning false leaves the touch unconsumed, so the view still gets its normal touch
        // handling.
        return false;
    }
}
