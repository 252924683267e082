/*
 * One test sends feedback through a local server set as the JVM-wide HTTP proxy and checks the
 * request target and the decoded form body. The other checks that sending to a port with nothing
 * listening returns -1 instead of throwing.
 */
package sina.mobile.tianqitong.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class MessageUtilTest {

    @Test
    public void feedbackIsPostedThroughTheProxyWithMessageAndContact() throws Exception {
        // These are filled on the server's handler thread, and the latch's countDown/await pairing
        // makes the writes visible to the test thread.
        final String[] got = new String[2];
        final CountDownLatch latch = new CountDownLatch(1);
        // Port 0 lets the OS choose a free port, which is read back below to set the proxy port.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            got[0] = ex.getRequestURI().toString();
            got[1] = URLDecoder.decode(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, -1);
            ex.close();
            latch.countDown();
        });
        server.start();
        // Proxy properties apply to the whole JVM, so the old values are saved for the finally
        // block to restore or clear.
        String oldHost = System.getProperty("http.proxyHost"), oldPort = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try {
            MessageUtil.sendFeedBack("图标太小", "me@mail.example");
            assertTrue(latch.await(10, TimeUnit.SECONDS));
        } finally {
            restore("http.proxyHost", oldHost);
            restore("http.proxyPort", oldPort);
            server.stop(0);
        }
        // A request sent through a proxy carries the absolute URL, so the handler sees the full
        // feedback address plus its query.
        assertEquals(URLConstants.URL_FEEDBACK + "?pd=pf", got[0]);
        // The trailing & in each check shows that another field follows each of these fields.
        assertTrue(got[1].contains("content=图标太小&"));
        assertTrue(got[1].contains("contact=me@mail.example&"));
    }

    @Test
    public void sendHttpToAClosedPortReturnsFailureWithoutThrowing() throws Exception {
        // Binding a socket and then closing it leaves a port with no listener, so the connection
        // should be refused.
        ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        int port = s.getLocalPort();
        s.close();
        assertEquals(-1, NetworkUtil.sendHttp("http://127.0.0.1:" + port + "/x", null, "a=b".getBytes()));
    }

    /**
     * Null values are cleared rather than set because System.setProperty rejects a null value.
     */
    private static void restore(String key, String value) {
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }
}
