/*
 * Lets the user pick one image from the gallery and copies its bytes to a file path supplied by
 * the caller. start passes that path as an extra, and onCreateSub reads it and launches the picker
 * only on a fresh create. When the pick result arrives, onActivityResult copies the chosen content
 * through saveImage. It then finishes with RESULT_OK and the path, or with RESULT_CANCELED on any
 * failure.
 */
package com.alvatix.base.view.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.alvatix.base.R;
import com.alvatix.base.base.BaseActivity;
import com.alvatix.base.utils.text.Tip;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选择图片: 打开相册, 选中的图片写入 outPath<br>
 * 结果 RESULT_OK, extra "outPath" = 图片路径
 */
public class PickerImageActivity extends BaseActivity {

    /**
     * Extra key used both for the requested path passed in and for the path sent back in the
     * result.
     */
    public static final String OUT_PATH = "outPath";

    private static final int REQ_PICK = 0x101;

    private String outPath;

    /**
     * 打开选择图片
     *
     * @param outPath 图片保存路径
     */
    public static void start(Activity activity, int requestCode, String outPath) {
        Intent intent = new Intent(activity, PickerImageActivity.class);
        intent.putExtra(OUT_PATH, outPath);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picker_image;
    }

    @Override
    protected void onCreateSub(Bundle savedInstanceState) {
        super.onCreateSub(savedInstanceState);
        outPath = getIntent().getStringExtra(OUT_PATH);
        // Skipped on recreation, so a restored activity still waiting for the picker's result does
        // not open a second picker.
        if (savedInstanceState == null) {
            openGallery();
        }
    }

    @Override
    protected void init() {
    }

    // 打开相册
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            startActivityForResult(intent, REQ_PICK);
        } catch (ActivityNotFoundException e) {
            Tip.showShort("没有可用的相册");
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQ_PICK) {
            return;
        }
        // A cancelled pick, no returned Uri, no target path or a failed copy each lead to
        // RESULT_CANCELED; saveImage comes last, so it runs only when everything else is present.
        if (resultCode == RESULT_OK && data != null && data.getData() != null && outPath != null
                && saveImage(data.getData(), outPath)) {
            Intent result = new Intent();
            result.putExtra(OUT_PATH, outPath);
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    // 图片写入 outPath
    private boolean saveImage(Uri uri, String path) {
        InputStream in = null;
        OutputStream out = null;
        try {
            // file Uris are opened directly by path; any other scheme goes through the
            // ContentResolver, whose stream may be null.
            if ("file".equals(uri.getScheme())) {
                in = new FileInputStream(uri.getPath());
            } else {
                in = getContentResolver().openInputStream(uri);
            }
            if (in == null) {
                return false;
            }
            File file = new File(path);
            File dir = file.getParentFile();
            // Missing parent folders are created; if that fails, opening the output stream throws
            // and the copy returns false.
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            out = new FileOutputStream(file);
            // Copies in 8 KB chunks until read returns -1; an existing file at the path is
            // overwritten.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            Tip.showShort("图片读取失败");
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    private void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
