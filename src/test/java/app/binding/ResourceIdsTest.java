/*
 * Resolves the numeric ids held in ThemeResIds, ColorResIds and StyleResIds against the
 * application's Robolectric resources, so a resource table that numbered them differently shows up
 * as a name mismatch.
 */
package app.binding;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ids the code holds as numbers still name the app's resources after aapt made the table. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void numericIdsNameTheAppResources() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // getResourceEntryName returns the bare entry name without package or type, and style
        // names keep their dots, as in AppTheme.Night.
        assertEquals("AppTheme.Night", res.getResourceEntryName(ThemeResIds.themeNightMode));
        assertEquals("DialogTitle", res.getResourceEntryName(ThemeResIds.themeDialogTitle));
        assertEquals("colorPrimary", res.getResourceEntryName(ColorResIds.colorPrimary));
        assertEquals("AppTheme.Translucent", res.getResourceEntryName(StyleResIds.appThemeTranslucent));
    }
}
