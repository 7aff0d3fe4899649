/*
 * Runs the country list screen. It builds its view through a binding, wires the toolbar, list and
 * back press to listener objects that are given this fragment, and asks the shared settings view
 * model to load the "country" list once per fragment instance. A collector on that view model's
 * list state then drives the refresh item's spinner and the adapter's items. Back presses go
 * through closeCountryList, which either posts a runnable after a delay or navigates up.
 */
package co.jalvanor.ll.ui.country

import adapter.CountryAdapter
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import base.BaseFragment
import co.solovpn.R
import countryui.CountryItemClickListener
import countryui.CountryRunnable
import countryui.MenuClickListener
import countryui.NavigationClickListener
import databinding.FragmentCountryBinding
import debuglog.MethodTrace
import di.ViewModelFactories
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import main.MainViewModel
import settings.SettingsViewModel
import util.MainHandler

class CountryFragment : BaseFragment() {
    /**
     * Both view models are activity-scoped, so the list state and selection they hold outlive this
     * fragment and are shared with other fragments of the same activity.
     */
    val mainViewModel by activityViewModels<MainViewModel> { ViewModelFactories.create(this) }
    val countryViewModel by activityViewModels<SettingsViewModel> { ViewModelFactories.create(this) }
    var refreshMenuItem: MenuItem? = null

    /**
     * This flag is kept on the fragment, not on the view. A view rebuilt on the same instance
     * therefore does not call load again.
     */
    var firstLaunch = true
    var _binding: FragmentCountryBinding? = null
    /**
     * This throws outside the span from onCreateView to onDestroyView, so only code tied to the
     * view lifecycle may read it.
     */
    val binding get() = _binding!!

    /**
     * With a "country" selection present, the runnable runs 500 ms later on the main handler.
     * Otherwise the fragment pops itself at once. Either way the elapsed time since start is
     * traced on exit.
     */
    fun closeCountryList() {
        val start = System.currentTimeMillis()
        if (countryViewModel.hasSelection("country")) {
            MainHandler.handler.postDelayed(CountryRunnable(this), 500)
        } else {
            NavHostFragment.findNavController(this).navigateUp()
        }
        MethodTrace.exit(start, "CountryFragment", "closeCountryList", "void")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Passing the fragment as owner ties the callback to its lifecycle. While the fragment is
        // active, back presses skip the default pop and go through closeCountryList.
        requireActivity().onBackPressedDispatcher.addCallback(this) { closeCountryList() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCountryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // This drops the view references so the destroyed view can be released while the fragment
        // itself may live on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collection is cancelled when the view is destroyed, so binding is not read after
        // onDestroyView. It is dispatched, so it starts once this method has set the menu item
        // and the adapter, even when the list state already holds a state.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            countryViewModel.listState.collect {
                // Null states and states for any other list type are skipped, so this screen
                // reacts only to "country" results.
                if (it != null) {
                    if (TextUtils.equals(it.type, "country")) {
                        // While loading, the refresh item shows the progress layout and cannot be
                        // tapped, which blocks a second request.
                        if (it.loading) {
                            refreshMenuItem!!.setActionView(R.layout.progress)
                            refreshMenuItem!!.isEnabled = false
                            return@collect
                        }
                        refreshMenuItem!!.actionView = null
                        refreshMenuItem!!.isEnabled = true
                        // On error, the spinner is cleared but the adapter keeps whatever items it
                        // already had.
                        if (it.error != null) {
                            return@collect
                        }
                        (binding.list.adapter as CountryAdapter).setItems(it.results)
                    }
                }
            }
        }
        val toolbar = binding.includeAppbar.toolbar
        toolbar.setTitle(R.string.country)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        toolbar.setNavigationOnClickListener(NavigationClickListener(this))

        toolbar.inflateMenu(R.menu.menu_country)
        // The collector above reads refreshMenuItem with !!; it starts after this is set.
        refreshMenuItem = toolbar.menu.findItem(R.id.menu_refresh)
        toolbar.setOnMenuItemClickListener(MenuClickListener(this))

        binding.list.setOnItemClickListener(CountryItemClickListener(this))
        binding.list.adapter = CountryAdapter()
        if (firstLaunch) {
            firstLaunch = false
            countryViewModel.load("country")
        }
    }

    /**
     * This is the layout id reported to BaseFragment. The view itself is inflated through the
     * binding in onCreateView.
     */
    override fun getLayoutRes(): Int = R.layout.fragment_country
}
