/*
 * Drives RequestCenter calls the way screens make them and checks what reaches a Recorder callback
 * and which toast appears. Each test gets a fresh backend from startBackend plus a second
 * in-process HttpServer that answers with a canned status and body. Some tests point
 * SystemConfig.BASE_SERVICE_URL or weixin_pay_url at that second server, so an answer the backend
 * would not give comes back instead. Every call is followed by idleUntilAnswered before anything
 * is asserted, and stop shuts both servers down.
 */
package com.calderio.doufushop.account;

import com.calderio.doufushop.http.OkHttpManager;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.SystemConfig;
import com.calderio.doufushop.http.callback.HttpCallBack;
import com.calderio.doufushop.http.responsebody.PQYResponse;
import com.calderio.doufushop.util.MD5;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.Backend;

import static com.calderio.doufushop.AppTestSupport.endTest;
import static com.calderio.doufushop.AppTestSupport.idleUntilAnswered;
import static com.calderio.doufushop.AppTestSupport.startBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** OkHttpManager's rules, through RequestCenter as the screens call it. */
@RunWith(RobolectricTestRunner.class)
public class OkHttpManagerRulesTest {
    /**
     * The demo password is sent as MD5 applied twice to the plain text;
     * otherCodeShowsItsMessageAndStops sends a single MD5 of another word to be refused.
     */
    private static final String DEMO_PASSWORD = MD5.GetMD5Code(MD5.GetMD5Code("123456"));
    private Backend backend;
    /** A second server: answers every POST with status and body, and keeps the paths it received. */
    private HttpServer second;
    private String secondUrl;
    /**
     * Both fields are volatile because the HttpServer handler reads them on the server's threads
     * while the tests set them on the test thread; status stays 200 unless a test changes it.
     */
    private volatile String body;
    private volatile int status = 200;
    /**
     * Handler threads add to this list while the test thread reads it, hence the copy-on-write
     * list.
     */
    private final List<String> secondPaths = new CopyOnWriteArrayList<>();
    private final Recorder screen = new Recorder();

    /** Records what reaches a screen's callbacks; handles nothing itself, as most screens. */
    static class Recorder implements HttpCallBack {
        PQYResponse success;
        String failure;

        public boolean httpCallBackPreFilter(String result, String method) {
            return false;
        }

        public boolean doOkHttpFailure(String msg, String method) {
            // Keeps only the latest message, so a later failure overwrites an earlier one.
            failure = msg;
            return false;
        }

        public boolean doSuccess(PQYResponse response, String method) {
            success = response;
            return true;
        }
    }

    @Before
    public void start() throws IOException {
        backend = startBackend();
        // Port 0 lets the system pick a free port, and a backlog of 0 asks for the system default.
        second = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        second.createContext("/", ex -> {
            // The path is recorded before answering, so paySubmitGoesToThePayUrl can check which
            // path was hit and how many requests arrived.
            secondPaths.add(ex.getRequestURI().getPath());
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            // The exact byte length is sent as the content length, then the body is written and
            // close ends the exchange.
            ex.sendResponseHeaders(status, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        second.start();
        // Built from the port actually bound, with a trailing slash; a pay request then arrives
        // here with the path /wxpay/app/paySubmit.
        secondUrl = "http://127.0.0.1:" + second.getAddress().getPort() + "/";
    }

    @After
    public void stop() {
        // A delay of 0 stops the server without waiting for open exchanges.
        second.stop(0);
        endTest(backend);
    }

    @Test
    public void code200ReachesDoSuccess() {
        RequestCenter.requestMobLogin("5", "13800000000", DEMO_PASSWORD, screen);
        idleUntilAnswered();
        // The backend answers the demo login with memberId "1" in commonMapDate.
        assertEquals("1", screen.success.getCommonMapDate().get("memberId"));
        // A code 200 answer shows no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherCodeShowsItsMessageAndStops() {
        // A single MD5 of "wrong" does not match, so the backend refuses; its message becomes the
        // toast and neither callback runs.
        RequestCenter.requestMobLogin("5", "13800000000", MD5.GetMD5Code("wrong"), screen);
        idleUntilAnswered();
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(screen.success);
        assertNull(screen.failure);
    }

    @Test
    public void unparsableBodyReachesDoOkHttpFailure() {
        // Status stays 200, but the HTML body cannot be read as a response, which gives
        // CONNECT_BUT_DATA_FAIL with the toast "服务器异常".
        SystemConfig.BASE_SERVICE_URL = secondUrl;
        body = "<html>502 Bad Gateway</html>";
        RequestCenter.requestMobLogin("5", "13800000000", DEMO_PASSWORD, screen);
        idleUntilAnswered();
        assertEquals(OkHttpManager.CONNECT_BUT_DATA_FAIL, screen.failure);
        assertEquals("服务器异常", ShadowToast.getTextOfLatestToast());
        assertNull(screen.success);
    }

    @Test
    public void errorStatusReachesDoOkHttpFailure() {
        SystemConfig.BASE_SERVICE_URL = secondUrl;
        // With status 502 the screen gets the same failure constant as the unparsable case, but
        // the toast differs: "返回错误数据".
        status = 502;
        body = "<html>502 Bad Gateway</html>";
        RequestCenter.requestMobLogin("5", "13800000000", DEMO_PASSWORD, screen);
        idleUntilAnswered();
        assertEquals(OkHttpManager.CONNECT_BUT_DATA_FAIL, screen.failure);
        assertEquals("返回错误数据", ShadowToast.getTextOfLatestToast());
        assertNull(screen.success);
    }

    @Test
    public void paySubmitGoesToThePayUrl() {
        // Only the pay URL is redirected; BASE_SERVICE_URL still points at the backend.
        SystemConfig.weixin_pay_url = secondUrl;
        body = "{\"code\":\"200\",\"message\":\"\",\"commonMapDate\":{\"prepayid\":\"wx1\"}}";
        RequestCenter.getWeiXinPayInfo("P1", screen);
        idleUntilAnswered();
        // Exactly one request reached the second server, at the pay path.
        assertEquals(Collections.singletonList("/wxpay/app/paySubmit"), secondPaths);
        assertEquals("wx1", screen.success.getCommonMapDate().get("prepayid"));
        RequestCenter.requestMobLogin("5", "13800000000", DEMO_PASSWORD, screen);
        idleUntilAnswered();
        // The login went to the backend, not to the pay server, so the count stays at 1.
        assertEquals(1, secondPaths.size());
        assertEquals("1", screen.success.getCommonMapDate().get("memberId"));
    }
}
