/*
 * Holds two strings, both null after the no-argument constructor. The fields are package-private,
 * so classes in app.events can read or set them directly.
 */
package app.events;

public class StringPair {
    String first;
    String second;

    public StringPair() {}

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }
}
