/*
 * Overrides the superclass callback c() so that, when the given DatabaseSetupActivity's label is
 * "load", it logs a line and has that activity show its interstitial ad.
 */
package com.galvedex.shooting;

class AdListenerLoad extends com.google.android.gms.ads.a_2 {
    /*****************************
     MEMBER VARIABLES
     *****************************/
    final DatabaseSetupActivity activity;

    /**
     * Constructor: Class initializer
     *
     * @param activity - database activity
     */
    AdListenerLoad(final DatabaseSetupActivity activity) {
        this.activity = activity;
    }

    /*************************************
     * Listener Methods
     *************************************/
    @Override
    public void c() {
        // equals is called on label, so label must be non-null here; any other label makes the
        // callback do nothing.
        if(activity.label.equals("load")) {
            System.out.println("setAdListener");
            activity.showInterstitialAd();
        }
    }
}
