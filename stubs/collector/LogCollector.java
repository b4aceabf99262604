package collector;

import com.google.protobuf.Message;
import com.google.protobuf.TextFormat;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the log collector that LoggerManager posts to: an HTTP server on loopback (the JDK's
 * own). It decodes each event with the generated classes in com.obvalio.sxlogkit.pb, prints it as
 * "collector <event> <fields>" and keeps it for next().
 */
public class LogCollector {
    private final HttpServer server;
    private final BlockingQueue<Message> received = new LinkedBlockingQueue<>();

    public LogCollector() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::receive);
        server.start();
    }

    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/log";
    }

    private void receive(HttpExchange exchange) throws IOException {
        int status = 200;
        try (InputStream body = exchange.getRequestBody()) {
            String event = exchange.getRequestURI().getQuery().replace("event=", "");
            Class<?> type = Class.forName("com.obvalio.sxlogkit.pb." + event + "Proto$" + event);
            Message message = (Message) type.getMethod("parseFrom", InputStream.class).invoke(null, body);
            System.out.println("collector " + event + " "
                    + TextFormat.printer().escapingNonAscii(false).shortDebugString(message));
            received.add(message);
        } catch (ReflectiveOperationException | RuntimeException e) {
            System.out.println("collector can't read " + exchange.getRequestURI() + ": " + e);
            status = 400;
        }
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }

    /** The next event received, waiting up to ten seconds for it; null if none comes. */
    public Message next() throws InterruptedException {
        return received.poll(10, TimeUnit.SECONDS);
    }

    public void stop() {
        server.stop(0);
    }
}
