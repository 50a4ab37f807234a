package com.bytedance.sdk.openadsdk.xo.p.yp.p;

import android.view.View;

/**
 * Hears an express renderer (a.yp.ut): render failed p(view, message, code), clicked p(view, type),
 * rendered p(view, width, height), shown yp(view, type). A listener built over another passes each
 * event on to it.
 */
public abstract class yp {
   private final yp next;

   public yp(yp next) {
      this.next = next;
   }

   public void p(View view, String message, int code) {
      if (next != null) {
         next.p(view, message, code);
      }
   }

   public void p(View view, int type) {
      if (next != null) {
         next.p(view, type);
      }
   }

   public void p(View view, float width, float height) {
      if (next != null) {
         next.p(view, width, height);
      }
   }

   public void yp(View view, int type) {
      if (next != null) {
         next.yp(view, type);
      }
   }
}
