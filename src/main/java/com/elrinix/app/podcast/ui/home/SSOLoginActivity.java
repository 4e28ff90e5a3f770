/*
 * Runs a single sign-on login inside a WebView and turns its callback into a stored session.
 * onCreate builds the login URL from an enterprise code, clears cookies and loads the page. The
 * WebViewClient inspects every navigation. When a URL starts with the callback prefix,
 * handleCallbackUrl parses its query into userName and tokenInfo. If an access token was found,
 * saveLoginInfo stores the user and token and marks SSO login as done, then finishWithSuccess
 * opens home and posts a LoginEvent.
 */
package com.elrinix.app.podcast.ui.home;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.App;
import com.elrinix.app.podcast.PbConf;
import com.elrinix.app.podcast.model.TokenInfo;
import com.elrinix.app.podcast.widget.TitleBar;

import logging.Logger;

import org.greenrobot.eventbus.EventBus;

import app.api.AccountManager;
import app.events.LoginEvent;
import app.ui.BaseActivity;
import app.util.CommonUtils;
import app.util.Navigator;
import app.util.PrefUtils;

public class SSOLoginActivity extends BaseActivity {

  private WebView webView;
  private ProgressBar progressBar;

  /**
   * handleCallbackUrl writes userName and tokenInfo, and saveLoginInfo reads them; they mean
   * something only after a callback URL has been parsed.
   */
  private String userName = "";
  private TokenInfo tokenInfo;

  private String loginUrl = "";
  /**
   * Any navigation URL that begins with this string is treated as the login callback.
   */
  private String callbackPrefix = "";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    inflateContent(R.layout.activity_ssologin);

    initTitleBar();

    String callbackUrl = getString(R.string.sso_login_url);
    callbackPrefix = callbackUrl;

    String ec;
    // Enterprise builds use the code saved in preferences under enterprise_code and fall back to a
    // generic SSO page when none is saved. Other builds always take the code from resources. The
    // format resource receives PbConf.BASE_URL and the code as its two arguments.
    if (CommonUtils.isEnterpriseVersion()) {
      ec = PrefUtils.getStringOrDefault(SSOLoginActivity.this, "enterprise_code", "");
      if (TextUtils.isEmpty(ec)) {
        loginUrl = getString(R.string.generic_sso_url);
      } else {
        loginUrl = getString(R.string.sso_login_url_format, PbConf.BASE_URL, ec);
      }
    } else {
      ec = getString(R.string.enterprise_code);
      loginUrl = getString(R.string.sso_login_url_format, PbConf.BASE_URL, ec);
    }

    Logger.info("sso login original url = %s, enterprise code = %s", loginUrl, ec);

    webView = (WebView) findViewById(R.id.webView);
    progressBar = (ProgressBar) findViewById(R.id.wv_pb);

    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    webView.getSettings().setSupportMultipleWindows(true);

    // Removing all cookies before the first load means the SSO page starts without any session
    // from an earlier login.
    CookieManager.getInstance().removeAllCookies(null);

    //setting webview client.
    WebViewClient client = new WebViewClient() {

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.verbose(" =======url = %s", url);

        // This custom URL reloads the login page in place. Returning true stops the WebView from
        // trying to open the URL itself.
        if ("elrinix://refresh".equals(url)) {
          view.loadUrl(loginUrl);
          return true;
        }

        // Once a callback yields an access token, the page is stopped and hidden before the login
        // is saved, so the redirect target stays out of sight.
        if (handleCallbackUrl(url)) {
          webView.stopLoading();
          webView.setVisibility(View.INVISIBLE);
          progressBar.setVisibility(View.GONE);

          // save login info to pref.
          saveLoginInfo();
        }

        return false;
      }

      // SSL认证错误处理
      @Override
      public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        Logger.debug("onReceivedSslError:");
        AlertDialog.Builder builder = new AlertDialog.Builder(SSOLoginActivity.this);

