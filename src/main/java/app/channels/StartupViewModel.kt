package app.channels

import android.app.Application

import androidx.lifecycle.MutableLiveData

import app.api.AccountManager
import app.api.BackgroundServiceHelper
import app.api.GcmTokenUpdater
import app.base.BaseViewModel
import logging.Logger
import app.net.RequestCallback
import app.util.CommonUtils
import app.util.DeviceUtils
import app.util.LocaleUtils
import app.util.PrefUtils

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.FirebaseInstanceId
import com.elrinix.app.podcast.PbConf
import com.elrinix.app.podcast.model.json.CommonBean

import intent.NameProvider

class StartupViewModel(app: Application) : BaseViewModel(app) {
    var application: Application = app
        private set
    val showRateDialog = MutableLiveData(false)

    fun checkRateDialog() {
        if (CommonUtils.isRateEnabled()) {
            val rateTime = PrefUtils.getRateUsTime()
            // -1 means no time stored yet. The first call only schedules the dialog RATE_DELAY ms
            // ahead and does not show it.
            if (-1L == rateTime) {
                // first alert
                PrefUtils.saveRateUsTime(System.currentTimeMillis() + PbConf.RATE_DELAY)
            } else if (System.currentTimeMillis() - rateTime >= 0) {
                // Nothing here resets the stored time, so every later call after it passes shows
                // the dialog again.
                showRateDialog.n(true)
            }
        }
        // Runs whether or not rating is enabled.
        BackgroundServiceHelper.INSTANCE.restartBackgroundService()
    }

    fun updateLocale() {
        val locale = LocaleUtils.resolveLocale(application)
        // Errors are ignored. The locale is stored only in onSuccess, so a failed change leaves
        // the saved locale as it was.
        val subscription = AccountManager.changeLanguage2(locale, object : RequestCallback<CommonBean>(application) {
            override fun onError(error: String) {

            }

            override fun onSuccess(bean: CommonBean?) {
                LocaleUtils.saveLocale(application, locale)
            }
        })

        addSubscription(subscription)
    }

    fun refreshFcmToken() {
        // Continues only when Play Services are present and the token is marked as changed.
        if (!DeviceUtils.isGooglePlayServicesAvailable(application) || !PrefUtils.isFcmTokenChanged()) {
            Logger.d("do not need update fcm token")
            return
        }

        if (CommonUtils.isFlagTen()) {
            return
        }
        FirebaseInstanceId.getInstance().instanceId
                .addOnCompleteListener(object : OnCompleteListener<NameProvider> {

                    override fun onComplete(task: Task<NameProvider>) {
                        // On failure no token update is sent, and nothing here retries.
                        if (!task.isSuccessful) {
                            Logger.d("getInstanceId failed", task.exception)
                            return
                        }

                        task.result?.name

                        val subscription = GcmTokenUpdater().updateGcmToken2()

                        // Qualified because plain this inside the object expression is the
                        // listener, not the view model.
                        this@StartupViewModel.addSubscription(subscription)
                    }

                })
    }

}
