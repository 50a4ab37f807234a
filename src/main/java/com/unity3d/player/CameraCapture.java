/*
 * Opens an Android Camera2 device, streams its frames to an output, and steers autofocus toward a
 * normalized point. The output is either a caller-provided surface, a SurfaceTexture bound to a GL
 * texture, or an ImageReader. Static helpers answer per-camera queries by mapping an integer index
 * into a cached id list and reading characteristics through a lazily cached CameraManager. An
 * instance is used in order: construct (which starts a handler thread), openCamera to pick size
 * and frame rate and open the device, startPreview to build the session, then pause, refocus,
 * closeSession or release. Session changes are guarded by sessionLock, and a one-permit static
 * semaphore brackets device opening and closing across instances.
 */
package com.unity3d.player;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Range;
import android.util.Size;
import android.util.SizeF;
import android.view.Surface;

import com.common.decrypt_string;
import com.unity3d.player.splash.CameraOwner;

import java.util.Arrays;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public final class CameraCapture {
    /**
     * Created on first use from whichever Context is passed first, then shared by all static
     * helpers and instances.
     */
    private static CameraManager cameraManager;
    /**
     * Cached id list indexed by the caller's integer camera index; an index out of range throws
     * from the array access rather than giving a default.
     */
    private static String[] cameraIds;
    /**
     * Single permit shared by every instance. openCamera and closeCameraLocked each take it, and a
     * second acquire by the same caller can succeed only after the permit is released elsewhere,
     * which is how they wait.
     */
    static Semaphore cameraLock = new Semaphore(1);
    /**
     * All camera callbacks, listeners and requests in this class are posted to this thread's
     * looper; release quits and joins it.
     */
    private HandlerThread backgroundThread;
    private Handler backgroundHandler;
    CameraDevice cameraDevice;
    /**
     * Package-visible; release closes it if still set.
     */
    Image latestImage;
    /**
     * Chosen output size at the origin; it also sizes the SurfaceTexture or ImageReader created in
     * startPreview.
     */
    private Rect previewRect;
    /**
     * Lower and upper bounds are equal, computed in openCamera.
     */
    Range fpsRange;
    /**
     * Margins in sensor pixels that crop the active array to the preview aspect ratio; whenever
     * openCamera computes them, one of the two is zero.
     */
    private int offsetX;
    private int offsetY;
    /**
     * Autofocus region limit reported by the camera; zero disables point focus in setFocusPoint
     * and applyFocusRegion.
     */
    private int maxAfRegions;
    /**
     * Half the side of the square focus region, one twentieth of the shorter sensor side.
     */
    private int aeRegionSize;
    /**
     * Active pixel array; read only when the camera supports focus regions, otherwise left null.
     */
    private Rect sensorRect;
    private CameraCaptureSession.CaptureCallback captureCallback;
    CameraCaptureSession captureSession;
    CaptureRequest.Builder requestBuilder;
    Surface previewSurface;
    CameraOwner owner;
    private ImageReader imageReader;
    /**
     * Normalized focus target with x rising rightwards and y rising upwards; -1 means no point
     * set, which sends applyFocusRegion down its non-region branch.
     */
    private float focusX;
    private float focusY;
    /**
     * True from the moment a region focus capture is issued until handleCommand clears it; while
     * true, setFocusPoint refuses new points.
     */
    private boolean focusing;
    /**
     * Non-zero means frames go to a SurfaceTexture on this texture name instead of an ImageReader.
     */
    private int textureId;
    private SurfaceTexture surfaceTexture;
    /**
     * Guards reads and replacement of captureSession in the methods that synchronize on it.
     */
    Object sessionLock;
    private final ImageReader.OnImageAvailableListener imageListener;
    private final CameraDevice.StateCallback stateCallback;
    private final SurfaceTexture.OnFrameAvailableListener frameListener;
    /**
     * Session state: 3 after construction or closeSession, 2 after pausePreview stops the
     * repeating request, 1 once startPreview has run. startPreview resends the repeating request
     * only in state 2, and setFocusPoint cancels focus only outside it.
     */
    private int state;

    /**
     * Counts the cached ids, so a failed id list query reports zero cameras.
     */
    public static int getCameraCount(Context context) {
        return getCameraIds(context).length;
    }

    public static int getFocalLength35mm(Context context, int cameraId) {
        try {
            String actualId = getCameraIds(context)[cameraId];
            CameraManager cm = getCameraManager(context);
            CameraCharacteristics props = cm.getCameraCharacteristics(actualId);
            float[] focalLengths = props.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
            SizeF physicalSize = props.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);
            // Scales the first focal length to a 36 mm wide frame: 4.0 mm on a 6.0 mm wide sensor
            // gives 36 × 4.0 / 6.0 = 24. An empty focal length array yields 0.
            return focalLengths.length > 0 ? (int) ((36.0F * focalLengths[0]) / physicalSize.getWidth()) : 0;
        } catch (CameraAccessException ex) {
            UnityLog.Log(6, new StringBuilder(decrypt_string.decrypt(new int[]{15785, 234, 200, 196, 204, 219, 200, 155, 147, 137, 234, 200, 196, 204, 219, 200, 232, 202, 202, 204, 218, 218, 236, 209, 202, 204, 217, 221, 192, 198, 199, 137})).append(ex).toString());
            return 0;
        }
    }

    /**
     * Returns a camera's output sizes for one fixed format as a flat array, or null when the
     * camera cannot be queried, has no stream configuration map, or lists no sizes.
     */
    public static int[] getPreviewSizes(Context context, int cameraId) {
        CameraCharacteristics backType;
        try {
            backType = getCameraManager(context).getCameraCharacteristics(getCameraIds(context)[cameraId]);
        } catch (CameraAccessException ex) {
            UnityLog.Log(6, new StringBuilder(decrypt_string.decrypt(new int[]{15551, 252, 222, 210, 218, 205, 222, 141, 133, 159, 252, 222, 210, 218, 205, 222, 254, 220, 220, 218, 204, 204, 250, 199, 220, 218, 207, 203, 214, 208, 209, 159})).append(ex).toString());
            return null;
        }

        StreamConfigurationMap map = backType.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        Size[] sizes;
        if (map == null) {
            UnityLog.Log(6, decrypt_string.decrypt(new int[]{56497, 242, 208, 220, 212, 195, 208, 131, 139, 145, 210, 222, 223, 215, 216, 214, 196, 195, 208, 197, 216, 222, 223, 145, 220, 208, 193, 145, 216, 194, 145, 223, 222, 197, 145, 208, 199, 208, 216, 221, 208, 211, 221, 212, 159}));
            sizes = null;
        } else {
            // The same format code is used by openCamera when choosing a size and by startPreview
            // for the ImageReader, so these are the sizes that path can pick from.
            sizes = map.getOutputSizes(35);
            if (sizes == null || sizes.length == 0) {
                sizes = null;
            }
        }

        if (sizes != null) {
            // Flattened as width, height pairs
            int[] array = new int[sizes.length * 2];

            // Two sizes 1920×1080 and 640×480 become [1920, 1080, 640, 480].
            for (int i = 0; i < sizes.length; ++i) {
                array[i * 2] = sizes[i].getWidth();
                array[i * 2 + 1] = sizes[i].getHeight();
            }

            return array;
        } else {
            return null;
        }
    }

    /**
     * Queries the list once. On an access error an empty array is cached and never retried, so
     * every later index lookup fails.
     */
    private static String[] getCameraIds(Context context) {
        if (cameraIds == null) {
            try {
                cameraIds = getCameraManager(context).getCameraIdList();
            } catch (CameraAccessException ex) {
                UnityLog.Log(6, new StringBuilder(decrypt_string.decrypt(new int[]{9233, 82, 112, 124, 116, 99, 112, 35, 43, 49, 82, 112, 124, 116, 99, 112, 80, 114, 114, 116, 98, 98, 84, 105, 114, 116, 97, 101, 120, 126, 127, 49})).append(ex).toString());
                cameraIds = new String[0];
            }
        }

        return cameraIds;
    }

    /**
     * Returns the reported sensor orientation value, or 0 when the characteristics cannot be read.
     */
    public static int getSensorOrientation(Context context, int cameraId) {
        try {
            return getCameraManager(context).getCameraCharacteristics(getCameraIds(context)[cameraId]).get(CameraCharacteristics.SENSOR_ORIENTATION).intValue();
        } catch (CameraAccessException ex) {
            UnityLog.Log(6, new StringBuilder(decrypt_string.decrypt(new int[]{45064, 75, 105, 101, 109, 122, 105, 58, 50, 40, 75, 105, 101, 109, 122, 105, 73, 107, 107, 109, 123, 123, 77, 112, 107, 109, 120, 124, 97, 103, 102, 40})).append(ex).toString());
            return 0;
        }
    }

    private static CameraManager getCameraManager(Context context) {
        if (cameraManager == null) {
            // Cached after the first call; later calls ignore the Context they are given.
            cameraManager = (CameraManager) context.getSystemService(decrypt_string.decrypt(new int[]{23655, 4, 6, 10, 2, 21, 6}));
        }

        return cameraManager;
    }

    /**
     * True when the camera reports at least one autofocus region; openCamera uses the same test to
     * enable point focus.
     */
    public static boolean supportsAutoFocusRegions(Context context, int cameraId) {
        try {
            int maxRegions = getCameraManager(context).getCameraCharacteristics(getCameraIds(context)[cameraId]).get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF).intValue();
            return maxRegions > 0;
        } catch (CameraAccessException ex) {
            UnityLog.Log(6, new StringBuilder(decrypt_string.decrypt(new int[]{23365, 6, 36, 40, 32, 55, 36, 119, 127, 101, 6, 36, 40, 32, 55, 36, 4, 38, 38, 32, 54, 54, 0, 61, 38, 32, 53, 49, 44, 42, 43, 101})).append(ex).toString());
            return false;
        }
    }

    /**
     * Creates the looper thread that every Handler-based call here posts to; only the constructor
     * runs it, so each instance owns one thread until release.
     */
    private void startBackgroundThread() {
        backgroundThread = new HandlerThread(decrypt_string.decrypt(new int[]{34882, 1, 35, 47, 39, 48, 35, 0, 35, 33, 41, 37, 48, 45, 55, 44, 38}));
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    /**
     * Returns true when the lens facing value equals 0; access errors give false.
     */
    public static boolean isFrontFacing(Context context, int cameraId) {
        try {
            CameraManager cm = getCameraManager(context);
            int facing = cm.getCameraCharacteristics(getCameraIds(context)[cameraId]).get(CameraCharacteristics.LENS_FACING).intValue();
            return facing == 0;
        } catch (CameraAccessException ex) {
            UnityLog.Log(6, new StringBuilder(decrypt_string.decrypt(new int[]{26695, 4, 38, 42, 34, 53, 38, 117, 125, 103, 4, 38, 42, 34, 53, 38, 6, 36, 36, 34, 52, 52, 2, 63, 36, 34, 55, 51, 46, 40, 41, 103})).append(ex).toString());
            return false;
        }
    }

    /**
     * Starts with no focus point, no session (state 3) and a running background thread; the
     * callback objects are built once here and each receives this instance.
     */
    protected CameraCapture(CameraOwner owner) {
        this.owner = owner;
        sensorRect = null;
        offsetX = 0;
        offsetY = 0;
        focusX = -1.0F;
        focusY = -1.0F;
        sessionLock = new Object();
        captureCallback = new CaptureCallbackImpl(this);
        focusing = false;
        imageReader = null;
        previewSurface = null;
        captureSession = null;
        state = 3;
        stateCallback = new DeviceStateCallback(this);
        imageListener = new CameraImageListener(this);
        frameListener = new FrameListener(this);
        startBackgroundThread();
    }

    /**
     * Handles two command values. The first ends a focus cycle by clearing focusing and restarting
     * the repeating request with the autofocus trigger reset to 0. The second applies the stored
     * focus point. Both touch the session only under sessionLock and only while a session exists.
     */
    private void handleCommand(Object cmd) {
        if (cmd == decrypt_string.decrypt(new int[]{19885, 235, 194, 206, 216, 222})) {
            focusing = false;
            synchronized (sessionLock) {
                if (captureSession != null) {
                    try {
                        // Resetting the trigger keeps the repeating request from re-sending the
                        // trigger that applyFocusRegion left in the shared builder on every frame.
                        requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, 0);
                        requestBuilder.setTag(decrypt_string.decrypt(new int[]{29787, 9, 62, 60, 46, 55, 58, 41}));
                        captureSession.setRepeatingRequest(requestBuilder.build(), captureCallback, backgroundHandler);
                    } catch (CameraAccessException ex) {
                        UnityLog.Log(6, new StringBuilder(decrypt_string.decrypt(new int[]{43395, 192, 226, 238, 230, 241, 226, 177, 185, 163, 192, 226, 238, 230, 241, 226, 194, 224, 224, 230, 240, 240, 198, 251, 224, 230, 243, 247, 234, 236, 237, 163})).append(ex).toString());
                    }
                }
            }
        } else if (cmd == decrypt_string.decrypt(new int[]{31964, 159, 189, 178, 191, 185, 176, 252, 186, 179, 191, 169, 175})) {
            synchronized (sessionLock) {
                if (captureSession != null) {
                    applyFocusRegion();
                }
            }
        }

    }

    /**
     * Drops the session reference under the lock before closing the device, so code that checks
     * captureSession under the lock stops using it first.
     */
    private void closeCamera(CameraDevice cam) {
        synchronized (sessionLock) {
            captureSession = null;
        }

        cam.close();
        cameraDevice = null;
    }

    /**
     * Aborts in-flight captures before closing. An abort failure is only logged; the session is
     * still closed and forgotten, and state returns to 3.
     */
    public final void closeSession() {
        synchronized (sessionLock) {
            if (captureSession != null) {
                try {
                    captureSession.abortCaptures();
                } catch (CameraAccessException ex) {
                    UnityLog.Log(6, new StringBuilder(decrypt_string.decrypt(new int[]{32937, 234, 200, 196, 204, 219, 200, 155, 147, 137, 234, 200, 196, 204, 219, 200, 232, 202, 202, 204, 218, 218, 236, 209, 202, 204, 217, 221, 192, 198, 199, 137})).append(ex).toString());
                }

                captureSession.close();
                captureSession = null;
                state = 3;
            }

        }
    }

    /**
     * Takes the shared permit, closes the device, then waits up to four seconds to take it again,
     * which succeeds only once the permit is released elsewhere. The field is cleared and one
     * permit returned even if that second wait times out. If the first wait fails, the device is
     * left open.
     */
    private void closeCameraLocked() {
        try {
            if (!cameraLock.tryAcquire(4L, TimeUnit.SECONDS)) {
                UnityLog.Log(5, decrypt_string.decrypt(new int[]{56810, 169, 139, 135, 143, 152, 139, 216, 208, 202, 190, 131, 135, 143, 133, 159, 158, 202, 157, 139, 131, 158, 131, 132, 141, 202, 158, 133, 202, 134, 133, 137, 129, 202, 137, 139, 135, 143, 152, 139, 202, 140, 133, 152, 202, 137, 134, 133, 153, 131, 132, 141, 196}));
                return;
            }
        } catch (InterruptedException e2) {
            UnityLog.Log(6, new StringBuilder(decrypt_string.decrypt(new int[]{29442, 65, 99, 111, 103, 112, 99, 48, 56, 34, 75, 108, 118, 103, 112, 112, 119, 114, 118, 103, 102, 34, 117, 106, 107, 110, 103, 34, 118, 112, 123, 107, 108, 101, 34, 118, 109, 34, 110, 109, 97, 105, 34, 97, 99, 111, 103, 112, 99, 34, 100, 109, 112, 34, 97, 110, 109, 113, 107, 108, 101, 34})).append(e2).toString());
            return;
        }

        cameraDevice.close();

        try {
            if (!cameraLock.tryAcquire(4L, TimeUnit.SECONDS)) {
                UnityLog.Log(5, decrypt_string.decrypt(new int[]{23542, 181, 151, 155, 147, 132, 151, 196, 204, 214, 162, 159, 155, 147, 153, 131, 130, 214, 129, 151, 159, 130, 159, 152, 145, 214, 130, 153, 214, 149, 154, 153, 133, 147, 214, 149, 151, 155, 147, 132, 151, 216}));
            }
        } catch (InterruptedException e2) {
            UnityLog.Log(6, new StringBuilder(decrypt_string.decrypt(new int[]{43068, 127, 93, 81, 89, 78, 93, 14, 6, 28, 117, 82, 72, 89, 78, 78, 73, 76, 72, 89, 88, 28, 75, 84, 85, 80, 89, 28, 75, 93, 85, 72, 85, 82, 91, 28, 72, 83, 28, 95, 80, 83, 79, 89, 28, 95, 93, 81, 89, 78, 93, 28})).append(e2).toString());
        }

        cameraDevice = null;
        cameraLock.release();
    }

    /**
     * Frees camera resources only when a device is open, but stops the background thread in every
     * case. Only the constructor creates that thread, so none exists afterwards.
     */
    public final void release() {
        if (cameraDevice != null) {
            // The session is closed first so that no request targets a device that is being
            // closed.
            closeSession();
            closeCameraLocked();
            captureCallback = null;
            previewSurface = null;
            surfaceTexture = null;
            if (latestImage != null) {
                latestImage.close();
                latestImage = null;
            }

            if (imageReader != null) {
                imageReader.close();
                imageReader = null;
            }
        }

        backgroundThread.quit();

        try {
            // Waits at most four seconds for the looper to finish; on interrupt the thread and
            // handler fields stay set.
            backgroundThread.join(4000L);
            backgroundThread = null;
            backgroundHandler = null;
        } catch (InterruptedException e) {
            backgroundThread.interrupt();
            UnityLog.Log(6, new StringBuilder(decrypt_string.decrypt(new int[]{26873, 186, 152, 148, 156, 139, 152, 203, 195, 217, 176, 151, 141, 156, 139, 139, 140, 137, 141, 156, 157, 217, 142, 145, 144, 149, 156, 217, 142, 152, 144, 141, 144, 151, 158, 217, 159, 150, 139, 217, 141, 145, 156, 217, 155, 152, 154, 146, 158, 139, 150, 140, 151, 157, 217, 141, 145, 139, 156, 152, 157, 217, 141, 150, 217, 159, 144, 151, 144, 138, 145, 217})).append(e).toString());
        }

    }

    /**
     * Stops the repeating request but keeps the session, so startPreview can resume it without
     * rebuilding.
     */
    public final void pausePreview() {
        synchronized (sessionLock) {
            if (captureSession != null) {
                try {
                    captureSession.stopRepeating();
                    state = 2;
                } catch (CameraAccessException ex) {
                    UnityLog.Log(6, new StringBuilder(decrypt_string.decrypt(new int[]{9748, 87, 117, 121, 113, 102, 117, 38, 46, 52, 87, 117, 121, 113, 102, 117, 85, 119, 119, 113, 103, 103, 81, 108, 119, 113, 100, 96, 125, 123, 122, 52})).append(ex).toString());
                }
            }

        }
    }

    /**
     * Requires a successful openCamera, which sets previewRect, cameraDevice and possibly a caller
     * surface. Output goes to that surface if one was given, otherwise to a SurfaceTexture on
     * textureId, otherwise to a two-image ImageReader.
     */
    public void startPreview() {
        if (textureId != 0) {
            if (previewSurface == null) {
                surfaceTexture = new SurfaceTexture(textureId);
                surfaceTexture.setDefaultBufferSize(previewRect.width(), previewRect.height());
                surfaceTexture.setOnFrameAvailableListener(frameListener, backgroundHandler);
                previewSurface = new Surface(surfaceTexture);
            }
        } else if (previewSurface == null && imageReader == null) {
            // At most two images are held at once; the listener runs on the background thread.
            imageReader = ImageReader.newInstance(previewRect.width(), previewRect.height(), 35, 2);
            imageReader.setOnImageAvailableListener(imageListener, backgroundHandler);
            // The new reader has produced no frame yet.
            latestImage = null;
            previewSurface = imageReader.getSurface();
        }

        try {
            // With an existing session, only the paused state resends the repeating request and a
            // running one is left alone. Without a session, a new one is created asynchronously
            // and its callback receives this instance.
            if (captureSession != null) {
                if (state == 2) {
                    captureSession.setRepeatingRequest(requestBuilder.build(), captureCallback, backgroundHandler);
                }
            } else {
                cameraDevice.createCaptureSession(Arrays.asList(previewSurface), new CameraSessionCallback(this), backgroundHandler);
            }

            // Set as soon as the request is issued, not when the session reports it is configured.
            state = 1;
        } catch (CameraAccessException e) {
            UnityLog.Log(6, new StringBuilder(decrypt_string.decrypt(new int[]{61636, 135, 165, 169, 161, 182, 165, 246, 254, 228, 135, 165, 169, 161, 182, 165, 133, 167, 167, 161, 183, 183, 129, 188, 167, 161, 180, 176, 173, 171, 170, 228})).append(e).toString());
        }

    }

    /**
     * Has two branches. When regions are unsupported or the point lies outside [0, 1], it sets
     * autofocus mode value 4 on the repeating request. Otherwise it issues a single capture that
     * triggers focus on a square around the point. The region branch uses captureSession without a
     * null check, so a session must exist.
     */
    final void applyFocusRegion() {
        try {
            if (maxAfRegions == 0 || focusX < 0.0F || focusX > 1.0F || focusY < 0.0F || focusY > 1.0F) {
                requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, 4);
                requestBuilder.setTag(decrypt_string.decrypt(new int[]{31445, 135, 176, 178, 160, 185, 180, 167}));
                if (captureSession != null) {
                    captureSession.setRepeatingRequest(requestBuilder.build(), captureCallback, backgroundHandler);
                }

            } else {
                focusing = true;
                // Map the normalized focus point into the sensor's active area, kept clear of the edges
                int x = (int) ((float) (sensorRect.width() - 2 * offsetX) * focusX + (float) offsetX);
                // With a 4000×3000 active array, offsetX 0, offsetY 375 and aeRegionSize 150, the
                // point (0.5, 0.5) gives x = 4000 × 0.5 = 2000 and y = (1 − 0.5) × 2250 + 375 =
                // 1500. Because y is flipped, focusY 1 lands on the top margin.
                int y = (int) ((1.0D - (double) focusY) * (double) (sensorRect.height() - 2 * offsetY) + (double) offsetY);
                // Clamping keeps the whole square inside the array. For a width of 4000, x stays
                // within [151, 3849], so a point at the left edge gives x 151 and a region
                // starting at 1.
                x = Math.max(aeRegionSize + 1, Math.min(x, sensorRect.width() - aeRegionSize - 1));
                y = Math.max(aeRegionSize + 1, Math.min(y, sensorRect.height() - aeRegionSize - 1));
                // For the example, the region starts at (1850, 1350) with side 300; weight 999
                // sits just under the metering maximum of 1000.
                MeteringRectangle[] regions = new MeteringRectangle[]{new MeteringRectangle(x - aeRegionSize, y - aeRegionSize, 2 * aeRegionSize, 2 * aeRegionSize, 999)};
                requestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, regions);
                requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, 1);
                requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, 1);
                requestBuilder.setTag(decrypt_string.decrypt(new int[]{61067, 205, 228, 232, 254, 248}));
                // Sent as a one-off capture, not a repeating request, so the trigger fires once;
                // handleCommand later restores the repeating request with the trigger reset.
                captureSession.capture(requestBuilder.build(), captureCallback, backgroundHandler);
            }
        } catch (CameraAccessException ex) {
            UnityLog.Log(6, new StringBuilder(decrypt_string.decrypt(new int[]{23741, 254, 220, 208, 216, 207, 220, 143, 135, 157, 254, 220, 208, 216, 207, 220, 252, 222, 222, 216, 206, 206, 248, 197, 222, 216, 205, 201, 212, 210, 211, 157})).append(ex).toString());
        }

    }

    /**
     * Picks the output size and frame rate, opens the device and waits for it, then records the
     * output choice and focus geometry. Returns false when characteristics or sizes are missing,
     * no frame rate ranges exist, the lock cannot be taken, or no device is stored when the wait
     * ends. cameraManager is read directly, so a static helper must have created it first.
     */
    public final boolean openCamera(Context context, int cameraId, int width, int height, int fps, int textureId, Surface previewSurface) {
        CameraCharacteristics props;
        try {
            props = cameraManager.getCameraCharacteristics(getCameraIds(context)[cameraId]);
        } catch (CameraAccessException ex) {
            UnityLog.Log(6, new StringBuilder(decrypt_string.decrypt(new int[]{44987, 248, 218, 214, 222, 201, 218, 137, 129, 155, 248, 218, 214, 222, 201, 218, 250, 216, 216, 222, 200, 200, 254, 195, 216, 222, 203, 207, 210, 212, 213, 155})).append(ex).toString());
            return false;
        }

        // For this hardware level it only logs a warning; opening continues.
        int level = props.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL).intValue();
        if (level == 2) {
            UnityLog.Log(5, decrypt_string.decrypt(new int[]{7196, 95, 125, 113, 121, 110, 125, 46, 38, 60, 115, 114, 112, 101, 60, 80, 89, 91, 93, 95, 69, 60, 116, 125, 110, 120, 107, 125, 110, 121, 60, 112, 121, 106, 121, 112, 60, 117, 111, 60, 111, 105, 108, 108, 115, 110, 104, 121, 120, 50}));
        }

        Size[] sizes = null;
        StreamConfigurationMap map = props.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        if (map == null) {
            UnityLog.Log(6, decrypt_string.decrypt(new int[]{23852, 111, 77, 65, 73, 94, 77, 30, 22, 12, 79, 67, 66, 74, 69, 75, 89, 94, 77, 88, 69, 67, 66, 12, 65, 77, 92, 12, 69, 95, 12, 66, 67, 88, 12, 77, 90, 77, 69, 64, 77, 78, 64, 73, 2}));
        } else {
            sizes = map.getOutputSizes(35);
            if (sizes == null || sizes.length == 0) {
                sizes = null;
            }
        }

        if (sizes != null && sizes.length != 0) {
            double minDiff = Double.MAX_VALUE;
            int bestWidth = 0;
            int bestHeight = 0;
            double targetRatioWidth = (double) width;
            double targetRatioHeight = (double) height;

            int tgtFps;
            int cameraFormat;
            for (tgtFps = 0; tgtFps < sizes.length; ++tgtFps) {
                int sizeWidth = sizes[tgtFps].getWidth();
                cameraFormat = sizes[tgtFps].getHeight();
                // Scores each size by the summed absolute log ratios of width and height, so twice
                // as large costs the same as half. For a 1280×720 request, 1280×720 scores 0 while
                // 1920×1080 scores 2 × ln 1.5 ≈ 0.81. Ties keep the earlier size because the
                // comparison is strict.
                double ratioDiff = Math.abs(Math.log(targetRatioWidth / (double) sizeWidth)) + Math.abs(Math.log(targetRatioHeight / (double) cameraFormat));
                if (ratioDiff < minDiff) {
                    bestWidth = sizeWidth;
                    bestHeight = cameraFormat;
                    minDiff = ratioDiff;
                }
            }

            previewRect = new Rect(0, 0, bestWidth, bestHeight);
            Range[] fpsRanges = props.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
            if (fpsRanges != null && fpsRanges.length != 0) {
                float ffiff = 3.4028235E38F;
                int bestRange = -1;

                int i;
                for (i = 0; i < fpsRanges.length; ++i) {
                    cameraFormat = ((Integer) fpsRanges[i].getLower()).intValue();
                    int rngHigh = ((Integer) fpsRanges[i].getUpper()).intValue();
                    // The 0.1 tolerance makes both ends inclusive for integer rates, so 30 fits
                    // [24, 30] and stops the search.
                    if ((float) fps + 0.1F > (float) cameraFormat && (float) fps - 0.1F < (float) rngHigh) {
                        break;
                    }

                    // Otherwise it tracks the range whose nearer end is closest: with ranges [15,
                    // 15] and [24, 30] and fps 60, the distances are 45 and 30, so the second
                    // wins.
                    float dist = (float) Math.min(Math.abs(fps - cameraFormat), Math.abs(fps - rngHigh));
                    if (dist < ffiff) {
                        ffiff = dist;
                        bestRange = i;
                    }
                }

                // The requested rate is kept if a range contains it, otherwise it is clamped to the nearest range
                int fpsTarget = fps;
                if (i >= fpsRanges.length) {
                    // Continuing the example, 60 exceeds the upper end 30 and becomes 30. A
                    // request of 20 would also pick [24, 30] (distances 5 and 4) and become its
                    // lower end, 24.
                    fpsTarget = fps > ((Integer) fpsRanges[bestRange].getUpper()).intValue() ? ((Integer) fpsRanges[bestRange].getUpper()).intValue() : ((Integer) fpsRanges[bestRange].getLower()).intValue();
                }
                fpsRange = new Range(Integer.valueOf(fpsTarget), Integer.valueOf(fpsTarget));

                try {
                    // Taken before opening. This method returns it only on an open failure, so the
                    // second acquire below waits for a release made elsewhere.
                    if (!cameraLock.tryAcquire(4L, TimeUnit.SECONDS)) {
                        UnityLog.Log(5, decrypt_string.decrypt(new int[]{63651, 224, 194, 206, 198, 209, 194, 145, 153, 131, 247, 202, 206, 198, 204, 214, 215, 131, 212, 194, 202, 215, 202, 205, 196, 131, 215, 204, 131, 207, 204, 192, 200, 131, 192, 194, 206, 198, 209, 194, 131, 197, 204, 209, 131, 204, 211, 198, 205, 202, 205, 196, 141}));
                        return false;
                    }
                } catch (InterruptedException e) {
                    UnityLog.Log(6, new StringBuilder(decrypt_string.decrypt(new int[]{2498, 129, 163, 175, 167, 176, 163, 240, 248, 226, 139, 172, 182, 167, 176, 176, 183, 178, 182, 167, 166, 226, 181, 170, 171, 174, 167, 226, 182, 176, 187, 171, 172, 165, 226, 182, 173, 226, 174, 173, 161, 169, 226, 161, 163, 175, 167, 176, 163, 226, 164, 173, 176, 226, 173, 178, 167, 172, 171, 172, 165, 226})).append(e).toString());
                    return false;
                }

                try {
                    // Opens asynchronously; stateCallback runs on the background thread.
                    cameraManager.openCamera(getCameraIds(context)[cameraId], stateCallback, backgroundHandler);
                } catch (CameraAccessException e) {
                    UnityLog.Log(6, new StringBuilder(decrypt_string.decrypt(new int[]{44987, 248, 218, 214, 222, 201, 218, 137, 129, 155, 248, 218, 214, 222, 201, 218, 250, 216, 216, 222, 200, 200, 254, 195, 216, 222, 203, 207, 210, 212, 213, 155})).append(e).toString());
                    cameraLock.release();
                    return false;
                }

                // Wait until the device callback has released the lock
                try {
                    if (cameraLock.tryAcquire(4L, TimeUnit.SECONDS)) {
                        // Returned immediately, since holding it was only a way to wait.
                        cameraLock.release();
                    } else {
                        UnityLog.Log(5, decrypt_string.decrypt(new int[]{59181, 110, 76, 64, 72, 95, 76, 31, 23, 13, 121, 68, 64, 72, 66, 88, 89, 13, 90, 76, 68, 89, 68, 67, 74, 13, 89, 66, 13, 66, 93, 72, 67, 13, 78, 76, 64, 72, 95, 76, 3}));
                        return false;
                    }
                } catch (InterruptedException e) {
                    UnityLog.Log(6, new StringBuilder(decrypt_string.decrypt(new int[]{51860, 215, 245, 249, 241, 230, 245, 166, 174, 180, 221, 250, 224, 241, 230, 230, 225, 228, 224, 241, 240, 180, 227, 252, 253, 248, 241, 180, 227, 245, 253, 224, 253, 250, 243, 180, 224, 251, 180, 251, 228, 241, 250, 180, 247, 245, 249, 241, 230, 245, 180})).append(e).toString());
                }

                // A timed-out wait returns before this point, leaving these fields from any
                // earlier call.
                this.textureId = textureId;
                this.previewSurface = previewSurface;
                // Computed only when regions are supported; otherwise sensorRect and the offsets
                // keep their earlier values and point focus stays disabled.
                maxAfRegions = props.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF).intValue();
                if (maxAfRegions > 0) {
                    sensorRect = props.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
                    float sensorRatio = (float) sensorRect.width() / (float) sensorRect.height();
                    float previewRatio = (float) previewRect.width() / (float) previewRect.height();
                    // Crops the sensor to the preview ratio: a 4000×3000 array (ratio 1.33) with a
                    // 1920×1080 preview (1.78) gives offsetX 0 and offsetY (3000 − 4000 / 1.78) /
                    // 2 = 375.
                    if (previewRatio > sensorRatio) {
                        offsetX = 0;
                        offsetY = (int) (((float) sensorRect.height() - (float) sensorRect.width() / previewRatio) / 2.0F);
                    } else {
                        offsetY = 0;
                        offsetX = (int) (((float) sensorRect.width() - (float) sensorRect.height() * previewRatio) / 2.0F);
                    }

                    // For 4000×3000 this is 3000 / 20 = 150, giving a 300-pixel square.
                    aeRegionSize = Math.min(sensorRect.width(), sensorRect.height()) / 20;
                }

                // Within this class cameraDevice is only ever cleared, so true means it was
                // assigned through the package-visible field by the time the wait ended.
                return cameraDevice != null;
            } else {
                UnityLog.Log(6, decrypt_string.decrypt(new int[]{36160, 3, 33, 45, 37, 50, 33, 114, 122, 96, 52, 33, 50, 39, 37, 52, 96, 6, 16, 19, 96, 50, 33, 46, 39, 37, 51, 96, 33, 50, 37, 96, 46, 47, 52, 96, 33, 54, 41, 33, 44, 33, 34, 44, 37, 110}));
                return false;
            }
        } else {
            // Reached when no sizes are available; a missing map has already been logged.
            return false;
        }
    }

    /**
     * Stores a normalized point and, when a session exists that is not paused, cancels the current
     * focus so a new cycle can begin. Returns true whenever the point is accepted, even with no
     * session. Returns false when regions are unsupported or a focus cycle is still in progress.
     */
    public final boolean setFocusPoint(float x, float y) {
        boolean result = false;
        if (maxAfRegions > 0) {
            if (!focusing) {
                focusX = x;
                focusY = y;
                synchronized (sessionLock) {
                    if (captureSession != null && state != 2) {
                        cancelFocus();
                    }
                }

                result = true;
            } else {
                UnityLog.Log(5, decrypt_string.decrypt(new int[]{13706, 201, 235, 231, 239, 248, 235, 184, 176, 170, 217, 239, 254, 254, 227, 228, 237, 170, 231, 235, 228, 255, 235, 230, 170, 236, 229, 233, 255, 249, 170, 250, 229, 227, 228, 254, 170, 235, 230, 248, 239, 235, 238, 243, 170, 249, 254, 235, 248, 254, 239, 238, 164}));
            }
        }

        return result;
    }

    /**
     * Stops the repeating request and sends a single capture with trigger value 2 and mode value
     * 0. The builder keeps these settings, so they carry into the next request built from it.
     */
    private void cancelFocus() {
        try {
            if (captureSession == null) {
                return;
            }

            captureSession.stopRepeating();
            requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, 2);
            requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, 0);
            requestBuilder.setTag(decrypt_string.decrypt(new int[]{42820, 7, 37, 42, 39, 33, 40, 100, 34, 43, 39, 49, 55}));
            captureSession.capture(requestBuilder.build(), captureCallback, backgroundHandler);
        } catch (CameraAccessException ex) {
            UnityLog.Log(6, new StringBuilder(decrypt_string.decrypt(new int[]{58147, 96, 66, 78, 70, 81, 66, 17, 25, 3, 96, 66, 78, 70, 81, 66, 98, 64, 64, 70, 80, 80, 102, 91, 64, 70, 83, 87, 74, 76, 77, 3})).append(ex).toString());
        }

    }

    /**
     * Null until openCamera has chosen a size.
     */
    public final Rect getPreviewRect() {
        return previewRect;
    }
}
