/*
 * Cancels the static confirmation dialog last created by FinalMatchListFragment.showDeleteDialog.
 */
package com.galvedex.shooting.ui;

import android.view.View;
import android.view.View.OnClickListener;

final class CancelMatchListener implements OnClickListener {
    @Override
    public void onClick(View v) {
        FinalMatchListFragment.dialog.cancel();
    }
}
