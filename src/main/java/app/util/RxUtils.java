package app.util;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;
import subscriptions.SubscriptionGroup;

public class RxUtils {
    public static <T> Observable.Transformer<T, T> ioToMainTransformer(){
        return upstream -> applySchedulers(upstream);
    }

    public static void unsubscribeQuietly(Subscription subscription){
        if (subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
    }

    public static void disposeQuietly(SubscriptionGroup compositeSubscription){
        if (compositeSubscription != null){
            compositeSubscription.clear();
        }
    }

    private static Observable applySchedulers(Observable observable){
        return observable.p(Schedulers.io())
                .i(AndroidSchedulers.mainThread());
    }
}
