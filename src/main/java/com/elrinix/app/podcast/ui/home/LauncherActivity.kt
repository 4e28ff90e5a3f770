/*
 * Decides where the app goes at launch, based on stored tokens and managed-device restrictions.
 * Each onResume asks the LoginViewModel to check the refresh token. An invalid or null result
 * clears both tokens and opens login after 2 s; a valid one leads to checkSavedCredentials. That
 * method opens home after 1 s when an access token is stored. Otherwise, if app restrictions
 * supply enterprise_code, it asks the view model to log in with that code. The resulting
 * organization is then registered, ApiClient gets its base URL, and the SSO or pre-login screen
 * opens. Delayed navigation goes through one Handler and two Runnable fields.
 */
package com.elrinix.app.podcast.ui.home

import android.content.Context
import android.content.Intent
import android.content.RestrictionsManager
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.ViewModelProvider
import app.net.ApiClient
import app.ui.CommonBaseActivity
import app.util.CommonUtils
import app.util.DeviceUtils
import app.util.Navigator
import app.util.PrefUtils
import com.elrinix.app.ehthelines.R
import com.elrinix.app.podcast.App
import com.elrinix.app.podcast.model.Organization
import com.elrinix.app.podcast.model.ValidateRefreshToken
import logging.Logger
import login.LoginViewModel

class LauncherActivity : CommonBaseActivity() {

    private lateinit var viewModel: LoginViewModel
    /**
     * Set from restrictions in checkSavedCredentials and read later in launchNextScreen, so it
     * must be set before the organization result arrives.
     */
    private var enforceSso: Boolean = false
    /**
     * Stays null when onCreate returns early, before the layout is set.
     */
    private var progressBar: ProgressBar? = null
    private val handler = Handler()
    /**
     * Kept as fields so that onDestroy can remove exactly these callbacks.
     */
    private val goToMainRunnable = Runnable { runMainNavigation() }
    private val goToLoginRunnable = Runnable { runLoginNavigation() }

    private fun checkSavedCredentials() {
        when {
            // A null or empty access token counts as absent; any other value sends the user to
            // home after 1 s.
            PrefUtils.getAccessToken(App.appContext).also {
                Logger.tag(tag).d("direct to right act has accessToken = ${!TextUtils.isEmpty(it)}")
            }.let { !TextUtils.isEmpty(it) } -> {
                handler.postDelayed(goToMainRunnable, 1000)
            }
            else -> {
                if (CommonUtils.isRestrictionsSupported()) {
                    val restrictionsManager = getSystemService(Context.RESTRICTIONS_SERVICE) as RestrictionsManager
                    val restrictions = restrictionsManager.applicationRestrictions
                    if (restrictions != null && restrictions.containsKey("enterprise_code")) {
                        val domain = restrictions.getString("enterprise_code")
                        // Bundle.getBoolean returns false when "enforce_sso" is missing.
                        enforceSso = restrictions.getBoolean("enforce_sso")
                        Logger.tag(tag).d("get restriction enterprise code = $domain, force sso = $enforceSso")
                        domain?.also {
                            viewModel.login(it)
                        }
                        // Returning skips the delayed login navigation; the next step comes from
                        // the organization LiveData.
                        return
                    }
                }
                // With no token and no enterprise code, the user goes to login after 2 s.
                handler.postDelayed(goToLoginRunnable, 2000)
            }
        }
    }

    private fun navigateToLogin() {
        Navigator.startLogin(this)
        finish()
    }

    private fun navigateToMain() {
        Navigator.startHome(this)
        finish()
    }

    private fun setupViewModel() {
        viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        viewModel.run {
            organization.observe(this@LauncherActivity, { onOrganizationSelected(it) })
            loading.observe(this@LauncherActivity, { onLoadingChanged(it) })
            refreshTokenResult.observe(this@LauncherActivity, { onTokenValidated(it) })
        }
    }

    private fun onOrganizationSelected(selected: Organization?) {
        if (selected != null) {
            Logger.d("selected organization domain is : %s", selected)
            // The domain is not lowercased here, and any domain without ".eu" falls to the second
            // URL.
            val domain = when {
                selected.domain.contains(".eu") -> "https://www.eu-api.example/api2/"
                else -> "https://www.api.example/api2/"
            }
            loginWithOrganization(domain, selected.code, selected.loginCode, selected.orgName, selected.orgLogo)
            ApiClient.setBaseUrl(domain)
            handler.post { launchNextScreen() }
        } else {
            CommonUtils.showToastWithGravityResId(R.string.invalid_organization, this, Gravity.CENTER)
            // An unknown organization shows a toast and still moves on to login after 2 s.
            handler.postDelayed(goToLoginRunnable, 2000)
        }
    }

    private fun launchNextScreen() {
        when {
            // When enforce_sso was true the SSO screen opens, otherwise the pre-login screen; the
            // launcher finishes either way.
            enforceSso -> SSOLoginActivityV2.start(this)
            else -> {
                val intent = Intent(this, ProPreLoginActivity::class.java)
                startActivity(intent)
            }
        }
        finish()
    }

    private fun onLoadingChanged(loading: Boolean) {
        Logger.d("loading sate = %b", loading)
        progressBar?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    private fun onTokenValidated(result: ValidateRefreshToken?) {
        Logger.d("validate refresh token = $result")
        when {
            result != null && result.valid -> checkSavedCredentials()
            else -> {
                PrefUtils.clearAccessToken(this)
                PrefUtils.clearRefreshToken(this)
                handler.postDelayed(goToLoginRunnable, 2000)
            }
        }
    }

    private fun runMainNavigation() {
        navigateToMain()
    }

    private fun runLoginNavigation() {
        navigateToLogin()
    }

    private fun loginWithOrganization(domain: String, code: String, loginCode: String, orgName: String, orgLogo: String) {
        viewModel.register(domain, code, loginCode, orgName, orgLogo)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DeviceUtils.applyScreenRotation(this)
        // When CommonUtils.finishLauncherActivity returns false, onCreate stops before the layout
        // and view model are set up.
        if (!CommonUtils.finishLauncherActivity(this)) {
            return
        }
        setContentView(R.layout.activity_launcher)
        progressBar = findViewById(R.id.pb_loading)
        setupViewModel()
    }

    override fun onDestroy() {
        handler.removeCallbacks(goToMainRunnable)
        handler.removeCallbacks(goToLoginRunnable)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen repeats the whole token check and
        // navigation decision.
        viewModel.checkRefreshToken()
    }

}
