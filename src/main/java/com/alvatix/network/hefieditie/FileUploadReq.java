/*
 * Uploads one local file as a multipart form to a given address and reports the outcome on the
 * main thread through a BaseCallBack. doRequest checks the file, builds the request and queues it
 * on a shared OkHttpClient. Every failure path goes through postFailure, and success is posted
 * only after callBack.parseNetworkResponse yields a parsed result.
 */
package com.alvatix.network.hefieditie;

import android.os.Handler;
import android.os.Looper;

import com.alvatix.network.hefieditie.callback.BaseCallBack;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 文件上传（multipart），结果在主线程回调
 */
public class FileUploadReq {

    private static OkHttpClient client;

    private String url;
    private String fileFieldName;
    private String filePath;

    /**
     * @param url           上传地址
     * @param fileFieldName 文件字段名
     * @param filePath      本地文件路径
     */
    public FileUploadReq(String url, String fileFieldName, String filePath) {
        this.url = url;
        this.fileFieldName = fileFieldName;
        this.filePath = filePath;
    }

    public <T> void doRequest(final BaseCallBack<T> callBack) {
        File file = filePath == null ? null : new File(filePath);
        // A null path, a missing file or a directory all end here without any network call.
        if (file == null || !file.isFile()) {
            postFailure(callBack, "文件不存在");
            return;
        }
        // Guesses the type from the file name, e.g. photo.png gives image/png; unknown extensions
        // fall back to application/octet-stream.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        RequestBody fileBody = RequestBody.create(
                MediaType.parse(type == null ? "application/octet-stream" : type), file);
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(fileFieldName, file.getName(), fileBody)
                .build();
        Request request;
        // Request.Builder.url throws IllegalArgumentException for an address it cannot parse, and
        // this is turned into a callback failure instead of a crash.
        try {
            request = new Request.Builder().url(url).post(body).build();
        } catch (IllegalArgumentException e) {
            postFailure(callBack, "上传地址错误");
            return;
        }
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFailure(callBack, "上传失败：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check, and an absent body counts as empty
                // text.
                final String json = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    postFailure(callBack, "上传失败：" + response.code());
                    return;
                }
                // Parsing runs on OkHttp's worker thread; the check below compares by reference,
                // so only the very string returned unchanged counts as a parse failure.
                final Object result = callBack.parseNetworkResponse(json);
                // 解析失败时 parseNetworkResponse 原样返回字符串
                if (result == null || result == json) {
                    postFailure(callBack, "上传失败：返回数据错误");
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void run() {
                        callBack.onResponse(json, (T) result);
                    }
                });
            }
        });
    }

    private static void postFailure(final BaseCallBack<?> callBack, final String error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error);
            }
        });
    }

    /**
     * Created lazily once and shared by all uploads; synchronized so concurrent first calls build
     * just one client.
     */
    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
