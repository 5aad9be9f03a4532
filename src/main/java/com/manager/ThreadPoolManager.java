/*
 * Holds one eagerly created, process-wide pool of three threads. addTask queues a Runnable, which
 * waits its turn while all three threads are busy.
 */
package com.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务线程池
 */
public class ThreadPoolManager {
    private static final ThreadPoolManager instance = new ThreadPoolManager();
    private final ExecutorService pool = Executors.newFixedThreadPool(3);

    public static ThreadPoolManager getInstance() {
        return instance;
    }

    public void addTask(Runnable task) {
        pool.execute(task);
    }
}
