/*
 * Points TaskFiles at the app's private files folder; run this before resolving task files.
 */
package startup;

import android.content.Context;

import storage.TaskFiles;

public final class AppStartup {

    public static void initialize(Context context) {
        TaskFiles.setDirectory(context.getFilesDir());
    }
}
