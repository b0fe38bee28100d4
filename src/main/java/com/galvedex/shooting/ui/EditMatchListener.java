/*
 * Cancels the confirmation dialog first, then starts AddFinalMatchActivity with no bundle and the
 * int arguments 0 and 1; the pending match is not passed as an extra.
 */
package com.galvedex.shooting.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.galvedex.shooting.AddFinalMatchActivity;
import com.galvedex.shooting.util.UiUtils;

final class EditMatchListener implements OnClickListener {
    @Override
    public void onClick(View v) {

        FinalMatchListFragment.dialog.cancel();

        UiUtils.startActivityWith(FinalMatchListFragment.activity,
                AddFinalMatchActivity.class,
                null,
                0, 1);
    }
}
