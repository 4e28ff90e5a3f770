/*
 * Holds no fields, so an instance carries nothing but its own type.
 */
package app.events;

public class ToggleEvent {
    public ToggleEvent(boolean isOn) {
    }
}
