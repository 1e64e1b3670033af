// Stand-in for the Appnext SDK, which is not served here: see README.md.
package com.appnext.core;

public class AppnextError {
}
