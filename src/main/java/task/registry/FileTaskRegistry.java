/*
 * Keeps a process-wide registry that lets a task run only when neither its id nor its file is
 * already held. acquire checks the id first, then the file's canonical path, and records both;
 * release removes both. Comparing canonical paths makes two different spellings of the same file
 * collide. Both methods are synchronized, so the check-and-insert in acquire is not interleaved
 * with another call on this instance.
 */
package task.registry;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import storage.TaskFiles;
import task.Task;

public final class FileTaskRegistry implements TaskRegistry {
    public static final FileTaskRegistry instance = new FileTaskRegistry();
    /**
     * Both maps act as sets: each value equals its key, and null means the entry is absent.
     */
    public static final Map<String, String> tasks = new LinkedHashMap<>();
    public static final Map<String, String> occupiedFiles = new LinkedHashMap<>();

    @Override
    public synchronized void release(Task task) throws IOException {
        tasks.remove(task.getId());
        occupiedFiles.remove(TaskFiles.getFile(task).getCanonicalPath());
    }

    @Override
    public synchronized void acquire(Task task) {
        try {
            // Example: a second task with a new id that targets a file already held passes this
            // check but fails the path check below.
            if (tasks.get(task.getId()) == null) {
                File file = TaskFiles.getFile(task);
                String filePath = file.getCanonicalPath();
                if (occupiedFiles.get(filePath) == null) {
                    tasks.put(task.getId(), task.getId());
                    occupiedFiles.put(filePath, filePath);
                } else {
                    throw new IllegalStateException("File [" + filePath + "] is occupied!");
                }
            } else {
                throw new IllegalStateException("Task [" + task.getId() + " is exists!");
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception unchanged, since acquire() declares none.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
