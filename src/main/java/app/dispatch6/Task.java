/*
 * Base for schedulable work that records when it was submitted and whether it is blocking.
 */
package app.dispatch6;

public abstract class Task implements Runnable {
    public long submitTime;
    public boolean blocking;
    public Task(long submitTime, boolean blocking) {
        this.submitTime = submitTime;
        this.blocking = blocking;
    }
}
