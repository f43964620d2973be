/*
 * Supplies shared fragment plumbing: a subclass provides the ViewModel factory and class, and once
 * the activity is created the fragment obtains a ViewModel scoped to itself and passes itself to
 * it through init. It also implements the BaseView callbacks the ViewModel can drive, such as
 * spinner visibility, back navigation and orientation checks. It offers snackbar, keyboard and
 * TV-detection helpers to subclasses. The viewModel property is usable only after
 * onActivityCreated has run.
 */
package com.draleria.draleria.ui.base

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.draleria.draleria.base.BaseView
import com.draleria.draleria.base.BaseViewModel
import com.draleria.draleria.utils.Connectivity
import com.draleria.draleria.utils.TvUtils
import dagger.android.support.DaggerFragment
import javax.inject.Inject

abstract class BaseFragment<X : BaseView, T : BaseViewModel<X>> : DaggerFragment(), BaseView {
    @Inject lateinit var connectivity: Connectivity
    /**
     * Assigned in onActivityCreated; reading it earlier throws because it is lateinit.
     */
    lateinit var viewModel: T

    private var shouldInitiate = false
    private var isTvVar: Boolean? = null

    override fun navController(): NavController = findNavController()

    abstract fun getViewModelFactory(): ViewModelProvider.Factory

    abstract fun getFragmentViewModelClass(): Class<T>

    abstract fun getSpinner(): View?

    open fun getConstraint(): View? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Using this fragment as the store owner keeps one ViewModel instance for the fragment's
        // lifetime; init must run after this so preInit sees the assigned viewModel.
        viewModel = ViewModelProvider(this, getViewModelFactory()).get(getFragmentViewModelClass())
        init()
    }

    /**
     * Subclasses that override init should call super so the ViewModel receives this view; the
     * unchecked cast relies on every subclass also being an X.
     */
    @Suppress("UNCHECKED_CAST")
    open fun init() {
        viewModel.preInit(this as X)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        shouldInitiate = true
    }

    open fun onBackPressed(): Boolean = false

    open fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean = false

    override fun navigateBack() {
        findNavController().navigateUp()
    }

    fun hideKeyboard() {
        try {
            // When the fragment has no activity, the cast of null fails and the catch below logs
            // it instead of letting it propagate.
            val inputManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(view?.windowToken, 0)
        } catch (e: Exception) {
            Log.e(BaseFragment::class.java.simpleName, e.message, e)
        }
    }

    protected fun showSnackbar(@ColorRes colorResource: Int?, text: String, @BaseTransientBottomBar.Duration length: Int = BaseTransientBottomBar.LENGTH_LONG) {
        // No snackbar is shown when getConstraint returns null, which is the default unless a
        // subclass overrides it.
        val snack = getConstraint()?.let { Snackbar.make(it, text, length) }
        // A color is applied only when both a context and a color resource are present; otherwise
        // the snackbar keeps its default background.
        val color = context?.let { context -> colorResource?.let { ContextCompat.getColor(context, it) } }
        if (color != null) snack?.view?.setBackgroundColor(color)
        snack?.show()
    }

    override fun enableSpinner() {
        getSpinner()?.visibility = View.VISIBLE
    }

    override fun disableSpinner() {
        getSpinner()?.visibility = View.GONE
    }

    override fun isLandscape(): Boolean {
        // resources throws when the fragment is not attached, so that case reports false.
        return try {
            val currentOrientation = resources.configuration.orientation
            currentOrientation == Configuration.ORIENTATION_LANDSCAPE
        } catch (e: Exception) {
            false
        }
    }


    // Result is cached on first call; without a context it is cached as false.
    protected fun isTv(): Boolean {
        if (isTvVar == null) {
            isTvVar = context?.let { TvUtils(it).isTv() } ?: false
        }
        return isTvVar ?: false
    }

}

/**
 * Requests focus when selected is true and clears it otherwise.
 */
fun View.setFocus(selected: Boolean) {
    if (selected) requestFocus() else clearFocus()
}
