/*
 * Stand-in for the Aliyun player SDK's preloader (not served): load(url, duration) really fetches
 * the start of the URL on a background thread of its own. Without a decoder the duration can't be
 * turned into bytes, so it reads up to PRELOAD_BYTES. The outcome of each load is reported once,
 * on the main looper: completed, error, or cancelled.
 */
package com.aliyun.loader;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class MediaLoader {
    public interface OnLoadStatusListener {
        void onError(String url, int code, String msg);

        void onCompleted(String url);

        void onCanceled(String url);
    }

    /** The code of every failed load. */
    public static final int ERROR_LOAD_FAILED = -1;
    private static final int PRELOAD_BYTES = 1024 * 1024;
    private static final int TIMEOUT_MS = 15000;
    private static final MediaLoader sInstance = new MediaLoader();

    private final ExecutorService mExecutor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "MediaLoader");
        thread.setDaemon(true);
        return thread;
    });
    /** Loads not yet reported, by URL. */
    private final Map<String, Future<?>> mPending = new HashMap<>();
    private volatile OnLoadStatusListener mListener;

    public static MediaLoader getInstance() {
        return sInstance;
    }

    public void setOnLoadStatusListener(OnLoadStatusListener listener) {
        mListener = listener;
    }

    public void load(String url, long duration) {
        synchronized (mPending) {
            Future<?>[] own = new Future<?>[1];
            own[0] = mExecutor.submit(() -> fetch(url, own));
            mPending.put(url, own[0]);
        }
    }

    /** Cancels the load of url, or of every pending URL when url is null. */
    public void cancel(String url) {
        synchronized (mPending) {
            for (String pendingUrl : new ArrayList<>(mPending.keySet())) {
                if (url == null || url.equals(pendingUrl)) {
                    mPending.remove(pendingUrl).cancel(true);
                    report(listener -> listener.onCanceled(pendingUrl));
                }
            }
        }
    }

    /** own[0] is this load's future: a fetch removes and reports only its own entry. */
    private void fetch(String url, Future<?>[] own) {
        String error = null;
        try {
            URLConnection connection = new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int total = 0, n; total < PRELOAD_BYTES && (n = in.read(buffer)) != -1; total += n) {
                    if (Thread.interrupted()) break;
                }
            }
        } catch (IOException | RuntimeException e) {
            error = String.valueOf(e.getMessage());
        }
        synchronized (mPending) {
            if (!mPending.remove(url, own[0])) return;
        }
        String message = error;
        report(listener -> {
            if (message == null) {
                listener.onCompleted(url);
            } else {
                listener.onError(url, ERROR_LOAD_FAILED, message);
            }
        });
    }

    private interface Report {
        void to(OnLoadStatusListener listener);
    }

    private void report(Report report) {
        new Handler(Looper.getMainLooper()).post(() -> {
            OnLoadStatusListener listener = mListener;
            if (listener != null) report.to(listener);
        });
    }
}
