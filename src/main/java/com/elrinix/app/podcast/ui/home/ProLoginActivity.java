/*
 * Runs the pro login form on activity_pro_login. A received token is handed to
 * AccountManager.handleLoginResult, and a true forgetPwd value opens ForgetPwdActivity. When
 * CommonUtils.isFlagThree() holds, the form also shows labelTwo and listens for guestLogin, which
 * signs up with the device's Android ID and goes straight to the home screen.
 */
package com.elrinix.app.podcast.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.model.TokenInfo;
import com.elrinix.app.podcast.ui.forgetpwd.ForgetPwdActivity;
import com.elrinix.app.podcast.widget.TitleBar;

import login.LoginViewModel2;

import app.api.AccountManager;

import app.databinding.ProfileEditBinding;

import app.net.RequestCallback;

import app.ui.CommonBaseActivity;

import app.util.CommonUtils;
import app.util.DeviceUtils;
import app.util.Navigator;

public class ProLoginActivity extends CommonBaseActivity {

    private LoginViewModel2 viewModel;
    private ProfileEditBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_pro_login);
        viewModel = new ViewModelProvider(this).get(LoginViewModel2.class);

        initTitleBar();

        viewModel.tokenInfo.observe(this, this::onTokenReceived);
        viewModel.forgetPwd.observe(this, this::onForgetPasswordRequested);

        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);
        binding.contentLayout.setVisibility(View.VISIBLE);

        // The guest observer is attached only under this flag; otherwise guestLogin changes are
        // ignored.
        if (CommonUtils.isFlagThree()) {
            binding.labelTwo.setVisibility(View.VISIBLE);
            viewModel.guestLogin.observe(this, this::onGuestLoginRequested);
        }
    }

    private void onGuestLoginRequested(Boolean guestLogin) {
        if (guestLogin) {
            loginAsGuest();
        }
    }

    private void loginAsGuest() {
        // The loading flag is raised before the request and cleared in both the success and error
        // callbacks, so the form leaves its busy state once the request answers.
        viewModel.getLoading().setValue(true);
        addSubscription(AccountManager.guestSignUp(DeviceUtils.getAndroidId(getApplication()), new RequestCallback<TokenInfo>(getApplication()) {
            @Override
            public void onSuccess(TokenInfo result) {
                viewModel.getLoading().setValue(false);
                // The guest path bypasses handleLoginResult: it opens home and closes this screen
                // itself.
                Navigator.INSTANCE.startHome(ProLoginActivity.this, false);
                ProLoginActivity.this.finish();
            }

            @Override
            public void onError(String errorMsg) {
                viewModel.getLoading().setValue(false);
                CommonUtils.showToast(errorMsg, ProLoginActivity.this);
            }
        }));
    }

    private void initTitleBar() {
        binding.titleBar.setDisplay(5);
        binding.titleBar.init(R.drawable.cancel_btn_bg, 0, R.string.submit_login);
        binding.titleBar.setListener(TitleBar.simpleListener(this, true));
    }

    private void onTokenReceived(TokenInfo tokenInfo) {
        AccountManager.handleLoginResult(tokenInfo, this);
    }

    private void onForgetPasswordRequested(Boolean forgetPwd) {
        if (forgetPwd) {
            Intent intent = new Intent(this, ForgetPwdActivity.class);
            startActivity(intent);
            // Resetting the flag after navigating keeps LiveData from re-delivering true to a new
            // observer and reopening the reset screen.
            viewModel.forgetPwd.setValue(false);
        }
    }
}
