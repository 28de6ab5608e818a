/*
 * A daemon worker that takes tasks from its pool in a loop, gives each task the pool's accessor
 * and runs it. A task's exception is only logged, while an interrupt raised in pollTask ends the
 * loop.
 */
package pl.edu.pw.ii.passim.harvester.common.pool;

import org.apache.log4j.Logger;

/**
 * Watek roboczy (roboacz)
 */
class WorkerThread extends Thread {
	private static final Logger logger = Logger.getLogger(WorkerThread.class);
	private WorkerPool pool;
	
	public WorkerThread(final WorkerPool pool) {
		this.pool = pool;
		this.setDaemon(true);
	}
	
	@Override
	public void run() {
		try {
			while (true) {
				final Task task = pool.pollTask();
				task.setPoolAccessor(pool.getAccessor());
				try {
					task.run();
				} catch (Throwable t) {
					logger.warn("Exception during task running", t);
				}
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			logger.warn("Worker thread interrupted", e);
		}
	}
}
