package com.framework.cache;

import android.content.Context;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;

/**
 * The disk LRU cache of pages, opened in the given directory.
 */
public class DiskLruCacheHelper {
    private static final long MAX_SIZE = 10 * 1024 * 1024;
    private final DiskLruCache diskLruCache;

    public DiskLruCacheHelper(Context context, File dir) throws IOException {
        // App version 1, one value per entry; beyond 10 MB (10 * 1024 * 1024 bytes) the least
        // recently used entries are evicted.
        diskLruCache = DiskLruCache.open(dir, 1, 1, MAX_SIZE);
    }
}
