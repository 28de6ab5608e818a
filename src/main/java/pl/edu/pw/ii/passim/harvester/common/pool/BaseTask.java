/*
 * Keeps the PoolAccessor that a worker sets before running the task, so subclasses can queue
 * further tasks.
 */
package pl.edu.pw.ii.passim.harvester.common.pool;

public abstract class BaseTask implements Task {
	private PoolAccessor poolAccessor;
	
	@Override
	public Task setPoolAccessor(final PoolAccessor poolAccessor) {
		this.poolAccessor = poolAccessor;
		return this;
	}
	
	public PoolAccessor getPoolAccessor() {
		return poolAccessor;
	}
}
