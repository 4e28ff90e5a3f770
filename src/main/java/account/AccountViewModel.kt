/*
 * Holds the sign-up form's state for data binding. signUp reads the two typed fields and sends
 * them through AccountManager.signUp2. The callback then fills loginResult or errorMessage, and
 * isLoading stays true only while the request is out.
 */
package account

import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.api.AccountManager
import app.net.RequestCallback
import com.elrinix.app.podcast.model.TokenInfo

/**
 * The sign-up form: email and password bound both ways, and the server's answer in loginResult
 * (a TokenInfo; a failed request in errorMessage).
 */
class AccountViewModel(app: Application) : AndroidViewModel(app) {
    val email = ObservableField<String>()
    val password = ObservableField<String>()
    val isLoading = MutableLiveData(false)
    val errorMessage = MutableLiveData<String>()
    val loginResult = ObservableField<TokenInfo>()

    fun signUp() {
        // Raised before the request goes out. onSuccess, onError and onComplete each lower it
        // again, so the spinner stops whichever of them arrives.
        isLoading.value = true
        AccountManager.signUp2(email.get(), password.get(), object : RequestCallback<TokenInfo>(getApplication()) {
            override fun onSuccess(result: TokenInfo?) {
                isLoading.value = false
                loginResult.set(result)
            }

            override fun onError(message: String?) {
                isLoading.value = false
                errorMessage.value = message
            }

            override fun onComplete() {
                isLoading.value = false
            }
        })
    }
}
