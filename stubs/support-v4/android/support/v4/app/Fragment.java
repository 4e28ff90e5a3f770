/*
 * Stand-in for the Android support library's Fragment (com.android.support:support-fragment), which
 * Maven Central does not serve. Glide 3 names it in the overloads of Glide.with, so javac needs the
 * type; this app's fragments are androidx ones, which Glide reaches through their Activity, so no
 * member of this class is called.
 */
package android.support.v4.app;

public class Fragment {
}
