/*
 * Hosts the app's navigation graph in a single activity and, on creation, may load and show an
 * interstitial ad, asks the rate-prompt library whether to show its dialog, and asks Play for
 * update information. The update check completes asynchronously, and on success its info goes to
 * the immediate-update path, which starts Play's update flow under REQUEST_APP_UPDATE so the
 * outcome comes back through onActivityResult as a toast. A flexible path instead reveals an
 * update button, and each click registers an install-state listener that drives a status label and
 * a restart dialog. Back and key events go to the visible BaseFragment first, and NavController
 * state is saved and restored under the "nav_state" key.
 */
package com.draleria.draleria.ui

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.ActivityResult
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.draleria.draleria.MINIMUM_DAYS_BEFORE_RATE_US_POPUP
import com.draleria.draleria.MINIMUM_DAYS_BEFORE_RATE_US_POPUP_AFTER_CLICKED_LATER
import com.draleria.draleria.MINIMUM_OPEN_TIMES_BEFORE_RATE_US_POPUP
import com.draleria.draleria.R
import com.draleria.draleria.SHOW_ADS
import com.draleria.draleria.databinding.ActivityMainBinding
import com.draleria.draleria.network.billing.BillingProvider
import com.draleria.draleria.ui.base.BaseFragment
import dagger.android.support.DaggerAppCompatActivity
import hotchemi.android.rate.AppRate
import javax.inject.Inject

// request code used for the in-app update flow
private const val REQUEST_APP_UPDATE = 100

/**
 * Extends DaggerAppCompatActivity, so injected fields such as billingProvider are filled during
 * super.onCreate, before onResume uses them.
 */
class MainActivity : DaggerAppCompatActivity() {

    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityMainBinding

    /**
     * Holds the most recently loaded interstitial and is replaced on every successful load.
     */
    private var interstitialAd: InterstitialAd? = null

    @Inject
    lateinit var billingProvider: BillingProvider

    /**
     * Set on each update-button click, so the INSTALLED branch unregisters the listener from the
     * latest click; it stays uninitialized until the first click.
     */
    private lateinit var updateListener: InstallStateUpdatedListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Ads are requested at creation only when SHOW_ADS is true.
        if(SHOW_ADS) {
            setNewAd()
        }

