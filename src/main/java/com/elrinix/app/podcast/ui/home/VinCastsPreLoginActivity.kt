/*
 * Presents a primary button for guest sign-up and a secondary button for SSO login. Guest sign-up
 * sends the Android ID through AccountManager.guestSignUp and keeps the returned Subscription in a
 * field that onDestroy passes to RxUtils.unsubscribeQuietly. On a reply without an error it stores
 * false as the SSO login state, starts home through Navigator and posts LoginEvent. This activity
 * also receives that event and finishes.
 */
package com.elrinix.app.podcast.ui.home

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import app.api.AccountManager
import app.databinding.ButtonPairBinding
import app.events.LoginEvent
import logging.Logger
import app.net.RequestCallback
import app.ui.CommonBaseActivity
import app.util.CommonUtils
import app.util.DeviceUtils
import app.util.Navigator
import app.util.PrefUtils
import app.util.RxUtils
import com.elrinix.app.ehthelines.R
import com.elrinix.app.podcast.model.TokenInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.Subscription

class VinCastsPreLoginActivity : CommonBaseActivity() {

	private lateinit var binding: ButtonPairBinding
	private var subscription: Subscription? = null


	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = DataBindingUtil.setContentView(this, R.layout.activity_vincasts_pre_login)
		setupViews()
		EventBus.getDefault().register(this)
	}

	override fun onDestroy() {
		RxUtils.unsubscribeQuietly(subscription)
		EventBus.getDefault().unregister(this)
		super.onDestroy()
	}

	private fun setupViews() {
		binding.primaryButton.setOnClickListener(this::onGuestSignUpClick)
		binding.secondaryButton.setOnClickListener(this::onSsoLoginClick)
	}

	private fun onGuestSignUpClick(v: View) {
		guestSignUp()

	}

	private fun guestSignUp() {
		subscription = AccountManager.guestSignUp(DeviceUtils.getAndroidId(this), object : RequestCallback<TokenInfo>(this) {

					override fun onError(error: String) {
						Logger.e("guest Sign up failed:error=%s", error)
						CommonUtils.showToast(error, this@VinCastsPreLoginActivity)
					}

					override fun onSuccess(tokenInfo: TokenInfo) {
						// Only a null error in TokenInfo counts as success. A non-null error is
						// shown as a toast, and the screen stays open for another try.
						if (tokenInfo.error == null) {
							PrefUtils.saveSsoLoginState(false)
							Logger.d("guest Sign up on success :%s", tokenInfo.toString())
							// Home is started before LoginEvent is posted, and the post then
							// finishes this activity through onEventMainThread.
							Navigator.startHome(this@VinCastsPreLoginActivity)
							EventBus.getDefault().post(LoginEvent())
						} else {
							Logger.d("guest Sign up failed")
							CommonUtils.showToast(tokenInfo.error, this@VinCastsPreLoginActivity)
						}
					}
				})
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
