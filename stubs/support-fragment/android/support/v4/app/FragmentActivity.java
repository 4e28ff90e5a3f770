/*
 * Stand-in for the old support library's android.support.v4.app.FragmentActivity, which Glide 3.7.0
 * names in its with(...) overloads and checks with instanceof. Empty: no app activity extends it, so
 * Glide goes on to its plain Activity and Context branches.
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
