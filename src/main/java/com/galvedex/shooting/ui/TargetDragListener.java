package com.galvedex.shooting.ui;

import android.view.DragEvent;
import android.view.View;
import android.view.View.OnDragListener;

/**
 * Forwards drag events to the static handleDrag. Its return value decides whether this view
 * keeps receiving events for the drag.
 */
final class TargetDragListener implements OnDragListener {

    @Override
    public boolean onDrag(View v, DragEvent event) {
        return FinalMatchShootingFragment.handleDrag(v,event);
    }
}
