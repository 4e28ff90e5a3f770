package app.events;

/**
 * The user has signed in; the pre-login screens still open finish.
 */
public class LoginEvent {
}
