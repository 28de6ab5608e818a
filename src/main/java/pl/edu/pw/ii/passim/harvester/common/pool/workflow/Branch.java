package pl.edu.pw.ii.passim.harvester.common.pool.workflow;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Klasa workflow realizujaca asynchronicznie zbior zadan.
 * Po ich wykonaniu zostaje powiadomiony kontekst
 */
public class Branch extends WorkflowTask implements TaskContext {
    /**
     * Zadania oczekujace na zakonczenie
     */
    private Set<WorkflowTask> tasks = new HashSet<WorkflowTask>();
    /**
     * Mapa parametrow dla danego kontekstu
     */
    private Map<String, Object> params = new HashMap<String, Object>();

    /**
     * Created through WorkflowFactory, which sets the HTTP client.
     */
    protected Branch() {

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
     * Wywolywane po wykonaniu zestawu zadan. Do zaimplementowania przez podklasy
     */
    protected void onComplete() {
    }

    /**
     * Wywolywane na starcie zestawu zadan. Do zaimplementowania przez podklasy
     */
    protected void onStart() {
    }

    /**
     * Dodaje podane zadanie do zbioru zadan
     * @param task - zadanie
     * @return This - obiekt Branch jako fluent interface
     */
    public Branch add(final WorkflowTask task) {
        // Children copy this branch's client when added, so the client must be set before adding.
        task.setContext(this);
        task.setAsyncHttpClient(getAsyncHttpClient());
        // A set: adding the same task twice keeps one entry.
        this.tasks.add(task);
        return this;
    }

    /**
     * Dodaje do zbioru podane zadania. Przeciazenie funkcji add
     * @param tasks Zadania
     * @return This - obiekt Branch jako fluent interface
     */
    public Branch add(final WorkflowTask... tasks) {
        for (final WorkflowTask task : tasks) {
            this.add(task);
        }
        return this;
    }

    @Override
    public final void run() {
        this.doTask();
    }

    @Override
    protected final void doTask() {
        this.onStart();
        if (!this.tasks.isEmpty()) {
            /* Kopia, bo ukonczone zadania usuwaja sie ze zbioru w trakcie iteracji */
            for (final WorkflowTask task : new HashSet<WorkflowTask>(this.tasks)) {
                try {
                    // All children go to the pool at once and may run in parallel; completion is
                    // tracked in notifyCompleted.
                    this.getPoolAccessor().addTask(task);
                } catch (InterruptedException e) {
                    /* Nothing to do */
                }
            }
        } else {
            // With no children the branch completes at once.
            this.onComplete();
            this.notifyContext();
        }
    }

    @Override
    public final synchronized void notifyCompleted(final WorkflowTask completedTask) {
        this.tasks.remove(completedTask);
        if (this.tasks.isEmpty()) {
            this.onComplete();
            this.notifyContext();
        }
    }
}
