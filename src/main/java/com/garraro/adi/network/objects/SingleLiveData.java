package com.garraro.adi.network.objects;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

// Delivers each set or posted value only once to its observers.
public class SingleLiveData<T> extends MutableLiveData<T> {

    /**
     * One flag is shared by all observers, and every setter and post raises it.
     */
    private AtomicBoolean mPending = new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        super.observe(owner, t -> {
            // Only the first observer to see the raised flag clears it, so with several observers
            // just one receives each value; redelivery on lifecycle restart finds it clear and is
            // dropped.
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(t);
            }
        });
    }

    /**
     * Signals an event with no payload, so observers receive null.
     */
    public void post(){
        mPending.set(true);
        super.postValue(null);
    }

    @Override
    public void setValue(T t) {
        mPending.set(true);
        super.setValue(t);
    }

    @Override
    public void postValue(T value) {
        mPending.set(true);
        super.postValue(value);
    }
}
