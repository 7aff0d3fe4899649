/*
 * Runs the home screen that starts the VPN and shows its state. Three coroutines, tied to the view
 * lifecycle, collect flows from the activity-scoped MainViewModel. They push connection state into
 * the connect button and status view, launch the system VPN permission intent, and start the VPN
 * on request. The permission result comes back through the launcher registered in onCreate:
 * approval leads to startVpnService, and refusal posts a not-connected state to VpnStatus. The
 * toolbar menu and title badge follow the remote config flag and the "premium" preference.
 */
package co.jalvanor.ll.ui.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import app.ContextProvider
import base.BaseFragment
import co.solovpn.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import databinding.FragmentHomeBinding
import de.blinkt.openvpn.core.VpnStatus
import di.ViewModelFactories
import helper.VpnStatusHelper
import home.HomeViewModel
import homeui.ConnectClickListener
import homeui.HomeMenuClickListener
import homeui.StatusListener
import kotlinx.coroutines.launch
import main.MainViewModel
import settings.SettingsViewModel
import shortcut.ShortcutButton
import util.Dimensions
import util.PreferencesCache
import debuglog.MethodTrace

class HomeFragment : BaseFragment() {
    /**
     * Set in onCreate and launched from collectVpnStateEvent. It must exist before any IntentEvent
     * arrives.
     */
    var vpnPermissionLauncher: ActivityResultLauncher<Intent>? = null
    val mainViewModel by activityViewModels<MainViewModel> { ViewModelFactories.create(this) }
    val homeViewModel by viewModels<HomeViewModel> { ViewModelFactories.create(this) }

    val settingsViewModel by activityViewModels<SettingsViewModel> { ViewModelFactories.create(this) }

    var _binding: FragmentHomeBinding? = null
    val binding get() = _binding!!
    var actionNoAdsItem: MenuItem? = null
    /**
     * Only its presence is checked here: the no-ads item is visible only while this is non-null.
     */
    var vpnStatusHelper: VpnStatusHelper? = null
    var shortcutButtons: List<ShortcutButton>? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // The launcher is registered in onCreate because registration must happen before the
        // fragment reaches STARTED.
        vpnPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // Permission granted, the service may start now
                    startVpnService()
                } else {
                    // Permission refused by the user
                    VpnStatus.updateStateString(
                        "USER_VPN_PERMISSION_CANCELLED",
                        "",
                        de.blinkt.openvpn.R.string.state_user_vpn_permission_cancelled,
                        VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED
                    )
                }
            }
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        _binding = FragmentHomeBinding.inflate(inflater, group, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The status view's listener holds this fragment, so it is cleared here. This must come
        // before _binding is nulled, because binding throws after that.
        binding.statusView.setListener(null)
        _binding = null
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // lifecycleScope runs on the main thread, and these jobs are cancelled when the view is
        // destroyed, so the collectors never touch a released binding.
        viewLifecycleOwner.lifecycleScope.run {
            launch { collectVpnStateEvent() }
            launch { collectVpnStateData() }
            launch { collectVpnActionEvent() }
        }
        // Four wrappers, one for each shortcut view in the layout.
        shortcutButtons = listOf(
            ShortcutButton(binding.twitter),
            ShortcutButton(binding.facebook),
            ShortcutButton(binding.youtube),
            ShortcutButton(binding.more)
        )

        binding.includeAppbar.toolbar.apply {
            inflateMenu(R.menu.menu_main)
            actionNoAdsItem = menu.findItem(R.id.action_no_ads)
            // getBoolean yields false for an unknown key, so the rate item is hidden unless the
            // flag is explicitly true.
            if (!FirebaseRemoteConfig.getInstance().getBoolean("show_home_rate")) {
                menu.findItem(R.id.action_rate).isVisible = false
            }
            // Inside apply, plain this is the toolbar, so the fragment is named explicitly.
            setOnMenuItemClickListener(HomeMenuClickListener(this@HomeFragment))
        }
        val titleView = binding.includeAppbar.toolbarTitle
        titleView.setText(R.string.app_name)
        // This must run after actionNoAdsItem is set above. If it ran earlier, the no-ads
        // visibility step would be skipped.
        updatePremiumBadge(titleView)
        binding.btnConnect.setOnClickListener(ConnectClickListener(this))
        binding.statusView.setListener(StatusListener(this))
    }

    fun startVpnService() {
        // enter returns a start time that logExit turns into elapsed milliseconds.
        val start = MethodTrace.enter("\u21e2 ", "startVpnService", "[", "]")
        mainViewModel.startVpn()
        MethodTrace.logExit("HomeFragment", "startVpnService", System.currentTimeMillis() - start, "void")
    }

    private suspend fun collectVpnStateEvent() {
        // An IntentEvent hands the view model's intent to the permission launcher, ConnectEnable
        // toggles the button, and ProxyEvent is ignored.
        mainViewModel.vpnStateEventFlow.collect { event ->
            when (event) {
                is ConnectEvent.IntentEvent -> vpnPermissionLauncher!!.launch(event.intent)
                is ConnectEvent.ConnectEnable -> binding.btnConnect.connectEnable = event.isEnable
                is ConnectEvent.ProxyEvent -> Unit
            }
        }
    }

    private suspend fun collectVpnStateData() {
        // Each emission updates the button with only the connect status and the status view with
        // the whole state.
        mainViewModel.vpnStateDataFlow.collect { state ->
            binding.btnConnect.setConnectState(state.connectStatus)
            binding.statusView.setVpnStateData(state)
        }
    }

    private suspend fun collectVpnActionEvent() {
        mainViewModel.vpnActionEventFlow.collect { event ->
            if (event === VpnActionEvent.Start) {
                startVpnService()
            }
        }
    }

    fun updatePremiumBadge(textView: TextView) {
        actionNoAdsItem?.let { item ->
            val context = ContextProvider.get()
            // Default preferences are cached after the first lookup
            val prefs = PreferencesCache.defaultPreferences
                ?: PreferenceManager.getDefaultSharedPreferences(context).also { PreferencesCache.defaultPreferences = it }
            // Shown only when "premium" is false and vpnStatusHelper is set. For example, with
            // premium true the item is hidden whatever the helper is.
            item.isVisible = !prefs.getBoolean("premium", false) && vpnStatusHelper != null
        }

        val context = ContextProvider.get()
        val prefs = PreferencesCache.defaultPreferences
            ?: PreferenceManager.getDefaultSharedPreferences(context).also { PreferencesCache.defaultPreferences = it }
        // The value -1 marks "no badge": premium false gives -1, which fails the check below and
        // clears all compound drawables.
        val resId = if (prefs.getBoolean("premium", false)) R.drawable.ic_premium_silver else -1
        // A premium user gets the silver badge at the end of the title, with 16 dp of padding
        // converted to pixels.
        if (resId > 0) {
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, resId, 0)
            textView.compoundDrawablePadding = Dimensions.dpToPx(activity, 16.0f)
        } else {
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    override fun getLayoutRes(): Int = R.layout.fragment_home
}
