/*
 * Holds one int constant, miniControllerId, for use as an identifier.
 */
package cast;

public final class MiniControllerIds {

    public static final int miniControllerId = 2130968769;

}
