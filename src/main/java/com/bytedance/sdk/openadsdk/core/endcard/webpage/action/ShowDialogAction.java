package com.bytedance.sdk.openadsdk.core.endcard.webpage.action;

import com.bytedance.sdk.component.dispatch.annotation.ActionComponent;

/** Carried out by the page's host when its callback hears of it (see HostAction). */
@ActionComponent(scope = "SINGLETON")
public class ShowDialogAction extends HostAction {
}
