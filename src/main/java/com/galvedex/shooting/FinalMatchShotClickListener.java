/*
 * Click listener bound to one shot, which opens Dialogs.showShotInfoDialog for that shot in the
 * owning ViewFinalMatchShotActivity, passing "finalMatch" as the dialog's context string.
 */
package com.galvedex.shooting;

import android.view.View;

import com.galvedex.shooting.model.ShotDetail;
import com.galvedex.shooting.util.Dialogs;

class FinalMatchShotClickListener
  implements View.OnClickListener
{
  final ViewFinalMatchShotActivity activity;
  final ShotDetail shot;

  FinalMatchShotClickListener(ViewFinalMatchShotActivity activity, ShotDetail shot)
  {
    this.activity = activity;
    this.shot = shot;
  }

  public void onClick(View view)
  {
    Dialogs.showShotInfoDialog(this.activity, this.shot, "finalMatch");
  }
}