        builder.setMessage(R.string.notification_error_ssl_cert_invalid);
        builder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            handler.proceed();
          }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            handler.cancel();
          }
        });
        final AlertDialog dialog = builder.create();
        dialog.show();
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Logger.verbose("==onPageStarted=");
        progressBar.setVisibility(View.VISIBLE);
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Logger.verbose("==onPageFinished=");
        progressBar.setVisibility(View.GONE);
      }

      private void loadError() {
        Logger.verbose("===loadError===");
        webView.loadUrl("file:///android_asset/errorpage/error.html");
      }

      // This is the older overload, which takes an error code. It hides the progress bar and loads
      // a bundled error page from the app assets.
      @Override
      public void onReceivedError(WebView view, int errorCode, String description,
                                  String failingUrl) {
        Logger.verbose("==old-version onReceivedError=");
        progressBar.setVisibility(View.GONE);
        loadError();
      }

      @Override
      public void onReceivedHttpAuthRequest(WebView view, final HttpAuthHandler handler,
                                            String host, String realm) {

        showAuthDialog(handler);
      }
    };

    webView.setWebViewClient(client);

    webView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        // Below 100 the bar shows load progress; at 100 it is hidden, as onPageFinished also does.
        if (newProgress < 100) {
          progressBar.setProgress(newProgress);
          progressBar.setVisibility(View.VISIBLE);
        } else {
          progressBar.setVisibility(View.GONE);
        }
      }
    });

    webView.loadUrl(loginUrl);
  }

  private void initTitleBar() {
    getTitleBar().setDisplay(5);

    getTitleBar().init(R.drawable.icon_left_bg, 0, R.string.sso_login);
    titleBar.setListener(new TitleBar.TitleClickListener() {
      @Override
      public void onLeftBtnClick(View v) {
        // The back button closes the activity without saving anything and plays the exit animation
        // after finish().
        finish();
        playExitTransition();
      }

      @Override
      public void onRightBtnClick(View v) {

      }
    });
  }

  private void saveLoginInfo() {
    // Runs before the new name is stored as the last username.
    AccountManager.clearCacheIfUserChanged(userName, this);
    PrefUtils.saveLastUsername(userName);

    String userNameForDisplay = "";
    try {
      userNameForDisplay = java.net.URLDecoder.decode(userName, "utf-8");
      PrefUtils.putString(App.instance, "user_name", userNameForDisplay);
      PrefUtils.saveTokenInfoWithRefresh(tokenInfo, this);

      //set flag
      PrefUtils.saveSsoLoginState(true);

      finishWithSuccess();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  /**
   * Returns true only when the URL starts with callbackPrefix and its query yields a non-empty
   * access_token. Everything after the prefix, minus a leading '?', is split on '&' into pairs and
   * each pair on '='. Pairs that do not split into exactly two parts, such as "key=" or "a=b=c",
   * are skipped, and unknown keys are ignored. For example, prefix +
   * "?email=x&access_token=t&expires_in=3600" sets userName to x, the token to t and the expiry to
   * 3600. Values other than the email are stored without URL-decoding.
   */
  private boolean handleCallbackUrl(String url) {

    if (TextUtils.isEmpty(url) || TextUtils.isEmpty(callbackPrefix)) {
      return false;
    }

    if (!url.startsWith(callbackPrefix)) {
      return false;
    }

    url = url.substring(callbackPrefix.length());
    if (url.startsWith("?")) {
      url = url.substring(1);
    }
    if (TextUtils.isEmpty(url)) {
      return false;
    }

    Logger.verbose("keyvalue received");

    String[] keyValues = url.split("&");
    if (null == keyValues || keyValues.length < 0) {
      return false;
    }

    // tokenInfo is replaced on every URL that gets this far, even when the method then returns
    // false.
    tokenInfo = new TokenInfo();

    for (int i = 0; i < keyValues.length; i++) {
      String[] onePair = keyValues[i].split("=");

      if (onePair == null || onePair.length != 2) {
        continue;
      }

      switch (onePair[0]) {
        case "action":
          String action = onePair[1];
          break;
        case "email":
          // userName is never reset, so a callback without an email keeps the value from an
          // earlier one.
          userName = onePair[1];
          break;
        case "access_token":
          tokenInfo.setAccess_token(onePair[1]);
          break;
        case "expires_in":
          // A non-numeric expires_in throws NumberFormatException out of this method and out of
          // the WebView callback.
          tokenInfo.setExpires_in(Integer.valueOf(onePair[1]));
          break;
        case "token_type":
          tokenInfo.setToken_type(onePair[1]);
          break;
        case "scope":
          tokenInfo.setScope(onePair[1]);
          break;
        case "refresh_token":
          tokenInfo.setRefresh_token(onePair[1]);
          break;
      }

    }

    Logger.verbose("token info parsed");

    return !TextUtils.isEmpty(tokenInfo.getAccess_token());

  }

  private void finishWithSuccess() {

    // Home is opened before this activity finishes. The LoginEvent goes out only after both, when
    // the token and login state have already been saved.
    Navigator.INSTANCE.startHome(this, false);

    finish();


    EventBus.getDefault().post(new LoginEvent());
  }

  @Override
  protected void onDestroy() {
    if (webView != null) {
      // The WebView is emptied, its history cleared and it is removed from its parent, and only
      // then destroyed. The field is nulled afterwards.
      webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
      webView.clearHistory();
      ((ViewGroup) webView.getParent()).removeView(webView);
      webView.destroy();
      webView = null;
    }

    super.onDestroy();
  }

  private void showAuthDialog(HttpAuthHandler handler) {

    // The dialog uses its own layout with user name and password fields. OK passes both values to
    // handler.proceed and Cancel calls handler.cancel; either button dismisses the dialog.
    final AppCompatDialog dialog = new AppCompatDialog(this);

    dialog.setTitle(getString(R.string.auth_dlg_title));
    final LayoutInflater inflater = LayoutInflater.from(this);
    final View layout = inflater.inflate(R.layout.auth_dialog_layout, null);
    final EditText usernameEt = (EditText) layout.findViewById(R.id.et_username);
    final EditText pwdEt = (EditText) layout.findViewById(R.id.et_password);
    final Button cancelBt = (Button) layout.findViewById(R.id.btn_cancel);
    final Button okBt = (Button) layout.findViewById(R.id.btn_ok);

    dialog.setContentView(layout);

    okBt.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String userName = usernameEt.getText().toString();
        String pwd = pwdEt.getText().toString();
        handler.proceed(userName, pwd);
        Logger.debug("username = %s", userName);
        dialog.dismiss();
      }
    });

    cancelBt.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        handler.cancel();
        dialog.dismiss();
      }
    });

    dialog.show();
  }

}
