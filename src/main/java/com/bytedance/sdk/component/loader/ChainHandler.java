package com.bytedance.sdk.component.loader;

/** Base of the chain stages. */
public abstract class ChainHandler implements Step {
}
