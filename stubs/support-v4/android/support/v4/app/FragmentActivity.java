/*
 * Stand-in for the support library's FragmentActivity (com.android.support:support-fragment),
 * which Glide 3.7.0 names in its signatures and instanceof checks. The app uses AndroidX, so no
 * instance of it ever exists; the real support-v4 AAR would bring resources that clash with
 * AndroidX's in one aapt run.
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
