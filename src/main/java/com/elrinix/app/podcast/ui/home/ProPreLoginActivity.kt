/*
 * Builds a pre-login screen whose SSO and email sign-in links are shown or hidden according to the
 * build type. Enterprise builds read stored preferences for the codes, logo and organisation name
 * and offer a close button. Other builds hide that button and use CommonUtils feature checks
 * instead. The activity listens for LoginEvent on the default EventBus between onCreate and
 * onDestroy and finishes when one arrives.
 */
package com.elrinix.app.podcast.ui.home

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding.ButtonRowBinding
import app.events.LoginEvent
import com.bumptech.glide.Glide
import logging.Logger
import app.ui.CommonBaseActivity
import app.util.CommonUtils
import app.util.Navigator
import app.util.PrefUtils
import com.elrinix.app.ehthelines.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ProPreLoginActivity : CommonBaseActivity() {

	private lateinit var binding: ButtonRowBinding

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = DataBindingUtil.setContentView(this, R.layout.activity_pro_pre_login)
		setupViews()
		EventBus.getDefault().register(this)
	}

	override fun onDestroy() {
		EventBus.getDefault().unregister(this)
		super.onDestroy()
	}

	private fun setupViews() {
		// Listeners are attached before visibility is decided, so a link hidden here already has
		// its handler.
		binding.subtitleText.setOnClickListener(this::onSsoLoginClick)
		binding.titleText.setOnClickListener(this::onSignInClick)

		if (CommonUtils.isEnterpriseBuild()) {
			// A missing key reads as the empty default, so an absent code and an empty code both
			// leave the SSO link INVISIBLE. INVISIBLE hides the link but keeps its layout space.
			val enterpriseCode = PrefUtils.getStringOrDefault(this, "enterprise_code", "")
			if (TextUtils.isEmpty(enterpriseCode)) {
				binding.subtitleText.visibility = View.INVISIBLE
			} else {
				binding.subtitleText.visibility = View.VISIBLE
			}
			val emailLoginCode = PrefUtils.getStringOrDefault(this, "email_login_code", "")
			if (TextUtils.isEmpty(emailLoginCode)) {
				binding.titleText.visibility = View.INVISIBLE
			} else {
				binding.titleText.visibility = View.VISIBLE
			}

			val orgLogo = PrefUtils.getStringOrNull(this, "enterprise_org_logo")
			// With no stored logo URL, the image keeps whatever the layout gives it.
			if (!TextUtils.isEmpty(orgLogo)) {
				Glide.with(this).load(orgLogo).into(binding.iconImage)
			}
			val orgName = PrefUtils.getStringOrNull(this, "enterprise_org_name")
			// isEmpty treats both a null name and an empty name as absent, and the footer then
			// falls back to the app name.
			if (TextUtils.isEmpty(orgName)) {
				binding.footerText.text = getString(R.string.app_name)
			} else {
				binding.footerText.text = orgName
			}

			binding.actionButton.setOnClickListener(this::onCloseClick)
		} else {
			// GONE, unlike the INVISIBLE used for the links, removes the close button from the
			// layout. Its click listener is set only in the enterprise branch.
			binding.actionButton.visibility = View.GONE

			if (CommonUtils.isSsoLoginEnabled()) {
				binding.subtitleText.visibility = View.VISIBLE
			} else {
				binding.subtitleText.visibility = View.INVISIBLE
			}

			if (CommonUtils.isEmailLoginEnabled()) {
				binding.titleText.visibility = View.VISIBLE
			} else {
				binding.titleText.visibility = View.INVISIBLE
			}
		}
	}

	private fun onSsoLoginClick(v: View) {
		val intent = Intent(this, SSOLoginActivityV2::class.java)
		startActivity(intent)
	}

	private fun onSignInClick(v: View) {
		Navigator.startLogin(this)
	}

	private fun onCloseClick(v: View) {
		finish()
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onEventMainThread(event: LoginEvent) {
		Logger.d("event = %s", event)
		finish()
	}
}
