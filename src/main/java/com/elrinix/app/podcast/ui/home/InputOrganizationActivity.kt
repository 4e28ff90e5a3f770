/*
 * Lets the user type an organization name, shows matching names as suggestions, and registers the
 * chosen organization before opening the pre-login screen. Typing in the auto-complete field runs
 * the adapter's filter. Once the query is longer than two characters, the filter cancels earlier
 * work and posts a SearchRunnable to run 500 ms later. That runnable performs the lookup on an IO
 * thread and refills the shared suggestions list on the main thread. Submitting asks the view
 * model to search the text, and the answer arrives through its organization LiveData, which picks
 * a base URL, registers the organization and navigates. A LoginEvent on the EventBus closes the
 * activity.
 */
package com.elrinix.app.podcast.ui.home

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.databinding.OrganizationBinding
import app.events.LoginEvent
import app.net.ApiClient
import app.util.CommonUtils
import com.elrinix.app.ehthelines.R
import com.elrinix.app.podcast.PbConf
import com.elrinix.app.podcast.model.Organization
import com.elrinix.app.podcast.model.json.OrganizationResults
import logging.Logger
import login.OrganizationViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class InputOrganizationActivity : AppCompatActivity() {

    val tag = InputOrganizationActivity::class.java.simpleName
    private lateinit var binding: OrganizationBinding
    private lateinit var adapter: OrganizationAdapter
    private lateinit var viewModel: OrganizationViewModel
    /**
     * Shared state: the adapter reads it for the row count and items, and SearchRunnable replaces
     * its contents on the main thread; it is the only data the dropdown shows.
     */
    private var suggestions: ArrayList<String> = arrayListOf()
    /**
     * Holds the pending SearchRunnable so that each new query can remove the previous one before
     * it runs.
     */
    private val handler = Handler()
    /**
     * Collects in-flight searches so that a newer query can unsubscribe from older ones before
     * their results overwrite the list.
     */
    private val subscriptions = CompositeSubscription()

    private fun navigateToProPreLogin() {
        val intent = Intent(this, ProPreLoginActivity::class.java)
        startActivity(intent)
    }

    private fun observeViewModel() {
        // Must run after binding is assigned, because loading updates write to binding.pbLoading.
        viewModel = ViewModelProvider(this).get(OrganizationViewModel::class.java)
        viewModel.run {
            organization.observe(this@InputOrganizationActivity, { onOrganizationSelected(it) })
            loading.observe(this@InputOrganizationActivity, { onLoadingChanged(it) })
        }
    }

    private fun onOrganizationSelected(selected: Organization?) {
        if (selected != null) {
            Logger.d("selected organization domain is : %s", selected)
            // The suffix check works on the lowercased domain, so "Acme.EU" becomes "acme.eu" and
            // takes the first branch; ".eu" is tested before ".com", so "x.eu.com" also takes the
            // first branch.
            val domain = when {
                selected.domain.lowercase().contains(".eu") -> "https://www.eu-api.example/api2/"
                selected.domain.lowercase().contains(".com") -> "https://www.api.example/api2/"
                else -> ""
            }
            // The organization is registered with the view model and ApiClient is pointed at the
            // chosen base URL, both before navigation starts.
            loginWithOrganization(domain, selected.code, selected.loginCode, selected.orgName, selected.orgLogo)
            ApiClient.setBaseUrl(domain)
            navigateToProPreLogin()
        } else {
            // A null organization from the view model is reported with a centered toast, and the
            // user stays on this screen.
            CommonUtils.showToastWithGravityResId(R.string.invalid_organization, this, Gravity.CENTER)
        }
    }

    private fun onLoadingChanged(loading: Boolean) {
        Logger.d("loading sate = %b", loading)
        binding.pbLoading.visibility = if (loading) View.VISIBLE else View.GONE
    }

    private fun setupViews() {
        adapter = OrganizationAdapter()
        binding.run {
            actOrganization.setAdapter(adapter)
            btnNext.setOnClickListener { onSubmitClicked(it) }
            btnSkip.setOnClickListener { onSkipClicked(it) }
            ivClearQueryText.setOnClickListener { onClearClicked(it) }
            actOrganization.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}

                override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}

                override fun afterTextChanged(editable: Editable) {
                    // The clear button is hidden while the field is empty and shown as soon as it
                    // holds any text.
                    val shouldHideClearBtn = TextUtils.isEmpty(editable.toString())
                    binding.ivClearQueryText.visibility = if (shouldHideClearBtn) View.GONE else View.VISIBLE
                }
            })
        }
    }

    private fun onSubmitClicked(view: View?) {
        val text = binding.actOrganization.text.toString()
        // Empty input only logs and returns, so no search is started.
        if (TextUtils.isEmpty(text)) {
            Logger.d("input organization is $text")
            return
        }
        // The result does not come back as a return value; it arrives later through the
        // organization LiveData observed in observeViewModel.
        viewModel.search(text)
    }

    private fun onSkipClicked(view: View) {
        Logger.d("skip btn is clicked")
        // Skip bypasses the lookup and registers the built-in base URL and resource codes, with a
        // blank name and logo.
        val domain = PbConf.BASE_URL
        val code = getString(R.string.enterprise_code)
        val loginCode = getString(R.string.email_login_code)
        loginWithOrganization(domain, code, loginCode, "", "")
        navigateToProPreLogin()
    }

    private fun onClearClicked(view: View) {
        binding.actOrganization.setText("")
    }

    private fun loginWithOrganization(domain: String, code: String, loginCode: String, orgName: String, orgLogo: String) {
        viewModel.register(domain, code, loginCode, orgName, orgLogo)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_input_orgnization)
        setupViews()
        observeViewModel()
        // Registered here and unregistered in onDestroy, so a LoginEvent posted while this
        // activity exists finishes it.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // Drops any SearchRunnable still waiting, so it cannot run after the activity is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * MAIN thread mode makes EventBus call this on the UI thread, where finish() belongs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginEvent) {
        Logger.d("event = %s", event)
        finish()
    }

    /**
     * Serves the dropdown straight from the activity's suggestions list. Updates reach it through
     * notifyDataSetChanged from SearchRunnable, not through the filter's results.
     */
    inner class OrganizationAdapter : BaseAdapter(), Filterable {
        private var inflater = LayoutInflater.from(this@InputOrganizationActivity)

        override fun getCount(): Int {
            return suggestions.size
        }

        override fun getFilter(): Filter {
            return OrganizationFilter()
        }

        override fun getItem(i: Int): Any {
            return suggestions[i]
        }

        override fun getItemId(i: Int): Long {
            // The row position doubles as its id.
            return i.toLong()
        }

        override fun getView(i: Int, view: View?, viewGroup: ViewGroup?): View {
            // Reuses the recycled row when one is passed in and inflates a new row otherwise.
            val current = view ?: inflater.inflate(R.layout.orgnization_item, viewGroup, false)
            val tvName = current.findViewById<View>(R.id.tv_name) as TextView?
            tvName?.text = getItem(i) as String
            return current
        }

        inner class OrganizationFilter : Filter() {
            /**
             * Runs on the Filter's worker thread and only schedules work. A null query counts as
             * length 0, so "ab" does nothing while "abc" schedules a search.
             */
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                val results = FilterResults()
                when {
                    charSequence?.length ?: 0 > 2 -> {
                        // Cancelling in-flight requests and pending runnables first means quick
                        // typing produces one search, fired only after a 500 ms pause.
                        subscriptions.clear()
                        handler.removeCallbacksAndMessages(null)
                        SearchRunnable(charSequence.toString()).also {
                            handler.postDelayed(it, 500)
                        }
                    }
                }
                Logger.tag(tag).d("filtered list 0 = %s", suggestions)
                return results
            }

            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {}
        }
    }

    /**
     * One search for the word captured at construction. The handler runs it on the main thread,
     * and the network call itself is moved onto IO.
     */
    private inner class SearchRunnable(private val word: String) : Runnable {

        /**
         * Called on the IO scheduler thread because of subscribeOn in run().
         */
        private fun fetchOrganizations(integer: Int?): OrganizationResults? {
            return viewModel.searchOrganizations(word)
        }

        /**
         * Runs on the main thread because of observeOn. A null result, a null list or an empty
         * list all leave suggestions empty; otherwise the list is replaced by the names in order.
         */
        private fun handleResults(results: OrganizationResults?) {
            when {
                results != null -> {
                    val list = results.list
                    when {
                        list != null && list.size > 0 -> {
                            suggestions.clear()
                            for (i in list.indices) {
                                suggestions.add(list[i].name)
                            }
                        }
                        else -> suggestions.clear()
                    }
                }
                else -> suggestions.clear()
            }
            adapter.notifyDataSetChanged()
        }

        private fun handleError(e: Throwable) {
            // Errors are only logged, so the current suggestions stay as they were.
            e.also { Logger.tag(tag).error("error: %" + it) }
        }

        override fun run() {
            // just(0) gives a single emission on which to run the blocking search on the IO
            // scheduler, with the result delivered to the main thread.
            val subscription = Observable.just(0)
                    .map { fetchOrganizations(it) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ handleResults(it) }, { handleError(it) })
            // Kept so that the next filter call can cancel this search.
            subscriptions.add(subscription)
        }
    }

}
