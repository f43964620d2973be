/*
 * LiveData helpers that combine, filter, deduplicate and post values, built mostly on
 * MediatorLiveData, whose sources are observed only while the result itself is active.
 */
package com.draleria.draleria.utils.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations

/**
 * Emits nothing until both sources have held a non-null value. After that it emits a new pair on
 * every change of either source, paired with the other's latest value. If a source later emits
 * null, output stops until that source is non-null again.
 */
fun <A, B> zipLiveData(a: LiveData<A>, b: LiveData<B>): LiveData<Pair<A, B>> {
    return MediatorLiveData<Pair<A, B>>().apply {
        var lastA: A? = null
        var lastB: B? = null

        fun update() {
            val localLastA = lastA
            val localLastB = lastB
            if (localLastA != null && localLastB != null)
                this.value = Pair(localLastA, localLastB)
        }

        addSource(a) {
            lastA = it
            update()
        }
        addSource(b) {
            lastB = it
            update()
        }
    }
}

fun <A, B, C> zipLiveData(
    a: LiveData<A>,
    b: LiveData<B>,
    c: LiveData<C>,
): LiveData<Pair<Pair<A, B>, C>> {
    // Nests the pairs, so values arrive as ((a, b), c) and only once all three are non-null.
    return zipLiveData(zipLiveData(a, b), c)
}

fun <A, B, C, D> zipLiveData(
    a: LiveData<A>,
    b: LiveData<B>,
    c: LiveData<C>,
    d: LiveData<D>,
): LiveData<Pair<Pair<A, B>, Pair<C, D>>> {
    return zipLiveData(zipLiveData(a, b), zipLiveData(c, d))
}

fun <T> LiveData<T>.distinctUntilChanged(): LiveData<T> {
    val mediatorLiveData = MediatorLiveData<T>()

    mediatorLiveData.addSource(this, object : Observer<T> {
        private var isInitialized = false
        private var previousValue: T? = null

        // The first value always passes, even null; later ones pass only when they differ from the
        // one before. postValue delivers on the main thread, so values posted in quick succession
        // may reach observers as just the last one.
        override fun onChanged(newValue: T) {
            val wasNotInitialized = !isInitialized

            if (!isInitialized) {
                isInitialized = true
            }

            if (wasNotInitialized || newValue != previousValue) {
                previousValue = newValue
                mediatorLiveData.postValue(newValue)
            }
        }
    })

    return mediatorLiveData
}

fun LiveData<String>.filterNonBlank(): LiveData<String> {
    return MediatorLiveData<String>().also {
        it.addSource(this) { newValue ->
            if (!newValue.isNullOrBlank()) {
                it.postValue(newValue)
            }
        }
    }
}

/**
 * The action gets a mutable copy of the current list, or an empty list when none is set, and its
 * return value is posted.
 */
fun <T> MutableLiveData<List<T>>.update(action: (MutableList<T>) -> List<T>) = postValue(
    action(this.value?.toMutableList() ?: mutableListOf())
)

fun <T, S> LiveData<T>.map(function: (T) -> S): LiveData<S> = Transformations.map(this) {
    function(it)
}

fun <T> MutableLiveData<T>.safePostValue(value: T?) {
    // Skips null and any value equal to the current one; safePostNullableValue below lets null
    // through.
    if (value != null && this.value != value) {
        postValue(value)
    }
}

fun <T> MutableLiveData<T>.safePostNullableValue(value: T?) {
    if (this.value != value) {
        postValue(value)
    }
}

fun <T> LiveData<T>.toSingleEvent(): LiveData<T> {
    return LiveEvent<T>().apply {
        addSource(this@toSingleEvent) {
            setValue(it)
        }
    }
}
