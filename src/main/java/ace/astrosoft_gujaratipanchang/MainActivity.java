/*
 * Entry activity that, after the parent's setup, loads shared resources from the app's bundled
 * assets.
 */
package ace.astrosoft_gujaratipanchang;

import android.os.Bundle;

public class MainActivity extends PanchangActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadResources(getAssets());
	}

}
