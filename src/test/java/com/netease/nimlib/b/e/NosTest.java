/*
 * Robolectric tests of NosServiceImpl against a local file store. They cover an upload followed by
 * a download, downloads that start nothing, thumbnail URLs on a failing download, and a download
 * aborted mid-transfer. A static block points Config at the store once and registers one observer
 * that records every status and progress event in a shared queue. call() gives each service call a
 * fresh transaction whose callback records the answer, and tests compare the drained events, in
 * order, with the expected sequence.
 */
package com.netease.nimlib.b.e;

import static org.junit.Assert.*;

import com.netease.nimlib.d.Config;
import com.netease.nimlib.h.Transaction;
import com.netease.nimlib.h.TransferObservers;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.nos.model.NosThumbParam;
import com.netease.nimlib.sdk.nos.model.NosTransferInfo;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.FileStore;

@RunWith(RobolectricTestRunner.class)
public class NosTest {
    /**
     * Static because the observer is registered once per class load and stays in TransferObservers
     * for the process. setUp clears the queue between tests.
     */
    static final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    /**
     * Written on worker threads, hence volatile.
     */
    static volatile NosTransferInfo last;
    /**
     * When set, the observer aborts the download on its progress report.
     */
    static volatile CompletableFuture<AbortableFuture<?>> abortOnProgress;

    static {
        try {
            Config.setNosServer("http://127.0.0.1:" + FileStore.start().getAddress().getPort());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        TransferObservers.register(new TransferObservers.Observer() {
            public void onStatus(NosTransferInfo info) {
                last = info;
                events.add(info.getTransferType() + " " + info.getStatus());
            }

            public void onProgress(String key, long offset, long total) {
                events.add("progress " + offset + "/" + total);
                // join blocks the worker until the test completes the future, because progress can
                // arrive before download() has returned its handle.
                if (abortOnProgress != null) abortOnProgress.join().abort();
            }
        });
    }

    final BlockingQueue<String> answers = new LinkedBlockingQueue<>();
    final NosServiceImpl service = new NosServiceImpl();
    File dir;

    @Before
    public void setUp() throws Exception {
        dir = Files.createTempDirectory("nos").toFile();
        events.clear();
        abortOnProgress = null;
    }

    /**
     * Must precede every service call, because the service takes the transaction once and clears
     * it.
     */
    private NosServiceImpl call() {
        service.setTransaction(new Transaction(new RequestCallback<Object>() {
            public void onSuccess(Object result) { answers.add("ok " + result); }
            public void onFailed(int code) { answers.add("failed " + code); }
        }));
        return service;
    }

    private File file(String name, String text) throws Exception {
        return Files.write(new File(dir, name).toPath(), text.getBytes()).toFile();
    }

    private List<String> drain() {
        List<String> list = new ArrayList<>();
        events.drainTo(list);
        return list;
    }

    private String upload() throws Exception {
        call().upload(file("photo.jpg", "pixels"), "");
        // The answer reads "ok <url>", so substring(3) leaves only the URL.
        return answers.poll(10, TimeUnit.SECONDS).substring(3);
    }

    @Test
    public void uploadAnswersTheUrlAndDownloadFetchesTheFile() throws Exception {
        String url = upload();
        // 6/6 because "pixels" is six bytes and the file length is the total.
        assertEquals(Arrays.asList("UPLOAD transferring", "progress 6/6", "UPLOAD transferred"), drain());
        assertTrue(url, url.startsWith(Config.getNosServer() + "/") && url.endsWith("-photo.jpg"));
        // An empty fileType means the extension comes from the name photo.jpg.
        assertEquals("jpg", last.getExtension());
        File copy = new File(dir, "copy.jpg");
        assertNotNull(call().download(url, null, copy.getPath()));
        // A finished download answers success with a null result.
        assertEquals("ok null", answers.poll(10, TimeUnit.SECONDS));
        assertEquals("pixels", new String(Files.readAllBytes(copy.toPath())));
        // The total 6 comes from onLength, which stores the response's content length before any
        // progress.
        assertEquals(Arrays.asList("DOWNLOAD transferring", "progress 6/6", "DOWNLOAD transferred"), drain());
    }

    @Test
    public void existingFileOrEmptyUrlStartsNothing() throws Exception {
        File existing = file("old.jpg", "old");
        // The destination exists, so download replies at once with null and returns no future. A
        // poll without waiting works because the reply was synchronous.
        assertNull(call().download(Config.getNosServer() + "/x.jpg", null, existing.getPath()));
        assertEquals("ok null", answers.poll());
        assertEquals("old", new String(Files.readAllBytes(existing.toPath())));
        // An empty URL starts nothing and, unlike an existing file, never replies; the 300 ms wait
        // checks that.
        assertNull(call().download("", null, new File(dir, "new.jpg").getPath()));
        assertNull(answers.poll(300, TimeUnit.MILLISECONDS));
        // Neither case publishes a status.
        assertEquals(Collections.emptyList(), drain());
    }

    @Test
    public void missingFileAnswers415WithTheThumbnailInTheUrl() throws Exception {
        NosThumbParam param = new NosThumbParam();
        param.width = 32;
        param.height = 16;
        // Each mode maps to the ThumbType of the same name, so the thumb value is the lowercase
        // mode name.
        for (NosThumbParam.ThumbType type : NosThumbParam.ThumbType.values()) {
            param.thumb = type;
            call().download(Config.getNosServer() + "/missing.jpg", param, new File(dir, "m.jpg").getPath());
            // The fetch fails, and DownloadReporter.onFail replies with code 415.
            assertEquals("failed 415", answers.poll(10, TimeUnit.SECONDS));
            // No progress appears, because onFail comes before any bytes are read.
            assertEquals(Arrays.asList("DOWNLOAD transferring", "DOWNLOAD fail"), drain());
            // download replaced last's URL with the thumbnail URL, e.g.
            // ".../missing.jpg?thumb=crop&width=32&height=16".
            assertTrue(last.getUrl().endsWith("/missing.jpg?thumb=" + type.name().toLowerCase() + "&width=32&height=16"));
        }
    }

    @Test
    public void abortedDownloadFailsWithoutAnswer() throws Exception {
        String url = upload();
        drain();
        File copy = new File(dir, "copy.jpg");
        abortOnProgress = new CompletableFuture<>();
        // The future is completed with the handle right after the call, which releases the worker
        // blocked in its first progress report.
        abortOnProgress.complete(call().download(url, null, copy.getPath()));
        assertEquals("DOWNLOAD transferring", events.poll(10, TimeUnit.SECONDS));
        assertEquals("progress 6/6", events.poll(10, TimeUnit.SECONDS));
        // Abort sets the running task's flag, so the loop stops, deletes the temp file and calls
        // onCancel, which is published as fail.
        assertEquals("DOWNLOAD fail", events.poll(10, TimeUnit.SECONDS));
        // onCancel sends no reply, so no answer arrives.
        assertNull(answers.poll(300, TimeUnit.MILLISECONDS));
        // The temp file was deleted and never renamed into place.
        assertFalse(copy.exists());
    }
}
