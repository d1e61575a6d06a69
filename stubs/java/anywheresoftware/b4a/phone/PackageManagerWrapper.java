// Stands in for the Basic4Android runtime: written for this project from how its generated code calls it.
package anywheresoftware.b4a.phone;

import android.content.pm.PackageManager;
import anywheresoftware.b4a.BA;

public class PackageManagerWrapper {
    /** The versionName of an installed package (the app's own comes from its manifest). */
    public String GetVersionName(String packageName) throws PackageManager.NameNotFoundException {
        return BA.applicationContext.getPackageManager().getPackageInfo(packageName, 0).versionName;
    }
}
