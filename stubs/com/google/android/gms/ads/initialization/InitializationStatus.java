// Stand-in for the Google Mobile Ads SDK: the result of initialization, which carries nothing here.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
