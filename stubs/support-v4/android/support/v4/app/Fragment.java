/*
 * Stand-in for the support library's Fragment (com.android.support:support-fragment), which Glide
 * 3.7.0 names in its signatures. The app uses AndroidX, so no instance of it ever exists; the real
 * support-v4 AAR would bring resources that clash with AndroidX's in one aapt run.
 */
package android.support.v4.app;

public class Fragment {
}
