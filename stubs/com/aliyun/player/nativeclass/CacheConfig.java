/*
 * Stand-in for the Aliyun player SDK (not served): a player's cache settings.
 */
package com.aliyun.player.nativeclass;

/**
 * This class is empty here; the SDK's class holds the cache switch, the folder, and the duration
 * and size limits.
 */
public class CacheConfig {
}
