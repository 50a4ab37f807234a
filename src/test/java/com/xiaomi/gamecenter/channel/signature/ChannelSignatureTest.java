package com.xiaomi.gamecenter.channel.signature;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

/**
 * The channel comment at an APK's tail and the APK digest. Both stop
 * at hidden strings: the AES key of the comment and the mode every file is opened with.
 */
public class ChannelSignatureTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void channelCommentStopsAtTheHiddenKeyAndFileMode() throws Exception {
        File apk = folder.newFile("game.apk");
        byte[] original = {'P', 'K', 5, 6, 0, 0};
        Files.write(apk.toPath(), original);
        // Refused before anything is read: no comment, or no file.
        assertNull(assertThrows(Exception.class, () -> ApkChannelComment.writeComment(apk, "")).getCause());
        assertNull(assertThrows(Exception.class,
                () -> ApkChannelComment.writeComment(new File(folder.getRoot(), "none.apk"), "c")).getCause());
        // The key's token is no hex key: encryption fails and the file is left alone.
        assertNotNull(assertThrows(Exception.class, () -> ApkChannelComment.writeComment(apk, "channel-7")).getCause());
        assertArrayEquals(original, Files.readAllBytes(apk.toPath()));
        // Reading opens the file with a hidden mode, whose token RandomAccessFile refuses.
        assertThrows(IllegalArgumentException.class, () -> ApkChannelComment.readComment(apk));
    }

    @Test
    public void digestOfAMissingFileIsNullAndAnyOtherStopsAtTheFileMode() throws Exception {
        assertNull(ApkDigester.computeFileDigest(new File(folder.getRoot(), "none.apk").getPath(), "SHA-256"));
        File apk = folder.newFile("game.apk");
        assertThrows(IllegalArgumentException.class, () -> ApkDigester.computeFileDigest(apk.getPath(), "SHA-256"));
    }
}
