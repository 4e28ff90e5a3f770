/*
 * Carries one enabled flag, fixed at construction and read back by getEnabled.
 */
package app.events;

public class EnabledEvent {

    private boolean enabled;

    public EnabledEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
