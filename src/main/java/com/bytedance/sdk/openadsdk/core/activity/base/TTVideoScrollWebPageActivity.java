package com.bytedance.sdk.openadsdk.core.activity.base;

/** The landing page of a video ad whose video scrolls with the page; here the page is shown as TTWebPageActivity shows it. */
public class TTVideoScrollWebPageActivity extends TTWebPageActivity {
}
