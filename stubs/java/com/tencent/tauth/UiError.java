// Stand-in for the QQ open SDK (not served here): a share service, so QQ answers as not installed.
package com.tencent.tauth;

public class UiError {

    public int errorCode;
    public String errorMessage;

    /**
     * Unlike the real SDK's UiError, this has no errorDetail.
     */
    public UiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
