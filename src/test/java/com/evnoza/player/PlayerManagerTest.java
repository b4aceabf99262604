/*
 * Tests PlayerManager's cache setup and its preload bookkeeping against a local HTTP server that
 * counts connections. A background thread accepts on a loopback socket and records each
 * connection. Depending on closeAtOnce, it either leaves the request hanging or answers 404 at
 * once, so each preload that reaches the network adds one entry to connections. await polls these
 * counts while idling the main looper.
 */
package com.evnoza.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.aliyun.player.AliPlayerGlobalSettings;

import host.UniHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PlayerManagerTest {
    /** Connections to a loopback server that answers nothing, or answers each with a 404 at once. */
    private final List<Socket> connections = new CopyOnWriteArrayList<>();
    private ServerSocket server;
    /**
     * Written by the test thread and read by the accept thread, hence volatile.
     */
    private volatile boolean closeAtOnce = false;
    private PlayerManager manager;
    private String url;

    @Before
    public void setUp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = (PlayerManager) new UniHost(activity).createModule("evnoza-player-manager");
        manager.initConfig();
        // Port 0 lets the system pick a free port, which url then uses.
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        url = "http://127.0.0.1:" + server.getLocalPort() + "/clip.mp4";
        // Loops until server.close in tearDown makes accept throw, which ends the thread.
        new Thread(() -> {
            try {
                while (true) {
                    Socket socket = server.accept();
                    connections.add(socket);
                    if (closeAtOnce) {
                        socket.getOutputStream().write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes());
                        socket.close();
                    }
                }
            } catch (Exception closed) {
                // the test is over
            }
        }).start();
    }

    @After
    public void tearDown() throws Exception {
        // Closing the server first ends the accept loop; the copy-on-write list lets the loop
        // below iterate even if a last connection is added meanwhile.
        server.close();
        for (Socket socket : connections) socket.close();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds, idling the main looper each round so
        // callbacks posted there run; the final check fails the test if the condition never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void initConfigAppliesTheCacheSettingsAndDropsTheGroups() {
        // A group is added only so the test can see initConfig clear it.
        PlayerManager.configMap.put("vod", new Config());
        manager.initConfig();
        assertTrue(PlayerManager.configMap.isEmpty());
        assertEquals(PlayerManager.CACHE_IS_ENABLE, AliPlayerGlobalSettings.cacheEnabled);
        assertEquals(PlayerManager.CACHE_MEMORY_SIZE, AliPlayerGlobalSettings.cacheMemorySize);
        assertEquals(PlayerManager.CACHE_EXPIRED_TIME, AliPlayerGlobalSettings.cacheExpireTime);
        assertEquals(PlayerManager.CACHE_SIZE, AliPlayerGlobalSettings.cacheMaxSize);
    }

    @Test
    public void eachUrlIsPreloadedOnceUntilCancelled() throws Exception {
        manager.preload(url);
        manager.preload(url);
        await(() -> connections.size() == 1);
        // The extra wait shows the second preload of the same url opened no further connection
        // while the first still hangs.
        Thread.sleep(100);
        assertEquals(1, connections.size());

        // cancelAll forgets the in-flight url, so the same url connects again.
        manager.cancelAll();
        manager.preload(url);
        await(() -> connections.size() == 2);

        PlayerManager.configMap.put("vod", new Config());
        // destroy empties configMap and, like cancelAll, lets the url be preloaded once more.
        manager.destroy();
        assertTrue(PlayerManager.configMap.isEmpty());
        manager.preload(url);
        await(() -> connections.size() == 3);
    }

    @Test
    public void aFailedPreloadCanBeAskedAgainButACompletedOneCannot() throws Exception {
        closeAtOnce = true;
        manager.preload(url);
        await(() -> connections.size() == 1);
        // The 404 failure is reported asynchronously, so preload is retried inside the poll until
        // a second connection shows the failed url was accepted again.
        await(() -> {
            manager.preload(url);
            return connections.size() >= 2;
        });

        File clip = File.createTempFile("clip", ".mp4");
        String done = "preload success: " + clip.toURI();
        // A local temp file completes the preload, logging "preload success:" with its URI under
        // EvnozaPlayer.
        manager.preload(clip.toURI().toString());
        await(() -> ShadowLog.getLogsForTag("EvnozaPlayer").stream().anyMatch(log -> log.msg.equals(done)));
        manager.preload(clip.toURI().toString());
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        // A single success line after the second request means a completed url is not preloaded
        // again.
        assertEquals(1, ShadowLog.getLogsForTag("EvnozaPlayer").stream().filter(log -> log.msg.equals(done)).count());
    }
}
