package pl.edu.pw.ii.passim.harvester.common.pool.workflow;

import com.ning.http.client.AsyncHttpClient;

import java.io.IOException;

/**
 * Fabryka obiektow workflow korzystajacych ze wspolnego klienta HTTP
 */
public class WorkflowFactory {
    /**
     * Asynchroniczny klient HTTP do pobierania informacji ze stron www
     */
    private AsyncHttpClient asyncHttpClient;

    /**
     * One client is shared by every object this factory creates.
     */
    public WorkflowFactory(final AsyncHttpClient client) {
        this.asyncHttpClient = client;
    }

    /**
     * Affects only objects created afterwards; existing ones keep their client.
     */
    public WorkflowFactory setClient(final AsyncHttpClient client) {
        this.asyncHttpClient = client;
        return this;
    }

    public AsyncHttpClient getClient() {
        return this.asyncHttpClient;
    }

    /**
     * Fabryka klasy workflow (seria zadan)
     * @return Nowa instancja workflow
     */
    public Workflow workflow() {
        final Workflow workflow = new Workflow();
        // Set before any add, since children copy the client when added.
        workflow.setAsyncHttpClient(this.asyncHttpClient);
        return workflow;
    }

    /**
     * Fabryka klasy branch (zbior zadan wykonywanych rownolegle)
     * @return Nowa instancja branch
     */
    public Branch branch() {
        final Branch branch = new Branch();
        branch.setAsyncHttpClient(this.asyncHttpClient);
        return branch;
    }

    /**
     * Fabryka klasy FileFetchTask (zadanie workflow realizujące pobieranie strony do pliku)
     * @param url - adres strony
     * @param path - sciezka pliku docelowego
     * @return Nowa instancja zadania pobierającego stronę do pliku
     * @throws IOException
     */
    public FileFetchTask fileFetchTask(final String url, final String path) throws IOException {
        // Throws IOException if the file cannot be opened, before any request is made.
        final FileFetchTask fileFetchTask = new FileFetchTask(url, path);
        fileFetchTask.setAsyncHttpClient(this.asyncHttpClient);
        return fileFetchTask;
    }
}
