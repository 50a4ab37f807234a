package com.qq.e.comm.constants;

/**
 * Signature of the plugin bundled in the assets. This build ships no signed plugin, so there is
 * none; the installer then records its own fallback.
 */
public final class Sig {

    public static final String ASSET_PLUGIN_SIG = null;

    private Sig() {
    }
}
