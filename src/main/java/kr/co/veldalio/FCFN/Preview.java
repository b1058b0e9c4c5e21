/*
 * Connects a camera to a SurfaceView's holder and keeps its preview in step with the surface's
 * life. The constructor registers this object as the holder's callback. setCamera and
 * surfaceCreated can each start the preview, but only once a camera is set and mSurfaceReady is
 * true, so either call may come first. surfaceDestroyed clears the flag and stops the preview, and
 * the next surfaceCreated starts it again.
 */
package kr.co.veldalio.FCFN;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;

/**
 * Shows the camera's live preview on the SurfaceView of layout/main. It lays out no children and
 * takes no touches, so the buttons and the screen below it keep theirs.
 */
class Preview extends ViewGroup implements SurfaceHolder.Callback {
	private static final String TAG = "Preview";
	SurfaceHolder mHolder;
	Camera mCamera;
	/**
	 * Set only by the holder callbacks; it lets setCamera tell whether the surface already exists.
	 */
	boolean mSurfaceReady = false;

	Preview(Context context, SurfaceView sv) {
		super(context);
		mHolder = sv.getHolder();
		mHolder.addCallback(this);
	}

	/**
	 * Hands the surface to the camera once both exist and starts the preview, upright in portrait.
	 * null detaches the camera.
	 */
	public void setCamera(Camera camera) {
		mCamera = camera;
		// Without a surface there is nothing to draw into, so a camera set early waits for
		// surfaceCreated.
		if (mCamera != null && mSurfaceReady) {
			startPreview();
		}
	}

	private void startPreview() {
		try {
			mCamera.setDisplayOrientation(90);
			// Orientation is set before the display and before startPreview runs.
			mCamera.setPreviewDisplay(mHolder);
			mCamera.startPreview();
		} catch (IOException e) {
			Log.e(TAG, "setPreviewDisplay failed", e);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}

	public void surfaceCreated(SurfaceHolder holder) {
		mSurfaceReady = true;
		if (mCamera != null) {
			startPreview();
		}
	}

	/**
	 * Restarts the preview only; the display and orientation stay as startPreview set them.
	 */
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		if (mCamera != null) {
			mCamera.startPreview();
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		mSurfaceReady = false;
		if (mCamera != null) {
			mCamera.stopPreview();
		}
	}
}
