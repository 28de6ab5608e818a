package pl.edu.pw.ii.passim.harvester.common.pool;

import java.util.concurrent.Semaphore;

/**
 * Semafor, ktorego liczbe pozwolen mozna zmniejszyc bez czekania.
 */
class ReducableSemaphore extends Semaphore {

	private static final long serialVersionUID = 1L;

	public ReducableSemaphore(final int permits, final boolean fair) {
		super(permits, fair);
	}

	public void reduce(final int reduction) {
		reducePermits(reduction);
	}
}
