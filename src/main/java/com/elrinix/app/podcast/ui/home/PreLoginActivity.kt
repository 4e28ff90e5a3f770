/*
 * Offers three ways in before login: SSO, email sign-in and sign-up, each opening its own screen
 * from a button click. The activity stays registered on the default EventBus between onCreate and
 * onDestroy. It finishes itself when a LoginEvent arrives on the main thread, so the pre-login
 * screen does not stay behind a completed login.
 */
package com.elrinix.app.podcast.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding.LoginBaseBinding
import app.events.LoginEvent
import logging.Logger
import app.ui.CommonBaseActivity
import app.util.Navigator
import app.util.RxUtils
import com.elrinix.app.ehthelines.R
import com.elrinix.app.podcast.ui.signup.SignUpActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.Subscription

class PreLoginActivity : CommonBaseActivity() {

	private lateinit var binding: LoginBaseBinding
	private var subscription: Subscription? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = DataBindingUtil.setContentView(this, R.layout.activity_pre_login)
		setupViews()
		// Registration comes after setupViews and is undone in onDestroy, and the two must stay
		// paired because EventBus rejects registering the same subscriber twice.
		EventBus.getDefault().register(this)
	}

	override fun onDestroy() {
		RxUtils.unsubscribeQuietly(subscription)
		EventBus.getDefault().unregister(this)
		super.onDestroy()
	}

	private fun setupViews() {
		binding.ssoLoginButton.setOnClickListener(this::onSsoLoginClick)
		binding.emailLoginButton.setOnClickListener(this::onSignInClick)
		binding.signUpButton.setOnClickListener(this::onSignUpClick)
	}

	private fun onSignInClick(v: View) {
		Navigator.startLogin(this)
	}

	private fun onSignUpClick(v: View) {
		SignUpActivity.start(this)
	}

	private fun onSsoLoginClick(v: View) {
		val intent = Intent(this, SSOLoginActivityV2::class.java)
		startActivity(intent)
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onEventMainThread(event: LoginEvent) {
		Logger.d("event = %s", event)
		finish()
	}
}
