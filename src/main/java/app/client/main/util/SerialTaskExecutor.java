/*
 * Runs submitted tasks one at a time, in submission order, on a single-thread executor created on
 * first use.
 */
package app.client.main.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SerialTaskExecutor
{
    private ExecutorService executor;

    /**
     * All three sizing arguments are ignored; the executor is always a single thread.
     */
    public SerialTaskExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime)
    {

    }

    public void execute(Runnable runnable)
    {
        // A null task is dropped silently instead of throwing.
        if (runnable == null)
        {
            return;
        }

        // Creates a fresh single-thread executor when none exists yet or the current one has been
        // shut down.
        if (executor == null || executor.isShutdown())
        {
            executor = Executors.newSingleThreadExecutor();
        }

        executor.execute(runnable);

    }

}
