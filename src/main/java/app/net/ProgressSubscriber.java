/*
 * Rx subscriber that shows a loading dialog while a request runs and routes results to a
 * ResultCallback. onStart posts a show message to its LoadingHandler, or reports an error when
 * offline; completion and errors post a dismiss and drop the handler, and cancelling the dialog
 * unsubscribes. Results whose error field holds a non-empty string go to onError2 instead of
 * onNext.
 */
package app.net;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.App;

import java.lang.reflect.Field;

import rx.Subscriber;

import logging.Logger;
import app.util.CommonUtils;

public class ProgressSubscriber<T> extends Subscriber<T> implements LoadingHandler.CancelCallback {

  public interface ResultCallback<T> {

    void onError2(String error);

    void onNext(T result);
  }

  public ResultCallback<T> callback;
  private LoadingHandler handler;
  private Context context;

  public ProgressSubscriber(ResultCallback<T> callback, Context context) {
    this.callback = callback;
    this.context = context;
    // The handler is created here, so it binds to the looper of the thread that constructs this
    // subscriber; passing this as the cancel callback links dialog cancellation to onCancel.
    handler = new LoadingHandler(context,this,true);
  }

  private void closeHandler() {
    // Copying the field and then nulling it means the dismiss is sent only once: onError calls
    // onCompleted, and onStart calls both, but later calls find the field null.
    Handler handler = this.handler;
    if (handler != null) {
      handler.obtainMessage(2).sendToTarget();
      this.handler = null;
    }
  }

  @Override public void onCancel() {
    if (!isUnsubscribed()) {
      unsubscribe();
    }
  }

  public void showProgress() {
    Handler handler = this.handler;
    if (handler != null) {
      handler.obtainMessage(1).sendToTarget();
    }
  }

  @Override public void onCompleted() {
    Logger.debug("onCompleted");
    closeHandler();
  }

  @Override public void onError(Throwable e) {
    closeHandler();
    Logger.error("e = %s", e);
    // Online, the error is shown as a toast and passed to onError2. Offline, onError2
    // is called and the subscription ends.
    if (CommonUtils.isNetworkAvailable(context == null ? App.appContext : context)) {
      CommonUtils.showToastWithGravity("error:" + e.getMessage(), context, Toast.LENGTH_LONG,
          Gravity.CENTER);
      callback.onError2(e.getMessage());
    } else {
      callback.onError2(e.getMessage());
      unsubscribe();
    }
    onCompleted();
  }

  @Override public void onNext(T result) {
    try {
      // Responses may carry an "error" field; a non-empty value is reported as a failure.
      Field errorField = result.getClass().getDeclaredField("error");
      if (errorField != null) {
        errorField.setAccessible(true);
        String error = (String) errorField.get(result);
        if (!TextUtils.isEmpty(error)) {
          Logger.error("progresssubscriber onnext, error = %s", error);
          callback.onError2(error);
          return;
        }
      }
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
    callback.onNext(result);
  }

  @Override public void onStart() {
    Logger.debug("ProgressSubscriber:onstart");
    // Falls back to the application context when none was given, because the offline message needs
    // a string resource.
    Context mContext = context != null ? context : App.appContext;

    if (!CommonUtils.isNetworkAvailable(mContext)) {
      String noWifi = mContext.getString(R.string.no_network);
      onError(new Throwable(noWifi));
      onCompleted();
    } else {
      showProgress();
    }
  }
}
