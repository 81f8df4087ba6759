/*
 * Runs each submitted task on one shared background thread, in the order submitted, through a
 * lazily created single instance.
 */
package ad.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs ad tasks, one at a time, on a background thread.
 */
public class AdTaskExecutor {

    public static AdTaskExecutor instance;
    /**
     * With a single thread, each task starts only after the previous one has returned.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    public static AdTaskExecutor getInstance() {
        if (instance == null) {
            instance = new AdTaskExecutor();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
