/*
 * Filters media browser callers: the constructor reads the listed package names from an xml
 * resource once into a set, and isKnownCaller checks each connection's package name and uid
 * against that set.
 */
package security;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Process;

import org.xmlpull.v1.XmlPullParser;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import logging.Logger;

/**
 * Decides which other apps may browse the media library: this app and the system always, others
 * when their package is listed in the given xml (one {@code <caller name=".." package=".."/>} per
 * app) and the calling uid really belongs to that package.
 */
public class PackageValidator {
    private final Context context;
    private final Set<String> allowedPackages = new HashSet<>();

    /**
     * Every caller start tag adds its package attribute; if parsing fails midway, the error is
     * logged and only the packages read before it are allowed.
     */
    public PackageValidator(Context context, int xmlRes) {
        this.context = context.getApplicationContext();
        try (XmlResourceParser parser = context.getResources().getXml(xmlRes)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "caller".equals(parser.getName())) {
                    allowedPackages.add(parser.getAttributeValue(null, "package"));
                }
            }
        } catch (Exception e) {
            Logger.error("allowed media browser callers: %s", e);
        }
    }

    public boolean isKnownCaller(String callingPackage, int callingUid) {
        if (callingUid == Process.myUid() || callingUid == Process.SYSTEM_UID) {
            return true;
        }
        // The package manager lists the packages installed under the uid, so a caller naming a
        // listed package from another uid is refused; an unknown uid gives null and is refused
        // too.
        String[] packages = context.getPackageManager().getPackagesForUid(callingUid);
        return allowedPackages.contains(callingPackage) && packages != null
                && Arrays.asList(packages).contains(callingPackage);
    }
}
