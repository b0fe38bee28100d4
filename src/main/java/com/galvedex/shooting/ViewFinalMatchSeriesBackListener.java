package com.galvedex.shooting;

import android.view.View;

/**
 * The action listener for the back button in the
 * {@link ViewFinalMatchSeriesActivity}.
 */
class ViewFinalMatchSeriesBackListener implements View.OnClickListener
{
    final ViewFinalMatchSeriesActivity activity;

    ViewFinalMatchSeriesBackListener(ViewFinalMatchSeriesActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Delegates to the activity's back handling, so this button and system back behave alike.
     */
    @Override
    public void onClick(View v)
    {
        activity.onBackPressed();
    }
}
