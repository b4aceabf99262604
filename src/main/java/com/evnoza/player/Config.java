/*
 * Holds one group's player network settings: referer, user agent, timeout, retry count and extra
 * HTTP headers. PlayerManager.setPlayerConfig fills it from a JSON object, and PlayerView.setGroup
 * copies its values into a player's settings.
 */
package com.evnoza.player;

import java.util.Arrays;

public class Config {
   private String referer = null;
   private String userAgent = null;
   /**
    * PlayerView.setGroup treats 0 or a negative value here as unset and keeps the player's own
    * value. A null referer, null user agent or a null or empty header array is also skipped.
    */
   private int networkTimeout = 0;
   private int networkRetryCount = 0;
   private String[] httpHeaders = null;

   public String getReferer() {
      return this.referer;
   }

   public void setReferer(String referer) {
      this.referer = referer;
   }

   public String getUserAgent() {
      return this.userAgent;
   }

   public void setUserAgent(String userAgent) {
      this.userAgent = userAgent;
   }

   public int getNetworkTimeout() {
      return this.networkTimeout;
   }

   public void setNetworkTimeout(int networkTimeout) {
      this.networkTimeout = networkTimeout;
   }

   public int getNetworkRetryCount() {
      return this.networkRetryCount;
   }

   public void setNetworkRetryCount(int networkRetryCount) {
      this.networkRetryCount = networkRetryCount;
   }

   public String[] getHttpHeaders() {
      return this.httpHeaders;
   }

   public void setHttpHeaders(String[] httpHeaders) {
      this.httpHeaders = httpHeaders;
   }

   public String toString() {
      return "Config{referer=" + this.referer + ", userAgent=" + this.userAgent + ", networkTimeout=" + this.networkTimeout + ", networkRetryCount=" + this.networkRetryCount + ", httpHeaders=" + Arrays.toString(this.httpHeaders) + "}";
   }
}
