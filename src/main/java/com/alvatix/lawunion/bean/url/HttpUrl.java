/*
 * Supplies server addresses from system properties, falling back to built-in defaults.
 */
package com.alvatix.lawunion.bean.url;

/**
 * 服务器地址
 * 系统属性 lawunion.server（以 / 结尾）、lawunion.upload 可指定，否则用默认地址
 */
public class HttpUrl {

    private static final String DEFAULT_BASE_URL = "http://203.0.113.1/";
    private static final String DEFAULT_UPLOAD_URL = "http://203.0.113.10/file/upload";

    // 缓存的头像图片文件名
    public static String headPicName = "headPic.jpg";

    /**
     * 接口根地址，每次按当前设置读取
     */
    public static String getBaseUrl() {
        // Read on every call, so setting the property later changes the address; BaseReq.init
        // notices the change and rebuilds its HttpApi.
        return System.getProperty("lawunion.server", DEFAULT_BASE_URL);
    }

    /**
     * 文件上传地址，每次按当前设置读取
     */
    public static String getUploadUrl() {
        return System.getProperty("lawunion.upload", DEFAULT_UPLOAD_URL);
    }
}
