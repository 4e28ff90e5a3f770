/*
 * Carries one count, read by getCount; nothing in the class assigns it, so it starts at zero.
 */
package app.events;

public class CounterEvent {
    private int count;

    public int getCount() {
        return count;
    }
}
