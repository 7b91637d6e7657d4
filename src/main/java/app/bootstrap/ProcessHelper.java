/*
 * Reports the name of the current process and whether it is the main one. The main process is the
 * one named exactly after the package.
 */
package app.bootstrap;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.util.Pair;

/**
 * Tells which process the app runs in: first is true in the main process, second is the process name.
 */
public final class ProcessHelper {

    private ProcessHelper() {
    }

    public static Pair<Boolean, String> getProcessInfo(Context context) {
        String name = null;
        // From API 28 the platform reports the process name directly. Earlier versions scan the
        // running processes for this process's pid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            name = Application.getProcessName();
        } else {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager != null && manager.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                    if (info.pid == Process.myPid()) {
                        name = info.processName;
                    }
                }
            }
        }
        // If no name is found, the package name is used, so an unknown process counts as the main
        // one.
        if (name == null) {
            name = context.getPackageName();
        }
        // For example, a service process named "<package>:push" does not equal the package name
        // and gives false.
        return new Pair<>(name.equals(context.getPackageName()), name);
    }
}
