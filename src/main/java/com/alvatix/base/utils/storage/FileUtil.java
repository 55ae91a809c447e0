/*
 * Builds cache file paths under one root directory and writes bitmaps there as JPEG files. The
 * root is chosen once from the context held by ContextKeep, and is filled in lazily on the first
 * path request if init was not called.
 */
package com.alvatix.base.utils.storage;

import android.content.Context;
import android.graphics.Bitmap;

import com.alvatix.base.utils.ContextKeep;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 缓存文件
 */
public class FileUtil {

    private static File cacheRoot;// 缓存根目录

    /**
     * 初始化缓存根目录 (ContextKeep.init 之后调用)
     */
    public static void init() {
        Context context = ContextKeep.getContext();
        // External cache is preferred; getExternalCacheDir returns null when shared storage is
        // unavailable, and then internal cache is used.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        cacheRoot = dir;
    }

    /**
     * 缓存文件路径: 缓存根目录/dirType/fileName, 目录不存在时创建
     */
    public static String getCacheFilePath(String fileName, String dirType) {
        if (cacheRoot == null) {
            init();
        }
        // For example, dirType IMG and fileName a.jpg give <root>/IMG/a.jpg, with the IMG
        // directory created if missing.
        File dir = new File(cacheRoot, dirType);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName).getAbsolutePath();
    }

    /**
     * 图片保存到 IMG 缓存目录, 返回文件; 失败返回 null
     */
    public static File saveBitmapToFile(Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(getCacheFilePath(fileName, "IMG"));
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // JPEG at quality 100 is written whatever extension fileName has; a false result
            // deletes the partial file and returns null.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                file.delete();
                return null;
            }
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream is closed on every path, including the return after a failed compress.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
