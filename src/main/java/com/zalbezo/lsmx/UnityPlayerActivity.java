/*
 * Adds nothing to UnityPlayerNativeActivity; it only names it in this package.
 */
package com.zalbezo.lsmx;

public class UnityPlayerActivity extends UnityPlayerNativeActivity {

}
