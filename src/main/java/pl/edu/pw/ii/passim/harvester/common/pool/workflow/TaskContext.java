package pl.edu.pw.ii.passim.harvester.common.pool.workflow;

/**
 * Interfejs kontekstu dla zadan pracujacych w workflow.
 * Kontekst powiadamiany jest za pomoca tej metody przez zadania niskiego
 * poziomu
 */
public interface TaskContext {
    /**
     * Powiadamia konteks o postepie w realizacji workflow
     * @param completedTask - ukonczone zadanie
     */
    public void notifyCompleted(final WorkflowTask completedTask);

    /**
     * Pobiera parametry dla danego kontekstu.
     * @param key Klucz za pomocą którego pobiera się parametr
     * @return Wartość parametru
     */
    public Object getParam(final String key);

    /**
     * Ustawia parametry dla danego kontekstu
     * @param key Klucz za pomocą którego zapisuje się parametr
     * @param value Wartość parametru
     * @return This - obiekt kontekstu jako fluent interface
     */
    public TaskContext setParam(final String key, final Object value);
}
