/*
 * The base for tasks that download a whole URL into memory. fetch starts an asynchronous GET; on
 * completion it stores the Response, marks the task fetched and puts the same object back in the
 * pool, where Fetch.run calls the subclass's doTask and then notifies the context. Failures while
 * preparing or executing the request go to notifyFailed.
 */
package pl.edu.pw.ii.passim.harvester.common.pool.workflow;

import com.ning.http.client.AsyncCompletionHandler;
import com.ning.http.client.Response;

import org.apache.log4j.Logger;

/**
 * Klasa bazowa dla zadan realizujacych pobieranie dokumentow www do pamieci
 */
public abstract class MemoryFetchTask extends Fetch {
    private static final Logger logger = Logger.getLogger(MemoryFetchTask.class);

    /**
     * Set only by the completion callback, so it stays null until a download succeeds; subclasses
     * read it in doTask on the second run.
     */
    private Response response;

    protected MemoryFetchTask(final String url) {
        super(url);
    }

    public Response getResponse() {
        return this.response;
    }

    @Override
    protected void fetch() {
        /* Dodajemy this do closure */
        final MemoryFetchTask thisObj = this;
        try {
            this.getAsyncHttpClient().prepareGet(this.getUrl())
                    .execute(new AsyncCompletionHandler<String>() {
                        @Override
                        public String onCompleted(final Response fetchedResponse) throws Exception {
                            response = fetchedResponse;
                            setFetched(true);
                            getPoolAccessor().addTask(thisObj);
                            return "";
                        }

                        @Override
                        public void onThrowable(final Throwable t) {
                            // A failed request is not re-queued; the context is told at once.
                            logger.warn("Error during fetching: ", t);
                            notifyFailed();
                        }
            });
        } catch (Exception e) {
            logger.warn("Error during fetching: ", e);
            notifyFailed();
        }
    }

}
