package com.bytedance.sdk.openadsdk.core.ugeno.render;

/**
 * What the caller of a template renderer hands it (the library's caller supplies it): the render's
 * root JSON (the data, holding the template under its key), its event bus, and the values handed to
 * the template engine under the render's names.
 */
public interface p {
    org.json.JSONObject e();

    /** The render's event bus. */
    a dj();

    Object a();

    Object se();

    Object wo();

    Object g();

    Object is();

    Object nb();

    Object pm();

    Object uu();

    Object x();

    /** The event bus: yp binds the template's events once the tree is built, e makes its effects. */
    interface a {
        void yp();

        void e();
    }
}
