/*
 * Stand-in for the Aliyun player SDK (not served): keeps the local cache settings. The stand-in
 * player caches nothing.
 */
package com.aliyun.player;

public class AliPlayerGlobalSettings {
    public static boolean cacheEnabled;
    public static int cacheMemorySize;
    public static String cacheDir;
    public static long cacheExpireTime;
    public static long cacheMaxSize;
    public static long cacheFreeStorageSize;

    public static void enableLocalCache(boolean enable, int maxBufferMemoryKB, String localCacheDir) {
        cacheEnabled = enable;
        cacheMemorySize = maxBufferMemoryKB;
        cacheDir = localCacheDir;
    }

    public static void setCacheFileClearConfig(long expireMin, long maxCapacityMB, long freeStorageMB) {
        cacheExpireTime = expireMin;
        cacheMaxSize = maxCapacityMB;
        cacheFreeStorageSize = freeStorageMB;
    }
}
