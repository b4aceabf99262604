/*
 * The static block loads the settings before prodUrl and testUrl read them; static initializers
 * run in textual order, so moving the fields above it would leave them null. sendData builds the
 * address and queues post on the single sender thread. post logs any failure without retrying, so
 * a failed event is lost.
 */
package com.obvalio.sxlogkit;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts each event's bytes to the log collector, one at a time on its own thread, in the order they
 * were handed in. The collector's addresses are settings, read from sxlogkit.properties.
 */
public class LoggerManager {

    /**
     * Package-private so Common can read phone_key.
     */
    static final Properties settings = new Properties();

    static {
        try (InputStream in = LoggerManager.class.getResourceAsStream("sxlogkit.properties")) {
            settings.load(in);
        } catch (IOException e) {
            // Class initialization fails, so every later use of LoggerManager throws.
            throw new IllegalStateException("sxlogkit.properties can't be read", e);
        }
    }

    public static String prodUrl = settings.getProperty("prod_url");
    public static String testUrl = settings.getProperty("test_url");
    private static boolean useTestUrl = false;

    /**
     * A daemon thread, so pending sends don't keep the process alive.
     */
    private static final ExecutorService sender = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "sxlogkit-sender");
        thread.setDaemon(true);
        return thread;
    });

    public static void useTestUrl() {
        useTestUrl = true;
    }

    /**
     * The address is chosen here, on the calling thread, so an event goes where it was meant to go
     * when it was reported.
     */
    public static void sendData(String event_name, byte[] bytes) {
        // For the event AppClick the address becomes the chosen URL followed by ?event=AppClick.
        String url = (useTestUrl ? testUrl : prodUrl) + "?event=" + event_name;
        sender.execute(() -> post(url, event_name, bytes));
    }

    private static void post(String url, String event_name, byte[] bytes) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-protobuf");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(bytes);
            }
            // Waits for the server's answer; any status but 200 is only logged.
            int code = connection.getResponseCode();
            connection.disconnect();
            if (code != HttpURLConnection.HTTP_OK) {
                Common.logI("sendData " + event_name + ": HTTP " + code);
            }
        } catch (IOException e) {
            Common.logI("sendData " + event_name + " failed: " + e);
        }
    }
}
