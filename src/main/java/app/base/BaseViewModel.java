/*
 * Gives view models one place for the Rx subscriptions of their work and a shared loading
 * LiveData. Work is registered with addSubscription or addDisposable, which both feed the same
 * CompositeSubscription. The accessors loading(), progress() and getVmResultWrapper() all return
 * the one loading field.
 */
package app.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.elrinix.app.podcast.App;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * View model that holds the application, a loading flag (false until work starts) and the
 * subscriptions of its work, which are unsubscribed when it is cleared. Subclasses made without
 * arguments get the running application.
 */
public class BaseViewModel extends AndroidViewModel {

    public final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public BaseViewModel() {
        // Relies on App.instance being set before any such view model is created.
        this(App.instance);
    }

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Boolean> loading() {
        return loading;
    }

    /** The loading flag. */
    public MutableLiveData<Boolean> progress() {
        return loading;
    }

    /** The loading flag. */
    public MutableLiveData<Boolean> getVmResultWrapper() {
        return loading;
    }

    public Application getApp() {
        return getApplication();
    }

    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public void addDisposable(Subscription subscription) {
        addSubscription(subscription);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear() unsubscribes everything added so far and, unlike unsubscribe(), leaves the
        // composite usable.
        subscriptions.clear();
    }
}
