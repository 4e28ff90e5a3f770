/*
 * Stand-in for the support library's FragmentActivity, which Glide 3.7.0 names in an overload of
 * Glide.with. The app's screens are androidx activities; the class only lets javac resolve that
 * overload, and Glide's instanceof checks against it are always false here.
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
