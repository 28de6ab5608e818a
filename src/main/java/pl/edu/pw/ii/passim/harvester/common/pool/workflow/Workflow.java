package pl.edu.pw.ii.passim.harvester.common.pool.workflow;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

/**
 * Klasa realizujaca sekwencyjne wykonanie zadan
 */
public class Workflow extends WorkflowTask implements TaskContext {
    /**
     * Zadania aktualnie oczekujace
     */
    private Queue<WorkflowTask> tasks = new LinkedList<WorkflowTask>();
    /**
     * Mapa parametrow dla danego kontekstu
     */
    private Map<String, Object> params = new HashMap<String, Object>();

    /**
     * Created through WorkflowFactory, which sets the HTTP client.
     */
    protected Workflow() {

    }

    @Override
    public Object getParam(final String key) {
        return this.params.get(key);
    }

    @Override
    public TaskContext setParam(final String key, final Object value) {
        this.params.put(key, value);
        return this;
    }

    /**
     * Dodaje podane zadanie do kolejki zadan
     * @param task - zadanie
     * @return This - obiekt Workflow jako fluent interface
     */
    public Workflow add(final WorkflowTask task) {
        // Children copy this workflow's client when added, so the client must be set before
        // adding.
        task.setContext(this);
        task.setAsyncHttpClient(getAsyncHttpClient());
        this.tasks.add(task);
        return this;
    }

    /**
     * Dodaje do kolejki podane zadania. Przeciazenie funkcji add
     * @param tasks Zadania
     * @return This - obiekt Workflow jako fluent interface
     */
    public Workflow add(final WorkflowTask... tasks) {
        for (final WorkflowTask task : tasks) {
            this.add(task);
        }
        return this;
    }

    /**
     * Wywolywane po wykonaniu zestawu zadan. Do zaimplementowania przez podklasy
     */
    protected void onComplete() {
    }

    /**
     * Wywolywane na starcie zestawu zadan. Do zaimplementowania przez podklasy
     */
    protected void onStart() {
    }

    @Override
    public final void run() {
        this.doTask();
    }

    @Override
    public final void doTask() {
        this.onStart();
        if (!this.tasks.isEmpty()) {
            try {
                // Only the head is started; it stays queued until it reports completion.
                this.getPoolAccessor().addTask(this.tasks.peek());
            } catch (InterruptedException e) {
                /* Nothing to do */
            }
        } else {
            this.onComplete();
            this.notifyContext();
        }
    }

    @Override
    public final synchronized void notifyCompleted(final WorkflowTask completedTask) {
        // The head is always removed, but the next task starts only when the head is the reporting
        // task (reference comparison).
        if (this.tasks.poll() == completedTask) {
            if (!this.tasks.isEmpty()) {
                try {
                    // The next task starts only after the previous one completes, which keeps the
                    // order sequential.
                    this.getPoolAccessor().addTask(this.tasks.peek());
                } catch (InterruptedException e) {
                    /* Nothing to do */
                }
            } else {
                this.onComplete();
                this.notifyContext();
            }
        }
    }
}
