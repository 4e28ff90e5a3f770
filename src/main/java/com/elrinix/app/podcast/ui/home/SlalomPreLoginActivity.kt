/*
 * Presents a guest sign-up link and an SSO login button. Guest sign-up sends the device's Android
 * ID to AccountManager.guestSignUp and handles the reply in a RequestCallback. A reply without an
 * error stores false as the SSO login state, opens ChannelsActivity and posts LoginEvent. This
 * activity receives that event through its own EventBus registration and finishes.
 */
package com.elrinix.app.podcast.ui.home

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import app.api.AccountManager
import app.databinding.LoginBinding3
import app.events.LoginEvent
import logging.Logger
import app.net.RequestCallback
import app.ui.CommonBaseActivity
import app.util.CommonUtils
import app.util.DeviceUtils
import app.util.PrefUtils
import app.util.RxUtils
import com.elrinix.app.ehthelines.R
import com.elrinix.app.podcast.model.TokenInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.Subscription

class SlalomPreLoginActivity : CommonBaseActivity() {

	private lateinit var binding: LoginBinding3
	private var subscription: Subscription? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = DataBindingUtil.setContentView(this, R.layout.activity_slalom_pre_login)
		setupViews()
		EventBus.getDefault().register(this)
	}

	override fun onDestroy() {
		RxUtils.unsubscribeQuietly(subscription)
		EventBus.getDefault().unregister(this)
		super.onDestroy()
	}

	private fun setupViews() {
		binding.guestLoginText.setOnClickListener(this::onGuestSignUpClick)
		binding.loginButton.setOnClickListener(this::onSsoLoginClick)
	}

	private fun onGuestSignUpClick(v: View) {
		guestSignUp()
	}

	private fun guestSignUp() {
		// The Subscription returned by guestSignUp is handed to addSubscription from the base
		// class.
		addSubscription(AccountManager.guestSignUp(DeviceUtils.getAndroidId(this), object : RequestCallback<TokenInfo>(this) {

					override fun onError(error: String) {
						Logger.e("guestSignup failed:error=%s", error)
						CommonUtils.showToast(error, this@SlalomPreLoginActivity)
					}

					override fun onSuccess(tokenInfo: TokenInfo) {
						// A reply that reaches onSuccess can still carry an error in its
						// TokenInfo. Only a null error counts as signed up; otherwise the error
						// text is shown as a toast and the screen stays open.
						if (tokenInfo.error == null) {
							PrefUtils.saveSsoLoginState(false)
							Logger.d("guestSignup on success :%s", tokenInfo.toString())
							// The next screen is launched before LoginEvent is posted, and that
							// post finishes this activity and reaches any other LoginEvent
							// subscriber.
							ChannelsActivity.launchWithLanguageChange(this@SlalomPreLoginActivity, true)
							EventBus.getDefault().post(LoginEvent())
						} else {
							Logger.d("guestSignup failed")
							CommonUtils.showToast(tokenInfo.error, this@SlalomPreLoginActivity)
						}
					}
				}))
	}

	private fun onSsoLoginClick(v: View) {
		SSOLoginActivityV2.start(this)
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onEventMainThread(event: LoginEvent) {
		Logger.d("event = %s", event)
		finish()
	}
}
