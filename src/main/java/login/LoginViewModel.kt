/*
 * Exposes login and refresh-token state to observers through LiveData. login turns a code into an
 * Organization on an RxJava IO thread and delivers it on the main thread, switching loading on and
 * off around it. checkRefreshToken validates the stored token in a coroutine only while
 * App.visible is set, and otherwise posts a default ValidateRefreshToken, so every check ends in
 * one refreshTokenResult value.
 */
package login

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.CacheCleaner
import app.net.ApiClient
import app.util.PrefUtils
import com.elrinix.app.podcast.App
import com.elrinix.app.podcast.model.Organization
import com.elrinix.app.podcast.model.ValidateRefreshToken
import logging.Logger
import rx.android.schedulers.AndroidSchedulers
import app.base.BaseViewModel
import java.net.ConnectException
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import rx.Observable
import rx.schedulers.Schedulers

class LoginViewModel(app: Application) : BaseViewModel(app) {
    val organization = MutableLiveData<Organization>()
    private val repository = CacheCleaner()
    /**
     * Covers the token read and the validation request together.
     */
    private val timeoutMillis = 5000L


    fun register(nam: String?, uid: String?, ema: String?, dis: String?, avatar: String?) {
        val app = getApplication<Application>()
        repository.register(
            app,
            nam, uid, ema, dis, avatar
        )
    }

    /**
     * Handles failures not caught inside the launch: connection and DNS errors get fixed messages,
     * and any other error keeps its own message.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, e ->
        Logger.error("validate refresh token error handler = $e")
        val msg = if (e is ConnectException) {
            "Failed to connect"
        } else if (e is UnknownHostException) {
            "Failed to resolve host"
        } else
            e.message

        refreshTokenResult.postValue(
            ValidateRefreshToken(valid = false, errMsg = msg)
        )
    }

    val refreshTokenResult = MutableLiveData<ValidateRefreshToken>()

    private fun validateRefreshToken() {
        // Errors thrown inside the launch reach exceptionHandler and end up as an errMsg result
        // that is not valid.
        viewModelScope.launch(exceptionHandler) {
            try {
                withTimeout(timeoutMillis) {
                    val refreshToken = PrefUtils.getRefreshToken()
                    val result = ApiClient.getRestApiExt().reqValidateRefreshToken(refreshToken)
                    Logger.debug("req validate refresh token = $result")
                    refreshTokenResult.postValue(result)
                }
            } catch (e: TimeoutCancellationException) {
                Logger.error("req validate refresh token time out error = $e")
                refreshTokenResult.postValue(ValidateRefreshToken(valid = false, errMsg = e.message))
            }
        }
    }

    fun checkRefreshToken() {
        if (App.visible) {
            validateRefreshToken()
            // The flag is cleared as soon as the check starts, so a later call made before it is
            // set again posts the default result.
            App.visible = false
        } else {
            refreshTokenResult.postValue(ValidateRefreshToken())
        }
    }

    private fun fetchOrganization(loginCode: String): Organization {
        return repository.getOrganization(loginCode)
    }

    private fun onLoginSuccess(organization: Organization) {
        loading.value = false
        this.organization.value = organization
    }

    private fun onLoginError(e: Throwable) {
        loading.value = false
        // The error itself is dropped, so observers see a failure only as a null organization.
        organization.value = null
    }

    fun login(loginCode: String) {
        // loading must already be non-null; while a login is in flight, further calls return at
        // once.
        if (loading.value!!) return

        loading.value = true
        // Results arrive on the main thread, which is why the handlers can assign .value directly.
        addDisposable(Observable.just(loginCode)
                .map { fetchOrganization(it) }

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe({ onLoginSuccess(it) }, { onLoginError(it) })
        )
    }

}
