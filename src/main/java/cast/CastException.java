package cast;

import com.google.android.gms.common.internal.ShowFirstParty;

@ShowFirstParty
public final class CastException extends Exception {

    /**
     * Creates a new CastException wrapping the given cause.
     */
    public CastException(Exception cause) {
        // With only a cause, the message becomes the cause's toString().
        super(cause);
    }

}
