// Stand-in for android.arch.lifecycle:livedata 1.1.1 (not served here); only what support 28.0.0 calls.
package android.arch.lifecycle;

public class MutableLiveData<T> extends LiveData<T> {

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }
}
