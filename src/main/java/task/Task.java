package task;

// A task and the name of the file that it writes.
public final class Task {
    private final String id;
    private final String fileName;

    /**
     * Both values are kept unchecked; with no equals, tasks compare by identity.
     */
    public Task(String id, String fileName) {
        this.id = id;
        this.fileName = fileName;
    }

    public String getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }
}
