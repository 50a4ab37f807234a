package com.bytedance.sdk.openadsdk.u.p.yp.p;

import android.view.View;

/**
 * The app's render listener for an express feed ad: the rendered view (or the container when the
 * render failed), its width and height, and whether the render succeeded.
 */
public interface e {
   void p(View view, float width, float height, boolean rendered);
}
