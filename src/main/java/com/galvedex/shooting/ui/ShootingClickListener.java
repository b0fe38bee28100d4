/*
 * Any click on the view it is attached to calls AddPlayerFragment.savePlayer, whichever view was
 * clicked.
 */
package com.galvedex.shooting.ui;

import android.view.View;

class ShootingClickListener implements View.OnClickListener {
    final AddPlayerFragment fragment;

    ShootingClickListener(AddPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.savePlayer();
    }
}
