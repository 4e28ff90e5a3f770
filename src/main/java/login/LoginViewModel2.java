/*
 * Holds the login form as LiveData for two-way binding and exposes the click listeners the layouts
 * bind to. login checks the fields, picks the login code, sets loading and calls
 * AccountManager.login2, and its callback clears loading and publishes the result. forgetPwd and
 * guestLogin only ever become true here; the screen observes them and nothing here resets them.
 */
package login;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.model.TokenInfo;

import app.api.AccountManager;
import app.net.RequestCallback;
import app.util.LoginCodeHelper;
import app.util.PrefUtils;

/**
 * The email login form of the login screens. The layouts name the same fields twice (username and
 * firstText, password and secondText, loading and progress). Every result reaches tokenInfo as a
 * TokenInfo, a failure as one whose error is the message.
 */
public class LoginViewModel2 extends AndroidViewModel {

    public final MutableLiveData<String> username = new MutableLiveData<>("");
    public final MutableLiveData<String> password = new MutableLiveData<>("");
    /**
     * These are the same objects, not copies, so a write through firstText is seen through
     * username and the reverse.
     */
    public final MutableLiveData<String> firstText = username;
    public final MutableLiveData<String> secondText = password;
    public final MutableLiveData<TokenInfo> tokenInfo = new MutableLiveData<>();
    public final MutableLiveData<Boolean> forgetPwd = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> guestLogin = new MutableLiveData<>(false);
    /**
     * Returned by three getters under different names, all the same object, so any of the layout
     * names drives one indicator.
     */
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);

    public final View.OnClickListener loginClickListener = v -> login();
    public final View.OnClickListener forgotPasswordClickListener = v -> forgetPwd.setValue(true);
    public final View.OnClickListener labelClickListener = v -> guestLogin.setValue(true);

    public LoginViewModel2(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public MutableLiveData<Boolean> isLoading() {
        return loading;
    }

    public MutableLiveData<Boolean> getProgressVisible() {
        return loading;
    }

    public View.OnClickListener getLoginClickListener() {
        return loginClickListener;
    }

    public View.OnClickListener getSubmitListener() {
        return loginClickListener;
    }

    public View.OnClickListener getForgotPasswordClickListener() {
        return forgotPasswordClickListener;
    }

    public View.OnClickListener getMessageClickListener() {
        return forgotPasswordClickListener;
    }

    /**
     * Signs in with the organization's email login code (stored with the organization, else the
     * build's).
     */
    private void login() {
        Application app = getApplication();
        String email = username.getValue();
        String pwd = password.getValue();
        // A null or empty field produces a failure at once. No request is made and loading is not
        // touched.
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(pwd)) {
            tokenInfo.setValue(failure(app.getString(R.string.email_and_pwd_required)));
            return;
        }
        // The stored preference wins. LoginCodeHelper's default is still computed on every call,
        // because Java evaluates the argument first.
        String code = PrefUtils.getStringOrDefault(app, "email_login_code", LoginCodeHelper.getEmailLoginCode(app));
        loading.setValue(true);
        AccountManager.login2(email, pwd, code, new RequestCallback<TokenInfo>(app) {
            @Override
            public void onSuccess(TokenInfo result) {
                // loading is cleared in every callback, so it ends false whichever of them
                // RequestCallback invokes.
                loading.setValue(false);
                // A null result becomes an unknown_error failure, so observers of tokenInfo always
                // receive an object. context here is the callback's own field.
                tokenInfo.setValue(result != null ? result : failure(context.getString(R.string.unknown_error)));
            }

            @Override
            public void onError(String message) {
                loading.setValue(false);
                tokenInfo.setValue(failure(message));
            }

            @Override
            public void onComplete() {
                loading.setValue(false);
            }
        });
    }

    private static TokenInfo failure(String message) {
        TokenInfo info = new TokenInfo();
        // Only error is set; every other field keeps its default.
        info.error = message;
        return info;
    }
}
