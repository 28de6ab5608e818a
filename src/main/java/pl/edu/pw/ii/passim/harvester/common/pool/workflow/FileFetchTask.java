/*
 * Downloads a URL asynchronously into a file. The constructor clears the target and opens an
 * appending stream with a 512 KiB buffer, and each body part the HTTP client delivers is written
 * to that stream. On completion the stream is flushed and closed, the task marks itself fetched
 * and re-queues itself, so its second run goes through Fetch.run to doTask and then notifies the
 * context. Any failure closes the stream and reports once through notifyFailed.
 */
package pl.edu.pw.ii.passim.harvester.common.pool.workflow;

import com.ning.http.client.AsyncHandler;
import com.ning.http.client.HttpResponseBodyPart;
import com.ning.http.client.HttpResponseHeaders;
import com.ning.http.client.HttpResponseStatus;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.log4j.Logger;

import pl.edu.pw.ii.passim.harvester.common.util.FileUtils;

/**
 * Zadanie pobierające stronę WWW do pliku na dysku
 */
public class FileFetchTask extends Fetch {
    private static final Logger logger = Logger.getLogger(FileFetchTask.class);

    private String filePath;
    /**
     * Open from construction until completion or failure; the body callback, onCompleted and
     * closeWriter all use this one stream.
     */
    private OutputStream writer;

    protected FileFetchTask(final String url, final String path) throws IOException {
        super(url);

        // The stream below opens in append mode, so anything clearFile leaves in the file would
        // stay ahead of the downloaded bytes.
        FileUtils.clearFile(path);

        this.filePath = path;
        this.writer = new BufferedOutputStream(new FileOutputStream(this.filePath, true), 512 * 1024);
    }

    /**
     * @return Ścieżka gdzie ma być zapisany plik strony
     */
    public String getFilePath() {
        return this.filePath;
    }

    /**
     * Zamyka strumień
     */
    protected void closeWriter() {
        try {
            this.writer.close();
        } catch (IOException e) {
            logger.error("FileFetchTask::closeWriter - error closing writer", e);
        }
    }

    @Override
    protected void doTask() {
        /* Nothing to do */
    }

    @Override
    protected void fetch() {
        /* Dodajemy this do closure */
        final FileFetchTask thisObj = this;
        try {
            this.getAsyncHttpClient().prepareGet(this.getUrl())
            .execute(new AsyncHandler<String>() {
                @Override
                public STATE onStatusReceived(final HttpResponseStatus status) {
                    return STATE.CONTINUE;
                }

                @Override
                public STATE onHeadersReceived(final HttpResponseHeaders headers) {
                    return STATE.CONTINUE;
                }

                @Override
                public STATE onBodyPartReceived(final HttpResponseBodyPart bodyPart) {
                    try {
                        bodyPart.writeTo(writer);
                    } catch (IOException e) {
                        // Returning ABORT tells the client to stop delivering body parts once a
                        // write to the file fails.
                        return AsyncHandler.STATE.ABORT;
                    }
                    return STATE.CONTINUE;
                }

                @Override
                public String onCompleted() {
                    try {
                        writer.flush();
                    } catch (IOException e) {
                        // A file that could not be written whole is a failed download.
                        onThrowable(e);
                        return "";
                    }
                    // Closing before re-queueing means the file is complete on disk by the time
                    // the second run, and the context after it, look at it.
                    closeWriter();

                    setFetched(true);
                    try {
                        // The same object goes back to the pool; because setFetched(true) came
                        // first, its next run does not start another download.
                        getPoolAccessor().addTask(thisObj);
                    } catch (InterruptedException e) {
                        /* Nothing to do */
                    }
                    return "";
                }

                @Override
                public void onThrowable(final Throwable t) {
                    // On failure the writer is closed and the task is not re-queued; the context
                    // is told at once.
                    logger.warn("FileFetchTask throwable - ", t);
                    closeWriter();
                    notifyFailed();
                }
            });
        } catch (Exception e) {
            // A preparation failure is not re-queued either.
            logger.warn("Exception during FileFetchTask preparing", e);
            closeWriter();
            notifyFailed();
        }
    }
}
