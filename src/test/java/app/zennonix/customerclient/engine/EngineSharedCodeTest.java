/*
 * Runs a local HttpServer as the API host and checks the engines' request path end to end. setUp
 * starts the server, points CCConstants.HOST at it and registers the test on EventBus. The handler
 * records each request's query parameters in received and answers every request with the same
 * result-200 JSON. Each test fires a request, pumps the main looper until onEventMainThread stores
 * the reply, and then checks the signature, the Base64 data, the request code and the delivering
 * thread. tearDown unregisters the test and stops the server.
 */
package app.zennonix.customerclient.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.event.EventBus;
import com.event.EventMessage;
import com.net.RequestParams;
import com.sun.net.httpserver.HttpServer;
import com.util.Coder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.application.CCApp;

/** Requests are signed by CCApp and go out through com.net; replies come back as EventMessages on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class EngineSharedCodeTest {
    private HttpServer server;
    /**
     * Holds the last decoded value seen for each parameter name; it is not cleared between
     * requests within a test.
     */
    private final Map<String, String> received = new HashMap<>();
    private EventMessage reply;
    private Thread replyThread;

    /**
     * Stores the reply and the thread that delivered it, for the main-thread check.
     */
    public void onEventMainThread(EventMessage event) {
        reply = event;
        replyThread = Thread.currentThread();
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when HOST is set.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                // The limit of 2 keeps any '=' inside a value, such as Base64 padding in data.
                String[] kv = pair.split("=", 2);
                received.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
            }
            // The same body answers every query, whatever was asked.
            byte[] body = "{\"result\":200,\"data\":{}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        CCConstants.HOST = "http://127.0.0.1:" + server.getAddress().getPort() + "/index.php";
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistered so that in later tests only the new instance receives replies.
        EventBus.getDefault().unregister(this);
        server.stop(0);
    }

    @Test
    public void requestIsSignedWithUpperCaseMd5AndCarriesBase64Data() throws Exception {
        RequestParams query = new RequestParams();
        query.put("query", "getCode");
        query.put("data", "{\"mobile\":\"13800000000\"}");
        RequestParams signed = CCApp.encryptionRequestparam(query);
        // sig is the upper-case MD5 of a fixed prefix, the query and the raw JSON data, not the
        // Base64 form that is sent.
        assertEquals(Coder.encryptMD5("5i5j@getCode{\"mobile\":\"13800000000\"}".getBytes()).toUpperCase(), signed.getParam("sig"));
        assertEquals("{\"mobile\":\"13800000000\"}", new String(Base64.getDecoder().decode(signed.getParam("data")), "UTF-8"));
        assertEquals("getCode", signed.getParam("query"));
        assertEquals("api", signed.getParam("g"));

        RequestParams noData = new RequestParams();
        noData.put("query", "getOpenedCity");
        RequestParams signedNoData = CCApp.encryptionRequestparam(noData);
        // Without data, the signature covers only the prefix and the query, and no data parameter
        // is added.
        assertEquals(Coder.encryptMD5("5i5j@getOpenedCity".getBytes()).toUpperCase(), signedNoData.getParam("sig"));
        assertNull(signedNoData.getParam("data"));
    }

    @Test
    public void engineRequestReachesServerAndReplyArrivesOnMainThread() throws Exception {
        UserEngine.getInstance().removeEntrust(RuntimeEnvironment.getApplication(), 7, "42");
        waitForReply();
        assertEquals("removeEntrust", received.get("query"));
        assertEquals("{\"entrust_id\":\"42\"}", new String(Base64.getDecoder().decode(received.get("data")), "UTF-8"));
        assertEquals(Coder.encryptMD5("5i5j@removeEntrust{\"entrust_id\":\"42\"}".getBytes()).toUpperCase(), received.get("sig"));
        // The request code given to removeEntrust comes back in the reply.
        assertEquals(7, reply.getRequestCode());
        assertEquals(UserEngine.TAG, reply.getType());
        assertTrue(reply.getBundle().getBoolean("success"));
        // The reply reaches the subscriber on the main looper's thread.
        assertEquals(Looper.getMainLooper().getThread(), replyThread);
    }

    @Test
    public void unreachableServerGivesAFailedReply() throws Exception {
        // Stopped first, so the request finds nothing listening.
        server.stop(0);
        UserEngine.getInstance().removeEntrust(RuntimeEnvironment.getApplication(), 8, "42");
        waitForReply();
        assertEquals(8, reply.getRequestCode());
        // The default of true means a reply without the flag fails this check too.
        assertFalse(reply.getBundle().getBoolean("success", true));
    }

    @Test
    public void aVersionCheckWithoutSuccessCodeIsNotToldAsUpToDate() throws Exception {
        OtherEngine.getInstance().checkAppVersion(RuntimeEnvironment.getApplication(), true);
        // The generic result-200 body is not taken as success by the version check, so the failure
        // toast is expected; the loop polls the same way as waitForReply.
        for (int i = 0; i < 300 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertEquals("检查更新失败", ShadowToast.getTextOfLatestToast());
    }

    private void waitForReply() throws InterruptedException {
        // Runs up to 300 rounds. Each advances the main looper by 50 ms so posted callbacks run,
        // and sleeps 10 ms of real time so work off the main thread can progress, about 3 s in
        // all.
        for (int i = 0; i < 300 && reply == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("no reply", reply != null);
    }
}
