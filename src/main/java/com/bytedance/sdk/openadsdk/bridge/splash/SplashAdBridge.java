/*
 * Turns coded bridge calls into CSJSplashAdListener events. call() switches on the event code,
 * wraps the bridged payloads in SplashInfo or SplashFailInfo, and notifies the listener of load
 * success, load failure, render success or render failure. When a listener is present, every code,
 * known or unknown, then reaches handleDefault. call returns null in every case.
 */
package com.bytedance.sdk.openadsdk.bridge.splash;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.bridge.splash.model.SplashFailInfo;
import com.bytedance.sdk.openadsdk.bridge.splash.model.SplashInfo;
import com.common.decrypt_string;
import com.xiaomi.ad.mediation.sdk.CallBuilder;

import java.lang.reflect.Method;

public class SplashAdBridge implements Bridge {
   private final TTAdNative.CSJSplashAdListener listener;
   private ValueSet values;

   public SplashAdBridge(TTAdNative.CSJSplashAdListener listener) {
      this.listener = listener;
      // values() returns the shared CallBuilder default set.
      this.values = CallBuilder.defaultValues;
   }

   @Override
   public ValueSet values() {
      return this.values;
   }

   @Override
   public <T> T call(int code, ValueSet set, Class<T> type) {
      // With no listener nothing happens, not even handleDefault.
      if (this.listener == null) {
         return null;
      }

      switch(code) {
      case 114102: {
         Bridge bridge = set.objectValue(0, Bridge.class);
         SplashInfo splashInfo = new SplashInfo(bridge);
         // The SplashInfo is built even for a null bridge, but it is then dropped without
         // notifying the listener.
         if (bridge == null) {
            break;
         }

         try {
            // The int at index 1 of the payload's values decides the path. At 5700 or above,
            // onSplashLoadSuccess is called directly; below that, the listener is reached through
            // a method looked up by name.
            if (bridge.values().intValue(1) >= 5700) {
               this.listener.onSplashLoadSuccess(splashInfo);
               break;
            }

            // older listeners are notified through a method looked up by name
            Method method = this.listener.getClass().getDeclaredMethod(decrypt_string.decrypt(new int[]{
               64117, 26, 27, 38, 5, 25, 20, 6, 29, 57, 
               26, 20, 17, 38, 0, 22, 22, 16, 6, 6
            }));
            // getDeclaredMethod throws rather than returning null when the method is absent, so
            // that case lands in the catch and only prints a stack trace. It also searches only
            // the listener's own class, not its superclasses.
            if (method != null) {
               method.invoke(this.listener);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
         break;
      }
      case 114103: {
         SplashFailInfo failInfo = new SplashFailInfo(set.objectValue(0, Bridge.class));
         this.listener.onSplashLoadFail(failInfo);
         break;
      }
      case 114104: {
         this.listener.onSplashRenderSuccess(new SplashInfo(set.objectValue(0, Bridge.class)));
         break;
      }
      case 114105: {
         SplashInfo splashInfo = new SplashInfo(set.objectValue(0, Bridge.class));
         SplashFailInfo failInfo = new SplashFailInfo(set.objectValue(1, Bridge.class));
         this.listener.onSplashRenderFail(splashInfo, failInfo);
         break;
      }
      default:
         break;
      }

      // Runs after the listener has been notified for handled codes as well, so an override sees
      // every event.
      this.handleDefault(code, set, type);
      return null;
   }

   /**
    * Empty hook for subclasses. This class does not use the type argument.
    */
   protected void handleDefault(int code, ValueSet set, Class type) {
   }
}
