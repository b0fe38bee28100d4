// Stand-in for the Google Mobile Ads SDK (banner view): an empty view in which no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class f_2 extends View {
    public f_2(Context context) {
        super(context);
    }

    public void setAdSize(e_2 size) {
    }

    public void setAdUnitId(String id) {
    }

    public void setAdListener(a_2 listener) {
    }

    /** Load: no ad ever loads. */
    public void a(d_2 request) {
    }

    /** Destroy. */
    public void a() {
    }

    /** Pause. */
    public void b() {
    }

    /** Resume. */
    public void c() {
    }
}
