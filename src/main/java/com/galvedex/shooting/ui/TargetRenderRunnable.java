/*
 * Draws a red hand bitmap for the current TieBrokerFragment.angle and sets it on the image view.
 * The sizes are read from the view when this runs, so they are 0 if it runs before layout.
 */
package com.galvedex.shooting.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.lorvivia.target_lib.HandBitmapFactory;

class TargetRenderRunnable implements Runnable {
    final TieBrokerFragment owner;

    final ImageView imageView;

    TargetRenderRunnable(TieBrokerFragment owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        HandBitmapFactory hb =
                new HandBitmapFactory(TieBrokerFragment.activity, this.imageView.getWidth(), this.imageView.getHeight());
        // The shorter side is used and then halved, so a 600 by 400 view gives a size of 400 and
        // passes 200 to renderHand.
        int size = this.imageView.getWidth() > this.imageView.getHeight()
                ? this.imageView.getHeight() : this.imageView.getWidth();

        // To render hand bitmap
        Bitmap b = hb.renderHand(TieBrokerFragment.angle, (size / 2), Color.RED);
        this.imageView.setImageBitmap(b);
    }
}
