// Stand-in for the QQ open SDK (not served here): a share service, so QQ answers as not installed.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
