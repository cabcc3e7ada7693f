/*
 * Renders each camera frame in two passes on the GL thread: the external texture filled by the
 * SurfaceTexture is drawn with a crop projection into an offscreen frame buffer, and the chosen
 * GPUImage filter then draws that texture to the view. While a recording runs, recordFrame draws
 * the same filtered frame again into an EGL window surface over the video encoder's input surface
 * and stamps it with a scaled time. Filter changes and post-draw tasks arrive from other threads
 * through an AtomicReference and a concurrent queue and are applied at the start and end of
 * onDrawFrame. record builds a muxer with a video encoder, plus an audio encoder at real-time
 * speed, and onPrepared hands the video encoder to the GL thread.
 */
package com.velmerel.focus.camera.essentialGL;

import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.util.Log;

import com.velmerel.focus.camera.encoders.MediaAudioEncoder;
import com.velmerel.focus.camera.encoders.MediaEncoder;
import com.velmerel.focus.camera.encoders.MediaMuxerWrapper;
import com.velmerel.focus.camera.encoders.MediaVideoEncoder;
import com.velmerel.focus.camera.filtersAll.helper.FilterType;
import com.velmerel.focus.camera.filtersAll.helper.TimeLapseVideoEncoder;
import com.velmerel.focus.camera.utils.BufferUtils;
import com.velmerel.focus.camera.utils.Logger;
import com.velmerel.focus.camera.utils.MatrixUtils;
import com.velmerel.focus.camera.utils.UtilFiles;

import java.io.IOException;
import java.nio.FloatBuffer;
import java.util.Arrays;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;

import javax.microedition.khronos.opengles.GL10;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBilateralBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGlassSphereFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHalftoneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSmoothToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSphereRefractionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSwirlFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageThresholdEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVibranceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;
import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils;

/**
 * Draws the camera preview: the camera's OES texture is cropped to the view into a frame buffer,
 * which the current filter then draws to the screen and, while recording, into the video
 * encoder's input surface.
 */
public class GLRender implements GLSurfaceView.Renderer, MediaEncoder.MediaEncoderListener {
    /**
     * A full-view quad as x, y pairs in triangle-strip order: bottom left, bottom right, top left,
     * top right, in clip space from -1 to 1.
     */
    private static final float[] CUBE = {-1, -1, 1, -1, -1, 1, 1, 1};
    /**
     * Texture coordinates for the same four corners, origin at the bottom left, so the whole
     * texture covers the quad.
     */
    private static final float[] TEXTURE = {0, 0, 1, 0, 0, 1, 1, 1};
    /**
     * uMatrix is the crop projection and uTexMatrix the SurfaceTexture transform; cameraFilter
     * uploads both before each draw.
     */
    private static final String CAMERA_VERTEX_SHADER = ""
            + "uniform mat4 uMatrix;\nuniform mat4 uTexMatrix;\n"
            + "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nvarying vec2 textureCoordinate;\n"
            + "void main() {\n gl_Position = uMatrix * position;\n"
            + " textureCoordinate = (uTexMatrix * inputTextureCoordinate).xy;\n}";
    /**
     * Sampling a samplerExternalOES needs the GL_OES_EGL_image_external directive; the pixel is
     * copied unchanged, leaving all colour work to the second pass.
     */
    private static final String CAMERA_FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\nvarying vec2 textureCoordinate;\nuniform samplerExternalOES inputImageTexture;\n"
            + "void main() {\n gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}";
    /**
     * Splits the channels sideways: red is read 0.008 of the width to the right, blue the same to
     * the left, green in place, and alpha is set to 1. On a 1080-pixel-wide frame that is about
     * 8.6 pixels each way.
     */
    private static final String CHROMATIC_FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\n"
            + "void main() {\n highp vec2 d = vec2(0.008, 0.0);\n"
            + " gl_FragColor = vec4(texture2D(inputImageTexture, textureCoordinate + d).r,"
            + " texture2D(inputImageTexture, textureCoordinate).g, texture2D(inputImageTexture, textureCoordinate - d).b, 1.0);\n}";

