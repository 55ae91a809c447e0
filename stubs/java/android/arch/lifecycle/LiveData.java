// Stand-in for android.arch.lifecycle:livedata-core 1.1.1 (not served here); only what support 28.0.0 calls.
package android.arch.lifecycle;

import java.util.ArrayList;
import java.util.List;

public abstract class LiveData<T> {

    private final List<Observer<? super T>> mObservers = new ArrayList<>();
    private T mData;

    public void observeForever(Observer<? super T> observer) {
        mObservers.add(observer);
        // Unlike LiveData, a stored null value is not delivered to a new observer here.
        if (mData != null) {
            observer.onChanged(mData);
        }
    }

    public void removeObserver(Observer<? super T> observer) {
        mObservers.remove(observer);
    }

    public T getValue() {
        return mData;
    }

    protected void setValue(T value) {
        mData = value;
        for (Observer<? super T> observer : new ArrayList<>(mObservers)) {
            observer.onChanged(value);
        }
    }
}
