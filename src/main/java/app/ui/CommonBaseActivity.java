package app.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.App;

import rx.Subscription;

import rx.subscriptions.CompositeSubscription;

import app.util.CommonUtils;
import app.util.DeepLinkHandler;
import app.util.DeviceUtils;
import app.util.LocaleUtils;

import logging.Logger;

import res.StatusBarHelper;

import view.inflate.LocaleHelper;

/**
 * A lighter base that sets no layout of its own and leaves content to subclasses.
 */
public class CommonBaseActivity extends AppCompatActivity {

    protected boolean fullScreen;
    private ProgressDialog loadingDialog;
    protected CompositeSubscription subscriptions = new CompositeSubscription();
    protected boolean forcePortrait = false;
    protected String tag = this.getClass().getSimpleName();

    /**
     * The listener receives the shared loading dialog rather than the callback's dialog argument.
     */
    private void onLoadingCancel(DialogInterface.OnCancelListener cancelListener, DialogInterface dialog, int which) {
        CommonUtils.showToastResId(R.string.request_cancel, CommonBaseActivity.this);
        if (cancelListener != null) {
            cancelListener.onCancel(loadingDialog);
        }

    }

    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public void dismissLoadingDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void applyStatusBarColor() {
        if (!fullScreen) {
            int color = ContextCompat.getColor(this, R.color.title_bar_bg);
            StatusBarHelper.setStatusBarColor(this, color, 0);
        }
    }

    public void showLoadingRes(int resId) {
        showLoadingDialog(getResources().getString(resId), null);
    }

    public void showLoadingDialog(String msg, DialogInterface.OnCancelListener cancelListener) {
        try {
            if (!isFinishing()) {
                // One dialog instance is reused. Cancelable is reset each call and enabled again
                // only when a listener is given.
                if (loadingDialog == null) {
                    loadingDialog = new ProgressDialog(this);
                }
                loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                loadingDialog.setMessage(msg);
                loadingDialog.setCancelable(false);
                if (cancelListener != null) {
                    loadingDialog.setCancelable(true);
                    loadingDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", (dialog, which) -> {
                        CommonBaseActivity.this.onLoadingCancel(cancelListener, dialog, which);
                    });
                    loadingDialog.setOnCancelListener(cancelListener);
                }
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context is wrapped before attaching, so resources resolve through
        // LocaleHelper's context.
        super.attachBaseContext(LocaleHelper.wrapContext(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleUtils.INSTANCE.applySavedLocale(this);
        // Read after super.onCreate, so subclasses must set forcePortrait before onCreate.
        if (forcePortrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            DeviceUtils.applyScreenRotation(this);
        }
        // Paired with removeActivity in onDestroy.
        App.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        if (!subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        App.removeActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (CommonUtils.isValidDeepLink(this.getClass().getSimpleName())) {
            DeepLinkHandler.resolveDynamicLink(this, getIntent());
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {

        // fullScreen and the status bar colour are refreshed only through this layout-ID overload.
        // setContentView(View) leaves them unchanged.
        super.setContentView(layoutResID);
        fullScreen = (getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
        Logger.logDebug("common base activity:is full screen = %b", fullScreen);
        applyStatusBarColor();
    }
}
