/*
 * Base for activities that share one layout. In onCreate it sets orientation and locale, inflates
 * base_activity with its title bar, a root container and an empty-state view, tints the status bar
 * and registers with App. Subclasses then put their screen into the root container through
 * inflateContent or setContentLayout, and switch between it and the empty view. One reused
 * progress dialog reports loading. Rx subscriptions collected through addSubscription are released
 * in onDestroy, and a touch down outside a focused EditText hides the keyboard.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.App;
import com.elrinix.app.podcast.widget.TitleBar;

import rx.Subscription;

import rx.subscriptions.CompositeSubscription;

import app.util.CommonUtils;
import app.util.DeepLinkHandler;
import app.util.DeviceUtils;
import app.util.LocaleUtils;

import logging.Logger;

import res.StatusBarHelper;

public class BaseActivity extends AppCompatActivity {

    private AlertDialog alertDialog;
    private View contentView;
    /**
     * Read from the window flags in onCreate; when true, applyStatusBarColor leaves the status bar
     * untouched.
     */
    protected boolean fullScreen;
    private ProgressDialog loadingDialog;
    /**
     * Read at the very start of onCreate, so lockPortrait or a subclass assignment only counts if
     * it is made before then, for example in a constructor.
     */
    protected boolean forcePortrait;
    protected TextView hintText;
    protected ImageView emptyImage;
    private LinearLayout emptyContainer;
    protected String tag = getClass().getSimpleName();
    protected TitleBar titleBar;
    /**
     * Unsubscribed in onDestroy; a CompositeSubscription that is already unsubscribed unsubscribes
     * anything added later right away.
     */
    protected CompositeSubscription subscriptions = new CompositeSubscription();
    private LinearLayout rootContainer;

    public BaseActivity() {
        App.getDbUtils();
        forcePortrait = false;
    }

    /**
     * Runs from the loading dialog's Cancel button: it shows a toast, then hands the listener
     * loadingDialog rather than the dialog passed in.
     */
    private void onLoadingCancel(DialogInterface.OnCancelListener cancelListener, DialogInterface dialog, int which) {
        CommonUtils.showToastResId(R.string.request_cancel, this);
        if (cancelListener != null) {
            cancelListener.onCancel(loadingDialog);
        }
    }

    protected void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    /**
     * Exceptions from dismiss are logged and swallowed, so teardown code that calls this keeps
     * going.
     */
    public void dismissLoadingDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            Logger.logError("base activity dismiss loading error = %s", e);
            e.printStackTrace();
        }
    }

    public void dismissAlert() {
        try {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void lockPortrait() {
        forcePortrait = true;
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    /**
     * Does nothing when no view holds focus, since there is then no window token to pass.
     */
    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Needs onCreate to have run, because titleBar is null before then.
     */
    protected void hideTitleBar() {
        titleBar.setVisibility(View.GONE);
    }

    /**
     * Only sets the image and text; call showEmpty to make the empty view visible.
     */
    protected void showEmptyHint(int resImg, int resMsg) {
        emptyImage.setImageResource(resImg);
        hintText.setText(resMsg);
    }

    // True when the event lies outside the bounds of a focused EditText
    public boolean isTouchOutside(View view, MotionEvent event) {
        if (view == null || !(view instanceof EditText)) {
            return false;
        }
        int[] leftTop = {0, 0};
        view.getLocationInWindow(leftTop);
        int top = leftTop[1];
        int bottom = top + view.getHeight();
        int left = leftTop[0];
        int right = left + view.getWidth();
        // Points on an edge count as outside: for an EditText at x 100 with width 200, touches at
        // x 100 or x 300 return true.
        if (event.getX() <= ((float) left) || event.getX() >= ((float) right) || event.getY() <= ((float) top) || event.getY() >= ((float) bottom)) {
            return true;
        }
        return false;
    }

    protected void refreshAppState() {
        ((App) getApplication()).exitApp();
    }

    /**
     * A view model with a no-argument constructor (DownloadedViewModel on BaseViewModel) is
     * made with it; the others as the default factory makes them.
     */
    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = super.getDefaultViewModelProviderFactory();
        return new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                try {
                    // getConstructor finds only a public no-argument constructor. When there is
                    // none, NoSuchMethodException sends creation to the default factory captured
                    // above.
                    return modelClass.getConstructor().newInstance();
                } catch (NoSuchMethodException e) {
                    return factory.create(modelClass);
                } catch (ReflectiveOperationException e) {
                    // Other reflective failures, such as an abstract class or a constructor that
                    // throws, are rethrown unchecked with the class name.
                    throw new RuntimeException("Cannot create an instance of " + modelClass, e);
                }
            }
        };
    }

    public void inflateContent(int layoutId) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the layout root's own params are dropped and replaced with
        // MATCH_PARENT below. Before onCreate, rootContainer is null and the view is built but
        // never attached.
        contentView = inflater.inflate(layoutId, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(params);
        contentView.setBackgroundDrawable(null);
        if (rootContainer != null) {
            rootContainer.addView(contentView);
        }
    }

    /**
     * Lets content draw behind the status bar. On Android M and later the bar is made transparent,
     * while on older versions StatusBarHelper is given black with 0x88. The system UI flags then
     * extend the layout under the bar.
     */
    protected void setupStatusBar() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(Integer.MIN_VALUE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(android.R.color.transparent));
        } else {
            StatusBarHelper.setStatusBarColor(this, getResources().getColor(R.color.black), 0x88);
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Tints the status bar with title_bar_bg, but only outside full screen; onCreate calls it
     * after fullScreen is read.
     */
    protected void applyStatusBarColor() {
        if (!fullScreen) {
            int color = ContextCompat.getColor(this, R.color.title_bar_bg);
            StatusBarHelper.setStatusBarColor(this, color, 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN goes through super. Other actions follow the same route as Activity's
        // default dispatch: the window first, then onTouchEvent when nothing consumed the event.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                View view = getCurrentFocus();
                if (isTouchOutside(view, ev)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        // view is non-null here because isTouchOutside returns false for null.
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
                return super.dispatchTouchEvent(ev);
            default:
                if (getWindow().superDispatchTouchEvent(ev)) {
                    return true;
                }
                return onTouchEvent(ev);
        }
    }

    protected void showContent() {
        if (rootContainer != null) {
            rootContainer.setVisibility(View.VISIBLE);
        }
        if (emptyContainer != null) {
            // INVISIBLE keeps each container's space in the layout, unlike GONE. The null checks
            // make these calls no-ops before onCreate.
            emptyContainer.setVisibility(View.INVISIBLE);
        }
    }

    protected void showEmpty() {
        if (rootContainer != null) {
            rootContainer.setVisibility(View.INVISIBLE);
        }
        if (emptyContainer != null) {
            emptyContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * hintText is set in onCreate, so this fails if called earlier.
     */
    protected void showEmptyMessage(String msg) {
        showEmpty();
        hintText.setText(msg);
    }

    public void showLoadingRes(int resId) {
        showLoadingDialog(getResources().getString(resId), null);
    }

    /**
     * Skipped once the activity is finishing, and reuses one dialog across calls. With no listener
     * the dialog cannot be cancelled. With one, back cancels it straight to the listener, and the
     * Cancel button goes through onLoadingCancel, which shows a toast first. Failures are logged
     * and swallowed.
     */
    public void showLoadingDialog(String msg, DialogInterface.OnCancelListener cancelListener) {
        try {
            if (!isFinishing()) {
                if (loadingDialog == null) {
                    loadingDialog = new ProgressDialog(this);
                }
                loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                loadingDialog.setMessage(msg);
                loadingDialog.setCancelable(false);
                if (cancelListener != null) {
                    loadingDialog.setCancelable(true);
                    loadingDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                            (dialog, which) -> onLoadingCancel(cancelListener, dialog, which));
                    loadingDialog.setOnCancelListener(cancelListener);
                }
                loadingDialog.show();
            }
        } catch (Exception e) {
            Logger.logError("base activity show loading error = %s", e);
            e.printStackTrace();
        }
    }

    /**
     * overridePendingTransition takes effect only when called right after startActivity or finish.
     */
    public void playEnterTransition() {
        overridePendingTransition(R.anim.slide_in_right, R.anim.fade_back);
    }

    public void playExitTransition() {
        overridePendingTransition(R.anim.fade_forward, R.anim.slide_out_right);
    }

    public void showToast(String msg) {
        CommonUtils.showToastWithGravity(msg, this, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation is requested before super.onCreate. The view lookups below must follow
        // setContentView, or they return null.
        if (forcePortrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            DeviceUtils.applyScreenRotation(this);
        }
        super.onCreate(savedInstanceState);
        LocaleUtils.INSTANCE.applySavedLocale(this);
        setContentView(R.layout.base_activity);
        // Must come before applyStatusBarColor, which reads it.
        fullScreen = (getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
        applyStatusBarColor();
        titleBar = (TitleBar) findViewById(R.id.base_title_bar);
        rootContainer = (LinearLayout) findViewById(R.id.ll_root_container);
        emptyContainer = (LinearLayout) findViewById(R.id.emptyView);
        hintText = (TextView) findViewById(R.id.hintMessage);
        emptyImage = (ImageView) findViewById(R.id.empty);
        // Default empty image, which showEmptyHint replaces.
        emptyImage.setImageResource(R.mipmap.no_playlist);
        App.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Dialogs are dismissed before the window goes away, and the activity leaves App's list
        // before super.onDestroy.
        if (!subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        dismissLoadingDialog();
        dismissAlert();
        App.removeActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Checked on every start, keyed by the class's simple name, using the intent the activity
        // currently holds.
        if (CommonUtils.isValidDeepLink(getClass().getSimpleName())) {
            DeepLinkHandler.resolveDynamicLink(this, getIntent());
        }
    }

    /**
     * Added at MATCH_PARENT in both directions, and ignored before onCreate.
     */
    public void setContentLayout(View view) {
        if (rootContainer != null) {
            rootContainer.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
    }
}
