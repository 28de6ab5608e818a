/*
 * Holds one named FIFO of tasks and the time its last task was released; the manager compares that
 * time with the interval to decide whether the queue may release another task.
 */
package pl.edu.pw.ii.passim.harvester.common.pool;

import java.util.LinkedList;
import java.util.Queue;

class LimitedRateQueue {
	private Queue<Task> queue;
	private long interval;
	private long lastEnqueueTime;
	private String code;
	
	public LimitedRateQueue(final String code, final long interval) {
		this.interval = interval;
		this.code = code;
		// Zero lets the first queued task through on the next tick.
		this.lastEnqueueTime = 0;
		this.queue = new LinkedList<Task>();
	}
	
	public void add(final Task t) {
		queue.add(t);
	}
	
	public Task poll() {
		return queue.poll();
	}
	
	public long getInterval() {
		return interval;
	}

	public long getLastEnqueueTime() {
		return lastEnqueueTime;
	}

	public void setLastEnqueueTime(final long time) {
		this.lastEnqueueTime = time;
	}
}
