package com.lantarex.ime;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * The engine's single worker thread: native engine calls run on it one at a time, in order.
 */
public final class EngineExecutor {
    private static final EngineExecutor INSTANCE = new EngineExecutor();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "ime-engine");
        thread.setDaemon(true);
        return thread;
    });
    private volatile Thread worker;

    private EngineExecutor() {
        executor.execute(() -> worker = Thread.currentThread());
    }

    public static EngineExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    /**
     * Runs the task on the worker after the work already queued, and waits for it (on the worker
     * itself it runs at once): a released engine is reset before the caller loads the next
     * language into the same engine.
     */
    public void post(Runnable task) {
        submitForResult(5, () -> {
            task.run();
            return 0;
        });
    }

    public Future<?> submit(Runnable task) {
        return executor.submit(task);
    }

    /**
     * Runs the task on the worker and waits for its result, at most the given seconds; on the
     * worker itself it runs at once. A task that fails or times out gives 0 (no candidates).
     */
    public Object submitForResult(int timeoutSeconds, Callable<?> task) {
        try {
            if (Thread.currentThread() == worker) {
                return task.call();
            }
            return executor.submit(task).get(timeoutSeconds, TimeUnit.SECONDS);
        } catch (Exception e) {
            return 0;
        }
    }
}
