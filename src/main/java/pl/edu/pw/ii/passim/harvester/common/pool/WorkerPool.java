package pl.edu.pw.ii.passim.harvester.common.pool;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Semaphore;

import org.apache.log4j.Logger;

/**
 * Pool workerow, realizujacy algorytm consumer-producer, realizowany przez dodawanie zadan,
 * kolejkowanie ich a nastepnie wykonywanie przez istniejace rownolegle watki (workery)
 */
public class WorkerPool {
	private static final Logger logger = Logger.getLogger(WorkerPool.class);
	private PoolAccessor accessor;
	private LimitedRateQueueManager limitedRateQueueManager;
	private Queue<Task> queue;
	private List<WorkerThread> workers;
	private int workersNumber;
	/**
	 * Bounded buffer: mutex guards the deque, emptySem counts queued tasks, fullSem counts free
	 * slots.
	 */
	private Semaphore mutex;
	private Semaphore emptySem;
	private ReducableSemaphore fullSem;

	public WorkerPool(final int threads, final int queueSize) {
		if (threads <= 0)
			throw new IllegalArgumentException("Ilo\u015b\u0107 w\u0105tk\u00f3w musi by\u0107 wi\u0119ksza od 0 - podana warto\u015b\u0107: " + threads);

		if (queueSize <= 0)
			throw new IllegalArgumentException("Wielko\u015b\u0107 kolejki musi by\u0107 wi\u0119ksza od 0 - podana warto\u015b\u0107: " + queueSize);
		 
		// ArrayDeque grows beyond queueSize; the limit comes only from fullSem.
		this.queue = new ArrayDeque<Task>(queueSize);
		this.mutex = new Semaphore(1, true);
		this.emptySem = new Semaphore(0, true);
		this.fullSem = new ReducableSemaphore(queueSize, true);
		this.workers = new ArrayList<WorkerThread>(threads);
		this.workersNumber = threads;
		this.accessor = new PoolAccessor(this);
		// The rate-limit timer starts here, before start(), so released tasks can queue before any
		// worker exists.
		this.limitedRateQueueManager = new LimitedRateQueueManager(accessor);
	}
	
	/**
	 * Odpala wszystkie watki roboacze (workery)
	 * @throws InterruptedException
	 */
	public void start() throws InterruptedException {
		logger.info("WorkerPool: starting...");
		// After a stop the rate-limit timer runs again.
		this.limitedRateQueueManager.restartTimer();
		// Holding the mutex keeps start and stop from overlapping each other and queue operations.
		this.mutex.acquire();
		try {
			for (int i = 0; i < workersNumber; i++) {
				WorkerThread t = new WorkerThread(this);
				this.workers.add(t);
				t.start();
				logger.info("WorkerPool: thread started");
			}
		} finally {
			this.mutex.release();
		}
	}

	/**
	 * Przerywa watki roboacze i oczekuje na zakonczenie wykonywanych przez nie zadan
	 * @throws InterruptedException
	 */
	public void stop() throws InterruptedException {
		// Stopped before the mutex is taken, since its task may be waiting for the mutex.
		this.limitedRateQueueManager.stopTimer();
		this.mutex.acquire();
		try {
			// All workers are interrupted first, then joined, so they shut down in parallel.
			for (WorkerThread t: workers) {
				if (!t.isInterrupted())
					t.interrupt();
			}
	
			for (WorkerThread t: workers) {
				// A worker inside a long task delays stop until that task returns.
				t.join();
			}
			
			workers.clear();
		} finally {
			this.mutex.release();
		}
	}
	
	/**
	 * Funkcja zwracajaca najstarsze zadanie z kolejki - uzywajac semaforow
	 * @return najstarsze zadanie z kolejki
	 */
	protected Task pollTask() throws InterruptedException {
		// Wait for a queued task before taking the mutex; the reverse order would block producers
		// while waiting.
		this.emptySem.acquire();

		this.mutex.acquire();
		Task task = this.queue.poll();
		this.mutex.release();
		
		// Frees one slot, letting a blocked addTask proceed.
		this.fullSem.release();
		return task;
	}

	public void addTask(Task task) throws InterruptedException {
		addTask(task, true);
	}
	
	public void addTaskNonBlocking(Task task) throws InterruptedException {
		addTask(task, false);
	}
	
	/**
	 * Dodaje zadanie do kolejki wykonywanych zadan, zapewniajac wyłączność
	 * operacji za pomoca semaforow
	 * @param task
	 */
	private void addTask(Task task, boolean blocking) throws InterruptedException {
		// A blocking add waits for a free slot before taking the mutex, for the same reason as in
		// pollTask.
		if (blocking)
			this.fullSem.acquire();
		this.mutex.acquire();
		if (!blocking)
			this.fullSem.reduce(1);
		this.queue.add(task);
		this.mutex.release();
		// Released after the mutex, waking one worker in pollTask.
		this.emptySem.release();
	}

	public PoolAccessor getAccessor() {
		return accessor;
	}
	
	public void registerLimitedRateQueue(final String queueCode, final long interval) {
		limitedRateQueueManager.registerQueue(queueCode, interval);
	}
	
	public void enqueueLimitedRateTask(final String queueCode, final Task task) {
		limitedRateQueueManager.enqueueTask(queueCode, task);
	}
}
