/*
 * Shows the user's playback, download and account settings and writes changes straight back to
 * preferences. loadSettings copies stored values into fields, and updateViews pushes those fields
 * into the binding. The switch and click listeners set up in onViewCreated write each change to
 * PrefUtils as it happens. The fragment is registered on the EventBus from onCreateView to
 * onDestroyView; an IndexEvent only marks eventReceived, and onResume then rereads and redraws
 * everything. The logout button ends the session, clears tokens, analytics and cache, and routes
 * to a logout or pre-login screen.
 */
package app.channels

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrinix.app.ehthelines.R
import com.elrinix.app.podcast.App
import com.elrinix.app.podcast.ui.home.LogoutActivity
import com.elrinix.app.podcast.ui.license.LicenseActivity
import com.elrinix.app.podcast.ui.personalcenter.CellularControlSettingsActivity
import com.elrinix.app.podcast.ui.personalcenter.ChooseSettingsItemActivity
import com.elrinix.app.podcast.ui.personalcenter.NotificationSettingsActivity
import com.elrinix.app.podcast.ui.personalcenter.SwitchLanguageActivity
import app.analytics.AnalyticsUtils
import app.api.CacheCleaner
import app.databinding.SettingsFragmentBinding
import app.events.IndexEvent
import app.events.ToggleEvent
import logging.Logger
import app.ui.BaseFragment
import app.ui.CommonBaseActivity
import app.util.CommonUtils
import app.util.DeviceUtils
import app.util.LocaleUtils
import app.util.Navigator
import app.util.PrefUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SettingsFragment : BaseFragment() {
    private lateinit var binding: SettingsFragmentBinding
    /**
     * username also serves as the marker for whether loadSettings has run; see onViewCreated.
     */
    private var username: String? = null
    private var seekBy = 0
    /**
     * Position of seekBy within R.array.seekby_values. updateViews finds it, and the chooser
     * receives it as the current choice. It keeps its previous value when no entry matches.
     */
    private var seekByIndex = 0
    private var allowAutoDownload = false
    /**
     * Stored as an int, 1 for on and 0 for off, through DeviceUtils.booleanToInt.
     */
    private var autoPlayNext = 0
    private var allowRotation = false
    /**
     * Format string from R.string.settings_keep_download_normal, filled with keepUnplayedCount for
     * the count label.
     */
    private var keepUnplayedFormat: String? = null
    private var keepUnplayedCount = 0
    private var deletePlayedEpisodes = false
    /**
     * Set by the first IndexEvent and never cleared, so after that every onResume reloads.
     */
    private var eventReceived = false

    private fun initSwitches() {
        binding.ifDeletePlayedBtn.setOnCheckedChangeListener { _, isChecked ->
            Logger.d("delete played episode: %b", isChecked)
            // The field and the stored value are updated together, so later updateViews calls show
            // what was chosen.
            deletePlayedEpisodes = isChecked
            PrefUtils.putBoolean(
                activity,
                "if_del_played_episode",
                deletePlayedEpisodes
            )
        }
        binding.tbAutoPlayNextEpisode.setOnCheckedChangeListener { _, isChecked ->
            Logger.d("auto play next: %b", isChecked)
            // Written under the v2 key, which loadSettings reads before falling back to the old
            // boolean key.
            autoPlayNext = DeviceUtils.booleanToInt(isChecked)
            PrefUtils.putInt(activity, "autoplay_next_settings_key_v2", DeviceUtils.booleanToInt(isChecked))
        }
        binding.toggleBtnAllowRotation.setOnCheckedChangeListener { _, isChecked ->
            Logger.d("allow screen rotation: %b", isChecked)
            allowRotation = isChecked
            PrefUtils.putBoolean(activity, "allow_screen_rotation", isChecked)
            // Besides saving, the new rotation choice is broadcast as a ToggleEvent for other
            // subscribers.
            EventBus.getDefault().post(ToggleEvent(isChecked))
        }

        // The privacy notice row and its divider are made visible only with isFlagFour on;
        // otherwise this code leaves them as inflated.
        if (CommonUtils.isFlagFour()) {
            binding.lmPrivateNotice.setVisibility(View.VISIBLE)
            binding.noticeDivider.setVisibility(View.VISIBLE)
        }

        // From API 25 (N_MR1) up, the rotation row and its divider are hidden, so the switch can't
        // be reached there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            binding.llAllowRotation.setVisibility(View.GONE)
            binding.lineAllowRotation.setVisibility(View.GONE)
        }

        // localization
        if (LocaleUtils.isLocalizationEnabled()) {
            binding.lmSwitchLanguage.setVisibility(View.VISIBLE)
            binding.lineLanguage.setVisibility(View.VISIBLE)
        }
    }

    private fun initClickListeners() {
        // Opens the chooser with the seek-by labels, the current seekByIndex and the title.
        // updateViews later takes the value from PrefUtils.getSkbValue, not from this field.
        binding.lmSeekstep.setOnClickListener {
            ChooseSettingsItemActivity.start(
                context,
                R.array.seekby_entries,
                seekByIndex,
                getString(R.string.seek_by),
                0
            )
        }
        binding.increUnplayedCountBtn.setOnClickListener { changeKeepUnplayedCount(true) }
        binding.reduceUnplayedCountBtn.setOnClickListener { changeKeepUnplayedCount(false) }
        binding.lmCellularControl.setOnClickListener { CellularControlSettingsActivity.start(activity) }
        binding.lmLicenseCredits.setOnClickListener { LicenseActivity.start(requireContext()) }
        binding.lmNewEpisodesNotification.setOnClickListener {
            NotificationSettingsActivity.start(activity)
        }
        binding.lmPrivateNotice.setOnClickListener {
            val policyUrl = getString(R.string.privacy_notice)
            // An empty privacy_notice string means no view intent is started.
            if (!TextUtils.isEmpty(policyUrl)) {
                val uri = Uri.parse(policyUrl)
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
        }
        binding.lmSwitchLanguage.setOnClickListener { SwitchLanguageActivity.start(requireContext()) }
        binding.btnSignupOrLogout.setOnClickListener {
            // The SSO state is read before any session data is cleared, and it alone picks the
            // exit route below.
            val ssoLogin = PrefUtils.getSsoLoginState()
            // The host activity must be a CommonBaseActivity whose application is App, or this
            // cast throws.
            val commonActivity = activity as CommonBaseActivity
            (commonActivity.application as App).exitApp()
            PrefUtils.clearTokenInfo(activity)
            AnalyticsUtils.clear(activity)
            if (context != null) {
                val cacheCleaner = CacheCleaner()
                cacheCleaner.clearCache(requireContext())
            }
            // SSO users go to LogoutActivity and have the SSO flag reset; others go to the
            // pre-login screen, and this activity is finished. Both steps are skipped when the
            // fragment has no activity.
            if (ssoLogin) {
                if (activity != null) {
                    LogoutActivity.start(requireActivity())
                    PrefUtils.saveSsoLoginState(false)
                }
            } else {
                if (activity != null) {
                    Navigator.startPreLogin(requireActivity())
                    requireActivity().finish()
                }
            }
        }
    }

    private fun loadSettings() {
        keepUnplayedFormat = getString(R.string.settings_keep_download_normal)
        username = PrefUtils.getUserName()
        // The old boolean key (default true) only supplies the default for the v2 int key. For
        // example, an old value of false with no v2 value gives autoPlayNext = 0; once the v2 key
        // is written, the old one no longer matters.
        val oldAutoplay =
            PrefUtils.getBooleanOrDefault(context, "autoplay_next_settings_key", true)
        autoPlayNext = PrefUtils.getIntOrDefault(
            context,
            "autoplay_next_settings_key_v2",
            DeviceUtils.booleanToInt(oldAutoplay)
        )
        Logger.d("settings fragment old auto = $oldAutoplay, new auto = $autoPlayNext")
        seekBy = PrefUtils.getSkbValue(context)
        // Defaults when nothing is stored: auto-download true, rotation false, delete played true,
        // and keep 3 unplayed episodes.
        allowAutoDownload =
            PrefUtils.getBooleanOrDefault(context, "auto_download_new_episodes", true)
        allowRotation =
            PrefUtils.getBooleanOrDefault(context, "allow_screen_rotation", false)
        deletePlayedEpisodes =
            PrefUtils.getBooleanOrDefault(context, "if_del_played_episode", true)
        keepUnplayedCount = PrefUtils.getIntOrDefault(context, "keep_unplayed_count_key", 3)
        Logger.d("curAutoplay = %b", autoPlayNext)
        Logger.d("curSeekby = %d", seekBy)
        Logger.d("allowAutoDownload = %b", allowAutoDownload)
        Logger.d("allowRotation = %b", allowRotation)
        Logger.d("username = %s", username)
    }

    private fun updateViews() {
        val isGuest = CommonUtils.isGuestUser()
        binding.tvAccount.setText(if (isGuest) getString(R.string.guest) else username)
        binding.toggleBtnAllowRotation.setChecked(allowRotation)
        binding.tbAutoPlayNextEpisode.setChecked(autoPlayNext != 0)
        val seekbyLabels = resources.getStringArray(R.array.seekby_entries)
        val seekbyValues = resources.getIntArray(R.array.seekby_values)
        // seekBy is reread from preferences here, so a value set in the chooser shows on return
        // even when loadSettings does not run.
        seekBy = PrefUtils.getSkbValue(activity)
        // Labels and values are matched by index, so the two arrays must be the same length and in
        // the same order. For values [10, 30] and seekBy 30, the index is 1 and the label at 1 is
        // shown.
        for (index in seekbyValues.indices) {
            if (seekBy == seekbyValues[index]) {
                seekByIndex = index
                break
            }
        }
        binding.lmSeekstep.setMenuInfo(seekbyLabels[seekByIndex])
        val appVersionText = StringBuilder()
            .append("v ")
            .append("1.0.4")
            .append(" (build ")
            .append(104)
            .append("")
            .append(")")
        binding.tvAppVersion.setText(appVersionText.toString())
        binding.ifDeletePlayedBtn.setChecked(deletePlayedEpisodes)
        // The label is only written once loadSettings has set the format.
        if (keepUnplayedFormat != null) {
            binding.countUnplayed.setText(
                String.format(
                    keepUnplayedFormat!!,
                    keepUnplayedCount
                )
            )
        }
    }

    /**
     * Steps the count by one in either direction and saves it. At 0, a decrease returns at once,
     * so the count never goes negative. For example, 3 with up gives 4, which is stored under
     * keep_unplayed_count_key and shown in the label.
     */
    private fun changeKeepUnplayedCount(up: Boolean) {
        var keep: Int
        if (up) {
            if (keepUnplayedCount + 1 > Int.MAX_VALUE) {
                return
            }
            keep = keepUnplayedCount + 1
        } else {
            if (keepUnplayedCount - 1 < 0) {
                return
            }
            keep = keepUnplayedCount - 1
        }
        keepUnplayedCount = keep
        PrefUtils.putInt(context, "keep_unplayed_count_key", keepUnplayedCount)
        if (keepUnplayedFormat != null) {
            binding.countUnplayed.setText(
                String.format(
                    keepUnplayedFormat!!,
                    keepUnplayedCount
                )
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SettingsFragmentBinding.inflate(getLayoutInflater(), container, false)
        // Registration pairs with the unregister in onDestroyView, so events reach the fragment
        // only while its view exists.
        EventBus.getDefault().register(this)
        return binding.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Without an IndexEvent, the fields loaded in onViewCreated are kept as they are.
        if (eventReceived) {
            loadSettings()
            updateViews()
        }
    }

    /**
     * Listeners are attached before values are shown. loadSettings runs only while username is
     * still null, so a recreated view of the same instance reuses the loaded fields.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSwitches()
        initClickListeners()
        if (username == null) {
            loadSettings()
        }
        updateViews()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(e: IndexEvent?) {
        Logger.d("onEventMainThread in settings")
        eventReceived = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    /**
     * newInstance gives the fragment an empty arguments bundle.
     */
    companion object {
        @JvmStatic
        fun newInstance(): SettingsFragment {
            val fragment = SettingsFragment()
            val args = Bundle()
            fragment.setArguments(args)
            return fragment
        }
    }
}