        showRateUsDialog()
        checkForUpdates()
    }

    private fun handleUpdate(
        appUpdateManager: AppUpdateManager,
        appUpdateInfoTask: Task<AppUpdateInfo>
    ) {
        // Every successful update check is sent to the immediate flow.
        handleImmediateUpdate(appUpdateManager, appUpdateInfoTask)
    }

    private fun handleFlexibleUpdate(
        appUpdateManager: AppUpdateManager,
        appUpdateInfoTask: Task<AppUpdateInfo>
    ) {
        // Either a new update is available or an update flow started earlier is still in progress.
        // Reading result directly requires a completed task, which holds because callers run from
        // the task's success listener.
        if (appUpdateInfoTask.result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
            || appUpdateInfoTask.result.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
        ) {
            // start a flexible update request if one is allowed
            if (appUpdateInfoTask.result.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                // The button appears only when a flexible update is allowed; its click action is
                // attached next.
                binding.btnUpdate.visibility = View.VISIBLE
                setUpdateAction(appUpdateManager, appUpdateInfoTask)
            }
        }
    }

    private fun setUpdateAction(appUpdateManager: AppUpdateManager, appUpdateInfoTask: Task<AppUpdateInfo>) {
        // Each click builds and registers a new listener and then starts the flow, so the update
        // begins only after the user asks for it.
        binding.btnUpdate.setOnClickListener {

            // create a listener for update events in order to provide feedback to the user
            val listener = InstallStateUpdatedListener { state ->
                binding.btnUpdate.visibility = View.GONE
                binding.tvStatus.visibility = View.VISIBLE
                when (state.installStatus()) {
                    InstallStatus.CANCELED -> {
                        binding.tvStatus.text = getString(R.string.inappupdate_info_canceled)
                    }
                    InstallStatus.DOWNLOADING -> {
                        binding.tvStatus.text = getString(R.string.inappupdate_info_downloading)
                    }
                    InstallStatus.DOWNLOADED -> {
                        binding.tvStatus.text = getString(R.string.inappupdate_info_installing)
                        // A downloaded flexible update is not applied until completeUpdate runs,
                        // so the user is asked to restart.
                        launchRestartDialog(appUpdateManager)
                    }
                    InstallStatus.UNKNOWN, InstallStatus.FAILED -> {
                        binding.tvStatus.text = getString(R.string.inappupdate_info_failed)
                        binding.btnUpdate.visibility = View.VISIBLE
                    }
                    InstallStatus.INSTALLING -> {
                        binding.tvStatus.text = getString(R.string.inappupdate_info_installing)
                    }
                    InstallStatus.INSTALLED -> {
                        binding.tvStatus.text = getString(R.string.inappupdate_info_installed)
                        // unregister the listener
                        appUpdateManager.unregisterListener(updateListener)
                    }
                    InstallStatus.PENDING -> {
                        binding.tvStatus.text = getString(R.string.inappupdate_info_pending)
                    }
                    else -> {
                        binding.tvStatus.text = getString(R.string.inappupdate_info_restart)
                    }
                }
            }
            // Stored before registration so the callback can reach it through the field later.
            updateListener = listener

            // register the listener
            appUpdateManager.registerListener(listener)
            // start the update
            appUpdateManager.startUpdateFlowForResult(
                appUpdateInfoTask.result,
                AppUpdateType.FLEXIBLE,
                this,
                REQUEST_APP_UPDATE
            )
        }
    }

    private fun launchRestartDialog(appUpdateManager: AppUpdateManager) {
        val alertDialog = AlertDialog.Builder(this)
            .setTitle(getString(R.string.inappupdate_update_title))
            .setMessage(getString(R.string.inappupdate_update_message))
            .setPositiveButton(getString(R.string.inappupdate_action_restart)) { _, _ ->
                appUpdateManager.completeUpdate()
            }.create()
        // The dialog offers only a restart button.
        alertDialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // handle callback
        if (requestCode == REQUEST_APP_UPDATE) {
            // RESULT_OK, RESULT_CANCELED and RESULT_IN_APP_UPDATE_FAILED each map to their own
            // toast; any other code shows nothing.
            when(resultCode) {
                Activity.RESULT_OK ->
                    Toast.makeText(baseContext, R.string.inappupdate_toast_updated, Toast.LENGTH_SHORT).show()
                Activity.RESULT_CANCELED ->
                    Toast.makeText(baseContext, R.string.inappupdate_toast_cancelled, Toast.LENGTH_SHORT).show()
                ActivityResult.RESULT_IN_APP_UPDATE_FAILED ->
                    Toast.makeText(baseContext, R.string.inappupdate_toast_failed, Toast.LENGTH_SHORT).show()
            }
            super.onActivityResult(requestCode, resultCode, data)
        }
    }


    private fun handleImmediateUpdate(
        appUpdateManager: AppUpdateManager,
        appUpdateInfoTask: Task<AppUpdateInfo>
    ) {
        if (appUpdateInfoTask.result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
            || appUpdateInfoTask.result.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
        ) {
            // start an immediate update request if one is allowed
            if (appUpdateInfoTask.result.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            ) {
                // Uses the same request code as the flexible flow, so onActivityResult cannot tell
                // the two update types apart.
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfoTask.result,
                    AppUpdateType.IMMEDIATE,
                    this,
                    REQUEST_APP_UPDATE
                )
            }
        }
    }


    private fun setNewAd() {
        // A default request with no extra targeting.
        val adRequest = AdRequest.Builder().build()

        InterstitialAd.load(this,
            "ca-app-pub-3940256099942544/1033173712",
            adRequest,
                    object : InterstitialAdLoadCallback() {
                        override fun onAdFailedToLoad(adError: LoadAdError) {
                            println()
                        }

                        // The ad is stored and shown at once, so every successful load, whether at
                        // creation or after a configuration change, puts an interstitial on
                        // screen.
                        override fun onAdLoaded(loadedAd: InterstitialAd) {
                            interstitialAd = loadedAd
                            interstitialAd?.show(this@MainActivity)
                        }
                    })
    }

    private fun showRateUsDialog() {
        // Configures the library's thresholds: install days, launch count, and the remind interval
        // after the user picks "later"; the click callback only logs which button was pressed.
        AppRate.with(this)
            .setInstallDays(MINIMUM_DAYS_BEFORE_RATE_US_POPUP)
            .setLaunchTimes(MINIMUM_OPEN_TIMES_BEFORE_RATE_US_POPUP)
            .setRemindInterval(MINIMUM_DAYS_BEFORE_RATE_US_POPUP_AFTER_CLICKED_LATER)
            .setShowLaterButton(true)
            .setOnClickButtonListener { which ->
                Log.d(
                    MainActivity::class.java.name,
                    which.toString()
                )
            } // callback listener.
            .monitor() // monitor this progress

        // Show a dialog if meets conditions
        AppRate.showRateDialogIfMeetsConditions(this)
    }

    override fun onBackPressed() {
        val currentFragment = getCurrentFragment()
        // Default back handling runs unless the current fragment is a BaseFragment that returns
        // true; a null or other fragment always gets the default.
        if (!(currentFragment is BaseFragment<*, *> && currentFragment.onBackPressed())) {
            super.onBackPressed()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val currentFragment = getCurrentFragment()
        // Returning true marks the key as consumed and skips the default handling.
        if (currentFragment is BaseFragment<*, *> && currentFragment.onKeyDown(keyCode, event)) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun getCurrentFragment(): Fragment? {
        // The nav host's child fragment manager holds its destinations, and the first entry is
        // taken as the one on screen; null is returned when no fragment has the nav host id.
        val fragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        if (fragment != null) {
            val navHostFragment = fragment.childFragmentManager
            val fragments = navHostFragment.fragments
            return fragments[0]
        }
        return null
    }



    fun showAd() {
        val id = interstitialAd?.adUnitId
    }
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // The cast requires R.id.nav_host_fragment to hold a NavHostFragment; any other fragment
        // there throws ClassCastException.
        val currentHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // Saved under "nav_state", the same key onRestoreInstanceState reads.
        savedInstanceState.putBundle("nav_state", currentHostFragment.findNavController().saveState())
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val currentHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The navigation back stack is rebuilt from the bundle saved in onSaveInstanceState.
        currentHostFragment.findNavController().restoreState(savedInstanceState.getBundle("nav_state"))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Each configuration change, such as a rotation, requests and shows a new ad whatever
        // SHOW_ADS is.
        setNewAd()
    }

    override fun onResume() {
        super.onResume()
        // Purchases are restored on every resume, including the first one after onCreate.
        billingProvider.restorePurchases()
    }

    private fun checkForUpdates() {
        // A new manager is created on each call.
        val appUpdateManager = AppUpdateManagerFactory.create(baseContext)

        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        // Only success is handled, so a failed or unanswered query leaves the screen unchanged.
        appUpdateInfoTask.addOnSuccessListener {
            handleUpdate(appUpdateManager, appUpdateInfoTask)
        }
    }
}
