/*
 * Wraps a context's package manager and permission checks to answer questions about calling apps.
 * Most methods forward directly, while isCallerInstantApp and isPackageOfUid choose a path by
 * platform support. Package lookups throw NameNotFoundException when the package is not installed.
 */
package app.core;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

public class PackageHelper {
    public final Context context;

    public PackageHelper(Context context) {
        this.context = context;
    }

    public int checkPermission(String permission) {
        // Checks the IPC caller's permission, or this app's own when no IPC call is being handled.
        return this.context.checkCallingOrSelfPermission(permission);
    }

    public ApplicationInfo getApplicationInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    public PackageInfo getPackageInfo(String name, int flags) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getPackageInfo(name, flags);
    }

    public final String[] getPackagesForUid(int uid) {
        return this.context.getPackageManager().getPackagesForUid(uid);
    }

    public boolean isCallerInstantApp() {
        // A call from this app's own uid is answered by checking this app.
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return InstantAppChecker.isInstantApp(this.context);
        }
        // Without platform instant-app support, the caller is reported as not instant.
        if (!PlatformChecks.supportsInstantApps()) {
            return false;
        }
        // getNameForUid can return null for an unknown uid, which is reported as not instant.
        String callingPackage = this.context.getPackageManager().getNameForUid(Binder.getCallingUid());
        if (callingPackage != null) {
            return this.context.getPackageManager().isInstantApp(callingPackage);
        }
        return false;
    }

    // 64 requests the package signatures; the extra arguments are ignored
    public final PackageInfo getSignaturesInfo(String name, int flags, int extra) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getPackageInfo(name, 64);
    }

    @TargetApi(19)
    public final boolean isPackageOfUid(int uid, String packageName) {
        if (PlatformChecks.supportsAppOps()) {
            // checkPackage throws SecurityException when the package does not belong to the uid,
            // and that becomes false.
            try {
                ((AppOpsManager) this.context.getSystemService("appops")).checkPackage(uid, packageName);
                return true;
            } catch (SecurityException e) {
                return false;
            }
        } else {
            // Older platforms give true only if the name is among the uid's packages. A null name
            // or a null list gives false.
            String[] packageNames = this.context.getPackageManager().getPackagesForUid(uid);
            if (!(packageName == null || packageNames == null)) {
                for (int i = 0; i < packageNames.length; i++) {
                    if (packageName.equals(packageNames[i])) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
