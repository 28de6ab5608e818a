package pl.edu.pw.ii.passim.harvester.common.pool.workflow;

import org.apache.log4j.Logger;

/**
 * Klasa abstrakcyjna realizująca pobieranie danych po http
 */
abstract class Fetch extends WorkflowTask {
    private static final Logger logger = Logger.getLogger(Fetch.class);

    private String url;
    private boolean fetched;
    private boolean failed;

    protected Fetch(final String url) {
        this.url = url;
        this.fetched = false;
    }

    /**
     * @return url adres pobieranej strony
     */
    public String getUrl() {
        return this.url;
    }

    /**
     * @return Czy strona została pobrana
     */
    protected boolean isFetched() {
        return this.fetched;
    }

    /**
     * Ustawia flagę czy żądana strona została pobrana z Internetu
     * @param flag - flaga
     * @return This - obiekt Fetch jako fluent interface
     */
    protected Fetch setFetched(final boolean flag) {
        this.fetched = flag;
        return this;
    }

    /**
     * Each fetch runs twice: first to start the request, then, re-queued by its handler, to
     * process the result.
     */
    @Override
    public void run() {
        // This run only starts the asynchronous request; the context is not notified yet.
        if (!this.fetched) {
            logger.debug("Fetching: " + this.getUrl());
            this.fetch();
        } else {
            logger.debug("Fetched: " + this.getUrl());
            // Second run, after the download: process the data, then report to the context.
            this.doTask();
            this.notifyContext();
        }
    }

    /**
     * Tells the context, once, that the download failed, so that its workflow goes on. The client
     * may both call the handler's onThrowable and throw for one failure.
     */
    protected synchronized void notifyFailed() {
        if (!this.failed) {
            this.failed = true;
            this.notifyContext();
        }
    }

    /**
     * Metoda abstrakcyjna realizująca wykonanie zapytania HTTP o daną stronę
     */
    protected abstract void fetch();
}
