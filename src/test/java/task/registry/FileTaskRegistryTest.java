/*
 * Checks the shared registry. While a task is held, another task with the same id, or with a path
 * naming the same file, is refused with IllegalStateException, and either can be acquired once the
 * holder is released.
 */
package task.registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import storage.TaskFiles;
import task.Task;

@RunWith(RobolectricTestRunner.class)
public class FileTaskRegistryTest {

    @Test
    public void refusesATakenIdOrFileUntilReleased() throws IOException {
        File filesDir = RuntimeEnvironment.getApplication().getFilesDir();
        Task report = new Task("t1", "report.pdf");
        Task sameFile = new Task("t2", "drafts/../report.pdf");
        // Confirms that TaskFiles already resolves names inside the app's files folder, so both
        // tasks name report.pdf there.
        assertEquals(new File(filesDir, "report.pdf"), TaskFiles.getFile(report));
        new File(filesDir, "drafts").mkdirs();

        TaskRegistry registry = FileTaskRegistry.instance;
        registry.acquire(report);
        assertThrows(IllegalStateException.class, () -> registry.acquire(new Task("t1", "other.pdf")));
        assertThrows(IllegalStateException.class, () -> registry.acquire(sameFile));

        // FileTaskRegistry.instance is shared, so each acquire here is released before the test
        // ends.
        registry.release(report);
        registry.acquire(sameFile);
        registry.release(sameFile);
        registry.acquire(report);
        registry.release(report);
    }
}
