package app.util;

import mainthread.MainScheduler;
import rx.Observable;
import rx.Subscription;
import schedulers.IoScheduler;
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
        return observable.p(IoScheduler.io())
                .i(MainScheduler.mainThread());
    }
}
