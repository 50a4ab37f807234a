package com.bytedance.sdk.openadsdk.core.activity.base;

/** The landing page of a video ad (its video above the page); here the page is shown as TTWebPageActivity shows it. */
public class TTVideoWebPageActivity extends TTWebPageActivity {
}
