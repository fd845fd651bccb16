/*
 * Robolectric test that starts MainActivity and checks that asset loading filled the name tables
 * and the font.
 */
package ace.astrosoft_gujaratipanchang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startLoadsNamesAndFont() {
		// setup() runs create, start and resume, so loadResources in onCreate has already run.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("મેષ", activity.rashis[0]);
		assertEquals("રેવતી", activity.nakshatras[26]);
		assertNotNull(activity.typeface);
	}

}
