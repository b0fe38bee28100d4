package com.galvedex.shooting.ui;

import android.view.View;
import android.widget.Spinner;
import android.widget.Toast;

import com.galvedex.shooting.model.Series2;
import com.galvedex.shooting.util.UiUtils;

class EditShotClickListener implements View.OnClickListener {
    final TieBrokerFragment owner;

    final Spinner spinner;

    EditShotClickListener(TieBrokerFragment owner, Spinner spinner) {
        this.owner = owner;
        this.spinner = spinner;
    }

    /**
     * Loads the chosen Series2 into the edit panel. id becomes the edit shot id, angle
     * picks the direction icon, and shotNo is shown as the shot number. Points are capped for
     * display, e.g. 11.2 shows as 10.9.
     */
    @Override
    public void onClick(View v) {
        Series2 series = (Series2) this.spinner.getSelectedItem();
        TieBrokerFragment.editShotId = series.getId();
        double editPoints = series.getPoints() > 10.9 ? 10.9 : series.getPoints();
        TieBrokerFragment.pointsView.setText("Points : " + Double.toString(editPoints));
        TieBrokerFragment.directionView.setImageResource(UiUtils.getDirectionIconRes(series.getAngle(), true));
        TieBrokerFragment.shotNoView.setText("Shot number : " + Long.toString(series.getShotNo()));
        Toast.makeText(TieBrokerFragment.activity, "Edit Mode Enabled",
                Toast.LENGTH_LONG).show();
        this.owner.editShotDialog.dismiss();
    }
}
