/*
 * Holds one int constant, textId, for use as an identifier.
 */
package cast;

public final class TextIds {

    public static final int textId = 2131886313;

}
