package jobs;

/**
 * A piece of posted work and the object it works for (such as the observer of a job's details).
 */
public final class Task {
    public final Object object;

    public Task(Object object) {
        this.object = object;
    }
}
