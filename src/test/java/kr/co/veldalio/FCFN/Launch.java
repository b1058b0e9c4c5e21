/*
 * Plays the launcher under Robolectric: it resolves this package's MAIN/LAUNCHER intent to an
 * activity name, builds that activity with the same intent and prints its view tree from the
 * content root. print walks the tree depth first, one line per view with its id name, class and
 * visibility, indenting two spaces per level.
 */
package kr.co.veldalio.FCFN;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: does the launcher's part in Robolectric, the app's host here. It starts the
 * manifest's MAIN/LAUNCHER activity and prints the screen that shows and its views. Run it with
 * the README's start command; the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		Activity screen = Robolectric.buildActivity(
				Class.forName(info.activityInfo.name).asSubclass(Activity.class), main).setup().get();
		System.out.println("Showing: " + screen.getClass().getSimpleName());
		print(screen.findViewById(android.R.id.content), "  ");
	}

	private static void print(View view, String indent) {
		// Views without an id print as "-"; others print their resource entry name, such as
		// content for the root.
		String id = view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId());
		String[] visibility = {"VISIBLE", "INVISIBLE", "GONE"};
		// The visibility constants are 0, 4 and 8, so dividing by 4 indexes the array: GONE, 8,
		// gives 2.
		System.out.println(indent + id + " " + view.getClass().getSimpleName() + " " + visibility[view.getVisibility() / 4]);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
