// Stand-in for the Google Mobile Ads SDK (ad request): carries nothing.
package com.google.android.gms.ads;

public class d_2 {
    public static class a_2 {
        public a_2() {
        }

        public d_2 a() {
            return new d_2();
        }
    }
}