    /**
     * Flipped by switchCamera before it reopens; false matches the back camera that CameraEngine
     * opens first.
     */
    public boolean isCameraFacingFront;
    public String outputPath;
    /**
     * Called on the GL thread from onSurfaceChanged without a null check, so it must be set before
     * the surface is first sized.
     */
    ProView.ScreenSizeChangedListener screenSizeChangedListener;
    /**
     * Size of the recorded video: the view's, rounded down to a multiple of 16 for the codec.
     */
    int videoWidth, videoHeight;

    private final GLSurfaceView glRootView;
    private final CameraEngine cameraEngine;
    private final FloatBuffer cubeBuffer = BufferUtils.getFloatBuffer(CUBE, 0);
    private final FloatBuffer textureBuffer = BufferUtils.getFloatBuffer(TEXTURE, 0);
    private final float[] projection = new float[16];
    private final float[] textureMatrix = new float[16];
    /**
     * The offscreen target of the first pass and its colour texture, view-sized and rebuilt in
     * onSurfaceChanged; the filter reads frameTexture both for the screen and for the encoder.
     */
    private final int[] frameBuffer = new int[1];
    private final int[] frameTexture = new int[1];
    /**
     * Filled from any thread by addPostDrawTask and emptied only on the GL thread.
     */
    private final Queue<Runnable> postDrawTasks = new ConcurrentLinkedQueue<>();
    /**
     * The filter waiting to replace filter on the next frame; only the latest one set survives, so
     * two switches before a frame skip the first.
     */
    private final AtomicReference<GPUImageFilter> nextFilter = new AtomicReference<>();
    private int width, height;
    private int cameraTexture;
    private SurfaceTexture surfaceTexture;
    /**
     * The filter of the second pass, used and replaced only on the GL thread; the plain
     * GPUImageFilter passes the frame through until a type is chosen.
     */
    private GPUImageFilter filter = new GPUImageFilter();
    /**
     * onDraw is given NO_TEXTURE, so the library binds no 2D texture; this hook binds the camera's
     * external texture to unit 0 and uploads both matrices just before the quad is drawn.
     */
    private final GPUImageFilter cameraFilter = new GPUImageFilter(CAMERA_VERTEX_SHADER, CAMERA_FRAGMENT_SHADER) {
        @Override
        protected void onDrawArraysPre() {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, cameraTexture);
            GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(getProgram(), "uMatrix"), 1, false, projection, 0);
            GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(getProgram(), "uTexMatrix"), 1, false, textureMatrix, 0);
        }
    };

    // Recording: set on the main thread, read on the GL thread.
    private MediaMuxerWrapper muxer;
    /**
     * Published by onPrepared and cleared by stopRecording on other threads; a null value means
     * frames are not recorded.
     */
    private volatile MediaVideoEncoder videoEncoder;
    /**
     * Minimum gap between recorded frames, in nanoseconds of the SurfaceTexture clock (0 records
     * every frame), and the factor applied to each frame's time since the start.
     */
    private volatile long frameInterval;
    private volatile double timeScale;
    /**
     * GL-thread timing: startTime is -1 until the first frame is recorded, and lastFrameTime holds
     * the time of the last recorded frame.
     */
    private long startTime, lastFrameTime;
    /**
     * The encoder that encoderSurface was made for; when videoEncoder differs, that EGL surface
     * must be dropped.
     */
    private MediaVideoEncoder surfaceEncoder;
    private EGLSurface encoderSurface;

    GLRender(GLSurfaceView glRootView, CameraEngine cameraEngine) {
        this.glRootView = glRootView;
        this.cameraEngine = cameraEngine;
    }

    /**
     * Runs on the GL thread for every new EGL context, which holds none of the old textures or
     * programs, so the camera texture and its SurfaceTexture are made afresh.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, javax.microedition.khronos.egl.EGLConfig config) {
        int[] texture = new int[1];
        GLES20.glGenTextures(1, texture, 0);
        cameraTexture = texture[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, cameraTexture);
        // External textures allow only nearest or linear filtering and clamp-to-edge wrapping.
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
        surfaceTexture = new SurfaceTexture(cameraTexture);
        // The listener may run on another thread; requestRender can be called from any thread.
        surfaceTexture.setOnFrameAvailableListener(st -> glRootView.requestRender());
        // A new GL context needs the filters' programs made again.
        cameraFilter.destroy();
        cameraFilter.ifNeedInit();
        filter.destroy();
        filter.ifNeedInit();
        // Points the open camera at the new SurfaceTexture and starts its preview, so frames flow
        // only once the texture exists.
        cameraEngine.startPreview(surfaceTexture);
    }

    /**
     * A 1080 × 2340 view gives videoWidth 1080 / 16 × 16 = 1072 and videoHeight 146 × 16 = 2336,
     * while the offscreen texture keeps the full 1080 × 2340.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.width = width;
        this.height = height;
        videoWidth = width / 16 * 16;
        videoHeight = height / 16 * 16;
        // On the first call the ids are 0, which the delete calls ignore.
        GLES20.glDeleteFramebuffers(1, frameBuffer, 0);
        GLES20.glDeleteTextures(1, frameTexture, 0);
        GLES20.glGenFramebuffers(1, frameBuffer, 0);
        GLES20.glGenTextures(1, frameTexture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameTexture[0]);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, frameTexture[0], 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // Both filters get the new output size for their size-dependent uniforms.
        cameraFilter.onOutputSizeChanged(width, height);
        filter.onOutputSizeChanged(width, height);
        screenSizeChangedListener.updateScreenSize(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // getAndSet takes a pending filter exactly once; a newer one set meanwhile waits for the
        // following frame.
        GPUImageFilter next = nextFilter.getAndSet(null);
        if (next != null) {
            // The old program is deleted and the new one compiled here because both belong to this
            // thread's context; the size call is needed because the new filter missed
            // onSurfaceChanged.
            filter.destroy();
            filter = next;
            filter.ifNeedInit();
            filter.onOutputSizeChanged(width, height);
        }
        // Latches the newest camera image into cameraTexture on the thread that owns the context;
        // the transform and timestamp read afterwards belong to that image.
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(textureMatrix);
        // The preview fills the view, cropped where the aspects differ.
        MatrixUtils.updateProjectionCrop(width, height, cameraEngine.previewWidth, cameraEngine.previewHeight, projection);

        // First pass into the offscreen target at view size; the second pass reads frameTexture
        // and draws into the default frame buffer, which is the screen.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GLES20.glViewport(0, 0, width, height);
        cameraFilter.onDraw(OpenGlUtils.NO_TEXTURE, cubeBuffer, textureBuffer);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        filter.onDraw(frameTexture[0], cubeBuffer, textureBuffer);

        // Tasks run after the filtered frame is drawn and before GLSurfaceView swaps it to the
        // screen, so a task that reads the bound default frame buffer sees this frame.
        for (Runnable task; (task = postDrawTasks.poll()) != null; ) {
            task.run();
        }
        recordFrame(surfaceTexture.getTimestamp());
    }

    /**
     * Draws the frame with the filter into the video encoder's input surface, through an EGL
     * window surface on this thread's context, stamped with its time since the start of the
     * recording times timeScale; frames closer than frameInterval to the last one are skipped.
     */
    private void recordFrame(long time) {
        // Read once so a whole frame works with one encoder even if stopRecording clears the field
        // meanwhile.
        MediaVideoEncoder encoder = videoEncoder;
        EGLDisplay display = EGL14.eglGetCurrentDisplay();
        // The encoder changed or stopped, so the EGL surface over the old input surface is
        // destroyed and never drawn into again.
        if (encoder != surfaceEncoder && encoderSurface != null) {
            EGL14.eglDestroySurface(display, encoderSurface);
            encoderSurface = null;
        }
        surfaceEncoder = encoder;
        if (encoder == null) {
            return;
        }
        // The first frame after onPrepared sets the start and is always recorded. Later frames
        // need a gap of frameInterval: at 200 ms with a 30 fps preview, whose frames are about 33
        // ms apart, roughly every sixth frame passes.
        if (startTime < 0) {
            startTime = time;
        } else if (time - lastFrameTime < frameInterval) {
            return;
        }
        lastFrameTime = time;

        EGLContext context = EGL14.eglGetCurrentContext();
        EGLSurface drawSurface = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW);
        EGLSurface readSurface = EGL14.eglGetCurrentSurface(EGL14.EGL_READ);
        // Made on the first recorded frame of each encoder; the context's own config is looked up
        // by EGL_CONFIG_ID so that the window surface can be made current with this same context.
        if (encoderSurface == null) {
            int[] values = new int[1];
            EGL14.eglQueryContext(display, context, EGL14.EGL_CONFIG_ID, values, 0);
            EGLConfig[] configs = new EGLConfig[1];
            EGL14.eglChooseConfig(display, new int[]{EGL14.EGL_CONFIG_ID, values[0], EGL14.EGL_NONE}, 0, configs, 0, 1, values, 0);
            encoderSurface = EGL14.eglCreateWindowSurface(display, configs[0], encoder.getInputSurface(), new int[]{EGL14.EGL_NONE}, 0);
        }
        // Same context, so frameTexture and the filter's program stay usable while drawing into
        // the encoder's surface.
        EGL14.eglMakeCurrent(display, encoderSurface, encoderSurface, context);
        // The whole frame is drawn into the video size, so the view-sized texture is scaled
        // slightly down, for example from 1080 to 1072 pixels wide.
        GLES20.glViewport(0, 0, videoWidth, videoHeight);
        filter.onDraw(frameTexture[0], cubeBuffer, textureBuffer);
        // Time since the start is multiplied by timeScale, in nanoseconds: at 0.2 a frame taken 10
        // s in is stamped startTime + 2 s; at 4 one taken 1 s in is stamped startTime + 4 s.
        EGLExt.eglPresentationTimeANDROID(display, encoderSurface, startTime + (long) ((time - startTime) * timeScale));
        EGL14.eglSwapBuffers(display, encoderSurface);
        // Restores the view's surfaces for the next screen frame.
        EGL14.eglMakeCurrent(display, drawSurface, readSurface, context);
        encoder.frameAvailableSoon();
    }

    /**
     * openCamera closes the current camera and opens the other one, updating the preview size that
     * the next frame's crop reads; if no surface exists yet, onSurfaceCreated starts the preview
     * later.
     */
    public void switchCamera() {
        isCameraFacingFront = !isCameraFacingFront;
        cameraEngine.openCamera(isCameraFacingFront);
        if (surfaceTexture != null) {
            cameraEngine.startPreview(surfaceTexture);
        }
    }

    /**
     * Takes effect on the next drawn frame, so it may come before the GL surface exists.
     */
    public void switchLastFilterOfCustomizedFilters(FilterType filterType) {
        // createFilter only builds Java objects, so it can run on the caller's thread; compiling
        // waits for onDrawFrame.
        nextFilter.set(createFilter(filterType));
        glRootView.requestRender();
    }

    /**
     * Runs the task on the GL thread right after the next drawn frame, and asks for that frame.
     */
    public void addPostDrawTask(Runnable task) {
        postDrawTasks.add(task);
        glRootView.requestRender();
    }

    public void startRecording() {
        outputPath = record(0, 1);
    }

    /**
     * videoEncoder is cleared first so the GL thread stops drawing into the encoder and drops its
     * EGL surface on its next frame; only then is each encoder told to stop. A second call finds
     * muxer null and does nothing.
     */
    public void stopRecording() {
        if (muxer != null) {
            videoEncoder = null;
            muxer.stopRecording();
            muxer = null;
        }
    }

    /**
     * Starts a new .mp4 in the app's video folder and returns its path. With a frameInterval the
     * clip is a time-lapse through TimeLapseVideoEncoder; with timeScale 1 it has sound.
     */
    String record(long frameInterval, double timeScale) {
        String path = UtilFiles.newMediaFile(Environment.DIRECTORY_MOVIES, ".mp4").getAbsolutePath();
        // Stored before the encoders are made, because preparing the video encoder publishes it to
        // the GL thread.
        this.frameInterval = frameInterval;
        this.timeScale = timeScale;
        try {
            // Each encoder adds itself to the muxer in its constructor, so the muxer starts only
            // once it holds one track for each encoder made here.
            muxer = new MediaMuxerWrapper(path);
            if (frameInterval > 0) {
                new TimeLapseVideoEncoder(muxer, this, videoWidth, videoHeight);
            } else {
                new MediaVideoEncoder(muxer, this, videoWidth, videoHeight);
            }
            // Only a real-time clip gets an audio encoder; time-lapse at 0.2 and slow motion at 4
            // are video only.
            if (timeScale == 1) {
                new MediaAudioEncoder(muxer, this);
            }
            // prepare sets up each codec and calls onPrepared; startRecording then starts the
            // encoder threads, and for audio also its capture thread.
            muxer.prepare();
            muxer.startRecording();
        } catch (IOException e) {
            // The failure is only logged; the path is returned all the same.
            Log.e(Logger.TAG, "record " + path, e);
        }
        return path;
    }

    /**
     * The render starts feeding the video encoder once it is prepared.
     */
    @Override
    public void onPrepared(MediaEncoder encoder) {
        // Audio encoders call this too and are ignored. startTime is reset before the volatile
        // write of videoEncoder, so a GL thread that sees the new encoder also sees -1.
        if (encoder instanceof MediaVideoEncoder) {
            startTime = -1;
            videoEncoder = (MediaVideoEncoder) encoder;
        }
    }

    /**
     * Runs the filters in order, each one on the output of the one before.
     */
    private static GPUImageFilter group(GPUImageFilter... filters) {
        return new GPUImageFilterGroup(Arrays.asList(filters));
    }

    /**
     * A colour look: channel gains, contrast and saturation (1 leaves each as it is), a brightness
     * shift and, if asked, a vignette.
     */
    private static GPUImageFilter tone(double red, double green, double blue, double contrast, double saturation,
                                       double brightness, boolean vignette) {
        // Applied in this order: channel gains, contrast, saturation, brightness, then the
        // optional vignette.
        GPUImageFilter rgb = new GPUImageRGBFilter((float) red, (float) green, (float) blue);
        GPUImageFilter contrastFilter = new GPUImageContrastFilter((float) contrast);
        GPUImageFilter saturationFilter = new GPUImageSaturationFilter((float) saturation);
        GPUImageFilter brightnessFilter = new GPUImageBrightnessFilter((float) brightness);
        return vignette ? group(rgb, contrastFilter, saturationFilter, brightnessFilter, new GPUImageVignetteFilter())
                : group(rgb, contrastFilter, saturationFilter, brightnessFilter);
    }

    private static GPUImageFilter pixelation(float size) {
        GPUImagePixelationFilter pixelation = new GPUImagePixelationFilter();
        pixelation.setPixel(size);
        return pixelation;
    }

    /**
     * Skin smoothing: an edge-keeping blur, lightened.
     */
    private static GPUImageFilter beauty(float smoothing, float brightness) {
        return group(new GPUImageBilateralBlurFilter(smoothing), new GPUImageBrightnessFilter(brightness));
    }

    private static GPUImageFilter chromaticAberration() {
        return new GPUImageFilter(GPUImageFilter.NO_FILTER_VERTEX_SHADER, CHROMATIC_FRAGMENT_SHADER);
    }

    /**
     * Each call returns a new filter with no GL state yet. BEAUTIFY_FU_B to BEAUTIFY_FU_F lower
     * the smoothing by 1 each step, from 7 to 3, and raise the brightness by 0.02, from 0.03 to
     * 0.11.
     */
    private static GPUImageFilter createFilter(FilterType type) {
        switch (type) {
            case XPROII: return tone(1.1, 1, 0.85, 1.3, 1.2, 0, true);
            case SUNRISE: return tone(1.15, 1, 0.85, 1.1, 1.1, 0.05, false);
            case BEAUTIFY_A: return beauty(8f, 0.05f);
            case BASICDEFORM_FILTER: return new GPUImageBulgeDistortionFilter();
            case VIGNETTE_FILTER: return new GPUImageVignetteFilter();
            case WARM: return new GPUImageWhiteBalanceFilter(6500f, 0f);
            case COOL: return new GPUImageWhiteBalanceFilter(3500f, 0f);
            case TOY_FILTER: return tone(1, 1, 1, 1.3, 1.6, 0, true);
            case GRAY_SCALE: return new GPUImageGrayscaleFilter();
            case MX_LOMO_FILTER: return tone(1.1, 1, 0.9, 1.4, 1.3, 0, true);
            case CONTRAST_FILTER: return new GPUImageContrastFilter(2f);
            case ANTIQUE: return group(new GPUImageSepiaToneFilter(0.7f), new GPUImageVignetteFilter());
            case BLUEORANGE_FILTER: return new GPUImageFalseColorFilter(0f, 0.3f, 0.7f, 1f, 0.6f, 0.1f);
            case BLACK_CAT: return tone(1, 1, 1, 1.5, 0.7, -0.15, false);
            case FREUD: return new GPUImageKuwaharaFilter(3);
            case GREEN_HOUSE_FILTER: return new GPUImageRGBFilter(0.9f, 1.2f, 0.9f);
            case EARLY_BIRD: return tone(1.15, 1, 0.8, 0.9, 0.8, 0, true);
            case KEVIN: return tone(1.1, 1.05, 0.8, 1.1, 1.1, 0, false);
            case BLACK_WHITE_FILTER: return group(new GPUImageGrayscaleFilter(), new GPUImageContrastFilter(1.6f));
            case BRIGHTNESS_FILTER: return new GPUImageBrightnessFilter(0.25f);
            case SUTRO: return tone(1.05, 0.95, 1.05, 1.2, 0.6, 0, true);
            case N1977: return tone(1.15, 0.95, 1, 0.9, 1.1, 0.05, false);
            case MULTIPLY_FILTER: return new GPUImageGammaFilter(2f);
            case SKETCH: return new GPUImageSketchFilter();
            case INVERT_COLOR: return new GPUImageColorInvertFilter();
            case PIXELIZE_FILTER: return pixelation(10f);
            case CRACKED_FILTER: return new GPUImageThresholdEdgeDetectionFilter();
            case REMINISCENCE_FILTER: return group(new GPUImageSepiaToneFilter(0.5f), new GPUImageGaussianBlurFilter(0.5f), new GPUImageVignetteFilter());
            case HUDSON: return tone(0.95, 1, 1.15, 1.2, 1.1, 0, false);
            case FRESH: return group(new GPUImageBrightnessFilter(0.08f), new GPUImageVibranceFilter(0.8f));
            case NOISE_WARP_FILTER: return new GPUImageSwirlFilter();
            case REFRACTION_FILTER: return new GPUImageSphereRefractionFilter();
            case PAST_TIME_FILTER: return group(new GPUImageSepiaToneFilter(1f), new GPUImageContrastFilter(0.8f));
            case MOON_LIGHT_FILTER: return new GPUImageMonochromeFilter(1f, new float[]{0.4f, 0.5f, 0.9f, 1f});
            case PRINTING_FILTER: return new GPUImageHalftoneFilter(0.01f);
            case BROOKLYN: return tone(1.05, 1.1, 1, 0.9, 0.9, 0.05, false);
            case SUNSET2: return tone(1.25, 0.9, 0.75, 1.1, 1.2, 0, false);
            case URBAN: return tone(0.95, 1, 1.05, 1.3, 0.7, 0, false);
            case GRASS: return new GPUImageRGBFilter(0.85f, 1.25f, 0.8f);
            case LICHTENSTEINESQUE_FILTER: return group(new GPUImagePosterizeFilter(4), new GPUImageHalftoneFilter(0.015f));
            case LOLITA: return tone(1.15, 0.95, 1.05, 1, 1.2, 0, false);
            case CHROMATIC_ABERRATION_FILTER: return chromaticAberration();
            case EMERALD: return tone(0.8, 1.15, 1, 1.2, 1, 0, false);
            case EVERGREEN: return tone(0.9, 1.1, 0.95, 1.1, 1, 0, false);
            case FAIRY_TALE: return group(tone(1.1, 1, 1.1, 0.85, 0.9, 0.05, false), new GPUImageGaussianBlurFilter(0.3f));
            case MAPPING_FILTER: return new GPUImageFalseColorFilter();
            case BEAUTIFY_FU_B: return beauty(7f, 0.03f);
            case BEAUTIFY_FU_C: return beauty(6f, 0.05f);
            case BEAUTIFY_FU_D: return beauty(5f, 0.07f);
            case BEAUTIFY_FU_E: return beauty(4f, 0.09f);
            case BEAUTIFY_FU_F: return beauty(3f, 0.11f);
            case CROSSHATCH_FILTER: return new GPUImageCrosshatchFilter();
            case MONEY_FILTER: return group(new GPUImageMonochromeFilter(1f, new float[]{0.4f, 0.6f, 0.4f, 1f}), new GPUImageSharpenFilter(1f));
            case AMARO: return tone(1.1, 1.05, 1, 1.1, 1.15, 0.05, false);
            case CLEAN: return group(tone(1, 1, 1, 1.1, 1, 0.05, false), new GPUImageSharpenFilter(0.5f));
            case WHITE_CAT: return tone(1, 1, 1, 1, 0.7, 0.15, false);
            case VINTAGE: return group(new GPUImageSepiaToneFilter(0.4f), tone(1, 1, 1, 0.9, 1, 0, true));
            case HEALTHY: return tone(1.1, 1, 0.95, 1.05, 1.2, 0, false);
            case HEFE: return tone(1.1, 1, 0.85, 1.3, 1.3, 0, true);
            case SUNSET: return tone(1.3, 0.95, 0.7, 1, 1.1, 0, false);
            case SWEETY: return tone(1.1, 0.95, 1.1, 0.9, 1.1, 0, false);
            case EDGE_DETECTION_FILTER: return new GPUImageSobelEdgeDetectionFilter();
            case ROSY: return new GPUImageRGBFilter(1.2f, 0.95f, 1f);
            case CALM: return tone(0.95, 1, 1.05, 0.85, 0.7, 0, false);
            case POLYGONIZATION_FILTER: return group(new GPUImageKuwaharaFilter(2), new GPUImagePosterizeFilter(5));
            case NATURE: return tone(0.95, 1.15, 0.95, 1.1, 1.2, 0, false);
            case BRANNAN: return tone(1.1, 1.05, 0.95, 1.4, 0.8, 0, false);
            case BEACH: return tone(1.05, 1.05, 1.15, 1, 1.2, 0.05, false);
            case LEGOFIED_FILTER: return group(pixelation(16f), new GPUImageEmbossFilter(1f));
            case CRAYON: return group(new GPUImageSmoothToonFilter(), new GPUImageSaturationFilter(1.4f));
            case SUNNY_FILTER: return group(new GPUImageWhiteBalanceFilter(6000f, 0f), new GPUImageBrightnessFilter(0.1f));
            case TILE_MOSAIC_FILTER: return group(pixelation(24f), new GPUImagePosterizeFilter(8));
            case CRISP: return group(new GPUImageSharpenFilter(1.5f), new GPUImageContrastFilter(1.2f));
            case LATTE: return group(new GPUImageSepiaToneFilter(0.3f), new GPUImageBrightnessFilter(0.05f));
            case LOMO: return tone(1, 1.05, 0.95, 1.5, 1.4, 0, true);
            case SWEETS: return tone(1.15, 1, 1.1, 1, 1.3, 0, false);
            case TENDER: return tone(1.05, 1, 1, 0.8, 0.85, 0.08, false);
            case TOASTER: return tone(1.2, 1, 0.8, 1.2, 1, 0, true);
            case VALENCIA2: return tone(1.1, 1, 0.9, 1.1, 1, 0, false);
            case WALDEN2: return tone(1.05, 1.05, 0.85, 0.9, 1.1, 0, false);
            case NASHVILLE: return tone(1.1, 0.95, 1.05, 1.2, 1, 0, false);
            case NOSTALGIA: return group(new GPUImageSepiaToneFilter(0.5f), tone(1, 1, 1, 0.8, 1, 0.05, false));
            case PIXAR: return new GPUImageToonFilter();
            case RISE: return tone(1.1, 1.05, 0.95, 0.9, 1, 0.08, false);
            case ROMANCE: return tone(1.2, 1, 1.05, 1, 1.1, 0, false);
            case SAKURA: return tone(1.15, 0.95, 1.05, 0.9, 1.1, 0.06, false);
            case SIERRA: return tone(1.05, 1, 0.95, 0.8, 0.9, 0, true);
            case SKIN_WHITEN: return group(beauty(6f, 0.12f), new GPUImageSaturationFilter(0.9f));
            case ASCII_ART_FILTER: return group(new GPUImageGrayscaleFilter(), pixelation(8f), new GPUImagePosterizeFilter(3));
            case VALENCIA: return tone(1.1, 1, 0.85, 1.1, 0.95, 0, false);
            case INKWELL: return group(new GPUImageGrayscaleFilter(), tone(1, 1, 1, 1.3, 1, 0.05, false));
            case FUORIGIN: return beauty(10f, 0f);
            case WALDEN: return tone(1, 1.05, 0.8, 1, 1.1, 0.08, false);
            case ROCOCO: return tone(1.1, 1, 0.9, 1.1, 1.1, 0, true);
            case CORAL: return tone(1.2, 0.9, 0.85, 1, 1.1, 0, false);
            case TRIANGLES_MOSAIC_FILTER: return new GPUImageHalftoneFilter(0.03f);
            case EM_INTERFERENCE_FILTER: return group(chromaticAberration(), new GPUImagePosterizeFilter(6));
            case SHIFT_COLOR_FILTER: return new GPUImageHueFilter(120f);
            case MX_FACE_BEAUTY_FILTER: return beauty(4f, 0.08f);
            case MX_PRO_FILTER: return group(tone(1, 1, 1, 1.2, 1.1, 0, false), new GPUImageSharpenFilter(0.5f));
            case SPHERE_REFLECTOR: return new GPUImageGlassSphereFilter(new PointF(0.5f, 0.5f), 0.4f, 0.71f);
            case FILL_LIGHT_FILTER: return new GPUImageHighlightShadowFilter(0.6f, 1f);
            case VIVID: return tone(1, 1, 1, 1.15, 1.6, 0, false);
            case PINK: return new GPUImageRGBFilter(1.2f, 0.9f, 1.1f);
            case FAST_BLUR_FILTER: return new GPUImageBoxBlurFilter(1.5f);
            default: return new GPUImageFilter(); // NONE: the frame as it is
        }
    }
}
