package com.talletia.milauncher;

import java.lang.ref.WeakReference;

/**
 * A value per thread, held weakly: once collected, get() makes a new one with initialValue().
 */
abstract class WeakReferenceThreadLocal<T> {
    private ThreadLocal<WeakReference<T>> mThreadLocal = new ThreadLocal<WeakReference<T>>();

    protected abstract T initialValue();

    public void set(T t) {
        mThreadLocal.set(new WeakReference<T>(t));
    }

    public T get() {
        WeakReference<T> reference = mThreadLocal.get();
        T obj = reference != null ? reference.get() : null;
        if (obj == null) {
            obj = initialValue();
            set(obj);
        }
        return obj;
    }
}
