/* Stand-in for the Google Mobile Ads SDK (not served by any registry): what initialize hands to its listener. */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
