/*
 * Exposes cache setup, URL preloading and per-group player settings to the uni-app page.
 * initConfig applies the static cache settings globally and registers the preload listener, so it
 * is meant to run before preload. urlSet keeps a URL from being requested twice while it is
 * loading or has finished. configMap is static, so every PlayerView reads the Config entries that
 * setPlayerConfig stores here.
 */
package com.evnoza.player;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.loader.MediaLoader;
import com.aliyun.player.AliPlayerGlobalSettings;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PlayerManager extends UniModule {
   public static int CACHE_MEMORY_SIZE = 10 * 1024;
   public static long CACHE_SIZE = 20 * 1024;
   public static long CACHE_FREE_STORAGE_SIZE = 1024;
   public static long CACHE_EXPIRED_TIME = 12 * 3600;
   public static long DURATION = 5 * 1000;
   /**
    * Keyed by group name and read by PlayerView.setGroup. It is cleared by initConfig and destroy.
    */
   public static Map<String, Config> configMap = new HashMap<>();
   public static String CACHE_DIR = "";
   public static boolean CACHE_IS_ENABLE = true;
   /**
    * A URL stays in this set after onCompleted, so later preload calls for it are ignored. onError
    * and onCanceled remove it so it can be requested again.
    */
   private final Set<String> urlSet = new HashSet<>();
   private final MediaLoader mediaLoader = MediaLoader.getInstance();

   @UniJSMethod public void initConfig() {
      AliPlayerGlobalSettings.enableLocalCache(CACHE_IS_ENABLE, CACHE_MEMORY_SIZE, CACHE_DIR);
      AliPlayerGlobalSettings.setCacheFileClearConfig(CACHE_EXPIRED_TIME, CACHE_SIZE, CACHE_FREE_STORAGE_SIZE);

      mediaLoader.setOnLoadStatusListener(new MediaLoader.OnLoadStatusListener() {
         @Override
         public void onError(String url, int code, String msg) {
            urlSet.remove(url);
         }

         @Override
         public void onCompleted(String url) {
            Util.logI("preload success: " + url);
         }

         @Override
         public void onCanceled(String url) {
            urlSet.remove(url);
         }
      });

      urlSet.clear();
      // Clears settings from earlier groups, so setPlayerConfig calls made before this one are
      // lost.
      configMap.clear();
   }

   @UniJSMethod public void preload(String url) {
      if (!urlSet.contains(url)) {
         urlSet.add(url);
         // DURATION, which is 5 * 1000 = 5000, is passed as the load duration for every URL.
         mediaLoader.load(url, DURATION);
      }
   }

   @UniJSMethod public void cancelAll() {
      urlSet.clear();
      mediaLoader.cancel(null);
   }

   @UniJSMethod public void destroy() {
      urlSet.clear();
      mediaLoader.cancel(null);
      configMap.clear();
   }

   /**
    * The group name is read from the same JSON that fills the Config. A repeated group replaces
    * the earlier entry, and a JSON object with no group stores its entry under the null key.
    */
   @UniJSMethod public void setPlayerConfig(JSONObject data) {
      String group = data.getString("group");
      Config config = data.toJavaObject(Config.class);
      configMap.put(group, config);
      Util.logI("setPlayerConfig: " + group + ", " + configMap.get(group));
   }
}
