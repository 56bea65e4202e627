package storage;

import java.io.File;

import task.Task;

// Where task files are kept: the folder set at start.
public final class TaskFiles {
    private static File directory;

    public static void setDirectory(File folder) {
        directory = folder;
    }

    /**
     * The name is joined as given, not normalized: drafts/../report.pdf stays as written.
     */
    public static File getFile(Task task) {
        return new File(directory, task.getFileName());
    }
}
