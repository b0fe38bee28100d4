/*
 * Closes the fragment's deletion dialog without deleting anything, by cancelling the dialog that
 * SessionListFragment last showed.
 */
package com.galvedex.shooting.ui;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

	final SessionListFragment fragment;
	
	CancelClickListener(SessionListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.dialog.cancel();
	}
}
