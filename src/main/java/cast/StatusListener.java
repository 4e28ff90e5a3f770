package cast;

public interface StatusListener {

    /**
     * Receives the status int forwarded unchanged by SessionListenerAdapter.zzc.
     */
    void onStatusChanged(int status);

}
