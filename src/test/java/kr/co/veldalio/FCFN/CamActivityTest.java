/*
 * Drives CamActivity through Robolectric's lifecycle controller and checks the window, the ads,
 * the preview, photo saving, the settings panel and the album. PlayedCamera shadows Camera, so
 * takePicture hands back the bytes in the static jpeg field at once, and open can be made to
 * throw. setUp registers two cameras and makes AsyncTasks run inline, so work handed to one is
 * finished before the call that started it returns. Tests that depend on time use openAtSecond,
 * which cancels the activity's timer and sets sec by hand, so the five-second and three-second
 * gates are checked with fixed numbers.
 */
package kr.co.veldalio.FCFN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.TimerTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

/** The camera screen, through CamActivity as Robolectric starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CamActivityTest.PlayedCamera.class)
public class CamActivityTest {

	/** Plays the camera: takePicture hands the jpeg callback the test's JPEG; open can fail. */
	@Implements(Camera.class)
	public static class PlayedCamera extends ShadowCamera {
		/**
		 * Static so that the shadow instance Robolectric creates sees what the test set; setUp
		 * does not reset it, so it keeps the last bytes assigned.
		 */
		static byte[] jpeg;
		/**
		 * Static state outlives a test, so setUp puts this back to false each time.
		 */
		static boolean broken;
		/**
		 * The Camera behind this shadow, handed to the callback just as the real API passes the
		 * camera.
		 */
		@RealObject Camera real;

		@Implementation
		protected static Camera open(int id) {
			if (broken) {
				throw new RuntimeException("Fail to connect to camera service");
			}
			// Otherwise opens as ShadowCamera does, so preview, display and release state are
			// still tracked.
			return ShadowCamera.open(id);
		}

		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
				Camera.PictureCallback jpegCallback) {
			// Calls back synchronously and ignores shutter and raw, so the jpeg callback has run
			// before takePicture returns.
			jpegCallback.onPictureTaken(jpeg, real);
		}
	}

	ActivityController<CamActivity> controller;
	CamActivity cam;

	@Before
	public void setUp() {
		PlayedCamera.broken = false;
		Camera.CameraInfo info = new Camera.CameraInfo();
		// Ids 0 and 1 share one info; the preview test expects the last opened id to be 1.
		ShadowCamera.addCameraInfo(0, info);
		ShadowCamera.addCameraInfo(1, info);
		// AsyncTasks run on the calling thread, so nothing is left queued when an assertion runs.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	private void open() {
		// setup() takes the activity through create, start and resume and makes it visible.
		controller = Robolectric.buildActivity(CamActivity.class).setup();
		cam = controller.get();
	}

	/** Stops the seconds timer, so that the test alone sets sec. */
	private void openAtSecond(int sec) {
		open();
		// Cancelling the timer stops it from changing sec, so the gates compare against the value
		// set here.
		cam.timer.cancel();
		cam.sec = sec;
	}

	private void savePreference(String flags) throws Exception {
		// Written into the app's files dir before open(), so the activity reads these flags when
		// it starts.
		try (FileOutputStream out = new FileOutputStream(
				new File(RuntimeEnvironment.getApplication().getFilesDir(), "preference.txt"))) {
			out.write(flags.getBytes());
		}
	}

	private void touch() {
		long now = SystemClock.uptimeMillis();
		// Down then up at the same point and time, delivered as one tap.
		cam.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
		cam.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 300, 0));
	}

	private int visibility(int id) {
		return cam.findViewById(id).getVisibility();
	}

	@Test
	public void screenOpensFullAndBrightWithAdMobAndNothingSaved() {
		open();
		int flags = cam.getWindow().getAttributes().flags;
		// Tested by mask, since other window flags may be set as well.
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(1.0f, cam.getWindow().getAttributes().screenBrightness, 0.001f);
		assertNull(cam.getActionBar());
		// The latest toast at start carries a custom view holding R.id.image.
		assertTrue(ShadowToast.getLatestToast().getView().findViewById(R.id.image) != null);
		for (int id : new int[] {R.id.moon, R.id.bulb, R.id.blur, R.id.mirror, R.id.settings_layout, R.id.album}) {
			assertEquals(View.INVISIBLE, visibility(id));
		}
		assertEquals(View.GONE, visibility(R.id.disableTouch));
		LinearLayout adlayout = (LinearLayout) cam.findViewById(R.id.adlayout);
		// Outside the ko locale an AdMob view is added in code as adlayout's first child, and
		// AdAm's view stays GONE.
		assertTrue(adlayout.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
		assertEquals(View.GONE, visibility(R.id.daumAdview));
		controller.pause().stop().destroy();
	}

	@Test
	@Config(qualifiers = "ko")
	public void koreanScreenUsesAdAmAndNoAdMob() {
		open();
		assertEquals(View.VISIBLE, visibility(R.id.daumAdview));
		// Under ko the AdAm view shows and nothing is added to adlayout; the lifecycle then goes
		// through a second resume.
		assertEquals(0, ((LinearLayout) cam.findViewById(R.id.adlayout)).getChildCount());
		controller.pause().resume().pause().stop().destroy();
	}

	@Test
	public void previewRunsOnTheSurfaceAndCameraIsReleasedOnPauseAndReopenedOnResume() {
		open();
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		Camera first = cam.camera;
		SurfaceHolder holder = ((SurfaceView) cam.findViewById(R.id.surfaceView)).getHolder();
		// Robolectric does not create the surface itself, so the test fires surfaceCreated on
		// every registered callback, Preview's among them.
		for (SurfaceHolder.Callback callback : ((ShadowSurfaceView.FakeSurfaceHolder) holder).getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		PlayedCamera shadow = (PlayedCamera) shadowOf(first);
		assertSame(holder, shadow.getPreviewDisplay());
		assertTrue(shadow.isPreviewing());
		assertEquals(90, shadow.getDisplayOrientation());

		controller.pause();
		assertFalse(shadow.isPreviewing());
		// After pause the camera is stopped, released and dropped from cam.camera.
		assertTrue(shadow.isReleased());
		assertNull(cam.camera);

		controller.resume();
		// Resume opens a new Camera and it gets the same holder without a second surfaceCreated,
		// since no surfaceDestroyed was fired.
		assertTrue(cam.camera != null && cam.camera != first);
		assertSame(holder, shadowOf(cam.camera).getPreviewDisplay());
	}

	@Test
	public void cameraThatCannotOpenGivesToastAndTouchTakesNoPhoto() {
		PlayedCamera.broken = true;
		// At sec 5 the time gate is passed, so the missing camera is the only reason no photo is
		// taken.
		openAtSecond(5);
		assertNull(cam.camera);
		assertEquals(cam.getString(R.string.camera_not_found), ShadowToast.getTextOfLatestToast());
		touch();
		assertNull(cam.fileName);
		assertEquals(View.INVISIBLE, visibility(R.id.album));
	}

	@Test
	public void touchAfterFiveSecondsSavesFilteredTurnedPhoto() throws Exception {
		Bitmap shot = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		shot.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		// The fake camera returns a 64 wide by 48 high JPEG.
		PlayedCamera.jpeg = jpeg.toByteArray();
		// YYYY turns every setting on, so every filter runs on the shot.
		savePreference("YYYY");
		openAtSecond(5);
		touch();

		File photo = new File(Environment.getExternalStorageDirectory(), "NightSelfie/" + cam.fileName);
		assertTrue(cam.fileName.matches("NS_\\d{14}\\.jpg"));
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(photo.getPath(), bounds);
		// Width and height come back swapped, 48 by 64, so the saved photo was turned a quarter
		// turn.
		assertEquals(48, bounds.outWidth);
		assertEquals(64, bounds.outHeight);
		// The first broadcast asks the media scanner to index the new file.
		Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(Uri.fromFile(photo), scan.getData());
		assertEquals(View.VISIBLE, visibility(R.id.album));
	}

	@Test
	public void touchWithinFiveSecondsIsIgnored() {
		// At sec 4 the tap falls before the five-second gate, so no photo is taken.
		openAtSecond(4);
		touch();
		assertNull(cam.fileName);
		assertEquals(View.INVISIBLE, visibility(R.id.album));
	}

	@Test
	public void settingsPanelSavesChoicesAndShowsTheirIcons() throws Exception {
		open();
		cam.findViewById(R.id.settings_button).performClick();
		assertEquals(View.VISIBLE, visibility(R.id.settings_layout));
		assertEquals(View.VISIBLE, visibility(R.id.disableTouch));
		assertEquals(View.VISIBLE, visibility(R.id.okbutton));
		((CheckBox) cam.findViewById(R.id.softglow_chk)).setChecked(true);
		((CheckBox) cam.findViewById(R.id.blur_chk)).setChecked(true);
		cam.findViewById(R.id.okbutton).performClick();

		File saved = new File(cam.getFilesDir(), "preference.txt");
		// Only soft glow and blur were checked, and the file holds YNYN, one letter per setting.
		assertEquals("YNYN", new String(Files.readAllBytes(saved.toPath())));
		assertEquals(View.INVISIBLE, visibility(R.id.settings_layout));
		assertEquals(View.GONE, visibility(R.id.disableTouch));
		assertEquals(View.VISIBLE, visibility(R.id.moon));
		assertEquals(View.INVISIBLE, visibility(R.id.bulb));
		assertEquals(View.VISIBLE, visibility(R.id.blur));
		assertEquals(View.INVISIBLE, visibility(R.id.mirror));

		// An unconfirmed toggle is dropped when the panel opens again.
		((CheckBox) cam.findViewById(R.id.mirror_chk)).setChecked(true);
		// Reopening the panel resets the boxes from the saved flags: mirror goes back to
		// unchecked, blur stays checked.
		cam.findViewById(R.id.settings_button).performClick();
		assertFalse(((CheckBox) cam.findViewById(R.id.mirror_chk)).isChecked());
		assertTrue(((CheckBox) cam.findViewById(R.id.blur_chk)).isChecked());
	}

	@Test
	public void albumOpensLastPhotoThreeSecondsAfterTheShot() {
		openAtSecond(12);
		cam.fileName = "NS_20261215120000.jpg";
		// The shot was taken at second 10; at sec 12 only two seconds have passed, so the click
		// starts nothing.
		cam.sec_temp_2 = 10;
		cam.findViewById(R.id.album).performClick();
		assertNull(shadowOf(cam).getNextStartedActivity());

		// At 13, three seconds after the shot, the click opens the photo in a viewer.
		cam.sec = 13;
		cam.findViewById(R.id.album).performClick();
		Intent view = shadowOf(cam).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("image/*", view.getType());
		assertTrue(view.getData().getPath().endsWith("/NightSelfie/NS_20261215120000.jpg"));
	}

	@Test(expected = IllegalStateException.class)
	public void destroyStopsTheSecondsTimer() {
		open();
		controller.pause().stop().destroy();
		// java.util.Timer throws IllegalStateException when scheduling on a cancelled timer, so
		// the expected exception shows that destroy cancelled it.
		cam.timer.schedule(new TimerTask() {
			@Override
			public void run() {
			}
		}, 10);
	}
}
