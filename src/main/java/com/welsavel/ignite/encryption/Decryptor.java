package com.welsavel.ignite.encryption;

/**
 * Marks that CryptoManager has a key to decrypt with.
 */
public final class Decryptor {
}
