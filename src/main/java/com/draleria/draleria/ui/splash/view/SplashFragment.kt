/*
 * Shows the splash screen by inflating its view binding, showing the build's version name and
 * starting billing setup once the view exists. The injected SplashViewModelFactory and the
 * SplashViewModel class are handed to BaseFragment. The ViewModel calls navigateToNextScreen
 * through SplashContract.View to move on to the languages screen.
 */
package com.draleria.draleria.ui.splash.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.draleria.draleria.BuildConfig
import com.draleria.draleria.databinding.FragmentSplashBinding
import com.draleria.draleria.network.billing.BillingProvider
import com.draleria.draleria.ui.base.BaseFragment
import com.draleria.draleria.ui.splash.di.SplashContract
import com.draleria.draleria.ui.splash.viewmodel.SplashViewModel
import com.draleria.draleria.ui.splash.viewmodel.SplashViewModelFactory

import javax.inject.Inject

class SplashFragment : BaseFragment<SplashContract.View, SplashViewModel>(),
    SplashContract.View {

    @Inject
    lateinit var billingProvider: BillingProvider

    @Inject
    lateinit var factory: SplashViewModelFactory
    private lateinit var binding: FragmentSplashBinding
    override fun getViewModelFactory(): ViewModelProvider.Factory = factory
    override fun getFragmentViewModelClass(): Class<SplashViewModel> = SplashViewModel::class.java
    override fun getSpinner(): View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            : View {
        // The binding is lateinit, so it must be set here before onViewCreated reads
        // binding.version.
        binding = FragmentSplashBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun navigateToNextScreen() {
        // findNavController or navigate can throw if the fragment has no NavController or the
        // action does not apply from the current destination, and the catch swallows any such
        // exception.
        try {
            val action = SplashFragmentDirections.actionSplashFragmentToLanguagesFragment()
            findNavController().navigate(action)
        } catch (e: Exception) {
            // Navigation failures are ignored.
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.version.text = BuildConfig.VERSION_NAME
        // Billing initialisation starts each time the view is created.
        billingProvider.init()
    }
}
