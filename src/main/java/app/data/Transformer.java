package app.data;

import java.util.List;

/**
 * Turns a list of {@link Version} instances into an object of type {@code T}.
 * @param <T> Type which will be produced from the {@link Version} list.
 **/
public interface Transformer<T> {

    /**
     * Transforms a list of {@link Version} instances into an object using the provided implementation.
     * @param versions List of versions.
     * @return Object built by the implementation.
     */
    T transform(List<Version> versions);

}
