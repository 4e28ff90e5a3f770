/*
 * Shows a pre-login screen with one phrase of its intro text in bold and three links: sign-in
 * through Navigator.startLogin, registration through an ACTION_VIEW intent on a URL from
 * resources, and SSO through SSOLoginActivityV2. The activity registers with the default EventBus
 * in onCreate and unregisters in onDestroy. Any LoginEvent delivered in between closes it, so this
 * screen does not stay behind whichever login path succeeds.
 */
package com.elrinix.app.podcast.ui.home

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding.AbstractMenuBinding
import app.events.LoginEvent
import logging.Logger
import app.ui.CommonBaseActivity
import app.util.Navigator
import app.util.RxUtils
import com.elrinix.app.ehthelines.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.Subscription

class OxfordPreLoginActivity : CommonBaseActivity() {

	private lateinit var binding: AbstractMenuBinding
	private var subscription: Subscription? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = DataBindingUtil.setContentView(this, R.layout.activity_oxford_pre_login)
		setupViews()
		EventBus.getDefault().register(this)
	}

	override fun onDestroy() {
		RxUtils.unsubscribeQuietly(subscription)
		EventBus.getDefault().unregister(this)
		super.onDestroy()
	}

	private fun setupViews() {
		val intro = getString(R.string.oxford_pre_login_already_have_account)
		val name = getString(R.string.oxford_in_podcast)
		// If the name is not in the intro, noAccountText keeps the text set by the layout and nothing
		// is bolded.
		if (intro.contains(name)) {
			// The search is case-sensitive, like contains above. With a 30-character intro where a
			// 7-character name starts at index 21, the bold span covers indices 21 to 28, with the
			// end excluded.
			val start = intro.indexOf(name, 0, false)
			val end = start + name.length
			// The string is read again from the same resource, so the indices found in intro line
			// up with it.
			val spannableString = SpannableString(getString(R.string.oxford_pre_login_already_have_account))
			// SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the name from taking
			// the bold style.
			spannableString.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
			binding.noAccountText.text = spannableString
		}
		binding.loginText.setOnClickListener(this::onSignInClick)
		binding.registerText.setOnClickListener(this::onRegisterClick)
		binding.ssoLoginText.setOnClickListener(this::onSsoLoginClick)
	}

	private fun onSignInClick(v: View) {
		Navigator.startLogin(this)
	}

	private fun onRegisterClick(v: View) {
		val intent = Intent()
		intent.action = Intent.ACTION_VIEW
		intent.data = Uri.parse(this.getString(R.string.oxford_register_url))
		startActivity(intent)
	}


	private fun onSsoLoginClick(v: View) {
		SSOLoginActivityV2.start(this)
	}

	/**
	 * MAIN delivery runs finish() on the UI thread even when the event is posted from a background
	 * thread.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onEventMainThread(event: LoginEvent) {
		Logger.d("event = %s", event)
		finish()
	}
}
