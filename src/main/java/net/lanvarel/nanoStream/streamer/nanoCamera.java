package net.lanvarel.nanoStream.streamer;

import android.content.SharedPreferences;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Size;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.TextureView;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

import net.lanvarel.nanoStream.streamer.Logging.LogLevel;
import net.lanvarel.nanoStream.streamer.NanostreamVideoSource.VideoEncoding;
import net.lanvarel.nanoStream.streamer.NanostreamVideoSource.VideoFormat;
import net.lanvarel.nanoStream.streamer.NanostreamVideoSource.VideoFrameCallback;
import net.lanvarel.nanoStream.streamer.nanoStream.VideoSourceType;
import net.lanvarel.nanoStream.util.MultiSurfaceTextureListener;

/**
 * The initialization of this class requires parameters. Look at constructor of
 * {@link #nanoCamera(VideoSourceType, int, int, int, Object, boolean, boolean, SyncAVStart) nanoCamera()}.
 */
public class nanoCamera extends NanostreamCameraVideoSource implements Camera.AutoFocusCallback {
    /**
     * Thrown when the camera device is already in use.
     */
    public static class CameraAlreadyInUseException extends RuntimeException {
        /**
         * Unchecked, so methods that start the preview or probe cameras do not have to declare it.
         */
        public CameraAlreadyInUseException() {
            super();
        }

        public CameraAlreadyInUseException(String detailMessage) {
            super(detailMessage);
        }

        public CameraAlreadyInUseException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }

