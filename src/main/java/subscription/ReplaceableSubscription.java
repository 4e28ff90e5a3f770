package subscription;

import java.util.concurrent.atomic.AtomicReference;

import rx.Subscription;

/**
 * The held value is null when nothing is set yet and EmptySubscription.INSTANCE once terminated.
 */
public final class ReplaceableSubscription extends AtomicReference<Subscription> implements Subscription {
    private static final long serialVersionUID = 995205034283130269L;

    public ReplaceableSubscription() {
    }

    public ReplaceableSubscription(Subscription resource) {
        lazySet(resource);
    }

    /**
     * Atomically updates the current resource to the {@code next} resource or unsubscribes it
     * if this cancellation container has been unsubscribed.
     * Note, however, that the disposed state applies to the whole {@link ReplaceableSubscription}
     * instead of the inner {@link Subscription} instance.
     * @param next the next cancellation resource, null allowed
     * @return true if the operation succeeded, false if the container has been unsubscribed
     * @see #unsubscribe()
     */
    public boolean replace(Subscription next) {
        // A failed compareAndSet means another thread replaced or unsubscribed first. The loop
        // rereads and retries.
        for (;;) {
            Subscription current = get();
            if (current == EmptySubscription.INSTANCE) {
                if (next != null) {
                    next.unsubscribe();
                }
                return false;
            }
            // The previous resource is dropped without being unsubscribed, so the caller stays
            // responsible for it.
            if (compareAndSet(current, next)) {
                return true;
            }
        }
    }

    /**
     * Checks whether this {@link ReplaceableSubscription} has been unsubscribed.
     * @return true if this {@link ReplaceableSubscription} has been unsubscribed
     */
    @Override
    public boolean isUnsubscribed() {
        return get() == EmptySubscription.INSTANCE;
    }

    /**
     * Atomically set the container into a terminal state of having been canceled.
     * If the inner {@link Subscription} was set, it will get unsubscribed.
     * <p>
     * Repeated calls to this method have no further effect.
     */
    @Override
    public void unsubscribe() {
        // A plain read first lets repeat calls skip the write.
        Subscription current = get();
        EmptySubscription d = EmptySubscription.INSTANCE;
        if (current != d) {
            // getAndSet hands the old resource to exactly one caller, so it is unsubscribed at
            // most once.
            current = getAndSet(d);
            // The old value is null if nothing was ever set, or INSTANCE if a racing call already
            // terminated.
            if (current != null && current != d) {
                current.unsubscribe();
            }
        }
    }
}
