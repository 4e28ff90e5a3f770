/*
 * Shows the screen seen before login, with a button that opens the SSO login activity. It
 * registers on EventBus in onCreate and closes itself when a LoginEvent arrives, so it stays open
 * until login succeeds.
 */
package com.elrinix.app.podcast.ui.home

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import app.ui.CommonBaseActivity
import com.elrinix.app.ehthelines.R
import app.databinding.SsoLoginBinding
import app.events.LoginEvent
import logging.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.Subscription
import app.util.RxUtils

/**
 * 登录前的界面，收到登录事件后关闭
 *
 */
class GTPreLoginActivity : CommonBaseActivity() {
    private lateinit var binding: SsoLoginBinding
    private  var disposable: Subscription? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_gt_pre_login)
        binding.loginButton.setOnClickListener { openSsoLogin(it) }
        EventBus.getDefault().register(this)
    }

    private fun openSsoLogin(v: View?) {
        SSOLoginActivityV2.start(this)
    }


    /**
     * Releases the subscription and leaves the bus before super.onDestroy, mirroring the
     * registration done in onCreate.
     */
    override fun onDestroy() {
        RxUtils.unsubscribeQuietly(disposable)
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread; any LoginEvent finishes this screen whatever its content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginEvent) {
        Logger.d("event = %s",event)
        finish()
    }

}
