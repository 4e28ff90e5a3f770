/*
 * Deprecated subclass that adds no members of its own to its superclass.
 */
package legacy;

@Deprecated
public class LegacyCircularRevealView extends com.google.android.material.circularreveal.b_2 {
}
