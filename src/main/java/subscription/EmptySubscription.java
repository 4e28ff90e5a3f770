/*
 * Provides one shared Subscription whose isUnsubscribed always reports true and whose unsubscribe
 * does nothing, so repeated calls are harmless.
 */
package subscription;

import rx.Subscription;

public enum EmptySubscription implements Subscription {
    INSTANCE;

    @Override
    public void unsubscribe() {
        
    }

    @Override
    public boolean isUnsubscribed() {
        return true;
    }
}
