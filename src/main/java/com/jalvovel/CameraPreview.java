/*
 * Shows the back camera's preview on this SurfaceView, focuses where the user taps, and hands the
 * JPEG of each takePicture to the listener. The surface callbacks drive the camera's life:
 * surfaceCreated opens and sets it up, surfaceChanged restarts the preview, and surfaceDestroyed
 * releases it, so the public methods first check that camera is set. The busy flag ties
 * takePicture, the touch handler and start() together. It is set when a shot begins and cleared by
 * start(), releaseCamera() or a failed shot, so after a picture the owner must call start() before
 * another shot or tap-focus is taken.
 */
package com.jalvovel;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/** Back-camera preview: a touch focuses there, takePicture hands the JPEG to the listener. */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "CameraPreview";

    /**
     * Receives the JPEG bytes of a finished shot; it is never called with null data.
     */
    public interface OnCameraStatusListener {
        void onCameraStopped(byte[] data);
    }

    private Camera camera;
    private FocusView focusView;
    private OnCameraStatusListener listener;
    /**
     * Records whether torch mode was last switched on; openLight flips it.
     */
    private boolean lightOn;
    private boolean busy;

    public CameraPreview(Context context) {
        this(context, null);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setFocusView(FocusView focusView) {
        this.focusView = focusView;
    }

    public void setOnCameraStatusListener(OnCameraStatusListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (camera != null) {
            try {
                camera.startPreview();
                busy = false;
            } catch (RuntimeException e) {
                Log.e(TAG, "startPreview", e);
            }
        }
    }

    public void takePicture() {
        if (camera == null || busy) {
            return;
        }
        // Set before autofocus starts, so a second call or a tap during the focus run is ignored.
        busy = true;
        try {
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera cam) {
                    shoot();
                }
            });
        } catch (RuntimeException e) {
            // If autofocus throws, the shot is still taken, without focusing.
            shoot();
        }
    }

    public void openLight(ImageView button) {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters params = camera.getParameters();
            List<String> modes = params.getSupportedFlashModes();
            // Without a flash or a torch mode, the light and the button stay as they are.
            if (modes == null || !modes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                return;
            }
            lightOn = !lightOn;
            params.setFlashMode(lightOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(params);
            button.setSelected(lightOn);
        } catch (RuntimeException e) {
            Log.e(TAG, "openLight", e);
        }
    }

    private void shoot() {
        try {
            // Only the JPEG callback is passed. The preview stops after the shot, so busy stays
            // set until start() runs again.
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera cam) {
                    lightOn = false;
                    if (listener != null && data != null) {
                        listener.onCameraStopped(data);
                    }
                }
            });
        } catch (RuntimeException e) {
            // A failed shot clears busy so the next takePicture can try again.
            busy = false;
            Log.e(TAG, "takePicture", e);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && camera != null && !busy) {
            focusAt(event.getX(), event.getY());
        }
        // Returning true for every event keeps the gesture coming to this view, so its ACTION_UP
        // arrives.
        return true;
    }

    private void focusAt(float x, float y) {
        if (focusView != null) {
            int[] mine = new int[2];
            int[] theirs = new int[2];
            getLocationOnScreen(mine);
            focusView.getLocationOnScreen(theirs);
            // Moves the tap from this view's coordinates into focusView's through both screen
            // positions. For example, this view at screen (0,200) and focusView at (0,0) move a
            // tap at (50,30) to (50,230).
            focusView.beginFocus(x + mine[0] - theirs[0], y + mine[1] - theirs[1]);
        }
        try {
            Camera.Parameters params = camera.getParameters();
            if (params.getMaxNumFocusAreas() > 0 && getWidth() > 0 && getHeight() > 0) {
                // Focus areas run from -1000 to 1000 on the sensor, which sits turned 90 degrees
                // from the portrait display, so sensor x follows the tap's y and sensor y the
                // mirrored x. On a 1080x1920 view a tap at (540,480) gives sensorX -500 and
                // sensorY 0, so the area is (-600,-100,-400,100).
                int sensorX = (int) (y / getHeight() * 2000 - 1000);
                int sensorY = (int) (1000 - x / getWidth() * 2000);
                // Each edge is clamped on its own, so an area at a border shrinks: a tap at (0,0)
                // gives (-1000,900,-900,1000).
                Rect area = new Rect(clamp(sensorX - 100), clamp(sensorY - 100),
                        clamp(sensorX + 100), clamp(sensorY + 100));
                params.setFocusAreas(Collections.singletonList(new Camera.Area(area, 1000)));
                camera.setParameters(params);
            }
            // Any focus run in progress is cancelled, so the new area is the one focused.
            camera.cancelAutoFocus();
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera cam) {
                    if (focusView != null) {
                        focusView.endFocus(success);
                    }
                }
            });
        } catch (RuntimeException e) {
            if (focusView != null) {
                // On failure the frame still ends, in red, so it does not stay on screen.
                focusView.endFocus(false);
            }
        }
    }

    private static int clamp(int v) {
        return Math.max(-1000, Math.min(1000, v));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            if (camera == null) {
                return;
            }
            // Turns the preview and the saved picture 90 degrees for a portrait screen; the axis
            // swap in focusAt depends on this.
            camera.setDisplayOrientation(90);
            Camera.Parameters params = camera.getParameters();
            params.setRotation(90);
            List<String> focusModes = params.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            camera.setParameters(params);
            camera.setPreviewDisplay(holder);
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot open the camera", e);
            // Frees a half-opened camera and leaves camera null, which the other methods check.
            releaseCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera == null) {
            return;
        }
        try {
            // The preview is stopped before it restarts; an error from a preview that was not
            // running is ignored.
            camera.stopPreview();
        } catch (RuntimeException e) {
        }
        start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    private void releaseCamera() {
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (RuntimeException e) {
            }
            camera.release();
            camera = null;
        }
        lightOn = false;
        busy = false;
    }
}
