package com.galvedex.shooting.ui;

import android.view.View;

import com.galvedex.shooting.util.Dialogs;

/**
 * Handles the Delete button of the confirmation dialog. The button tag carries the session id as a
 * string.
 */
class DeleteConfirmListener implements View.OnClickListener {

	final SessionListFragment fragment;
	
	DeleteConfirmListener(SessionListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		long sessionId = Long.parseLong(v.getTag().toString().trim());
		boolean isDeleted = fragment.sessionStore.deleteById(sessionId);
		// The shots go first: the shot store finds them through the series rows.
		boolean isTargetDeleted = fragment.shotsStore.deleteBySession(sessionId);
		boolean isPendingDeleted = fragment.pendingStore.deleteBySession(sessionId);
		
		// A failure message is shown only when none of the three stores deletes a row. The dialog
		// is cancelled in both cases.
		if (!isDeleted && !isPendingDeleted && !isTargetDeleted) {
			Dialogs.showMessageDialog(fragment.activity, "Deletion failed",
					"Fail to delete the record.");
		} else {
			fragment.activity.runOnUiThread(new FinishSessionRunnable(this));
		}
		fragment.dialog.cancel();
	}
}
