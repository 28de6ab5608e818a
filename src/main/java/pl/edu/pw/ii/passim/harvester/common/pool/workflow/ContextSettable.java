package pl.edu.pw.ii.passim.harvester.common.pool.workflow;

/**
 * Implemented by workflow tasks so a Workflow or Branch can attach itself as their parent.
 */
public interface ContextSettable {
    /**
     * Ustawia bieżący kontekst dla danej porcji workflow
     * @param context kontekst realizowany za pomocą worfklow
     */
    public void setContext(final TaskContext context);
}
