/*
 * Gives tasks a narrow handle on their WorkerPool: adding a task skips the wait for free queue
 * space, and the rate-limit calls pass straight to the pool.
 */
package pl.edu.pw.ii.passim.harvester.common.pool;

public class PoolAccessor {
	private WorkerPool pool;
	
	public PoolAccessor(final WorkerPool pool) {
		this.pool = pool;
	}
	
	public void addTask(Task task) throws InterruptedException {
		pool.addTaskNonBlocking(task);
	}
	
	public void enqueueLimitedRateTask(final String queueCode, final Task task) {
		pool.enqueueLimitedRateTask(queueCode, task);
	}
	
	public void registerLimitedRateQueue(final String queueCode, final long interval) {
		pool.registerLimitedRateQueue(queueCode, interval);
	}
}
