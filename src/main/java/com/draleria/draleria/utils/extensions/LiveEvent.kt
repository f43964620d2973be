/*
 * A MediatorLiveData that delivers each value to each observer at most once. Every observer is
 * wrapped, and the wrappers are kept per lifecycle owner. setValue flags all wrappers as pending
 * before dispatch, and a wrapper forwards a value only when it clears that flag.
 */
package com.draleria.draleria.utils.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

class LiveEvent<T> : MediatorLiveData<T>() {

    private val observers: ConcurrentHashMap<LifecycleOwner, MutableSet<ObserverWrapper<T>>> = ConcurrentHashMap()

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val observerWrapper = ObserverWrapper(observer)
        val set = observers[owner]
        if (set != null) {
            set.add(observerWrapper)
        } else {
            val wrappers = Collections.newSetFromMap(ConcurrentHashMap<ObserverWrapper<T>, Boolean>())
            wrappers.add(observerWrapper)
            observers[owner] = wrappers
        }
        // A new wrapper starts with no pending flag, so a value set before it attached is not
        // delivered on attach.
        super.observe(owner, observerWrapper)
    }

    override fun removeObservers(owner: LifecycleOwner) {
        observers.remove(owner)
        super.removeObservers(owner)
    }

    /**
     * The sets hold wrappers, so a caller's observer is removed through the wrapper that holds it.
     */
    override fun removeObserver(observer: Observer<in T>) {
        for (entry in observers) {
            val wrapper = entry.value.find { it === observer || it.observer === observer } ?: continue
            if (entry.value.remove(wrapper) && entry.value.isEmpty()) {
                observers.remove(entry.key)
            }
            super.removeObserver(wrapper)
        }
        super.removeObserver(observer)
    }

    override fun setValue(t: T?) {
        // Marking has to come before super.setValue, because that is where dispatch happens. Any
        // later dispatch reaching a wrapper whose flag is already cleared is dropped.
        observers.entries.forEach { it.value.forEach { it.newValue() } }
        super.setValue(t)
    }

    fun call() {
        // Fires an event whose payload is null.
        value = null
    }

    private class ObserverWrapper<T>(val observer: Observer<in T>) : Observer<T> {

        private val pending = AtomicBoolean(false)

        override fun onChanged(t: T?) {
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        }

        fun newValue() {
            pending.set(true)
        }
    }
}
