package com.framework.cache;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.framework.base.MyApplication;

import java.io.File;
import java.io.IOException;

/**
 * 缓存管理类
 */
public class CacheManager {
    /**
     * 缓存实例
     */
    private static volatile DiskLruCacheHelper instance = null;
    /**
     * Lazily creates the shared disk cache with double-checked locking on the volatile field. If
     * construction throws IOException, this returns null and the next call retries.
     */
    public static DiskLruCacheHelper getInstance() {
        if (instance == null) {
            synchronized (DiskLruCacheHelper.class) {
                try {
                    if (instance == null) {
                        File cachePagePath  = CacheManager.getCachePagePath();
                        // A plain file at the path also triggers mkdirs, which cannot turn a file
                        // into a directory, so the helper may then fail.
                        if (cachePagePath != null && (!cachePagePath.exists() || cachePagePath.isFile())){
                            cachePagePath.mkdirs();
                        }

                        instance = new DiskLruCacheHelper(MyApplication.getInstance(), cachePagePath);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return instance;
    }





    /**
     * Relative names under the chosen cache root; a setter takes effect at the next getter call.
     */
    private static String cacheFilePath = "yztv/file";// 缓存文件路径
    private static String imageCacheFilePath = "yztv/image";// 图片缓存路径
    private static String cachePagePath = "yztv/page";// 缓存页面路径

    public static String cache_path;// 缓存路径

    public static File getCacheFilePath() {
        return new File(getCahePath(MyApplication.getInstance(), cacheFilePath));
    }

    public static void setCacheFilePath(String cacheFilePath) {
        CacheManager.cacheFilePath = cacheFilePath;
    }

    public static File getImageCacheFilePath() {
        return new File(getCahePath(MyApplication.getInstance(),
                imageCacheFilePath));
    }

    public static void setImageCacheFilePath(String imageCacheFilePath) {
        CacheManager.imageCacheFilePath = imageCacheFilePath;
    }

    public static File getCachePagePath() {
        return new File(getCahePath(MyApplication.getInstance(), cachePagePath));
    }

    public static void setCachePagePath(String cachePagePath) {
        CacheManager.cachePagePath = cachePagePath;
    }

    public static boolean isSDCardCanUse() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * Each directory name is resolved on every call, so each getter answers its own folder:
     * external storage plus yztv/page for the page cache, plus yztv/image for images. cache_path
     * keeps the latest answer.
     */
    private static final String getCahePath(Context context, String cacheDirName) {
        if (isSDCardCanUse()) {
            cache_path = getExternalCacheDir(context, cacheDirName).getPath();
        } else {
            // Without mounted storage the folder lies under the app's internal cache dir.
            cache_path = new File(context.getCacheDir(), cacheDirName).getPath();
        }
        Log.i("TAG", "缓存目录：" + cache_path);
        return cache_path;
    }

    /**
     * Creates the directory under external storage root if absent; mkdirs failure is not checked.
     */
    private static File getExternalCacheDir(Context context, String cacheDirName) {
        File ff = new File(Environment.getExternalStorageDirectory().getPath()
                + File.separator + cacheDirName);
        if (!ff.exists()) {
            ff.mkdirs();
        }
        return ff;
    }


}
