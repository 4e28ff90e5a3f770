/*
 * Checks that PackageValidator, built from the allowed-callers XML, accepts a caller only when its
 * package is listed and the package manager maps the given uid to that package.
 */
package security;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.elrinix.app.ehthelines.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Only callers listed in allowed_media_browser_callers, on their own uid, may browse the library. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PackageValidatorTest {

    @Test
    public void acceptsListedCallersOnTheirOwnUidOnly() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's package manager maps each uid to one package, and the validator checks the
        // claimed name against that mapping.
        shadowOf(app.getPackageManager()).setPackagesForUid(20001, "com.google.android.projection.gearhead");
        shadowOf(app.getPackageManager()).setPackagesForUid(20002, "com.example.other");
        PackageValidator validator = new PackageValidator(app, R.xml.allowed_media_browser_callers);

        assertTrue(validator.isKnownCaller("com.google.android.projection.gearhead", 20001));
        // A listed name coming from a uid that doesn't own it is rejected, and so is an unlisted
        // package on its own uid.
        assertFalse(validator.isKnownCaller("com.google.android.projection.gearhead", 20002));
        assertFalse(validator.isKnownCaller("com.example.other", 20002));
    }
}
