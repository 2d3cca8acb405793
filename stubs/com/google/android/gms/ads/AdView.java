// Stand-in for Google Mobile Ads' AdView (the ad service is not rebuilt): only the type that the app names.
package com.google.android.gms.ads;

public class AdView {
}
