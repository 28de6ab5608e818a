/*
 * Runs on the timer thread. Each run moves the tasks the manager releases into the worker pool
 * without waiting for queue space.
 */
package pl.edu.pw.ii.passim.harvester.common.pool;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.jboss.netty.util.Timeout;
import org.jboss.netty.util.TimerTask;

class LimitedRateTimerTask implements TimerTask {
	private PoolAccessor poolAccessor;
	private LimitedRateQueueManager limitedRateQueueManager;
	
	public LimitedRateTimerTask(final LimitedRateQueueManager limitedRateQueueManager, final PoolAccessor poolAccessor) {
		this.poolAccessor = poolAccessor;
		this.limitedRateQueueManager = limitedRateQueueManager;
	}

	@Override
	public void run(final Timeout timeout) throws Exception {
		final Set<Task> tasks = limitedRateQueueManager.pollTasks();
		for (final Task task : tasks) {
			poolAccessor.addTask(task);
		}
		
		// Rescheduling through the timeout's own timer keeps the 200 ms loop on whichever timer
		// ran it, including one made by restartTimer.
		timeout.getTimer().newTimeout(this, 200, TimeUnit.MILLISECONDS);
	}
}
