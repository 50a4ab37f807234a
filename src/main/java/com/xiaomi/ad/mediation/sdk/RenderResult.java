package com.xiaomi.ad.mediation.sdk;

/** What a template render built (the rendered view, of type T), as a render's success hands it on. */
public class RenderResult<T> {
}
