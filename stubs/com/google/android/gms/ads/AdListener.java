/* Stand-in for the Google Mobile Ads SDK (not served by any registry): ad callbacks; the stand-in never fires them. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
