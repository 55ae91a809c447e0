// Stand-in for android.arch.lifecycle:livedata-core 1.1.1 (not served here); only what support 28.0.0 calls.
package android.arch.lifecycle;

public interface Observer<T> {
    void onChanged(T t);
}
