// Small stand-in for the xUtils 2 library used by this app, written from the app's calls.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.SSLException;

/**
 * One request, running on a background thread through HttpURLConnection (so the http.proxyHost /
 * http.proxyPort system properties apply). Its callback events are posted to the main thread.
 * cancel() aborts the connection; after it, only onCancelled is delivered (if the request had not
 * already finished).
 */
public class HttpHandler<T> {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final byte[] CRLF = {'\r', '\n'};
    private static final int BUFFER_SIZE = 8192;
    private static final long PROGRESS_INTERVAL_MS = 300;
    private static final int MAX_REDIRECTS = 5;
    private static final int MAX_CACHE_ENTRIES = 100;
    private static final int MAX_CACHED_CHARS = 100 * 1000;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "xutils-http");
            thread.setDaemon(true);
            return thread;
        }
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** GET response texts by full URL, shared by all HttpUtils instances; least recently used go first. */
    private static final Map<String, CachedText> CACHE =
            new LinkedHashMap<String, CachedText>(16, 0.75f, true) {
                @Override
                protected boolean removeEldestEntry(Map.Entry<String, CachedText> eldest) {
                    return size() > MAX_CACHE_ENTRIES;
                }
            };

    private static final class CachedText {
        final String text;
        final long storedAt;

        CachedText(String text, long storedAt) {
            this.text = text;
            this.storedAt = storedAt;
        }
    }

    private final HttpMethod method;
    private final String url;
    private final RequestParams params;
    private final File target;
    private final boolean autoResume;
    private final boolean autoRename;
    private final int connectTimeout;
    private final int readTimeout;
    private final int retryCount;
    private final long cacheExpiry;
    private final RequestCallBack<T> callback;

    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;
    /** Set once a final event is delivered; read and written on the main thread only. */
    private boolean finished;
    /** Worker thread only. */
    private long lastProgressAt;

    /**
     * Starts the request at once; used by HttpUtils. target is null for a text request and the
     * destination for a download. A GET text request reuses a cached response younger than
     * cacheExpiry milliseconds; cacheExpiry <= 0 bypasses the cache. Failed GET requests are retried
     * up to retryCount times on connection errors (not on timeouts, unknown hosts or HTTP errors).
     */
    public HttpHandler(HttpMethod method, String url, RequestParams params, File target,
                       boolean autoResume, boolean autoRename, int connectTimeout, int readTimeout,
                       int retryCount, long cacheExpiry, RequestCallBack<T> callback) {
        this.method = method;
        this.url = url;
        this.params = params;
        this.target = target;
        this.autoResume = autoResume;
        this.autoRename = autoRename;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.retryCount = retryCount;
        this.cacheExpiry = cacheExpiry;
        this.callback = callback;
        // The request starts as soon as the handler is built, on a cached thread pool. In xUtils
        // 2, HttpHandler is an async task that HttpUtils starts after building it.
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                work();
            }
        });
    }

    /** Aborts the request. Calls onCancelled (on the main thread) unless the request had already finished. */
    public void cancel() {
        if (cancelled) {
            return;
        }
        cancelled = true;
        final HttpURLConnection conn = connection;
        if (conn != null) {
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    conn.disconnect();
                }
            });
        }
        Runnable cancelEvent = new Runnable() {
            @Override
            public void run() {
                if (!finished) {
                    finished = true;
                    if (callback != null) {
                        callback.onCancelled();
                    }
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            cancelEvent.run();
        } else {
            MAIN.post(cancelEvent);
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    // ---- worker thread ----

    private void work() {
        deliver(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        String requestUrl = url;
        if (method == HttpMethod.GET && params != null) {
            requestUrl = withQuery(url, params.urlEncodedText());
        }
        boolean useCache = target == null && method == HttpMethod.GET && cacheExpiry > 0;
        if (useCache) {
            String cached = cachedText(requestUrl, cacheExpiry);
            if (cached != null) {
                succeed(cached);
                return;
            }
        }
        for (int attempt = 0; ; attempt++) {
            try {
                Object result = execute(requestUrl);
                if (cancelled) {
                    return;
                }
                if (useCache) {
                    storeText(requestUrl, (String) result);
                }
                succeed(result);
                return;
            } catch (HttpException e) {
                fail(e);
                return;
            } catch (Exception e) {
                disconnect();
                if (cancelled) {
                    return;
                }
                if (attempt < retryCount && isRetryable(e)) {
                    continue;
                }
                fail(new HttpException(e));
                return;
            }
        }
    }

    /** Returns the body text, or the written file for a download. */
    private Object execute(String requestUrl) throws IOException, HttpException {
        URL address = new URL(requestUrl);
        long resumeFrom = 0;
        if (target != null && autoResume && target.isFile()) {
            resumeFrom = target.length();
        }
        for (int redirects = 0; ; redirects++) {
            // This stub sends through HttpURLConnection. xUtils 2 sends through an Apache
            // HttpClient, so timeouts, proxies and redirects here follow HttpURLConnection's rules
            // rather than that client's.
            HttpURLConnection conn = (HttpURLConnection) address.openConnection();
            connection = conn;
            if (cancelled) {
                throw new InterruptedIOException("cancelled");
            }
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            conn.setRequestMethod(method.name());
            if (resumeFrom > 0) {
                conn.setRequestProperty("Range", "bytes=" + resumeFrom + "-");
            }
            if (method == HttpMethod.POST) {
                writeBody(conn);
            }
            int status = conn.getResponseCode();
            String location = conn.getHeaderField("Location");
            // xUtils 2 leaves redirects to its Apache HttpClient. This stub follows at most
            // MAX_REDIRECTS itself, and only for GET.
            if (method == HttpMethod.GET && isRedirect(status) && location != null
                    && redirects < MAX_REDIRECTS) {
                // HttpURLConnection follows same-protocol redirects itself; this handles http <-> https.
                closeQuietly(conn.getErrorStream());
                conn.disconnect();
                address = new URL(address, location);
                continue;
            }
            if (status >= 300) {
                String reason = conn.getResponseMessage();
                closeQuietly(conn.getErrorStream());
                conn.disconnect();
                throw new HttpException(status,
                        reason == null || reason.isEmpty() ? "HTTP " + status : reason);
            }
            InputStream in = conn.getInputStream();
            try {
                long length = contentLength(conn);
                if (target == null) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    copy(in, body, length, 0);
                    return new String(body.toByteArray(), charsetOf(conn.getContentType()));
                }
                return writeFile(conn, in, length, status == 206 ? resumeFrom : 0);
            } finally {
                in.close();
                connection = null;
            }
        }
    }

    private void writeBody(HttpURLConnection conn) throws IOException {
        conn.setDoOutput(true);
        List<Object> pieces = new ArrayList<Object>(); // byte[] or File
        if (params == null || !params.hasFiles()) {
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            String text = params == null ? "" : params.urlEncodedText();
            pieces.add(text.getBytes(UTF_8));
        } else {
            String boundary = "xutils" + Long.toHexString(System.nanoTime())
                    + Long.toHexString(Double.doubleToLongBits(Math.random()));
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            for (RequestParams.Part part : params.parts()) {
                StringBuilder head = new StringBuilder()
                        .append("--").append(boundary).append("\r\n")
                        .append("Content-Disposition: form-data; name=\"").append(part.name).append('"');
                if (part.file != null) {
                    head.append("; filename=\"").append(part.file.getName()).append("\"\r\n")
                            .append("Content-Type: application/octet-stream\r\n\r\n");
                    pieces.add(head.toString().getBytes(UTF_8));
                    pieces.add(part.file);
                    pieces.add(CRLF);
                } else {
                    head.append("\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n")
                            .append(part.value).append("\r\n");
                    pieces.add(head.toString().getBytes(UTF_8));
                }
            }
            pieces.add(("--" + boundary + "--\r\n").getBytes(UTF_8));
        }

        long total = 0;
        for (Object piece : pieces) {
            total += piece instanceof File ? ((File) piece).length() : ((byte[]) piece).length;
        }
        if (total <= Integer.MAX_VALUE) {
            conn.setFixedLengthStreamingMode((int) total);
        } else {
            conn.setChunkedStreamingMode(BUFFER_SIZE);
        }
        OutputStream out = conn.getOutputStream();
        try {
            progress(total, 0, true, true);
            long sent = 0;
            for (Object piece : pieces) {
                if (piece instanceof File) {
                    InputStream in = new FileInputStream((File) piece);
                    try {
                        byte[] buffer = new byte[BUFFER_SIZE];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            checkCancelled();
                            out.write(buffer, 0, n);
                            sent += n;
                            progress(total, sent, true, false);
                        }
                    } finally {
                        in.close();
                    }
                } else {
                    out.write((byte[]) piece);
                    sent += ((byte[]) piece).length;
                }
            }
            progress(total, sent, true, true);
        } finally {
            out.close();
        }
    }

    private File writeFile(HttpURLConnection conn, InputStream in, long length, long resumeFrom)
            throws IOException {
        File parent = target.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(target, resumeFrom > 0);
        try {
            copy(in, out, length < 0 ? -1 : length + resumeFrom, resumeFrom);
        } finally {
            out.close();
        }
        if (autoRename) {
            String name = fileNameOf(conn.getHeaderField("Content-Disposition"));
            if (name != null) {
                File renamed = new File(parent, name);
                if (!renamed.equals(target.getAbsoluteFile())) {
                    renamed.delete();
                    if (target.renameTo(renamed)) {
                        return renamed;
                    }
                }
            }
        }
        return target;
    }

    /** Copies a response body, reporting download progress (isUploading false). */
    private void copy(InputStream in, OutputStream out, long total, long start) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        long current = start;
        progress(total, current, false, true);
        int n;
        while ((n = in.read(buffer)) != -1) {
            checkCancelled();
            out.write(buffer, 0, n);
            current += n;
            progress(total, current, false, false);
        }
        progress(total, current, false, true);
    }

    private void checkCancelled() throws InterruptedIOException {
        if (cancelled) {
            throw new InterruptedIOException("cancelled");
        }
    }

    /** Posts onLoading at most every PROGRESS_INTERVAL_MS, except forced first and last reports. */
    private void progress(final long total, final long current, final boolean uploading, boolean force) {
        long now = SystemClock.uptimeMillis();
        if (!force && now - lastProgressAt < PROGRESS_INTERVAL_MS) {
            return;
        }
        lastProgressAt = now;
        deliver(new Runnable() {
            @Override
            public void run() {
                callback.onLoading(total, current, uploading);
            }
        });
    }

    private void succeed(Object result) {
        @SuppressWarnings("unchecked")
        final ResponseInfo<T> info = new ResponseInfo<T>((T) result);
        deliverFinal(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(info);
            }
        });
    }

    private void fail(final HttpException error) {
        deliverFinal(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(error, error.getMessage());
            }
        });
    }

    /** Runs a progress event on the main thread unless the request was cancelled or finished. */
    private void deliver(final Runnable event) {
        if (callback == null || cancelled) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled && !finished) {
                    event.run();
                }
            }
        });
    }

    /** Runs the final event on the main thread unless cancel() came first. */
    private void deliverFinal(final Runnable event) {
        if (callback == null || cancelled) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled && !finished) {
                    finished = true;
                    event.run();
                }
            }
        });
    }

    private void disconnect() {
        HttpURLConnection conn = connection;
        connection = null;
        if (conn != null) {
            conn.disconnect();
        }
    }

    // ---- helpers ----

    private boolean isRetryable(Exception e) {
        return method == HttpMethod.GET && e instanceof IOException
                && !(e instanceof InterruptedIOException) // includes SocketTimeoutException
                && !(e instanceof UnknownHostException)
                && !(e instanceof SSLException)
                && !(e instanceof MalformedURLException)
                && !(e instanceof FileNotFoundException);
    }

    private static boolean isRedirect(int status) {
        return status == 301 || status == 302 || status == 303 || status == 307 || status == 308;
    }

    private static String withQuery(String url, String query) {
        if (query.isEmpty()) {
            return url;
        }
        if (url.indexOf('?') < 0) {
            return url + "?" + query;
        }
        return url.endsWith("?") || url.endsWith("&") ? url + query : url + "&" + query;
    }

    private static long contentLength(HttpURLConnection conn) {
        String value = conn.getHeaderField("Content-Length");
        if (value != null) {
            try {
                return Long.parseLong(value.trim());
            } catch (NumberFormatException ignored) {
                // fall through
            }
        }
        return -1;
    }

    /** The charset named in a Content-Type header, or UTF-8. */
    private static Charset charsetOf(String contentType) {
        if (contentType != null) {
            for (String param : contentType.split(";")) {
                param = param.trim();
                if (param.regionMatches(true, 0, "charset=", 0, 8)) {
                    try {
                        return Charset.forName(param.substring(8).replace("\"", "").trim());
                    } catch (RuntimeException ignored) {
                        // unknown charset: use UTF-8
                    }
                }
            }
        }
        return UTF_8;
    }

    /** The file name from a Content-Disposition header such as: attachment; filename="a.zip". */
    private static String fileNameOf(String disposition) {
        if (disposition == null) {
            return null;
        }
        int at = disposition.toLowerCase().indexOf("filename=");
        if (at < 0) {
            return null;
        }
        String name = disposition.substring(at + 9);
        int end = name.indexOf(';');
        if (end >= 0) {
            name = name.substring(0, end);
        }
        name = name.replace("\"", "").trim();
        name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        return name.isEmpty() ? null : name;
    }

    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }

    private static String cachedText(String key, long maxAge) {
        synchronized (CACHE) {
            CachedText entry = CACHE.get(key);
            if (entry == null) {
                return null;
            }
            if (SystemClock.elapsedRealtime() - entry.storedAt > maxAge) {
                CACHE.remove(key);
                return null;
            }
            return entry.text;
        }
    }

    private static void storeText(String key, String text) {
        if (text == null || text.length() > MAX_CACHED_CHARS) {
            return;
        }
        synchronized (CACHE) {
            CACHE.put(key, new CachedText(text, SystemClock.elapsedRealtime()));
        }
    }
}
