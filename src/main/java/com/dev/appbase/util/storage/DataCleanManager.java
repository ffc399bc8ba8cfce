/*
 * Measures and clears the app's internal and external cache directories plus any caller-supplied
 * DataCleanAble sources, through static methods on a class that cannot be instantiated. Both
 * public entry points walk the same sources in the same order, so the size shown to a user covers
 * what a cleanup would remove. Directory trees go through two recursive helpers that visit only
 * regular files, skip any file whose name contains ".dex", and leave directories in place. Every
 * static method is synchronized on the class, so a size calculation and a cleanup never overlap.
 */
package com.dev.appbase.util.storage;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.math.BigDecimal;

import org.xutils.x;

/**
 * 本应用数据清除管理器
 */
public class DataCleanManager {

    private DataCleanManager() {
    }

    /**
     * 清除本应用的缓存数据及传入的自定义数据
     */
    public static synchronized void cleanApplicationData(DataCleanAble... dataCleanAbles) {
        // A null varargs array and null elements are both skipped, so a call with no arguments
        // clears only the two cache directories.
        cleanInternalCache();
        cleanExternalCache();
        if (dataCleanAbles != null) {
            for (DataCleanAble dataCleanAble : dataCleanAbles) {
                if (dataCleanAble != null) {
                    dataCleanAble.cleanFile();
                }
            }
        }

    }

    /**
     * 获取缓存大小
     */
    public static synchronized String getApplicationDataSize(DataCleanAble... dataCleanAbles) {
        long size = 0;
        size += getInternalCacheSize();
        size += getExternalCacheSize();
        if (dataCleanAbles != null) {
            for (DataCleanAble dataCleanAble : dataCleanAbles) {
                if (dataCleanAble != null) {
                    size += dataCleanAble.fileSize();
                }
            }
        }
        // The byte total is shown in megabytes, for example 1572864 bytes become "1.50M".
        return getFormatSize(size);
    }

    /**
     * 根据路径清除指定数据
     */
    private static synchronized void cleanCustomCache(String filePath) {
        // TextUtils.isEmpty treats null and "" alike, so either path does nothing here and yields
        // 0 in the size helper below.
        if (!TextUtils.isEmpty(filePath)) {
            deleteFiles(new File(filePath));
        }
    }

    /**
     * 获取指定文件大小
     */
    private static synchronized long getCustomCacheSize(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            return getFileSize(new File(filePath));
        }
        return 0;
    }

    /**
     * 清除外部缓存
     * (/mnt/sdcard/android/data/com.xxx.xxx/cache)
     *
     */
    private static synchronized void cleanExternalCache() {
        // External storage is touched only when mounted; getExternalCacheDir can still return
        // null, which deleteFiles and getFileSize treat as nothing to do.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteFiles(x.app().getExternalCacheDir());
        }
    }

    /**
     * 获取外部缓存大小
     *
     */
    private static synchronized long getExternalCacheSize() {
        long totalSize = 0;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            totalSize = getFileSize(x.app().getExternalCacheDir());
        }
        return totalSize;
    }

    /**
     * 清除内部缓存
     *
     */
    private static synchronized void cleanInternalCache() {
        deleteFiles(x.app().getCacheDir());
    }

    /**
     * 获取内部缓存
     *
     */
    private static synchronized long getInternalCacheSize() {
        return getFileSize(x.app().getCacheDir());
    }

    /**
     * 删除文件或目录下的所有文件（保留目录本身，跳过.dex文件）
     *
     */
    private static synchronized boolean deleteFiles(File file) {
        boolean isSuccess = true;

        if (file == null || !file.exists()) {
            return isSuccess;
        }

        if (file.isDirectory()) {
            // listFiles returns null for an unreadable directory, which is handled like an empty
            // one and leaves the result true.
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File f : files) {
                    // Once a child fails the result stays false, but the remaining children are
                    // still deleted.
                    if (!deleteFiles(f) || !isSuccess) {
                        isSuccess = false;
                    } else {
                        isSuccess = true;
                    }
                }
            }
        } else {
            // Directories are never removed, only regular files beneath them, and a name
            // containing ".dex" anywhere is kept while still returning true.
            if (file.isFile() && !file.getName().contains(".dex")) {
                isSuccess = file.delete();
            }
        }
        return isSuccess;
    }

    private static synchronized long getFileSize(File file) {
        long size = 0;
        if (file == null || !file.exists()) {
            return size;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File f : files) {
                    size += getFileSize(f);
                }
            }
        } else {
            if (file.isFile() && !file.getName().contains(".dex")) {
                size += file.length();
            }
        }
        return size;
    }

    private static synchronized String getFormatSize(double size) {
        double kiloByte = size / 1024;
        // Going through Double.toString gives BigDecimal the short decimal form of the double;
        // half-up rounding to two places turns anything under about 5243 bytes, e.g. 5000 bytes
        // giving 0.00477, into "0M".
        BigDecimal b = new BigDecimal(Double.toString(kiloByte / 1024));
        String fileSize = b.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        if ("0.00".equals(fileSize)) {
            fileSize = "0M";
        } else {
            fileSize = fileSize + "M";
        }
        return fileSize;
    }
}
