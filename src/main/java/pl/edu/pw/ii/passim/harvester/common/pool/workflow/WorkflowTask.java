package pl.edu.pw.ii.passim.harvester.common.pool.workflow;

import com.ning.http.client.AsyncHttpClient;

import pl.edu.pw.ii.passim.harvester.common.pool.BaseTask;

/**
 * Klasa bazowa dla workflow/branch, ktore realizuja wzorzec sekwencji
 * operacji do wykonania, bedacych odpowiednio seria/rownoleglosc
 */
public abstract class WorkflowTask extends BaseTask implements ContextSettable {
    /**
     * Kontekst task'a (branch/workflow)
     */
    private TaskContext context;
    
    /**
     * Asynchroniczny klient HTTP do pobierania informacji ze stron www
     */
    private AsyncHttpClient asyncHttpClient;

    /**
     * Set by Workflow.add or Branch.add; the last add wins.
     */
    @Override
    public void setContext(final TaskContext context) {
        this.context = context;
    }

    public TaskContext getContext() {
        return context;
    }

    /**
     * Default for leaf tasks: doTask runs synchronously, then the parent is told. Workflow, Branch
     * and Fetch override this.
     */
    @Override
    public void run() {
        this.doTask();
        this.notifyContext();
    }

    /**
     * Wywoluje powiadomienie o zakonczeniu pracy dla aktualnego kontekstu
     */
    protected void notifyContext() {
        // Null for a top-level task, which reports to no one.
        if (this.context != null)
            this.context.notifyCompleted(this);
    }

    /**
     * Metoda abstrakcyjna dla task'ow do zaimplementowania w klasach dziedziczacych
     */
    protected abstract void doTask();

    /**
     * @return Asynchroniczny klient HTTP do pobierania informacji ze stron www
     */
    protected AsyncHttpClient getAsyncHttpClient() {
        return asyncHttpClient;
    }

    /**
     * Ustawienie asynchronicznego klienta HTTP do pobierania informacji ze stron www
     * @param client - klient
     * @return This - obiekt WorkflowTask jako fluent interface
     */
    protected WorkflowTask setAsyncHttpClient(final AsyncHttpClient client) {
        // Children copy this value only when they are added.
        this.asyncHttpClient = client;
        return this;
    }
}
