/*
 * Holds an array of 27 int identifiers and four indices into it.
 */
package cast;

public final class StyleableIds {

    public static final int[] styleableIds = new int[]{2130968752, 2130968753, 2130968754, 2130968755,
            2130968756, 2130968757, 2130968758, 2130968762, 2130968765, 2130968766, 2130968767, 2130968768,
            2130968772, 2130968777, 2130968780, 2130968781, 2130968782, 2130968784, 2130968785, 2130968786,
            2130968787, 2130968788, 2130968789, 2130968790, 2130968792, 2130968793, 2130968794};

    /**
     * All four indices fall inside the array, whose valid indices run from 0 to 26.
     */
    public static final int startIndex = 0;
    public static final int middleIndex = 18;
    public static final int lateIndex = 20;
    public static final int endIndex = 23;

}
