/*
 * Stand-in for the old support library's android.support.v4.app.Fragment, which Glide 3.7.0 names
 * in its with(...) and RequestManagerRetriever.get(...) overloads. The served support library cannot
 * sit beside androidx (the same classes twice), so this empty type lets those overloads resolve;
 * no app class extends it, so Glide never takes the support-fragment branch.
 */
package android.support.v4.app;

public class Fragment {
}
