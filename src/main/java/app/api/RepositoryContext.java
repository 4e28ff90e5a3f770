package app.api;

/**
 * Handed to the repositories' second constructor, which ignores it.
 */
public class RepositoryContext {
}
