/*
 * Click listener that forwards every click to the held activity's onBackPressed, so the view acts
 * like the activity's own Back handling.
 */
package com.galvedex.shooting;

import android.view.View;

/**
 * Back button click listener for {@link FinalMatchShootingActivity}.
 */

class FinalMatchShootingBackListener implements View.OnClickListener
{
    final FinalMatchShootingActivity activity;

    FinalMatchShootingBackListener(FinalMatchShootingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.onBackPressed();
    }
}
