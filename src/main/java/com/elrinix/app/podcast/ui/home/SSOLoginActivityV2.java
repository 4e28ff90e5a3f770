/*
 * Drives SSO login through a browser custom tab and also receives its result. Started without
 * data, it builds the login URL from the enterprise settings and opens it in a custom tab. Started
 * with a data URI whose query has action=ssoLogin and an access token, it fills a TokenInfo from
 * that query, stores the user name and tokens, opens home and posts a LoginEvent. Both paths end
 * in finish() within onCreate, so the activity never stays on screen.
 */
package com.elrinix.app.podcast.ui.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.App;
import com.elrinix.app.podcast.PbConf;
import com.elrinix.app.podcast.model.TokenInfo;
import com.elrinix.app.podcast.widget.TitleBar;

import logging.Logger;

import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;

import app.api.AccountManager;

import app.events.LoginEvent;

import app.ui.BaseActivity;

import app.util.CommonUtils;
import app.util.CustomTabsHelper;
import app.util.Navigator;
import app.util.PrefUtils;

import app.analytics.AnalyticsUtils;

public class SSOLoginActivityV2 extends BaseActivity {
    private TokenInfo tokenInfo;
    /**
     * Filled from the callback's email parameter, and stays empty when no SSO result was parsed.
     */
    private String email = "";
    private String loginUrl = "";

    public static void start(Context context) {
        Intent intent = new Intent(context, SSOLoginActivityV2.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inflateContent(R.layout.activity_ssologin_v2);

        setupTitleBar();

        String enterpriseCode;
        // Enterprise builds use the saved enterprise code. With none saved they fall back to the
        // generic SSO URL; with a saved code they get the formatted per-enterprise URL with
        // ?from=elrinix-pro appended. Other builds take the code from resources and get no extra
        // parameter.
        if (CommonUtils.isEnterpriseVersion()) {
            enterpriseCode = PrefUtils.getStringOrDefault(this, "enterprise_code", "");
            if (TextUtils.isEmpty(enterpriseCode)) {
                loginUrl = getString(R.string.generic_sso_url);
            } else {
                loginUrl = getString(R.string.sso_login_url_format, PbConf.BASE_URL, enterpriseCode);

                loginUrl += "?from=elrinix-pro";
            }

        } else {
            enterpriseCode = getString(R.string.enterprise_code);
            loginUrl = getString(R.string.sso_login_url_format, PbConf.BASE_URL, enterpriseCode);
        }

        Logger.info("sso login original url = %s, enterprise code = %s, scheme = %s", loginUrl, enterpriseCode, getString(R.string.schema));


        Logger.debug("whether support custom tab service: %d", CommonUtils.getBrowsableCustomTabsApps(this).size());

        AnalyticsUtils.trackActivity(this);

        // Picks this launch's half of the flow: no token in the intent opens the browser step, and
        // a token completes the login.
        if (!parseAccessToken(getIntent())) {
            CustomTabsHelper.openCustomTab(loginUrl, this);
        } else {
            completeSsoLogin();
        }

        // Runs after either branch, so the activity closes whether the browser was opened or the
        // login was completed.
        finish();
    }

    private void setupTitleBar() {
        getTitleBar().setDisplay(5);
        getTitleBar().init(R.drawable.icon_left_bg, 0, R.string.sso_login);
        titleBar.setListener(new TitleBar.TitleClickListener() {
            @Override
            public void onLeftBtnClick(View v) {
                finish();
                playExitTransition();
            }

            @Override
            public void onRightBtnClick(View v) {

            }
        });
    }

    private void completeSsoLogin() {
        // Called before the new user name is saved, so the stored values it checks still belong to
        // the previous login.
        AccountManager.clearCacheIfUserChanged(email, SSOLoginActivityV2.this);
        PrefUtils.saveLastUsername(email);
        try {
            PrefUtils.putString(App.appContext, "user_name", URLDecoder.decode(email, "utf-8"));

            PrefUtils.saveTokenInfoWithRefresh(tokenInfo, this);

            PrefUtils.saveSsoLoginState(true);

            finishLogin();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean parseAccessToken(Intent intent) {
        if (intent == null || intent.getData() == null)
            return false;

        Uri uri = intent.getData();
        // the query carries the tokens, so it is left out of the log
        Logger.debug("parse access token: data = %s", uri.buildUpon().clearQuery().build());
        String action = uri.getQueryParameter("action");
        String accessToken = uri.getQueryParameter("access_token");
        Logger.debug("parse access token: action = %s, access token = %s", action, accessToken != null ? "***" : null);

        // Only action ssoLogin, in any letter case, together with an access token fills tokenInfo
        // and email. Every other field is copied as-is from its query parameter, except
        // expires_in, which is parsed as an int.
        if ("ssoLogin".equalsIgnoreCase(action) && accessToken != null) {
            tokenInfo = new TokenInfo();
            tokenInfo.setAccess_token(accessToken);
            email = uri.getQueryParameter("email");
            String expiresIn = uri.getQueryParameter("expires_in");
            tokenInfo.setExpires_in(Integer.parseInt(expiresIn));
            String tokenType = uri.getQueryParameter("token_type");
            tokenInfo.setToken_type(tokenType);
            String scope = uri.getQueryParameter("scope");
            tokenInfo.setScope(scope);
            String refreshToken = uri.getQueryParameter("refresh_token");
            tokenInfo.setRefresh_token(refreshToken);
        }

        Logger.debug("parse access token: token info = %s, email = %s", tokenInfo, email);
        return !TextUtils.isEmpty(accessToken);
    }

    private void finishLogin() {
        Navigator.INSTANCE.startHome(SSOLoginActivityV2.this, false);
        finish();

        // Posted after home is started, so other subscribers can react to the completed login.
        EventBus.getDefault().post(new LoginEvent());
    }
}
