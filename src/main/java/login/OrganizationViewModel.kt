/*
 * search runs the blocking lookup on the io scheduler and delivers the exact name match to
 * organization on the main thread, switching the inherited loading flag around it. register only
 * forwards its arguments to CacheCleaner with the application.
 */
package login

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.api.CacheCleaner
import app.net.ApiClient
import app.base.BaseViewModel
import com.elrinix.app.podcast.PbConf
import com.elrinix.app.podcast.model.Organization
import com.elrinix.app.podcast.model.json.OrganizationResults
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Organization lookup by name: suggestions while typing, and the organization whose name is the
 * submitted text (null when none is).
 */
class OrganizationViewModel(app: Application) : BaseViewModel(app) {
    val organization = MutableLiveData<Organization>()
    private val repository = CacheCleaner()

    fun register(domain: String?, code: String?, loginCode: String?, orgName: String?, orgLogo: String?) {
        repository.register(getApplication(), domain, code, loginCode, orgName, orgLogo)
    }

    /**
     * Blocking.
     */
    fun searchOrganizations(word: String): OrganizationResults? {
        // execute runs the request on the calling thread, so this must not be called on the main
        // thread. A response without a body returns null.
        return ApiClient.getRestApi().reqOrganizationByName(PbConf.URL_ORGNIZATIONS, word).execute().body()
    }

    fun search(name: String) {
        loading.value = true
        // The result is the first item whose name equals the text, ignoring case, so "acme"
        // matches "ACME". No results, no list or no match all give null. Since the error branch
        // also posts null, observers see the same thing for "not found" and "failed".
        addDisposable(Observable.just(name)
                .map { word -> searchOrganizations(word)?.list?.firstOrNull { it.name.equals(word, true) } }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    loading.value = false
                    organization.value = it
                }, {
                    loading.value = false
                    organization.value = null
                }))
    }
}
