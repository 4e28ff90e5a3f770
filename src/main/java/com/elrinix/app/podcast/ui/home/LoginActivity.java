/*
 * Runs the plain login form. LoginViewModel2 is bound to the layout, its tokenInfo result goes to
 * AccountManager.handleLoginResult, and a true forgetPwd value opens ForgetPwdActivity.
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

import app.databinding.AccountEditBinding;

import app.ui.CommonBaseActivity;

public class LoginActivity extends CommonBaseActivity {

    private LoginViewModel2 viewModel;
    private AccountEditBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        // Obtained through ViewModelProvider, so the same view model and its LiveData survive a
        // configuration change of this activity.
        viewModel = new ViewModelProvider(this).get(LoginViewModel2.class);

        initTitleBar();

        viewModel.tokenInfo.observe(this, this::onTokenReceived);
        viewModel.forgetPwd.observe(this, this::onForgetPasswordRequested);

        binding.setViewModel(viewModel);
        // Lets the layout's bindings follow the view model's LiveData with this activity's
        // lifecycle.
        binding.setLifecycleOwner(this);
        binding.messageText.setVisibility(View.VISIBLE);
    }

    private void initTitleBar() {
        binding.titleBar.setDisplay(5);
        binding.titleBar.init(R.drawable.cancel_btn_bg, 0, R.string.login);
        binding.titleBar.setListener(new TitleBar.TitleClickListener() {
            @Override
            public void onLeftBtnClick(View v) {
                finish();
                // Applied right after finish so the closing screen slides out to the right.
                overridePendingTransition(R.anim.fade_forward, R.anim.slide_out_right);
            }

            @Override
            public void onRightBtnClick(View v) {

            }
        });
    }

    private void onTokenReceived(TokenInfo tokenInfo) {
        AccountManager.handleLoginResult(tokenInfo, this);
    }

    private void onForgetPasswordRequested(Boolean forgetPwd) {
        // A false value is ignored; only true opens the password reset screen.
        if (forgetPwd) {
            Intent intent = new Intent(this, ForgetPwdActivity.class);
            startActivity(intent);
        }
    }
}
