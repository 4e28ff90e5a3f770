package cast;

import com.google.android.gms.cast.framework.zzab;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

// Forwards status changes to a StatusListener.
public final class SessionListenerAdapter extends zzab {

    private final StatusListener listener;

    public SessionListenerAdapter(StatusListener listener) {
        this.listener = listener;
    }

    @Override
    public final IObjectWrapper zzb() {
        // Exposes the wrapped listener through zzb(), not this adapter.
        return ObjectWrapper.wrap(listener);
    }

    @Override
    public final void zzc(int status) {
        // The status value is passed on unchanged.
        listener.onStatusChanged(status);
    }

}
