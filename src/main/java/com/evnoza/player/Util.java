/*
 * Logs under the EvnozaPlayer tag and finds the Activity behind a context.
 */
package com.evnoza.player;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

public class Util {
   public static void logI(String msg) {
      Log.i("EvnozaPlayer", msg);
   }

   /**
    * Unwraps ContextWrappers until an Activity is found; null when the chain holds none.
    */
   public static Activity scanForActivity(Context context) {
      if (context instanceof Activity) {
         return (Activity) context;
      }
      if (context instanceof ContextWrapper) {
         // An Activity wrapped in, say, a ContextThemeWrapper is found one level down; the
         // application context ends with null.
         return scanForActivity(((ContextWrapper) context).getBaseContext());
      }
      return null;
   }
}
