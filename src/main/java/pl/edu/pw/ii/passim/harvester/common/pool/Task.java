package pl.edu.pw.ii.passim.harvester.common.pool;

/**
 * Interfejs bazowy dla zadan wykonywanych przez WorkerPool
 */
public interface Task extends Runnable {
	/**
	 * Returns this for chaining; WorkerThread calls it before every run.
	 */
	public Task setPoolAccessor(final PoolAccessor poolAccessor);
}
