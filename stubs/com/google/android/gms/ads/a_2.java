// Stand-in for the Google Mobile Ads SDK (ad listener): no ad ever loads, so no callback is made.
package com.google.android.gms.ads;

public class a_2 {
    public a_2() {
    }

    /** Called when an ad has loaded; never called by this stand-in. */
    public void c() {
    }
}
