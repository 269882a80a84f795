// Stand-in for the job queue library (obfuscated as f.b.a.a in the app's build): a job that runs
// on a background thread and carries tags by which it can be cancelled.
package f.b.a.a;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public abstract class Job {
    final Set<String> tags;
    volatile boolean cancelled;

    protected Job(String... tags) {
        this.tags = new HashSet<>(Arrays.asList(tags));
    }

    protected boolean isCancelled() {
        return cancelled;
    }

    public abstract void onRun() throws Throwable;
}
