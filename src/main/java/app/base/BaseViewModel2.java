/*
 * A lighter base for view models that need no Context. getLoading() and loading() return the same
 * LiveData, and subscriptions added with addSubscription are dropped in onCleared.
 */
package app.base;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * View model without the application: a loading flag (false until work starts) and the
 * subscriptions of its work, which are unsubscribed when it is cleared.
 */
public class BaseViewModel2 extends ViewModel {

    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public MutableLiveData<Boolean> loading() {
        return loading;
    }

    public String getLogTag() {
        // The subclass's simple name; an anonymous subclass yields an empty string.
        return getClass().getSimpleName();
    }

    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear() rather than unsubscribe(), so the composite stays reusable.
        subscriptions.clear();
    }
}
