package com.xiaomi.gamecenter.channel.signature;

/**
 * Constants of the channel comment that ApkChannelComment appends to an archive's comment.
 */
final class ZipConstants {
    /**
     * Ends the file after the comment payload and its length: [payload][length][MAGIC].
     */
    static final byte[] MAGIC = {'#', 'C', 'H', 'A', 'N', 'N', 'E', 'L', '#'};

    private ZipConstants() {
    }
}
