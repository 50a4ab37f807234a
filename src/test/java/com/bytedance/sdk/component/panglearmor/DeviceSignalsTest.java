package com.bytedance.sdk.component.panglearmor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import org.robolectric.RuntimeEnvironment;

import com.bytedance.sdk.component.panglearmor.apk.signing.locate.SectionLocator;
import com.bytedance.sdk.component.panglearmor.apk.signing.scheme.block.parse.SignerReader;
import com.bytedance.sdk.component.panglearmor.apkinfo.ApkInspector;
import com.bytedance.sdk.component.panglearmor.apkinfo.ByteSource;
import com.bytedance.sdk.component.panglearmor.apkinfo.CertificateEntry;
import com.bytedance.sdk.component.panglearmor.apkinfo.FileChannelSlice;
import com.bytedance.sdk.component.panglearmor.cache.SensorCollector;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.ClosedByInterruptException;
import java.util.List;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Base64;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DeviceSignalsTest {
    private static final String CERT = "MIIBPDCB46ADAgECAghHeHfEw9wiVzAKBggqhkjOPQQDAjASMRAwDgYDVQQDEwdBcGtUZXN0MCAXDTI2MTIxNDE2NTIyM1oYDzIxMjYxMTIwMTY1MjIzWjASMRAwDgYDVQQDEwdBcGtUZXN0MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEEuvQ0MESEwudBK9HM9s8r0AaagvoD3HfTV5gfQoj5P5Jnn8jcM7EoKbtRaoNXBKaE4MFJJTdvDQ2rfo/NSVNoaMhMB8wHQYDVR0OBBYEFKQhSBsPWzgG0MdBgEtlqIYos0jUMAoGCCqGSM49BAMCA0gAMEUCIQD11wru6KYexxRcWSxgVUGq6A5S/iTCIctowPOG2xk4KgIgcX/SSRfpFgFY3OnkxUvvrlsC77zdw1Y6TOngzezaRSo=";

    @Before
    public void setUp() {
        ContextHolder.init(RuntimeEnvironment.getApplication());
    }

    private static SensorEvent event(int type, float... values) {
        return SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(type)).setValues(values).setTimestamp(1).build();
    }

    @Test
    public void sensorSamplesBecomeOneReport() throws Exception {
        SensorCollector collector = SensorCollector.getInstance();
        // The sensor service is looked up by a hidden name, so no sensor is found and nothing starts.
        assertFalse(collector.startListening());
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<JSONObject> report = new AtomicReference<>();
        collector.setCallback(data -> {
            report.set(data);
            done.countDown();
        });
        collector.onSensorChanged(event(Sensor.TYPE_ACCELEROMETER, 0f, 0f, 9.8f));
        collector.onSensorChanged(event(Sensor.TYPE_MAGNETIC_FIELD, 20f, 0f, -40f));
        collector.onSensorChanged(event(Sensor.TYPE_ACCELEROMETER, 0f, 0f, 9.8f));
        assertTrue(done.await(30, TimeUnit.SECONDS));
        assertNotNull(report.get());
        assertEquals(18, report.get().length());
        assertTrue(collector.getLastCollectTime() > 0);
    }

    private static byte[] lp(byte[]... parts) {
        int n = 0;
        for (byte[] p : parts) n += p.length;
        ByteBuffer b = ByteBuffer.allocate(4 + n).order(ByteOrder.LITTLE_ENDIAN).putInt(n);
        for (byte[] p : parts) b.put(p);
        return b.array();
    }

    /** A zip with a v2 signing block carrying one certificate inserted before its central directory. */
    private static File apk(boolean signed) throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("classes.dex"));
            out.write(new byte[100]);
            out.closeEntry();
        }
        byte[] z = zip.toByteArray();
        int eocd = z.length - 22;
        ByteBuffer zb = ByteBuffer.wrap(z).order(ByteOrder.LITTLE_ENDIAN);
        int cd = zb.getInt(eocd + 16);
        byte[] block = new byte[0];
        if (signed) {
            byte[] signedData = lp(lp(), lp(lp(Base64.getDecoder().decode(CERT))), lp());
            byte[] scheme = lp(lp(signedData, lp(), lp()));
            ByteBuffer b = ByteBuffer.allocate(8 + 8 + 4 + scheme.length + 24).order(ByteOrder.LITTLE_ENDIAN);
            long size = b.capacity() - 8;
            b.putLong(size).putLong(4 + scheme.length).putInt(0x7109871a).put(scheme).putLong(size);
            b.put("APK Sig Block 42".getBytes("US-ASCII"));
            block = b.array();
            zb.putInt(eocd + 16, cd + block.length);
        }
        File f = File.createTempFile("apk", ".apk");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(z, 0, cd);
            out.write(block);
            out.write(z, cd, z.length - cd);
        }
        return f;
    }

    @Test
    public void inspectSizesApkAndSignerBlockYieldsCertificate() throws Exception {
        File signed = apk(true);
        // inspect opens the file for the block in a hidden mode, so it stops at the sizes there.
        JSONObject json = ApkInspector.inspect(signed);
        assertEquals(2, json.length());
        assertTrue(json.toString().contains(String.valueOf(signed.length())));
        try (RandomAccessFile raf = new RandomAccessFile(signed, "r")) {
            ByteSource source = new FileChannelSlice(raf.getChannel(), 0, raf.length());
            List<CertificateEntry> certs = SignerReader.readCertificates(source, SectionLocator.locate(source));
            assertEquals(1, certs.size());
            assertTrue(certs.get(0).getSubject().contains("CN=ApkTest"));
        }
        try (RandomAccessFile raf = new RandomAccessFile(apk(false), "r")) {
            SectionLocator.locate(new FileChannelSlice(raf.getChannel(), 0, raf.length()));
            fail("a plain zip has no signing block");
        } catch (IOException expected) {
        }
    }

    @Test(timeout = 10000)
    public void readingPastTheEndOfATruncatedFileFails() throws Exception {
        // the slice claims 8 bytes more than the file holds
        try (RandomAccessFile raf = new RandomAccessFile(apk(true), "r")) {
            new FileChannelSlice(raf.getChannel(), 0, raf.length() + 8).read(0, (int) raf.length() + 8);
            fail("the file ends before the slice");
        } catch (IOException expected) {
            // not the interrupt that ends a timed-out read
            assertFalse(expected instanceof ClosedByInterruptException);
        }
    }
}
