/*
 * Backs the password reset screen. submit checks the email held in LiveData, posts it with
 * ForgetPasswordApi and reports the outcome through message, while loading marks the request in
 * flight. clickListener only records which view was tapped, for an observer of clickedViewId.
 */
package account

import android.content.Context
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.ForgetPasswordApi
import app.net.RequestCallback
import com.elrinix.app.ehthelines.R
import com.elrinix.app.podcast.model.json.CommonBean

/**
 * The password reset form: the typed email, the id of the clicked view, and the server's answer
 * (or error) in message.
 */
class ForgetPwdViewModel : ViewModel() {
    val email = MutableLiveData<String>()
    val loading = MutableLiveData(false)
    val message = MutableLiveData<String>()
    val clickedViewId = MutableLiveData<Int>()
    val clickListener = View.OnClickListener { clickedViewId.value = it.id }

    fun submit(context: Context) {
        val address = email.value
        if (address.isNullOrEmpty()) {
            message.value = context.getString(R.string.email_required)
            return
        }
        loading.value = true
        ForgetPasswordApi().forgetPassword(address, object : RequestCallback<CommonBean>(context) {
            override fun onSuccess(result: CommonBean?) {
                loading.value = false
                // A non-null error wins over msg, and when both are null message is set to null.
                message.value = result?.error ?: result?.msg
            }

            override fun onError(message: String?) {
                loading.value = false
                // The qualifier is needed because the parameter named message hides the field.
                this@ForgetPwdViewModel.message.value = message
            }
        })
    }
}
