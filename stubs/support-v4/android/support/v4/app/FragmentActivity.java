/*
 * Stand-in for the Android support library's FragmentActivity (com.android.support:support-fragment),
 * which Maven Central does not serve. Glide 3 names it in the overloads of Glide.with and tests
 * contexts against it; the app's activities are androidx ones, never this class, so Glide takes
 * its plain Activity path with them and no member of this class is called.
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
