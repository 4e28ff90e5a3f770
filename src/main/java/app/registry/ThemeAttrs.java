package app.registry;

/**
 * Both arrays list their values in ascending order.
 */
public final class ThemeAttrs {
    public static final int[] themeAttrs = new int[] {
        2130969187,
        2130969500,
        2130969764,
        2130969765,
        2130969766,
    };

    public static final int[] styleAttrs = new int[] {
        2130968576,
        2130968577,
        2130968578,
        2130968579,
        2130968580,
        2130968597,
        2130968598,
    };
}
