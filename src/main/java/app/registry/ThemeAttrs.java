/*
 * Holds two ordered arrays of theme attribute resource ids, one for corner background attributes
 * and one for menu item attributes.
 */
package app.registry;

import com.elrinix.app.ehthelines.R;

public final class ThemeAttrs {
    public static final int[] CommonCornerBgGroup = new int[] {
        R.attr.cornerIcon,
        R.attr.cornerRootBg,
        R.attr.cornerText,
        R.attr.cornerTextColor,
        R.attr.cornerTextSize,
    };

    public static final int[] styleAttrs = new int[] {
        R.attr.menuIcon,
        R.attr.menuIconTint,
        R.attr.menuInfo,
        R.attr.menuName,
        R.attr.menuArrow,
        R.attr.menuShowArrow,
        R.attr.menuShowIcon,
    };
}
