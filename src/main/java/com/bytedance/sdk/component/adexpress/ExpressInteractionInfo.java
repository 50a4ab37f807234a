package com.bytedance.sdk.component.adexpress;

/** What a click on an express ad view tells its listener beside the view and the clicked area. */
public class ExpressInteractionInfo {
}
