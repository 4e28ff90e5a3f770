/*
 * Holds two int constants, primaryId and secondaryId, for use as identifiers.
 */
package cast;

public final class ButtonIds {

    public static final int primaryId = 2131361977;
    public static final int secondaryId = 2131361978;

}
