/*
 * Carries one text string, fixed at construction and read through getText.
 */
package app.events;

public class TextEvent {
    private String text;
    public TextEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
