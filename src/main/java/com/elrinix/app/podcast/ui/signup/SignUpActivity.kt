/*
 * Runs the sign-up screen: the layout is bound to an AccountViewModel, and the login button checks
 * its email and password locally before calling signUp. Loading state and error text arrive
 * through LiveData, while the token result arrives through an ObservableField callback that either
 * opens home or shows the error. That callback is not lifecycle-aware, so it is kept in a field
 * and removed in onDestroy. One password-rule dialog is created lazily and reused across clicks.
 */
package com.elrinix.app.podcast.ui.signup

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.databinding.AbstractLoginFormBinding
import app.events.LoginEvent
import app.ui.CommonBaseActivity
import app.util.CommonUtils
import app.util.Navigator
import com.elrinix.app.ehthelines.R
import com.elrinix.app.podcast.model.TokenInfo
import com.elrinix.app.podcast.widget.TitleBar
import logging.Logger
import org.greenrobot.eventbus.EventBus
import account.AccountViewModel

class SignUpActivity : CommonBaseActivity() {

    private var binding: AbstractLoginFormBinding? = null
    private var viewModel: AccountViewModel? = null
    /**
     * Null until the first failed password check, then kept for reuse.
     */
    private var errorDialog: AlertDialog? = null
    /**
     * Holds the exact callback instance so onDestroy can detach it from loginResult.
     */
    private var loginResultCallback: Observable.OnPropertyChangedCallback? = null

    companion object Launcher {

        fun start(mContext: Context) {
            val intent = Intent(mContext, SignUpActivity::class.java)
            mContext.startActivity(intent)
        }
    }

    /**
     * Only a dialog that is currently showing is dismissed; any exception is printed and swallowed
     * so the caller goes on.
     */
    private fun dismissErrorDialog() {
        try {
            if (errorDialog != null && (errorDialog?.isShowing == true)) {
                errorDialog?.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun initTitleBar() {
        binding?.titleBar?.setDisplay(5)
        binding?.titleBar?.init(R.drawable.cancel_btn_bg, 0, R.string.sign_up)

        // The left button closes the screen with a slide-out animation; the right button has no
        // action.
        binding?.titleBar?.setListener(object: TitleBar.TitleClickListener {
            override fun onLeftBtnClick(v: View) {
                finish()
                overridePendingTransition(
                        R.anim.fade_forward, R.anim.slide_out_right)
            }

            override fun onRightBtnClick(v: View) {
            }
        })
    }

    private fun observeViewModel() {
        viewModel = ViewModelProviders.of(this).get(AccountViewModel::class.java)
        // These observers follow this activity's lifecycle; a null loading value counts as not
        // loading.
        viewModel?.isLoading?.observe(this, Observer { setLoadingVisibility(this, it) })
        viewModel?.errorMessage?.observe(this, Observer { showErrorMessage(this, it) })
        // Registered directly on the field with no lifecycle owner, so the instance is captured
        // with also for later removal.
        viewModel?.loginResult?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, i: Int) {
                val tokenInfo = (sender as ObservableField<*>).get() as TokenInfo?
                if (tokenInfo?.error == null) {
                    Logger.debug("login on success :%s", tokenInfo)
                    Navigator.startHome(this@SignUpActivity, true)
                    finish()
                    EventBus.getDefault().post(LoginEvent())
                } else {
                    Logger.error("login failed error %s = ", tokenInfo.error)
                    CommonUtils.showToast(tokenInfo.error, this@SignUpActivity)
                }
            }

        }.also { loginResultCallback = it })

        binding?.viewModel = viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before observeViewModel and initTitleBar, because both reach it
        // through safe calls that would silently do nothing on null.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sign_up)
        observeViewModel()

        initTitleBar()

        binding?.loginButton?.setOnClickListener { view -> onSignUpClick(this@SignUpActivity, view) }
    }

    override fun onDestroy() {
        // Stops the view model, which can outlive this activity, from calling back into a
        // destroyed screen.
        loginResultCallback?.let { viewModel?.loginResult?.removeOnPropertyChangedCallback(it) }
        loginResultCallback = null
        super.onDestroy()
    }

    private fun setLoadingVisibility(activity: SignUpActivity, b: Boolean?) {
        val isLoading = b == true
        activity.binding?.progressBar?.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    private fun showErrorMessage(activity: SignUpActivity, error: String?) {
        if (error != null) {
            CommonUtils.showToast(error, activity)
        }
    }

    /**
     * Checks run in order: both fields filled, email format, then password rules; the first
     * failure returns before signUp, and a bad email is only logged.
     */
    private fun onSignUpClick(activity: SignUpActivity, @Suppress("UNUSED_PARAMETER") view: View) {
        if (TextUtils.isEmpty(activity.viewModel?.email?.get())
                || TextUtils.isEmpty(activity.viewModel?.password?.get())) {
            CommonUtils.showToastResId(R.string.email_and_pwd_required, activity)
            return
        }

        if (!CommonUtils.isEmailValid(activity.viewModel?.email?.get())) {
            Logger.debug("email is error = %s", activity.viewModel?.email?.get())
            return
        }

        if (!CommonUtils.isPasswordValid(activity.viewModel?.password?.get())) {
            Logger.debug("pwd is error")
            try {
                // Dismissing first keeps a dialog that is still showing from being shown twice; a
                // reused dialog only gets its message reset.
                dismissErrorDialog()
                if (errorDialog == null) {
                    errorDialog = AlertDialog.Builder(activity)
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .setTitle(R.string.information)
                            .setMessage(R.string.signup_pwd_check)
                            .setPositiveButton(R.string.ok)
                            { dialogInterface, _ -> onErrorDialogOk(dialogInterface) }
                            .create()
                } else {
                    errorDialog?.setMessage(activity.resources.getString(R.string.signup_pwd_check))
                }
                errorDialog?.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }
        // Reached only when all three checks pass.
        viewModel?.signUp()
    }

    private fun onErrorDialogOk(dialogInterface: DialogInterface) {
        dialogInterface.dismiss()
    }
}
