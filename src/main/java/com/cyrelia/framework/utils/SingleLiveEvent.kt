/*
 * A LiveData that delivers each set value once: setValue raises a pending flag, and the first
 * observer wrapper to run clears it and forwards the value.
 */
package com.cyrelia.framework.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Desc 一次性消费
 */
class SingleLiveEvent<T> : MutableLiveData<T> {
    private val _pending = AtomicBoolean(false)

    constructor() : super()
    constructor(value: T) : super(value)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) {
            // With several observers only one receives each value, and an exception from the
            // observer is printed rather than thrown.
            if (_pending.compareAndSet(true, false)) {
                try {
                    observer.onChanged(it)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
    override fun setValue(t: T?) {
        _pending.set(true)
        super.setValue(t)
    }

}
