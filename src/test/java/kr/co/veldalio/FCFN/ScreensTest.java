/*
 * Checks the screens that come before the camera: the launcher resolves to Caution, each tap on
 * Caution starts ColorTransition, its licence button opens license, whose button shows a toast on
 * each click, and ColorTransition raises brightness over time before starting CamActivity and
 * finishing. Time is advanced with the main looper's idleFor, so delayed work that ColorTransition
 * posts runs without real waiting.
 */
package kr.co.veldalio.FCFN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageButton;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Caution, the licence screen and the brightening screen, as Robolectric starts them. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Test
	public void launcherOpensCautionWithItsLicenceButton() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		assertEquals(Caution.class.getName(), info.activityInfo.name);

		Caution caution = Robolectric.buildActivity(Caution.class, main).setup().get();
		assertTrue(caution.findViewById(R.id.license_button) instanceof ImageButton);
	}

	@Test
	public void eachTouchDownOnCautionStartsColorTransition() {
		Caution caution = Robolectric.buildActivity(Caution.class).setup().get();
		// Each pass takes one start off the queue with getNextStartedActivity, so the null after
		// the loop shows there was no third start.
		for (int i = 0; i < 2; i++) {
			long now = SystemClock.uptimeMillis();
			caution.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 200, 0));
			caution.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 200, 0));
			assertEquals(ColorTransition.class.getName(),
					shadowOf(caution).getNextStartedActivity().getComponent().getClassName());
		}
		assertEquals(null, shadowOf(caution).getNextStartedActivity());
	}

	@Test
	public void licenceButtonOpensLicenceScreenWhoseButtonGreetsOnEachTap() {
		Caution caution = Robolectric.buildActivity(Caution.class).setup().get();
		caution.findViewById(R.id.license_button).performClick();
		Intent started = shadowOf(caution).getNextStartedActivity();
		assertEquals(license.class.getName(), started.getComponent().getClassName());

		license screen = Robolectric.buildActivity(license.class, started).setup().get();
		screen.findViewById(R.id.hehehe).performClick();
		screen.findViewById(R.id.hehehe).performClick();
		assertEquals("2016수능대박", ShadowToast.getTextOfLatestToast());
		// Each click shows a toast: two clicks, a count of 2.
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void colorTransitionBrightensThenOpensCamera() {
		ActivityController<ColorTransition> controller = Robolectric.buildActivity(ColorTransition.class).create();
		ColorTransition screen = controller.get();
		// Right after create, before start and resume, brightness is 0.5.
		assertEquals(0.5f, screen.getWindow().getAttributes().screenBrightness, 0.001f);

		controller.start().resume().visible();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		// After 1000 ms brightness is above 0.5 but the camera screen has not been started.
		assertTrue(screen.getWindow().getAttributes().screenBrightness > 0.5f);
		assertEquals(null, shadowOf(screen).getNextStartedActivity());

		// A further 4100 ms, 5100 in all, brings brightness to 1.0 and starts the camera screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
		assertEquals(1.0f, screen.getWindow().getAttributes().screenBrightness, 0.001f);
		assertEquals(CamActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void leavingColorTransitionEarlyOpensNoCamera() {
		ActivityController<ColorTransition> controller = Robolectric.buildActivity(ColorTransition.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		// Destroyed after 1000 ms; five more seconds of idling show that the pending camera start
		// never runs.
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
	}
}
