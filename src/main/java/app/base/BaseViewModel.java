package app.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * View model that holds the application, a loading flag (false until work starts) and the
 * subscriptions of its work, which are unsubscribed when it is cleared.
 */
public class BaseViewModel extends AndroidViewModel {

    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public MutableLiveData<Boolean> loading() {
        return loading;
    }

    /** The same flag as getLoading. */
    public MutableLiveData<Boolean> getVmResultWrapper() {
        return loading;
    }

    public Application getApp() {
        return getApplication();
    }

    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        subscriptions.clear();
    }
}
