// Stand-in for the Google Mobile Ads SDK (interstitial): no ad ever loads, and it reports not loaded.
package com.google.android.gms.ads;

import android.content.Context;

public class i {
    public i(Context context) {
    }

    /** Ad unit id. */
    public void a(String id) {
    }

    /** Load: no ad ever loads. */
    public void a(d_2 request) {
    }

    public void a(a_2 listener) {
    }

    /** Is loaded. */
    public boolean a() {
        return false;
    }

    /** Show: nothing to show. */
    public void b() {
    }
}
