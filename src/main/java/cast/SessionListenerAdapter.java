/*
 * Adapts a StatusListener to the e_2 base type, so code that works with e_2 can pass int status
 * values on to it.
 */
package cast;

import com.google.android.gms.cast.framework.e_2;

import wrapper.IObjectWrapper;
import wrapper.ObjectWrapper;

// Forwards status changes to a StatusListener.
public final class SessionListenerAdapter extends e_2 {

    private final StatusListener listener;

    public SessionListenerAdapter(StatusListener listener) {
        this.listener = listener;
    }

    @Override
    public final IObjectWrapper b() {
        // b() wraps the listener itself, not this adapter.
        return ObjectWrapper.wrap(listener);
    }

    @Override
    public final void q(int status) {
        listener.onStatusChanged(status);
    }

}