        public CameraAlreadyInUseException(Throwable throwable) {
            super(throwable);
        }
    }

    /**
     * This inner class implements the Camera.PreviewCallback. It allows to receive the
     * PreviewFrame.
     */
    public final class PreviewFrameHandler implements Camera.PreviewCallback {
        private nanoCamera outer;

        private PreviewFrameHandler() {
            outer = nanoCamera.this;
        }

        /**
         * This method allows to receive the PreviewFrame.
         */
        @Override
        public final void onPreviewFrame(byte[] data, Camera camera) {
            // A null frame has no buffer to requeue.
            if (data == null) {
                Logging.log(LogLevel.DEBUG, TAG, "Error - onPreviewFrame received null buffer from camera - returning");
                return;
            }

            if ((outer.frameDispatcher != null) &&
                    (outer.frameDispatcher.isRunning())) {
                // The dispatcher holds only one frame. When that slot is taken, this frame is
                // dropped and its buffer goes straight back to the camera. Without this, the
                // camera would run out of queued buffers and stop delivering frames.
                if (outer.frameDispatcher.offerFrame(data) == false) {
                    camera.addCallbackBuffer(data);
                }
            } else {
                // The buffer is also requeued when no dispatcher thread runs, so the preview keeps
                // cycling buffers while nobody consumes frames.
                camera.addCallbackBuffer(data);
            }
        }
    }

    /**
     * This inner class implements the Camera.ErrorCallback. It allows to receive Error messages.
     *
     */
    public final class ErrorHandler implements Camera.ErrorCallback {
        private ErrorHandler() {

        }

        @Override
        public final void onError(int i, Camera camera) {

        }
    }

    /**
     * This class implements the SurfaceHolder.Callback.
     *
     */
    public final class SurfaceHolderCallback implements SurfaceHolder.Callback {
        private nanoCamera outer;

        private SurfaceHolderCallback() {
            outer = nanoCamera.this;
        }

        @Override
        public final void surfaceCreated(SurfaceHolder surfaceHolder) {
            Logging.log(LogLevel.INFO, TAG, "surfaceCreated");
            // The camera opens as soon as the surface exists.
            outer.openCamera();
        }

        @Override
        public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            Logging.log(LogLevel.INFO, TAG, "surfaceChanged");
            if (outer.camera != null) {
                try {
                    // openCamera closes the current camera first, so a size change reopens and
                    // re-sets up everything. This happens only if a camera was open.
                    outer.openCamera();
                    // Reopening unregisters this callback, so it is registered again to still
                    // receive surfaceDestroyed.
                    outer.surfaceHolderCallback = this;
                    outer.surfaceHolder.addCallback(this);
                    outer.setupCamera();
                    outer.startPreview(outer.previewCallback, outer.errorCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            Logging.log(LogLevel.INFO, TAG, "surfaceDestroyed");
            // The camera is released whenever its surface goes away.
            outer.closeCamera();
        }
    }

    /**
     * This class implements the TextureView.SurfaceTextureListener.
     *
     */
    public final class SurfaceTextureCallback implements TextureView.SurfaceTextureListener {
        private nanoCamera outer;

        private SurfaceTextureCallback() {
            outer = nanoCamera.this;
        }

        @Override
        public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            Logging.log(LogLevel.INFO, TAG, "surfaceCreated");
            outer.openCamera();
            try {
                outer.setupCamera();
                outer.startPreview(outer.previewCallback, outer.errorCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            Logging.log(LogLevel.INFO, TAG, "surfaceDestroyed");
            outer.closeCamera();
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true;
        }

        @Override
        public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            // Reacts only when the changed texture differs from the one bound to the camera.
            if (outer.surfaceTexture != surfaceTexture) {
                Logging.log(LogLevel.INFO, TAG, "surfaceChanged");
                if (outer.camera != null) {
                    try {
                        outer.openCamera();
                        outer.setupCamera();
                        outer.startPreview(outer.previewCallback, outer.errorCallback);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture){}
    }

    /**
     * This class is used for the video stream callback.
     *
     */
    public final class FrameDispatcher implements Runnable {
        private nanoCamera outer;

        // flag and thread running state
        private boolean running = false;
        private byte [] pendingFrame = null;

        // thread instance
        private Thread thread = null;

        private FrameDispatcher(){
            outer = nanoCamera.this;
        }

        private void setRunning(Boolean running) {
            this.running = running;
        }

        public final Boolean isRunning() {
            return running;
        }

        /**
         * Accepts a frame only while running, for non-null data, and only when the slot is empty.
         * A refused buffer must be requeued by the caller.
         */
        public final synchronized Boolean offerFrame(byte[] data) {
            if ((running == true) && (pendingFrame == null) && (data != null)) {
                pendingFrame = data;
                return true;
            }

            return false;
        }

        public final void startThread() {
            setRunning(true);

            try {
                thread = new Thread(this);
                thread.start();

                // notify syncAVStart
                outer.syncAVStart.setVideoDataAvailable(true);
            } catch (Exception e) {
                running = false;
                thread = null;
            }
        }

        public final void stopThread () {

            // The thread is captured before stopping because run() clears the thread field in its
            // finally block.
            Thread tmp_thread = thread;
            setRunning(false);

            outer.syncAVStart.setVideoDataAvailable(false);

            // wait for thread to exit properly
            if (tmp_thread != null) {
                try {
                    // Joining ensures that no callback is still running and the last pending
                    // buffer has been returned before stopThread returns.
                    tmp_thread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        final public void run() {
            try {
                // The loop ends when running is cleared or the thread is interrupted.
                while (running && !Thread.interrupted()) {
                    byte[] data = null;

                    synchronized (this) {
                        // get pending frame object
                        data = pendingFrame;
                        pendingFrame = null;
                    }

                    if (data != null) {
                        try {
                            // Dispatching the video frame, if a listener is set
                            for (VideoFrameCallback frameCallback : frameCallbacks) {
                                // Each callback gets its own wrapper around the same array, so
                                // moving position or limit does not affect the next callback,
                                // but all of them share the bytes. The timestamp is taken at
                                // dispatch, not at capture.
                                ByteBuffer buffer = ByteBuffer.wrap(data);
                                frameCallback.onVideoFrame(buffer, buffer.capacity(), System.currentTimeMillis());
                            }
                        }
                        catch (Exception e) {
                            Logging.log(LogLevel.ERROR, TAG, "ERROR", e);
                        }
                        finally {
                            // return data to the camera buffer stack
                            if (camera != null) {
                                // This is in finally so the buffer returns to the camera even
                                // when a callback throws.
                                camera.addCallbackBuffer(data);
                            }
                        }
                    } else {
                        try {
                            // With no pending frame the loop polls every 5 ms.
                            Thread.sleep(5);
                        } catch (InterruptedException e) {

                        }
                    }
                }
            } finally {
                running = false;
                thread = null;

                // Return last pending frame, if there is one
                if (pendingFrame != null) {
                    if (camera != null) {
                        camera.addCallbackBuffer(pendingFrame);
                    }
                    pendingFrame = null;
                }
            }
        }
    }

    private static final String TAG = "InternalCamera";
    // use camera on-the-fly switching, can be deactivated to save memory
    public static final boolean ALLOW_CAMSWITCH_ONTHEFLY = true;
    /* Camera Device (back = 0, front = 1) */
    private static int cameraId = CameraInfo.CAMERA_FACING_BACK;
    // camera instance
    private Camera camera;
    private CameraInfo cameraInfo;
    // current orientation
    private int orientation = 0;
    /**
     * startPreview's height rounding shifts by 3, which assumes this value is 8.
     */
    public static final int ENCODING_HEIGHT_ALIGNMENT = 8;
    private int previewFormat;
    private int frameRate = 15;
    private boolean focusContinuous = false;
    private boolean zoomSupported = false;
    private int zoomLevel = 0;
    private int maxZoom = 0;
    public static final boolean ENABLE_ZOOM = true;
    private List<Integer> zoomRatios = null;
    private int maxFocusAreas = 0;
    public static final boolean ENABLE_FOCUS = true;
    public static final boolean ENABLE_CAMERA_ORIENTATION = true;
    /**
     * Set only by setFocusLockArea and cleared after every autofocus result.
     */
    private Boolean focusLocked = false;
    private Rect focusRect = null;
    public static final boolean ENABLE_ROTATION90 = false;
    /* Save the requested dimensions and the effective dimensions, which can differ if the requested dimensions were not supported */
    private int requestedWidth = 320;
    private int requestedHeight = 240;
    private int previewWidth = 0;
    private int previewHeight = 0;
    private SurfaceHolderCallback surfaceHolderCallback;
    private SurfaceHolder surfaceHolder;
    private PreviewFrameHandler previewCallback;
    private ErrorHandler errorCallback;

    // current video format
    private VideoFormat videoFormat = null;
    // frame buffer bookkeeping
    private byte[][] callbackBuffers;
    /**
     * The size of each current callback buffer. A different computed size makes startPreview
     * reallocate.
     */
    private int bufferSize;
    public static final boolean BUFFER_OPTIMIZATION = true;
    // flag and thread running state
    private Boolean videoSourceStarted = false;
    public static final boolean FRAMERATE_OPTIMIZATION = true;
    // list of registered frame callbacks
    private List<VideoFrameCallback> frameCallbacks = null;
    // callbacks
    private List<FocusCallback> focusCallbacks;

    private Matrix inverseMatrix;
    private TextureView textureView;
    private SurfaceTextureCallback surfaceTextureListener;
    private SurfaceTexture surfaceTexture;
    private static List<Resolution> backResolutions = null;
    private static List<Resolution> frontResolutions = null;
    private final FrameDispatcher frameDispatcher;
    private SyncAVStart syncAVStart = null;
    private boolean torchEnabled;

    /**
     * Constructs the instance.
     *
     * @param type
     *   The type of the Camera like "front" or "back" camera.
     * @param width
     *   The initial width.
     * @param height
     *   The initial height.
     * @param frameRate
     *   The desired framerate.
     * @param renderView	 The holder for rendering.
     * @param focusContinuous
     *   If this is true, then continuous focus mode will be used.
     * @param enableTorch
     *   If this is true, the torch gets turned on.
     */
    public nanoCamera(VideoSourceType type, int width, int height, int frameRate, Object renderView, boolean focusContinuous, boolean enableTorch, SyncAVStart syncAVStart) {
        this.syncAVStart = null;
        Logging.log(LogLevel.INFO, TAG, "constructor");
        this.syncAVStart = syncAVStart;
        // cameraId is static, so constructing another instance changes the lens for every
        // instance.
        cameraId = (type == VideoSourceType.INTERNAL_FRONT) ? CameraInfo.CAMERA_FACING_FRONT : CameraInfo.CAMERA_FACING_BACK;

        // frame buffer bookkeeping
        callbackBuffers = null;
        bufferSize = 0;
        // flag and thread running state
        videoSourceStarted = false;

        // store current video parameter
        this.frameRate = frameRate;
        previewWidth = width;
        requestedWidth = width;
        previewHeight = height;
        requestedHeight = height;

        textureView = null;
        surfaceHolder = null;
        if (renderView instanceof TextureView) {
            textureView = (TextureView)renderView;
        } else if (renderView instanceof SurfaceHolder) {
            surfaceHolder = (SurfaceHolder)renderView;
        }
        previewCallback = new PreviewFrameHandler();
        errorCallback = new ErrorHandler();
        previewFormat = 0;

        // try to enable torch
        torchEnabled = enableTorch;
        enableTorch(enableTorch);

        inverseMatrix = new Matrix();

        Camera cameraCopy = null;

        // The resolution lists are static and probed once per process. Only a failed probe, which
        // leaves them null, makes a later instance probe again.
        if ((ALLOW_CAMSWITCH_ONTHEFLY == true) &&
                ((backResolutions == null) || (frontResolutions == null))) {

            backResolutions = new ArrayList<Resolution>();
            frontResolutions = new ArrayList<Resolution>();

            // check maximum resolution before starting the stream
            try {
                // Open the back lense
                cameraCopy = Camera.open(CameraInfo.CAMERA_FACING_BACK);

                // Opening fails while another client holds the camera. The catch then nulls both
                // lists, which disables on-the-fly switching.
                if (cameraCopy != null) {
                    // Get all available resolutions for this lense
                    Collections.addAll(backResolutions, getSupportedResolutions(cameraCopy));

                    if (cameraId == CameraInfo.CAMERA_FACING_BACK) {
                        // set initial preview size
                        int[] sizeArray = checkPreviewSize(cameraCopy.getParameters(), width, height);

                        previewWidth = sizeArray[0];
                        previewHeight = sizeArray[1];

                        // check for zoom support
                        zoomSupported = cameraCopy.getParameters().isZoomSupported();
                        maxZoom = cameraCopy.getParameters().getMaxZoom();
                        zoomRatios = cameraCopy.getParameters().getZoomRatios();
                    }
                }

                cameraCopy.release();

                // With a single camera, the front list gets only a 0x0 entry. No nonzero preview
                // size matches it, so on-the-fly switching reports false.
                int numberOfCameras = Camera.getNumberOfCameras();

                // Also only execute when two cameras are available
                if (numberOfCameras > 1) {
                    // Open the front lense
                    cameraCopy = Camera.open(CameraInfo.CAMERA_FACING_FRONT);

                    if (cameraCopy != null) {
                        // Get all available resolutions for this lense
                        Collections.addAll(frontResolutions, getSupportedResolutions(cameraCopy));

                        if (cameraId == CameraInfo.CAMERA_FACING_FRONT) {
                            // set initial preview size
                            int[] sizeArray = checkPreviewSize(cameraCopy.getParameters(), width, height);

                            previewWidth = sizeArray[0];
                            previewHeight = sizeArray[1];

                            // check for zoom support
                            zoomSupported = cameraCopy.getParameters().isZoomSupported();
                            maxZoom = cameraCopy.getParameters().getMaxZoom();
                            zoomRatios = cameraCopy.getParameters().getZoomRatios();
                        }
                    }

                    cameraCopy.release();
                }
                else {
                    // Stays zero if numberOfCameras <= 1, matching no available resolution of the nonexisting second lense
                    frontResolutions.add(new Resolution(0, 0));
                }
            }
            catch (RuntimeException e) {
                Logging.log(LogLevel.WARN, TAG, "Constructor: Failed to open camera to check available resolutions");
                Logging.log(LogLevel.WARN, TAG, "Disable On the fly camera switching", e);
                backResolutions = null;
                frontResolutions = null;
                if (cameraCopy != null) {
                    cameraCopy.release();
                }
            }
        }

        // remember focus settings
        this.focusContinuous = focusContinuous;

        frameCallbacks = new CopyOnWriteArrayList<VideoFrameCallback>();
        focusCallbacks = new ArrayList<FocusCallback>();

        // prepare video format
        videoFormat = new VideoFormat(VideoEncoding.VIDEO_ENCODING_RAW_NV21, width, height, frameRate);

        /* Create the dispatcher that calls the FrameCallbacks */
        frameDispatcher = new FrameDispatcher();
    }

    /**
     * Applies the zoom.
     *
     * @param newZoom
     *   The desired zoom.
     */
    private int applyZoom(int newZoom) {
        // Returns -1 for a negative level, -2 above maxZoom, 0 with no camera, and otherwise the
        // zoom the camera reports afterwards.
        if (newZoom < 0) { return -1; }
        if (newZoom > maxZoom) { return -2; }

        if (camera != null) {
            Logging.log(LogLevel.INFO, TAG, "newZoom: " + newZoom + " oldZoom: " + camera.getParameters().getZoom());

            if (newZoom != camera.getParameters().getZoom()) {
                // Only execute if Zoom is supported
                if ((camera != null) && zoomSupported) {
                    Camera.Parameters params = camera.getParameters();
                    params.setZoom(newZoom);

                    // remember current zoom level
                    zoomLevel = camera.getParameters().getZoom();

                    try {
                        // zoomLevel is what setupCamera and startPreview apply again after the
                        // camera is reopened.
                        camera.setParameters(params);
                    } catch (RuntimeException re) {
                        re.printStackTrace();
                    }
                }
            }

            return camera.getParameters().getZoom();
        }
        else {
            return 0;
        }
    }

    /**
     * Opens the camera for further actions.
     */
    private void openCamera() {
        // Opening always releases an already open camera first.
        if (camera != null) {
            closeCamera();
        }

        Logging.log(LogLevel.INFO, TAG, "createCamera");

        // Open failures are only printed and camera can stay null, so callers test camera before
        // use.
        try {
            if (camera == null) {
                camera = Camera.open(cameraId);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // getCameraMountOrientation reads this, so it reflects the most recently opened camera id.
        cameraInfo = new CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);

        // set preview surface
        try {
            if (textureView != null) {
                surfaceTexture = textureView.getSurfaceTexture();
                camera.setPreviewTexture(surfaceTexture);
            }

            if (surfaceHolder != null) {
                camera.setPreviewDisplay(surfaceHolder);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Allocates some buffers.
     *
     * @param frameBuffersCount
     *   The desired count of frame buffers.
     * @param bufferSizeInBytes
     *   The desired buffer size in bytes.
     */
    private void allocateBuffers(int frameBuffersCount, int bufferSizeInBytes) {
        boolean success = false;

        // With BUFFER_OPTIMIZATION off, nothing is allocated here.
        if (BUFFER_OPTIMIZATION) {

            // Not enough memory can result in a crash so catch it
            while (! success) {
                try {
                    // try to allocate buffers
                    callbackBuffers = new byte[frameBuffersCount][bufferSizeInBytes];

                    if (callbackBuffers != null) {
                        bufferSize = bufferSizeInBytes;
                        success = true;
                    }
                    else {
                        success = true;
                    }
                }
                catch (OutOfMemoryError e) {
                    // On OutOfMemoryError the count is halved and the allocation retried, for
                    // example 15, then 8, then 4. A count below 5 rethrows the error. bufferSize
                    // changes only after a successful allocation.
                    if (frameBuffersCount < 5) {
                        // give up here
                        throw e;
                    }

                    Logging.log(LogLevel.INFO, TAG, "Out of memory at " + frameBuffersCount + " with " + bufferSizeInBytes + " byte.", e);

                    // try again with a smaller amount of buffers
                    frameBuffersCount = (int)(Math.round((frameBuffersCount / 2.0)));
                }
            }
        }
    }

    /**
     * Maps a tap in preview coordinates into the driver's focus-area space, which runs from -1000
     * to 1000 on both axes. This uses the inverse of prepareMatrix with a fixed 180 degree
     * rotation, mirrored for the front camera.
     */
    private void computeFocusRect(int width, int height, float factor, int x, int y, int previewWidth, int previewHeight, Rect rect) {
        if (null != inverseMatrix) {
            Matrix matrix = new Matrix();
            prepareMatrix(matrix, (nanoCamera.cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT), 180, previewWidth, previewHeight);
            matrix.invert(inverseMatrix);
        }

        int focusAreaWidth = (int)(width * factor);
        int focusAreaHeight = (int)(height * factor);
        // Clamping keeps the area inside the preview. For example, a 100-wide area at x=20 starts
        // at 0 instead of -30. An area wider than the preview gets the negative upper bound,
        // because clamp tests max first.
        int left = clamp(x - focusAreaWidth / 2, 0, previewWidth - focusAreaWidth);
        int top = clamp(y - focusAreaHeight / 2, 0, previewHeight - focusAreaHeight);
        RectF rectF = new RectF(left, top, left + focusAreaWidth, top + focusAreaHeight);
        // mapRect stores the bounding box of the mapped rectangle, so rotation and mirroring still
        // yield left < right.
        inverseMatrix.mapRect(rectF);
        rectFToRect(rectF, rect);
    }

    /**
     * Enables or disables the torch.
     *
     * @param enable
     *   If this is set to true, then the torch gets turned on.
     */
    @Override
    public void enableTorch(boolean enable) {

        // This takes effect only with an open camera. torchEnabled changes only after
        // setParameters succeeds, so without a camera the flag keeps its previous value.
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();

            String value;
            if (enable) {
                value = Camera.Parameters.FLASH_MODE_TORCH;
            } else {
                value = Camera.Parameters.FLASH_MODE_OFF;
            }
            parameters.setFlashMode(value);

            try {
                camera.setParameters(parameters);
                torchEnabled = enable;
            } catch (Exception ex) {
                Logging.log(LogLevel.DEBUG, TAG, "Not able to enable torch", ex);
            }
        }
    }

    @Override
    public int getCameraMountOrientation() {
        return cameraInfo.orientation;
    }

    /**
     * Returns the current color effect.
     *
     * @return
     *   The current color effect.
     */
    public String getColorEffect() {
        if (camera != null) {
            return camera.getParameters().getColorEffect();
        }

        return null;
    }

    public int getMaxNumFocusAreas() {
        // Zero until setupCamera has read it from an opened camera.
        return maxFocusAreas;
    }

    @Override
    public int getMaxZoomFactor() {
        return maxZoom;
    }

    /**
     * Returns a List of the supported color effects.
     *
     * @return
     *   A List of the supported color effects.
     */
    public List<String> getSupportedColorEffects() {
        if (camera != null) {
            return camera.getParameters().getSupportedColorEffects();
        }
        else {
            return new ArrayList<String>();
        }
    }

    @Override
    public List<Integer> getSupportedFramerates() {
        // only return the framerates if the *real* camera has been initialized
        if (camera != null) {
            return camera.getParameters().getSupportedPreviewFrameRates();
        }
        else {
            return new ArrayList<Integer>();
        }
    }

    @Override
    public Resolution[] getSupportedResolutions() {
        if (camera == null) {
            return new Resolution[0];
        }

        Camera.Size possibleSmallest = null;
        int possibleSmallestIndex = 0;
        int index = 0;

        List<Resolution> result = new ArrayList<Resolution>();

        // iterate all supported video sizes
        for (Camera.Size size : camera.getParameters().getSupportedPreviewSizes()) {
            // Accepts widths that are multiples of 16 and heights that are multiples of 8, up to
            // 1920x1088. These are the same alignments startPreview pads to, so accepted sizes
            // need no padding.
            if ((size.width % 16 == 0) && (size.height % 8 == 0)) {
                if (size.width <= 1920 && size.height <= 1088) {
                    result.add(new Resolution(size.width, size.height));

                    if ((possibleSmallest == null) ||
                            (possibleSmallest.height > size.height) ||
                            (possibleSmallest.width > size.width)) {
                        possibleSmallest = size;
                        possibleSmallestIndex = index;
                    }
                    ++index;
                }
            }
        }

        // The list is reversed when the smallest accepted size is not first. For a driver that
        // lists largest first, this gives smallest first. A size counts as smaller if either
        // dimension is smaller.
        if (possibleSmallestIndex > 0) {
            Collections.reverse(result);
        }

        return result.toArray(new Resolution[result.size()]);
    }

    /**
     * Same filtering and ordering for a given camera object. The constructor uses it while probing
     * each lens.
     */
    public Resolution[] getSupportedResolutions(Camera cameraObject) {
        if (cameraObject == null) {
            return new Resolution[0];
        }

        Camera.Size possibleSmallest = null;
        int possibleSmallestIndex = 0;
        int index = 0;

        List<Resolution> result = new ArrayList<Resolution>();

        // iterate all supported video sizes
        for (Camera.Size size : cameraObject.getParameters().getSupportedPreviewSizes()) {
            if ((size.width % 16 == 0) && (size.height % 8 == 0)) {
                if (size.width <= 1920 && size.height <= 1088) {
                    result.add(new Resolution(size.width, size.height));

                    if ((possibleSmallest == null) ||
                            (possibleSmallest.height > size.height) ||
                            (possibleSmallest.width > size.width)) {
                        possibleSmallest = size;
                        possibleSmallestIndex = index;
                    }
                    ++index;
                }
            }
        }

        if (possibleSmallestIndex > 0) {
            Collections.reverse(result);
        }

        return result.toArray(new Resolution[result.size()]);
    }

    @Override
    public VideoFormat getVideoFormat() {
        return videoFormat;
    }

    @Override
    public int getZoom() {
        // only return zoom level if the *real* camera has been initialized
        if ((camera != null) && camera.getParameters().isZoomSupported()) {
            return camera.getParameters().getZoom();
        } else {
            return 0;
        }
    }

    @Override
    public List<Integer> getZoomRatios() {
        return zoomRatios;
    }

    public boolean hasZoom() {
        return zoomSupported;
    }

    @Override
    public boolean isFocusSupported() {
        return maxFocusAreas > 0;
    }

    /**
     * Checks the backResolutions and frontResolutions arrays and compares them with the actual
     * resolution.
     *
     * @return
     *   true if the current preview size is supported by both cameras.
     */
    public boolean isOnTheFlyCameraSwitchingAllowed() {
        // Null lists mean the constructor's probe failed, and then the answer is always false.
        if ((backResolutions != null) && (frontResolutions != null)) {
            boolean backCamSupport = false;
            boolean frontCamSupport = false;

            // check the back camera support
            for (int backResIndex = 0; backResIndex < backResolutions.size(); backResIndex++) {
                if ((backResolutions.get(backResIndex).h == previewHeight) &&
                        (backResolutions.get(backResIndex).w == previewWidth)) {
                    backCamSupport = true;
                    break;
                }
            }

            // check the front camera support
            for (int frontResIndex = 0; frontResIndex < frontResolutions.size(); frontResIndex++) {
                if ((frontResolutions.get(frontResIndex).h == previewHeight) &&
                        (frontResolutions.get(frontResIndex).w == previewWidth)) {
                    frontCamSupport = true;
                    break;
                }
            }

            return ((backCamSupport == true) && (frontCamSupport == true));
        }

        return false;
    }

    @Override
    public boolean isTorchEnabled() {
        return torchEnabled;
    }

    @Override
    public boolean isZoomSupported() {
        return zoomSupported;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (success && (this.camera != null)) {
            Logging.log(LogLevel.INFO, TAG,"Focus: success!");

            // A locked focus keeps its areas and mode. Only an unlocked tap returns the driver to
            // continuous video focus, or to auto focus when continuous video is missing.
            if (!focusLocked) {
                Camera.Parameters params = this.camera.getParameters();
                params.setFocusAreas(null);
                params.setMeteringAreas(null);

                List<String> modes = params.getSupportedFocusModes();

                if (modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    Logging.log(LogLevel.DEBUG, TAG, "set Focus Mode to FOCUS_MODE_CONTINUOS_VIDEO");
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                } else if (modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    Logging.log(LogLevel.DEBUG, TAG, "set Focus Mode to FOCUS_MODE_AUTO");
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }

                try {
                    this.camera.setParameters(params);
                } catch (RuntimeException re) {
                    Logging.log(LogLevel.DEBUG, TAG, "Failed to set Camera Parameters onAutoFocus callback", re);
                }
            }

            if (null != focusCallbacks) {
                for(FocusCallback cb : focusCallbacks) {
                    cb.onSuccess();
                    cb.onSuccess(focusRect, focusLocked);
                    // These are reset inside the loop, so only the first registered callback sees
                    // the tapped rectangle and lock flag. Later callbacks get null and false.
                    focusRect = null; focusLocked = false;
                }
            }
        } else {
            Logging.log(LogLevel.INFO, TAG,"Focus: failed!");

            for(FocusCallback cb : focusCallbacks) {
                cb.onFailure();
            }
        }

        // The lock lasts for one autofocus cycle, whether it succeeded or failed.
        focusLocked = false;
    }

    /**
     * Starts the camera preview without delivering video frames.
     */
    public void prepareVideoSource() {
        // Clearing the flag before startCapture makes startPreview run without frame callback or
        // buffers.
        videoSourceStarted = false;
        startCapture();
    }

    @Override
    public void release() {
        Logging.log(LogLevel.INFO, TAG, "Releasing");

        // close the camera if it is still open
        closeCamera();

        // Frame callbacks stay registered and the dispatcher thread is left as it is.
        // stopVideoSource is what stops it.
        focusCallbacks.clear();

        Logging.log(LogLevel.INFO, TAG, "Released");
    }

    public void removeFocusCallback(FocusCallback callback) {
        if (focusCallbacks != null) {
            focusCallbacks.remove(callback);
        }
    }

    @Override
    public void removeVideoFrameCallback(VideoFrameCallback frameCallback) {
        if (frameCallbacks.remove(frameCallback) == true) {
            Logging.log(LogLevel.DEBUG, TAG, "remove VideoFrameCallback from List");
        }
    }

    /**
     * Resumes the continuous focus.
     */
    public void resumeContinuousAutofocus() {
        if ((camera != null) && isFocusSupported()) {
            // Any autofocus in progress is cancelled before switching modes.
            camera.cancelAutoFocus();

            Camera.Parameters params = camera.getParameters();
            params.setFocusAreas(null);
            String focusMode = null;
            List<String> supportedFocusModes = params.getSupportedFocusModes();

            if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
            } else if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
            }

            // If neither continuous mode is supported, the parameters are left unchanged.
            if (focusMode != null) {
                params.setFocusMode(focusMode);

                // This is not caught, so a driver rejection propagates as a RuntimeException.
                camera.setParameters(params);
            }
        }
    }

    /**
     * Switches between the back and the front camera.
     */
    public void rotateCamera() throws NanostreamException {
        // With fewer than two cameras, this throws NanostreamException with result code 20.
        if (Camera.getNumberOfCameras() < 2) {
            throw new NanostreamException(20, nanoResults.GetDescription(20));
        }

        Logging.log(LogLevel.INFO, TAG, "Flipping cam");
        closeCamera();

        // toggle camera
        cameraId = (cameraId == CameraInfo.CAMERA_FACING_BACK ? CameraInfo.CAMERA_FACING_FRONT : CameraInfo.CAMERA_FACING_BACK);

        // The zoom level saved by closeCamera is applied to the other lens as well.
        openCamera();
        setupCamera();
        startPreview(previewCallback, errorCallback);
    }

    @Override
    public void setCameraOrientation(int degrees) {
        Logging.log(LogLevel.INFO, TAG, "degrees = " + degrees);

        // The value is stored so setupCamera can apply it again to each newly opened camera.
        orientation = degrees;

        if (camera != null)
        {
            camera.setDisplayOrientation(degrees);
        }
    }

    /**
     * Sets the supported preview fps range closest to the requested framerate.
     *
     * @param requestedFps
     *   The desired framerate in frames per second.
     *
     * @return
     *   true if a preview fps range was set.
     */
    public boolean setClosestFramerate(Camera.Parameters params, int requestedFps) {
        boolean result = false;
        // Preview fps ranges use frames per second times 1000, so a request of 15 becomes 15000.
        int clamped_fps = requestedFps * 1000;

        try {
            int bestRangeDeltaSum = Integer.MAX_VALUE;
            int narrowestRange = Integer.MAX_VALUE;
            int minIterator = 0;
            int maxIterator = 0;

            for (int[] range : params.getSupportedPreviewFpsRange()) {
                final int min = range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX];
                final int max = range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX];

                // pick the range that meets the target #, and is the narrowest
                if ((clamped_fps >= min) && (clamped_fps <= max)) {
                    // Among ranges containing the target, the narrowest wins. For 15000,
                    // [15000,15000] beats [7000,30000]. Setting bestRangeDeltaSum to 0 stops any
                    // later range that misses the target from replacing it.
                    int deltaRange = Math.abs(max - min);

                    if (narrowestRange > deltaRange) {
                        bestRangeDeltaSum = 0;
                        maxIterator = max;
                        minIterator = min;
                        narrowestRange = deltaRange;
                    }
                }
                else {
                    int deltaMax = 0;
                    int deltaMin = 0;

                    // otherwise pick the range closest to the target
                    if (clamped_fps > max) {
                        // clamped_fps is at the right side of max
                        deltaMax = clamped_fps - max;

                        // A range missing the target is scored by its nearest edge. For example, a
                        // target of 60000 against [15000,30000] gives 30000. Strict comparison
                        // keeps the first of equal candidates.
                        if (deltaMax < bestRangeDeltaSum) {
                            bestRangeDeltaSum = deltaMax;

                            // if the best delta, use it as minimal
                            maxIterator = max;
                            minIterator = min;
                        }
                    }
                    else if (clamped_fps < min) {
                        // clamped_fps is at the left side of min
                        deltaMin = min - clamped_fps;

                        if (deltaMin < bestRangeDeltaSum) {
                            bestRangeDeltaSum = deltaMin;

                            // if the best delta, use it as minimal
                            maxIterator = max;
                            minIterator = min;
                        }
                    }
                }

            }

            // could not find the desired range -> do nothing
            if ((minIterator >= 0) && (maxIterator > 0)) {
                // An empty range list leaves both bounds at 0, so nothing is set and false is
                // returned. Exceptions, for example from a null list, also return false.
                params.setPreviewFpsRange(minIterator, maxIterator);

                result = true;
            }
        }
        catch (Exception e) {
            Logging.log(LogLevel.ERROR, TAG, "Get supported framerates threw exception", e);
        }

        return result;
    }

    /**
     * Sets the color effect. If the desired effect is not supported, this
     * will have no impact.
     *
     * @param effect
     *   The desired color effect.
     */
    public void setColorEffect(String effect) {
        if (camera != null) {
            Camera.Parameters params = camera.getParameters();
            params.setColorEffect(effect);

            try {
                camera.setParameters(params);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean setColorFormat(Camera.Parameters params) {
        boolean success = false;

        try {
            // Always requests NV21. It takes effect only once these params reach setParameters.
            params.setPreviewFormat(ImageFormat.NV21);
            previewFormat = ImageFormat.NV21;
            success = true;
        } catch (Exception e) {
            Logging.log(LogLevel.ERROR, TAG, "Camera.Parameters.setPreviewFormat threw exception", e);
        }

        return success;
    }

    /**
     * Clears the focus areas of the camera parameters.
     */
    public void setDriverIsFreeToSelectFocusTagets() {
        if (maxFocusAreas > 0 && camera != null) {
            Camera.Parameters cameraParameters = camera.getParameters();

            // no focus areas give the driver the freedom to choose any area
            cameraParameters.setFocusAreas(null);
            camera.setParameters(cameraParameters);
        }
    }

    @Override
    public void setFocusArea(int width, int height, float factor, int x, int y, int previewWidth, int previewHeight, int weighting) {
        if ((camera != null) && isFocusSupported()) {
            // Cancels any running autofocus so the new areas start a fresh cycle.
            camera.cancelAutoFocus();

            // The focusRect field keeps the unscaled tapped rectangle in preview coordinates for
            // FocusCallback. The local focusRect below shadows it and holds driver coordinates.
            int x1 = x - width / 2;
            int y1 = y - height / 2;
            int x2 = x + width / 2;
            int y2 = y + height / 2;

            focusRect = new Rect(x1, y1, x2, y2);

            Rect focusRect = new Rect();
            Rect meteringRect = new Rect();
            computeFocusRect(width, height, factor, x, y, previewWidth, previewHeight, focusRect);
            // The metering area is 1.5 times the focus area's factor.
            computeFocusRect(width, height, factor * 1.5f, x, y, previewWidth, previewHeight, meteringRect);

            Camera.Parameters params = null;
            try {
                params = camera.getParameters();
            }
            catch (Exception e) {
                Logging.log(LogLevel.ERROR, TAG, e.getMessage());
            }

            if (params != null) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                if (params.getFocusMode().equals(Camera.Parameters.FOCUS_MODE_AUTO) ||
                       params.getFocusMode().equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) ||
                       params.getFocusMode().equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {

                    if (params.getMaxNumDetectedFaces() <= 0) {
                        try {
                            /* Try and ignore if face detection is not even supported to avoid errors from stopping */
                            camera.stopFaceDetection();
                        }
                        catch (Exception ex) {
                            Logging.log(LogLevel.DEBUG, TAG, ex.getMessage(), ex);
                        }
                    }

                    List<Camera.Area> areas = new ArrayList<Camera.Area>();
                    // weighting goes straight into Camera.Area, which accepts weights from 1 to
                    // 1000.
                    areas.add(new Camera.Area(focusRect, weighting));
                    params.setFocusAreas(areas);

                    if ((params.getMaxNumMeteringAreas() > 0) && (meteringRect != null)) {
                        List<Camera.Area> meteringAreas = new ArrayList<Camera.Area>();
                        meteringAreas.add(new Camera.Area(meteringRect, weighting));
                        params.setMeteringAreas(meteringAreas);
                    }

                    try {
                        camera.setParameters(params);
                        // onAutoFocus reports the result and, unless the focus is locked, clears
                        // the areas again.
                        camera.autoFocus(this);
                    }
                    catch (Exception e) {
                        Logging.log(LogLevel.ERROR, TAG, e.getMessage());
                    }
                }
            }
        }
    }

    @Override
    public void setFocusLockArea(int width, int height, float factor, int x, int y, int previewWidth, int previewHeight, int weighting) {
        // The flag is set before the focus request so onAutoFocus sees the lock when the cycle
        // finishes.
        focusLocked = true;
        setFocusArea(width, height, factor, x, y, previewWidth, previewHeight, weighting);
    }

    @Override
    public int setZoom(int level) {
        return applyZoom(level);
    }

    @Override
    public void startVideoSource() {
        // start thread
        if (frameDispatcher != null) {
            // A running dispatcher is stopped and joined first, so exactly one thread consumes
            // frames.
            if (frameDispatcher.isRunning() == true) {
                // it is already running
                frameDispatcher.stopThread();
            }
            frameDispatcher.startThread();
        }

        // The flag is set before startCapture so startPreview allocates buffers and installs the
        // frame callback.
        videoSourceStarted = true;
        startCapture();
    }

    @Override
    public void stopVideoSource() {
        Logging.log(LogLevel.INFO, TAG, "Stopping");
        videoSourceStarted = false;

        // stop thread
        if (frameDispatcher != null) {
            // The join ensures no frame is dispatched after this point. The preview itself keeps
            // running.
            frameDispatcher.stopThread();
        }

        // revert video pipeline to just preview
        if (camera != null) {
            camera.setPreviewCallbackWithBuffer(null);
            camera.setErrorCallback(null);
        }

        Logging.log(LogLevel.INFO, TAG, "Stopped");
    }

    public void zoomIn() {
        if (camera != null) {
            // Zoom moves one step at a time, bounded by 0 and maxZoom.
            if (camera.getParameters().getZoom() < maxZoom) {
                applyZoom(camera.getParameters().getZoom() + 1);
            }
        }
    }

    public void zoomOut() {
        if (camera != null) {
            if (camera.getParameters().getZoom() > 0) {
                applyZoom(camera.getParameters().getZoom() - 1);
            }
        }
    }

    public void takeSnapshot(final SnapshotCallback callback) {
        // Needs an open camera. The third argument is the JPEG callback, so the result is JPEG
        // data in Base64 with no line breaks.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                camera.startPreview();
                callback.onSuccess(Base64.encodeToString(data, Base64.NO_WRAP));
            }
        });
    }

    @Override
    public void addVideoFrameCallback(VideoFrameCallback frameCallback) {
        Logging.log(LogLevel.DEBUG, TAG, "add VideoFrameCallback to List");

        try {
            // Duplicates are not filtered, so a callback added twice receives each frame twice.
            frameCallbacks.add(frameCallback);
        } catch (IllegalArgumentException ex) {
            Logging.log(LogLevel.ERROR, TAG, "Failed to add VideoFrameCallback to List", ex);
        }
    }

    public void addFocusCallback(FocusCallback callback) {
        if (null != focusCallbacks) {
            focusCallbacks.add(callback);
        }
    }

    /**
     * Returns the closest available preview size compared to the parameters.
     *
     * @param width
     *   The desired preview width.
     * @param height
     *   The desired preview height.
     *
     * @return
     *   The closest available preview size as a Int array with [0] = width and [1] = height.
     */
    public int[] checkPreviewSize(int width, int height) {
        // Returns an empty array without a camera, so callers must check the length before reading
        // [0].
        if (camera == null) {
            return new int[0];
        }

        Logging.log(LogLevel.INFO, TAG, "Looking for suitable preview size");

        return checkPreviewSize(camera.getParameters(), width, height);
    }

    /**
     * Returns the closest available preview size compared to the parameters.
     *
     * @param parameters
     *   The Camera.Parameters, which should be used for finding the preview size.
     * @param width
     *   The desired preview width.
     * @param height
     *   The desired preview height.
     *
     * @return
     *   The closest available preview size as a Int array with [0] = width and [1] = height.
     */
    public int[] checkPreviewSize(Camera.Parameters parameters, int width, int height) {
        Logging.log(LogLevel.INFO, TAG, "Looking for suitable preview size");

        // When the driver returns no size list, the request comes back unchanged.
        int[] temp_piRet = new int[] { width, height };

        List<Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            boolean supported = false;

            for (int i = 0 ; i < sizes.size() ; ++i) {
                Size size = sizes.get(i);

                if ((size != null) && (size.width > 0) && (size.height > 0) &&
                        (size.width == width) && (size.height == height)) {
                    supported = true;
                    break;
                }
            }

            // find best resolution candidate
            if (supported == false) {
                long bestDistance = -1;

                for (int i = 0 ; i < sizes.size() ; ++i) {
                    Camera.Size size = sizes.get(i);

                    if ((size != null) && (size.width > 0) && (size.height > 0)) {
                        // Squared distance is computed in long to avoid int overflow. For a
                        // 1280x720 request, 1280x960 scores 57600 and 1024x768 scores 67840, so
                        // 1280x960 wins.
                        long distance = ((long)(size.width - width) * (size.width - width)) + ((long)(size.height - height) * (size.height - height));

                        // Strict comparison keeps the first listed size among equal distances.
                        if ((bestDistance <= -1) || (distance < bestDistance)) {
                            temp_piRet[0] = size.width;
                            temp_piRet[1] = size.height;

                            bestDistance = distance;
                        }
                    }
                }
            }
        }

        return temp_piRet;
    }

    /**
     * Returns the closest available video size compared to the parameters.
     *
     * @param parameters
     *   The Camera.Parameters, which should be used for finding the video size.
     * @param width
     *   The desired video width.
     * @param height
     *   The desired video height.
     *
     * @return
     *   The closest available video size as a Int array with [0] = width and [1] = height.
     */
    public int[] checkVideoSize(Camera.Parameters parameters, int width, int height) {
        Logging.log(LogLevel.INFO, TAG, "Looking for suitable video size");

        int[] temp_piRet = new int[] { 0, 0 };

        // A null list means the device has no separate video sizes. The result is then 0x0 and
        // setupCamera leaves "video-size" unset.
        List<Size> sizes = parameters.getSupportedVideoSizes();

        if (sizes != null) {
            // do not set a video resolution if a valid input has not been given
            if ((width <= 0) || (height <= 0)) {
                return temp_piRet;
            }

            boolean supported = false;

            for (int i = 0 ; i < sizes.size() ; ++i) {
                Camera.Size size = sizes.get(i);

                if ((size != null) && (size.width > 0) && (size.height > 0) &&
                        (size.height == height) &&
                        (size.width == width)) {
                    temp_piRet[0] = width;
                    temp_piRet[1] = height;

                    supported = true;
                    break;
                }
            }

            // find best video resolution candidate, which is the one with the closest
            // aspect ratio and at least the requested width
            if (supported == false) {
                // defines the minimum difference to search for.
                double minimumRatioDifference = 0.2;
                // used ratio at the moment
                double usedRatio = width / (double)height;
                // return 0x0 if nothing is possible
                temp_piRet[0] = 0;
                temp_piRet[1] = 0;

                // Only sizes at least as wide as the request and within 0.2 of its aspect ratio
                // qualify. For 640x480 (ratio 1.333), 1280x720 (1.778) is rejected and 800x600
                // (1.333) is taken. With no candidate the result stays 0x0.
                for (int i = 0 ; i < sizes.size() ; ++i) {
                    Camera.Size size = sizes.get(i);

                    if ((size != null) && (size.width > 0) && (size.height > 0)) {
                        if (size.width >= width) {
                            double ratio = size.width / (double)size.height;

                            double difference = Math.abs(usedRatio - ratio);

                            if (difference < minimumRatioDifference) {
                                temp_piRet[0] = size.width;
                                temp_piRet[1] = size.height;

                                minimumRatioDifference = difference;
                            }
                        }
                    }
                }
            }
        }

        return temp_piRet;
    }

    /**
     * Closes the current preview, if there is one.
     */
    private void closeCamera() {
        Logging.log(LogLevel.INFO, TAG, "closeCamera");

        if ((surfaceHolder != null) &&
                (surfaceHolderCallback != null)) {
            surfaceHolder.removeCallback(surfaceHolderCallback);
            surfaceHolderCallback = null;
        }
        if ((textureView != null) &&
                (surfaceTextureListener != null)) {
            surfaceTextureListener = null;
            surfaceTexture = null;
        }

        if (camera != null) {
            try {
                // The zoom is remembered so the next setupCamera and startPreview restore it.
                zoomLevel = camera.getParameters().getZoom();
            }
            catch (RuntimeException e) {
                // set zoom to zero on exception
                e.printStackTrace();
                zoomLevel = 0;
            }

            // Preview, callbacks and display are detached before release so nothing is delivered
            // to a released camera.
            camera.stopPreview();
            camera.setPreviewCallbackWithBuffer(null);
            camera.setErrorCallback(null);

            try {
                camera.setPreviewDisplay(null);
            }
            catch (IOException e) {
                e.printStackTrace();
            }

            Logging.log(LogLevel.ERROR, TAG, "RELEASING CAMERA");
            camera.release();
            camera = null;
        }
    }

    /**
     * Returns the number, if it is inside min and max. If it is
     * bigger than max or smaller than min, then it returns max or min.
     *
     * @param num
     *   The number, which should be clamped from getting bigger than max or smaller than min.
     * @param min
     *   The min parameter acts as a minimum for the num value.
     * @param max
     *   The max parameter acts as a maximum for the num value.
     *
     * @return
     *   If it is in between min and max then it returns num. When it is bigger, it returns max.
     *   Or smaller, then min.
     */
    public static int clamp(int num, int min, int max) {
        // max is checked first, so when min > max the result is max. For example, clamp(5, 0, -10)
        // is -10.
        if (num > max) {
            return max;
        }
        if (num < min) {
            return min;
        }
        return num;
    }

    /**
     * Registers a callback at the preview surface and opens the camera.
     */
    private void startCapture() {
        if (surfaceHolder != null) {
            // The old callback is removed first so repeated calls never register it twice.
            if (surfaceHolderCallback != null) {
                surfaceHolder.removeCallback(surfaceHolderCallback);
                surfaceHolderCallback = null;
            }

            surfaceHolderCallback = new SurfaceHolderCallback();
            surfaceHolder.addCallback(surfaceHolderCallback);
            // The push-buffer type is required for camera preview on old Android versions and
            // ignored on newer ones.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        if (textureView != null) {
            if (surfaceTextureListener != null) {
                surfaceTextureListener = null;
            }

            surfaceTextureListener = new SurfaceTextureCallback();

            // A MultiSurfaceTextureListener is installed only if no listener is set. An existing
            // listener of another type gets nothing added, so surface events do not reach this
            // class.
            if ((textureView.getSurfaceTextureListener() == null)) {
                textureView.setSurfaceTextureListener(new MultiSurfaceTextureListener());

                if ((textureView.getSurfaceTextureListener() instanceof MultiSurfaceTextureListener)) {
                    ((MultiSurfaceTextureListener)textureView.getSurfaceTextureListener()).addListener(surfaceTextureListener);
                }
            }
            else {
                if ((textureView.getSurfaceTextureListener() instanceof MultiSurfaceTextureListener)) {
                    ((MultiSurfaceTextureListener)textureView.getSurfaceTextureListener()).addListener(surfaceTextureListener);
                }
            }
        }

        Logging.log(LogLevel.INFO, TAG, "starting");

        // open camera
        if (camera == null) {
            // The camera is opened and set up only when closed. An open camera just has its
            // preview restarted with the current videoSourceStarted.
            try {
                openCamera();
                setupCamera();
            } catch (Exception e) {
                Logging.log(LogLevel.ERROR, TAG, "start: Failed to get camera device", e);
            }
        }

        // start preview
        if (camera != null) {
            startPreview(previewCallback, errorCallback);
        }

        Logging.log(LogLevel.INFO, TAG, "started");
    }

    /**
     * Loads the camera capabilities into the preferences.
     *
     * @param preferences
     *   The preferences object, which stores the camera capabilities.
     * @param frameRateKey
     *   The key to the frameRate preference.
     * @param resolutionKey
     *   The key to the resolution preference.
     */
    public static void loadCameraCapabilities(SharedPreferences preferences, String frameRateKey, String resolutionKey) {
        try {
            SharedPreferences.Editor editor = preferences.edit();

            for (int i = 0 ; i < Camera.getNumberOfCameras() ; ++i) {
                // Each camera is probed only when neither key (key plus camera index) exists, so
                // both sets are written together on first use.
                if (!preferences.contains(resolutionKey + i) && !preferences.contains(frameRateKey + i)) {
                    // Opening fails while another client holds the camera. That failure surfaces
                    // as CameraAlreadyInUseException.
                    Camera camera = Camera.open(i);
                    Camera.Parameters params = null;
                    try {

                    if (!preferences.contains(resolutionKey + i)) {
                        params = camera.getParameters();

                        List<Camera.Size> sizes = params.getSupportedPreviewSizes();

                        // iterate all video resolutions
                        SortedSet<String> resolutions = new TreeSet<String>();

                        for (Camera.Size size : sizes) {
                            if (size.width <= 1920 && size.height <= 1088) {
                                // Sizes are stored as "WxH" strings and framerates as numeric
                                // strings. Readers must parse them, and any sorting is by text,
                                // not by number.
                                resolutions.add(size.width + "x" + size.height);
                            }
                        }
                        // update settings
                        editor.putStringSet(resolutionKey + i, resolutions);
                        editor.commit();
                    }

                    if (!preferences.contains(frameRateKey + i)){
                        if (params == null) {
                            params = camera.getParameters();
                        }
                        List<Integer> frameRates = params.getSupportedPreviewFrameRates();

                        // iterate all framerates
                        SortedSet<String> fps = new TreeSet<String>();

                        for (int framerate : frameRates) {
                            fps.add(Integer.toString(framerate));
                        }

                        // update settings
                        editor.putStringSet(frameRateKey + i, fps);
                        editor.commit();
                    }

                    } finally {
                        camera.release();
                    }
                }
            }
        } catch (IllegalStateException ise) {
            // Any runtime failure while probing is reported as CameraAlreadyInUseException.
            throw new CameraAlreadyInUseException(ise);
        } catch (RuntimeException e) {
            throw new CameraAlreadyInUseException(e);
        }
    }

    /**
     * Sets up the preview.
     */
    private void setupCamera() {
        if (camera == null) {
            Logging.log(LogLevel.INFO, TAG, "setupCamera failed!");
            return;
        }

        Logging.log(LogLevel.INFO, TAG, "setupCamera");

        previewFormat = 0;

        Camera.Parameters params = camera.getParameters();

        // toggle color format if available and required
        setColorFormat(params);

        // set preview size
        int[] sizeArray = checkPreviewSize(params, requestedWidth, requestedHeight);
        if (sizeArray[0] > 0 && sizeArray[1] > 0) {
            previewWidth = sizeArray[0];
            previewHeight = sizeArray[1];
        } else {
            previewWidth = requestedWidth;
            previewHeight = requestedHeight;
        }

        params.setPreviewSize(previewWidth, previewHeight);

        // This holds the previous "video-size" value, restored if the full parameter set is
        // rejected.
        String temp_framerate = params.get("video-size");

        setClosestFramerate(params, frameRate);

        // enables recording optimizations on some devices
        params.setRecordingHint(true);

        List<String> modes = params.getSupportedFocusModes();
        // Without continuous focus, the preference is fixed, then infinity, then auto as a last
        // resort.
        if (focusContinuous == false) {
            if (modes.contains(Camera.Parameters.FOCUS_MODE_FIXED)) {
                Logging.log(LogLevel.DEBUG, TAG, "set Focus Mode to FOCUS_MODE_FIXED");
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_FIXED);
            } else if (modes.contains(Camera.Parameters.FOCUS_MODE_INFINITY)) {
                Logging.log(LogLevel.DEBUG, TAG, "set Focus Mode to FOCUS_MODE_INFINITY");
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);
            } else if (modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                Logging.log(LogLevel.DEBUG, TAG, "Failed to disable autofocus set FocusMode to FOCUS_MODE_AUTO");
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
        } else if (modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            Logging.log(LogLevel.DEBUG, TAG, "set Focus Mode to FOCUS_MODE_CONTINUOS_VIDEO");
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        } else if (modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            Logging.log(LogLevel.DEBUG, TAG, "set Focus Mode to FOCUS_MODE_AUTO");
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }

        int[] videoSize = checkVideoSize(params, previewWidth, previewHeight);
        if ((videoSize[0] > 0) && (videoSize[1] > 0)) {
            params.set("video-size", Integer.toString(videoSize[0]) + "x" + Integer.toString(videoSize[1]));
        }

        // set zoom level
        params.setZoom(zoomLevel);
        boolean revertErrorVideo = false;

        try {
            // All settings are applied in one call, so a rejection drops them all. The retry below
            // changes only "video-size" back.
            camera.setParameters(params);
        } catch (Exception e) {
            Logging.log(LogLevel.ERROR, TAG, "Setting camera parameters failed", e);
            revertErrorVideo = true;
        }

        if (revertErrorVideo && temp_framerate != null) {
            params.set("video-size", temp_framerate);

            try {
                camera.setParameters(params);
            } catch (Exception e2) {
                Logging.log(LogLevel.ERROR, TAG, "Setting camera parameters failed", e2);
            }
        }

        // check for supported zoom
        zoomSupported = params.isZoomSupported();
        if (zoomSupported) {
            maxZoom = params.getMaxZoom();

            // get zoom ratios is only possible if zoom is supported
            try {
                // A malformed driver value can throw here. Zoom is then treated as unsupported.
                zoomRatios = params.getZoomRatios();
            } catch (NumberFormatException e) {
                e.printStackTrace();
                zoomSupported = false;

            }
            if (zoomRatios == null) {
                zoomSupported = false;
            }
        }

        // Zero makes isFocusSupported false and disables the focus-area methods.
        maxFocusAreas = params.getMaxNumFocusAreas();

        // Display orientation is set per opened camera, so it is applied again after each setup.
        setCameraOrientation(orientation);

        // The requested torch state is applied to each newly opened camera.
        if (torchEnabled) {
            enableTorch(true);
        }
    }

    /**
     * Starts the preview.
     */
    private void startPreview(PreviewFrameHandler previewHandler, ErrorHandler errorHandler) {
        if (camera == null) {
            Logging.log(LogLevel.INFO, TAG, "startCamera failed!");
            return;
        }

        Logging.log(LogLevel.INFO, TAG, "startCamera");

        Camera.Parameters params;

        try {
            // A failure here is reported as CameraAlreadyInUseException. It is unchecked and
            // propagates to whoever started the preview.
            params = camera.getParameters();

            // Set zoom again
            params.setZoom(zoomLevel);
        } catch (RuntimeException e) {
            // apparently this camera device is still in use
            throw new CameraAlreadyInUseException(e);
        }

        // remove possible old preview callbacks
        try {
            camera.setPreviewCallbackWithBuffer(null);
            camera.setErrorCallback(null);
        } catch (Throwable t) {
            Logging.log(LogLevel.ERROR, TAG, "Setting camera parameters failed", t);
        }

        if (videoSourceStarted == true) {
            // The dimensions are rounded up to a width multiple of 16 and a height multiple of 8.
            // For example, a 1000x562 preview becomes 1008x568 and needs 1008 * 568 * 3 / 2 =
            // 858816 bytes per buffer. Each callback's ByteBuffer has this padded capacity, not
            // the exact frame size.
            int width = params.getPreviewSize().width;
            int height = params.getPreviewSize().height;

            // round the dimensions up to the encoding alignment
            if (width % 16 != 0) {
                width = (width / 16 + 1) << 4;
            }
            if (height % ENCODING_HEIGHT_ALIGNMENT != 0) {
                // The shift by 3 multiplies by 8, so it matches ENCODING_HEIGHT_ALIGNMENT only
                // while that constant is 8. Changing the constant means changing this shift too.
                height = (height / ENCODING_HEIGHT_ALIGNMENT + 1) << 3;
            }

            // NV21 uses 12 bits per pixel
            int bufferSize = width * height * 3 / 2;

            Logging.log(LogLevel.ERROR, TAG, "Calculated Buffer Size: " + String.valueOf(bufferSize));

            // allocate buffers, handling pending buffers is handled automatically
            if (BUFFER_OPTIMIZATION) {
                // Buffers are reused while the computed size stays the same. All of them are
                // queued to the camera again on every preview start.
                if ((callbackBuffers == null) ||
                        (callbackBuffers.length == 0) ||
                        (bufferSize != this.bufferSize)) {
                    // allocate callback buffers & add to camera
                    allocateBuffers(15, bufferSize);
                }

                // setup callback
                for (byte[] b : callbackBuffers) {
                    camera.addCallbackBuffer(b);
                }
            }

            // Frames arrive only when videoSourceStarted is set. Otherwise the preview runs with
            // no frame callback and no queued buffers.
            camera.setPreviewCallbackWithBuffer(previewHandler);
        } else {
            camera.setPreviewCallbackWithBuffer(null);
        }
        camera.setErrorCallback(errorHandler);

        camera.startPreview();

        // The size the driver actually uses is read back and published through videoFormat.
        Size size = params.getPreviewSize();
        if (size.width > 0 && size.height > 0) {
            previewWidth = size.width;
            previewHeight = size.height;
        }

        videoFormat.setWidth(previewWidth);
        videoFormat.setHeight(previewHeight);

        // If setColorFormat failed, previewFormat is 0 and the encoding keeps its earlier value.
        if (ImageFormat.NV21 == previewFormat) {
            videoFormat.setEncoding(VideoEncoding.VIDEO_ENCODING_RAW_NV21);
        } else if (ImageFormat.YV12 == previewFormat) {
            videoFormat.setEncoding(VideoEncoding.VIDEO_ENCODING_RAW_YV12);
        }

        Logging.log(LogLevel.INFO, TAG, "Camera.Parameters: " + params.flatten());
    }

    public static void rectFToRect(RectF rectF, Rect rect) {
        rect.left = Math.round(rectF.left);
        rect.top = Math.round(rectF.top);
        rect.right = Math.round(rectF.right);
        rect.bottom = Math.round(rectF.bottom);
    }

    /**
     * Maps driver coordinates (-1000..1000) to preview pixels. With a 640x480 preview, no rotation
     * and no mirror, (-1000,-1000) maps to (0,0) and (1000,1000) to (640,480). With 180 degrees,
     * (1000,1000) maps to (0,0).
     */
    public static void prepareMatrix(Matrix matrix, boolean mirror, int displayOrientation, int previewWidth, int previewHeight) {
        // Need mirror for front camera.
        matrix.setScale(mirror ? -1 : 1, 1);
        matrix.postRotate(displayOrientation);
        matrix.postScale(previewWidth / 2000f, previewHeight / 2000f);
        matrix.postTranslate(previewWidth / 2f, previewHeight / 2f);
    }

}
