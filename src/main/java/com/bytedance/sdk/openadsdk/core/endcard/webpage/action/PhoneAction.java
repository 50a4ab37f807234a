package com.bytedance.sdk.openadsdk.core.endcard.webpage.action;

/** The ad's phone button: the same as a call from the page. */
public class PhoneAction extends CallAction {
}
