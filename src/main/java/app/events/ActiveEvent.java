/*
 * Carries one active flag, read by getActive; nothing in the class assigns it, so it starts false.
 */
package app.events;

public class ActiveEvent {
    private boolean active;

    public boolean getActive() {
        return active;
    }
}
