/*
 * View models receive their view through preInit, which stores it and then runs init; reading view
 * before that throws.
 */
package com.draleria.draleria.base

import androidx.lifecycle.ViewModel
import com.androidnetworking.AndroidNetworking

abstract class BaseViewModel<T : BaseView> : ViewModel() {

    /**
     * Renames the generated getter so it does not clash with getView() on the JVM.
     */
    @get:JvmName("view")
    lateinit var view: T

    fun getView(): T = view

    open fun restore() {}

    fun preInit(view: T) {
        this.view = view
        init()
    }

    abstract fun init()

    fun backClicked() {
        view.navigateBack()
    }

    fun onDestroy() {
        AndroidNetworking.forceCancel(this::class.java.canonicalName)
    }

    val viewModelName: String
        get() = this::class.java.canonicalName ?: ""
}
