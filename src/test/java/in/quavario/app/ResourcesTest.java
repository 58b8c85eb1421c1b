/*
 * Checks under Robolectric that the app's compiled resources match what the manifest, themes and
 * generated R class promise: the label, icon and theme, the dev server address, the splash theme's
 * colours, and that every R id resolves. Each test reads one shared application and its Resources,
 * taken when the test instance is built.
 */
package in.quavario.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    @Test
    public void appHasItsLabelIconAndThemeFromTheManifest() {
        ApplicationInfo info = app.getApplicationInfo();
        assertEquals(app.getString(R.string.app_name), info.loadLabel(app.getPackageManager()).toString());
        assertEquals(R.mipmap.ic_launcher, info.icon);
        assertEquals(R.style.AppTheme, info.theme);
    }

    @Test
    public void devServerIsThisMachine() {
        assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
        assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
    }

    @Test
    public void splashScreenThemeSetsItsBackgroundAndKeepsTheAppColour() {
        ContextThemeWrapper splash = new ContextThemeWrapper(app, R.style.Theme_App_SplashScreen);
        TypedValue value = new TypedValue();
        // Passing true follows references, so data holds the final colour value; the same
        // TypedValue is reused for the next lookup.
        splash.getTheme().resolveAttribute(android.R.attr.windowBackground, value, true);
        assertEquals(app.getColor(R.color.splashscreen_background), value.data);
        splash.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true);
        assertEquals(app.getColor(R.color.colorPrimary), value.data);
    }

    @Test
    public void everyIdOfRReachesItsResource() throws Exception {
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getDeclaredFields()) {
                // R fields are static, so getInt reads them without an instance.
                int id = field.getInt(null);
                // The field name is the failure message, naming which id broke.
                assertEquals(field.getName(), type.getSimpleName(), res.getResourceTypeName(id));
                // Entry names may hold dots while field names use underscores, so
                // Theme.App.SplashScreen must match Theme_App_SplashScreen after the replace.
                assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
                if (type == R.raw.class) {
                    // Opening then closing the stream proves the raw file is packaged, since a
                    // missing one throws.
                    res.openRawResource(id).close();
                } else if (type == R.drawable.class || type == R.mipmap.class) {
                    assertNotNull(field.getName(), res.getDrawable(id, null));
                }
            }
        }
    }
}
