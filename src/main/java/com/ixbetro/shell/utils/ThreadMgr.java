package com.ixbetro.shell.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared cached thread pool. onDestroy shuts it down, and the next execute creates a new one.
 */
public class ThreadMgr {

	private static ExecutorService pool;

	public static synchronized void execute(Runnable r) {
		if (pool == null) {
			pool = Executors.newCachedThreadPool();
		}
		pool.execute(r);
	}

	/**
	 * Lets running tasks finish but accepts no new ones on the old pool.
	 */
	public static synchronized void onDestroy() {
		if (pool != null) {
			pool.shutdown();
			pool = null;
		}
	}
}
