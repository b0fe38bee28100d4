package com.galvedex.shooting;

import android.os.Bundle;
import android.view.View;

import com.galvedex.shooting.util.UiUtils;

/**
 * Click listener for the player entries of {@link ViewFinalMatchSeriesActivity};
 * opens {@link ViewFinalMatchShotActivity} for the player id held in the view's tag.
 */
class FinalMatchPlayerClickListener implements View.OnClickListener
{
    final ViewFinalMatchSeriesActivity activity;

    FinalMatchPlayerClickListener(ViewFinalMatchSeriesActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // The view's tag must hold the player id as numeric text. A null tag or any other text
        // throws here. The id reaches ViewFinalMatchShotActivity under the key "player_id".
        long id = Long.parseLong(v.getTag().toString().trim());

        Bundle bundle = new Bundle();
        bundle.putLong("player_id", id);
        UiUtils.startActivityWith(activity, ViewFinalMatchShotActivity.class, bundle, 0, -1);
    }
}
