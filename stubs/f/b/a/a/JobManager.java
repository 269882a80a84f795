// Stand-in for the job queue library's job manager: a(job) runs a job on a background thread,
// b(callback, constraint, tags) cancels the running jobs whose tags match.
package f.b.a.a;

import android.util.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class JobManager {
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Set<Job> running = ConcurrentHashMap.newKeySet();

    public void a(Job job) {
        running.add(job);
        executor.execute(() -> {
            try {
                job.onRun();
            } catch (Throwable t) {
                Log.e("JobManager", "job failed", t);
            } finally {
                running.remove(job);
            }
        });
    }

    public void b(Runnable callback, s constraint, String... tags) {
        for (Job job : running) {
            if (!Collections.disjoint(job.tags, Arrays.asList(tags))) {
                job.cancelled = true;
            }
        }
        if (callback != null) {
            callback.run();
        }
    }
}
