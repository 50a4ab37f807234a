package com.bytedance.sdk.openadsdk.core.config3;

/**
 * How an ad opens its target; AdModel only carries it between its parser and its readers.
 */
public class AdOpenConfig {
}
