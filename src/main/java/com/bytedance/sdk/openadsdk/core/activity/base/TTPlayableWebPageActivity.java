package com.bytedance.sdk.openadsdk.core.activity.base;

/** The landing page of a playable ad (the playable page itself); here the page is shown as TTWebPageActivity shows it. */
public class TTPlayableWebPageActivity extends TTWebPageActivity {
}
