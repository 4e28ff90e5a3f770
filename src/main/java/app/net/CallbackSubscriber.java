/*
 * Adapts an Rx subscription to a RequestCallback: it checks connectivity at start, turns a result
 * whose error field is non-empty into an error, and forwards all other results to onSuccess. Every
 * callback is skipped when the context or the callback is null.
 */
package app.net;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Field;

import rx.Subscriber;

import logging.Logger;
import app.util.CommonUtils;

public class CallbackSubscriber<T> extends Subscriber<T> {

  private Context context;
  private RequestCallback<T> callback;

  public CallbackSubscriber(RequestCallback<T> callback, Context context) {
    this.context = context;
    this.callback = callback;
  }

  @Override public void onCompleted() {
    if (context != null && callback != null) {
      callback.onComplete();
    }
  }

  @Override public void onError(Throwable e) {
    if (context != null && callback != null) {
      // When offline, no error message is passed on and only onComplete is called.
      if (CommonUtils.isNetworkAvailable(context)) {
        callback.onError("Parsing data error:" + e.getMessage());
      }
      onCompleted();
    }
  }

  @Override public void onNext(T result) {
    if (context != null && callback != null) {
      try {
        // Responses may carry an "error" field; a non-empty value is reported as a failure.
        Field errorField = result.getClass().getDeclaredField("error");
        if (errorField != null) {
          errorField.setAccessible(true);
          String error = (String) errorField.get(result);
          if (!TextUtils.isEmpty(error)) {
            Logger.error("progress subscriber on next, error = %s", error);
            callback.onError(error);
            onCompleted();
            return;
          }
        }
      } catch (NoSuchFieldException e) {
        e.printStackTrace();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      }
      callback.onSuccess(result);
    }
  }

  @Override public void onStart() {
    super.onStart();
    if (context != null && callback != null && !CommonUtils.isNetworkAvailable(context)) {
      callback.onError("No network available");
      onCompleted();
    }
  }
}
