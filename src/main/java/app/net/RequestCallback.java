/*
 * Receiver for CallbackSubscriber results: subclasses must handle success and error messages, and
 * onComplete does nothing unless overridden.
 */
package app.net;

import android.content.Context;

public abstract class RequestCallback<T> {

    public Context context;


    public RequestCallback(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(T result);
    public abstract void onError(String message);
    public  void onComplete(){};
}
