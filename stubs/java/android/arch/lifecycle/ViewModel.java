// Stand-in for android.arch.lifecycle:viewmodel 1.1.1 (not served here); only what support 28.0.0 calls.
package android.arch.lifecycle;

public abstract class ViewModel {

    protected void onCleared() {
    }
}
