/*
 * Receives an int status whenever a status change is reported.
 */
package cast;

public interface StatusListener {

    void onStatusChanged(int status);

}
