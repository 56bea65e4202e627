package task.registry;

import java.io.IOException;

import task.Task;

/**
 * Tracks tasks in use and the files they hold. Each acquire is paired with a release of the same
 * task.
 */
public interface TaskRegistry {
    /**
     * Frees both the task id and its file claim.
     */
    void release(Task task) throws IOException;
    // Fails when the task id or its target file is already registered.
    void acquire(Task task);
}
