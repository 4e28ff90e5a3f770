/*
 * Runs another login form on activity_oxford_login. The shared LoginViewModel2 drives the form, a
 * received token goes to AccountManager.handleLoginResult, and a true forgetPwd value opens
 * ForgetPwdActivity. The tvForgot view does not open that screen: its click opens the
 * oxford_register_url string in whichever app handles a VIEW intent.
 */
package com.elrinix.app.podcast.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.model.TokenInfo;
import com.elrinix.app.podcast.ui.forgetpwd.ForgetPwdActivity;

import login.LoginViewModel2;

import app.api.AccountManager;

import app.databinding.LoginFormBinding;

import app.ui.CommonBaseActivity;

public class OxfordLoginActivity extends CommonBaseActivity {
    private LoginViewModel2 viewModel;
    private LoginFormBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_oxford_login);
        viewModel = new ViewModelProvider(this).get(LoginViewModel2.class);

        binding.setViewModel(viewModel);
        // Lets the bound layout observe the view model's LiveData with this activity's lifecycle.
        binding.setLifecycleOwner(this);

        viewModel.tokenInfo.observe(this, new Observer<TokenInfo>() {
            @Override
            public void onChanged(TokenInfo tokenInfo) {
                AccountManager.handleLoginResult(tokenInfo, OxfordLoginActivity.this);
            }
        });
        viewModel.forgetPwd.observe(this, this::onForgetPasswordRequested);

        binding.tvForgot.setOnClickListener(this::openRegisterPage);
    }

    private void onForgetPasswordRequested(Boolean forgetPwd) {
        if (forgetPwd) {
            Intent intent = new Intent(this, ForgetPwdActivity.class);
            startActivity(intent);
        }
    }

    private void openRegisterPage(View v) {
        Intent intent = new Intent();
        // No target component is set, so the system chooses the app that handles this URL.
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(getString(R.string.oxford_register_url)));
        startActivity(intent);
    }
}
