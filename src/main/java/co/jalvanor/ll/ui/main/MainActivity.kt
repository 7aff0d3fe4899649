/*
 * Sets up the main screen: it inflates the layout, starts a remote-config fetch, initializes the
 * ad SDK and drives banner visibility from the premium preference and a LiveData flag. It
 * registers a callback in a shared holder, launches full-screen ad loading and remote-config
 * observation, and configures the feedback client. The Play review prompt is enabled only when
 * both the Play Store and the services framework checks pass. New intents from non-premium users
 * can trigger an ad, and the prompt reference is cleared on destroy.
 */
package co.jalvanor.ll.ui.main

import ads.AdsCoreManager
import ads.AdsIncentiveManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import app.ContextProvider
import base.BaseActivity
import co.jalvanor.ll.EasyApp
import co.jalvanor.ll.InAppFeedbackPrompt
import co.solovpn.R
import co.solovpn.databinding.ActivityMainBinding
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import debuglog.MethodTrace
import events.ListenerHolder
import feedback.FeedbackClient
import kotlinx.coroutines.launch
import log.AppLog
import main.MainActivityCallback
import main.RemoteConfigViewModel
import util.Dimensions
import util.PreferencesCache
import viewmodel.AdViewModel
import viewmodel.FragmentViewModel
import viewmodel.NativeAdViewModel

class MainActivity : BaseActivity() {
    private lateinit var binding: ActivityMainBinding
    private val adViewModel: AdViewModel by viewModels()
    private val nativeAdViewModel: NativeAdViewModel by viewModels()
    /**
     * The getter gets a different JVM name because it and getFragmentViewModel() would otherwise
     * share one JVM signature.
     */
    @get:JvmName("fragmentViewModelDelegate")
    private val fragmentViewModel: FragmentViewModel by viewModels()
    private val remoteConfigViewModel: RemoteConfigViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // init remote config
        fetchRemoteConfig()

        nativeAdViewModel.initAdvertisementSdk(this)

        // Init banner ads
        nativeAdViewModel.bannerAdEnabled.observe(this) { bannerAdEnabled ->
            updateAdBanner(!bannerAdEnabled)
        }
        // LiveData only delivers once the activity starts, so this call decides the first
        // visibility from the premium flag until bannerAdEnabled emits and overrides it.
        updateAdBanner(ContextProvider.get().isPremiumUser)

        // Plain assignment, so the most recently created MainActivity replaces any earlier
        // listener.
        ListenerHolder.listener = MainActivityCallback(this)

        // Both coroutines are tied to the activity's lifecycle and are cancelled when it is
        // destroyed.
        lifecycleScope.launch { AdsIncentiveManager.loadRobinFullAds() }
        lifecycleScope.launch { remoteConfigViewModel.observeRemoteConfig() }

        with(EasyApp) {
            supportEmailAddress = getString(R.string.email_address)
        }

        with(FeedbackClient) {
            appName = getString(R.string.app_name)
            autoPrompt = false

            // Enable the Google-Play-Store feedback-prompt on the play flavor when Google Play is available.
            if (TextUtils.equals("play", "play")) {
                if (isGooglePlayStoreInstalled() && isGooglePlayServicesAvailable()) {
                    googlePlayPrompt = InAppFeedbackPrompt()
                    threshold = 2.0
                    repeatTimes = 10
                    reviewTimes = 2
                    reviewInterval = 1.0
                    // Called last so the prompt and its settings are in place before the client
                    // starts.
                    start(this@MainActivity)
                }
            }
        }
    }

    override fun onDestroy() {
        // FeedbackClient outlives the activity, so the prompt it was given is dropped here.
        FeedbackClient.googlePlayPrompt = null
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // Premium users return before the intent is examined, so no ad path runs for them.
        if (ContextProvider.get().isPremiumUser) {
            return
        }

        if (intent == null) return
        showOadOrIad(intent)
    }

    fun getFragmentViewModel(): FragmentViewModel {
        return fragmentViewModel
    }

    fun updateAdBanner(hide: Boolean) {
        if (hide) {
            binding.adBanner.isVisible = false
            return
        }

        // The size is read before the banner is shown; its height is converted from dp before
        // being set as the layout height.
        val adSize = adViewModel.getAdSize(binding.adBanner)
        binding.adBanner.isVisible = true
        binding.adBanner.updateLayoutParams<ViewGroup.LayoutParams> {
            height = Dimensions.dpToPx(this@MainActivity, adSize.height)
        }
    }

    /**
     * The fetch is asynchronous: activation runs later and only on success. runCatching catches
     * only synchronous errors from getInstance or fetch, and the logged time covers scheduling,
     * not the fetch itself.
     */
    private fun fetchRemoteConfig() {
        val start = System.currentTimeMillis()
        runCatching {
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            remoteConfig.fetch().addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    remoteConfig.activate()
                }
            }
        }.onFailure { AppLog.e(it) }
        MethodTrace.logExit("MainActivity", "fetchRemoteConfig", System.currentTimeMillis() - start, "void")
    }

    private fun showOadOrIad(intent: Intent) {
        val trace = MethodTrace("MainActivity", "showOadOrIad")
        trace.arg("intent", intent)
        trace.log()
        val start = System.currentTimeMillis()

        // Show OAD or IAD
        if (TextUtils.equals(intent.getStringExtra("extra_from"), "nfn")) {
            AdsCoreManager.onReceiveNewConnection(this)
        }
        MethodTrace.logExit("MainActivity", "showOadOrIad", System.currentTimeMillis() - start, "void")
    }

    private fun isGooglePlayStoreInstalled(): Boolean = try {
        // getPackageInfo throws when the package is absent, which the catch turns into false.
        packageManager.getPackageInfo("com.android.vending", PackageManager.GET_GIDS)
        true
    } catch (e: Exception) {
        false
    }

    // The Google Services Framework has to be installed as a system app.
    private fun isGooglePlayServicesAvailable(): Boolean = try {
        val applicationInfo = packageManager.getPackageInfo("com.google.android.gsf", 0).applicationInfo
        // applicationInfo may be null; the bitmask test is true only when the system flag is set.
        applicationInfo != null &&
            (applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM
    } catch (e: Exception) {
        false
    }

    // Reads the premium flag from the cached default shared preferences.
    private val Context.isPremiumUser: Boolean
        get() {
            // The first read caches the default preferences in PreferencesCache, and later reads
            // reuse them. A missing "premium" key reads as false.
            val preferences = PreferencesCache.defaultPreferences
                ?: PreferenceManager.getDefaultSharedPreferences(this).also { PreferencesCache.defaultPreferences = it }
            return preferences.getBoolean("premium", false)
        }
}
