/*
 * Stand-in for the support library's Fragment, which Glide 3.7.0 names in an overload of
 * Glide.with. The app has no support-library fragments; the class only lets javac resolve that
 * overload, and Glide's instanceof checks against it are always false here.
 */
package android.support.v4.app;

public class Fragment {
}
