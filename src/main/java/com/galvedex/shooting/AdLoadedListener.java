package com.galvedex.shooting;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Makes the given layout visible from c(), after the base class's c() has run.
 */
class AdLoadedListener extends com.google.android.gms.ads.a_2 {
    /*****************************
     MEMBER VARIABLES
     *****************************/
    final DatabaseSetupActivity activity;
    final LinearLayout layout;

    /**
     * Constructor: Class initializer
     *
     * @param activity - activity class
     * @param layout - linear layout class object
     */
    AdLoadedListener(final DatabaseSetupActivity activity, final LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    /************************************
     * Listener Methods
     ************************************/
    @Override
    public void c() {
        super.c();
        System.out.println("onAdLoaded");
        layout.setVisibility(View.VISIBLE);
    }
}
