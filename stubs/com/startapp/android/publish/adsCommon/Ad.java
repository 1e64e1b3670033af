// Stand-in for the StartApp SDK, which is not served here: see README.md.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
