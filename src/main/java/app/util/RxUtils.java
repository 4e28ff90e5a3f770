/*
 * Helpers for RxJava 1 subscriptions: a transformer that subscribes upstream on the io scheduler
 * and delivers results on the Android main thread, and null-tolerant ways to unsubscribe one
 * subscription or clear a composite.
 */
package app.util;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RxUtils {
    public static <T> Observable.Transformer<T, T> ioToMainTransformer(){
        return upstream -> applySchedulers(upstream);
    }

    public static void unsubscribeQuietly(Subscription subscription){
        if (subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
    }

    public static void disposeQuietly(CompositeSubscription compositeSubscription){
        if (compositeSubscription != null){
            // clear unsubscribes the contained subscriptions but keeps the composite usable for
            // new ones, unlike unsubscribe.
            compositeSubscription.clear();
        }
    }

    private static Observable applySchedulers(Observable observable){
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
