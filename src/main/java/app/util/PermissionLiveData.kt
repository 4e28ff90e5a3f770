/*
 * Wraps a multiple-permission request as LiveData. The launcher is registered under key while the
 * LiveData is active and unregistered when it goes inactive. Each result map of permission to
 * granted becomes the value.
 */
package app.util

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.LiveData

class PermissionLiveData(
    private val registry: ActivityResultRegistry,
    private val key: String
) : LiveData<Map<String, Boolean>>() {
    private lateinit var reqPermissionLauncher : ActivityResultLauncher<Array<String>>
    override fun onActive() {
        super.onActive()
        reqPermissionLauncher = registry.register(key, ActivityResultContracts.RequestMultiplePermissions(), { permissions -> value = permissions })
    }

    override fun onInactive() {
        super.onInactive()
        reqPermissionLauncher.unregister()
    }

    /**
     * Works only while the LiveData is active, because the launcher is registered in onActive and
     * unregistered in onInactive.
     */
    fun requestPermissions(permissions: Array<String>) {
        reqPermissionLauncher.launch(permissions)
    }
}
