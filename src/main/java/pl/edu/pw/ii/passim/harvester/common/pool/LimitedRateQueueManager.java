/*
 * Keeps rate-limited task queues by code and, driven by a Netty wheel timer, releases at most one
 * task per queue per run, and only once that queue's interval has passed since its last release.
 * The timer task calls pollTasks under this object's lock and passes the result to the pool. A
 * code must be registered once, before tasks are enqueued under it.
 */
package pl.edu.pw.ii.passim.harvester.common.pool;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.jboss.netty.util.HashedWheelTimer;
import org.jboss.netty.util.Timer;

class LimitedRateQueueManager {
	private Timer timer;
	private boolean timerStopped;
	private PoolAccessor poolAccessor;
	private Map<String, LimitedRateQueue> queues;
	
	public LimitedRateQueueManager(final PoolAccessor poolAccessor) {
		this.poolAccessor = poolAccessor;
		this.timer = new HashedWheelTimer(100, TimeUnit.MILLISECONDS);
		this.queues = new HashMap<String, LimitedRateQueue>();
		
		// The first run is scheduled with no delay, so releases begin as soon as the manager is
		// built, before the pool's start is called.
		this.timer.newTimeout(new LimitedRateTimerTask(this, poolAccessor), 0, TimeUnit.MILLISECONDS);
	}
	
	/**
	 * Stops the timer and its thread. Not synchronized: the timer's task takes this lock, and the
	 * stop waits for that task to end.
	 */
	public void stopTimer() {
		this.timerStopped = true;
		this.timer.stop();
	}

	/**
	 * Restarts a stopped timer; a stopped one cannot start again, so it gets a new one.
	 */
	public synchronized void restartTimer() {
		if (this.timerStopped) {
			this.timerStopped = false;
			this.timer = new HashedWheelTimer(100, TimeUnit.MILLISECONDS);
			this.timer.newTimeout(new LimitedRateTimerTask(this, poolAccessor), 0, TimeUnit.MILLISECONDS);
		}
	}

	public synchronized void registerQueue(final String queueCode, final long interval) {
		assertQueueNotExists(queueCode);

		queues.put(queueCode, new LimitedRateQueue(queueCode, interval));
	}
	
	public synchronized void enqueueTask(final String queueCode, final Task task) {
		assertQueueExists(queueCode);
		
		queues.get(queueCode).add(task);
	}

	protected synchronized Set<Task> pollTasks() {
		final Set<Task> tasks = new HashSet<Task>();
		
		for (final LimitedRateQueue queue : queues.values()) {
			// Example: interval 1000 and last release at 5000. At 5800 the queue is skipped; at
			// 6000 or later one task leaves and the time becomes now. An empty queue keeps its old
			// time, so its next task may leave on the very next run.
			if (System.currentTimeMillis() - queue.getLastEnqueueTime() >= queue.getInterval()) {
				final Task task = queue.poll();
				if (task != null) {
					tasks.add(task);
					queue.setLastEnqueueTime(System.currentTimeMillis());
				}
			}
		}
		
		return tasks;
	}
	
	private void assertQueueNotExists(final String queueCode) {
		if (queues.containsKey(queueCode))
			throw new IllegalArgumentException("Queue already exists " + queueCode);
	}
	
	private void assertQueueExists(final String queueCode) {
		if (!queues.containsKey(queueCode))
			throw new IllegalArgumentException("Queue doesn't exist " + queueCode);
	}
}
