/*
 * Hands each drag event to TieBrokerFragment.handleDrag and returns that result to the framework
 * unchanged.
 */
package com.galvedex.shooting.ui;

import android.view.DragEvent;
import android.view.View;

class ForwardingDragListener implements View.OnDragListener {
    final TieBrokerFragment owner;

    ForwardingDragListener(TieBrokerFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        return this.owner.handleDrag(view, event);
    }
}
