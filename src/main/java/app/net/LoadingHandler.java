/*
 * Shows and hides a spinner ProgressDialog in response to Handler messages: callers post show (1)
 * or dismiss (2), and the dialog work runs on this handler's looper thread. At most one dialog
 * exists at a time, and dismissing drops it so the next show builds a fresh one. When cancelable,
 * both the negative button and a dialog cancel show a toast and notify the CancelCallback.
 */
package app.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.elrinix.app.ehthelines.R;

import logging.Logger;
import app.util.CommonUtils;

public class LoadingHandler extends Handler {

  private Context context;

  public interface CancelCallback {
    void onCancel();
  }

  private CancelCallback cancelCallback;

  private boolean cancelable;

  private ProgressDialog dialog;

  public LoadingHandler(Context context, CancelCallback callback, boolean cancelable) {
    this.context = context;
    this.cancelCallback = callback;
    this.cancelable = cancelable;
  }

  /**
   * Exceptions from dismiss are printed and swallowed; the field is cleared only after a
   * successful dismiss.
   */
  private void dismissDialog() {
    try {
      if (dialog != null) {
        dialog.dismiss();
        dialog = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void showDialog() {
    Logger.debug("itProgressDialog");
    try {
      // A show message while a dialog already exists does nothing, because the isShowing check
      // runs only for a freshly created dialog.
      if (dialog == null) {
        dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setCancelable(cancelable);
        dialog.setMessage(context.getString(R.string.loading));
        if (cancelable) {
          dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
              context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {

                  CommonUtils.showToastResId(R.string.request_cancel, context);
                  cancelCallback.onCancel();
                }
              });

          DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
            @Override public void onCancel(DialogInterface dialog) {
              CommonUtils.showToastResId(R.string.request_cancel, context);
              cancelCallback.onCancel();
            }
          };

          dialog.setOnCancelListener(cancelListener);
        }
        if (!dialog.isShowing()) {
          Logger.debug("show loading dialog");
          dialog.show();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // what == 1 shows the progress dialog, what == 2 dismisses it.
  @Override public void handleMessage(Message msg) {
    // Message codes other than 1 and 2 are ignored.
    switch (msg.what) {
      case 2:
        Logger.debug("DISMISS_PROGRESS_DIALOG");
        dismissDialog();
        break;
      case 1:
        Logger.debug("SHOW_PROGRESS_DIALOG");
        showDialog();
        break;
    }
  }
}
