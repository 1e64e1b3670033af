package com.brilavel.camuflaje.mcpe;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.brilavel.camuflaje.mcpe.model.PanelEntity;
import com.brilavel.camuflaje.mcpe.preferences.PreferenceHelper;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Serves the panel at R.string.url and a skin picture at /cross.png, on this machine. */
    private void servePanel(String panel) throws Exception {
        final byte[] json = panel.getBytes(StandardCharsets.UTF_8);
        final byte[] image = Files.readAllBytes(Paths.get("src/main/res/drawable/skin1.png"));
        server = HttpServer.create(new InetSocketAddress("localhost", URI.create(app.getString(R.string.url)).getPort()), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestURI().getPath().equals("/cross.png") ? image : json;
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** Runs the main looper, moving its clock, until the condition holds. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static void assertOpensMain(Activity loading) throws Exception {
        waitFor(() -> shadowOf(loading).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
        assertTrue(loading.isFinishing());
    }

    @Test
    public void servedPanelIsStoredThenMainOpens() throws Exception {
        String panel = new String(Files.readAllBytes(Paths.get("stubs/panel.json")), StandardCharsets.UTF_8);
        servePanel(panel);
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();

        assertOpensMain(loading);
        Gson gson = new Gson();
        assertEquals(gson.toJson(gson.fromJson(panel, PanelEntity.class)), PreferenceHelper.getString(app, "PREFERENCES"));
    }

    @Test
    public void failedFetchStillOpensMain() throws Exception {
        assertOpensMain(Robolectric.buildActivity(LoadingActivity.class).setup().get());
    }

    @Test
    public void crossPromotionShowsUntilClosed() throws Exception {
        String port = String.valueOf(URI.create(app.getString(R.string.url)).getPort());
        servePanel("{\"crossPackage\":\"com.example.promo\",\"crossImage\":\"http://localhost:" + port + "/cross.png\"}");
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        View frame = loading.findViewById(R.id.frameCross);
        ImageView image = loading.findViewById(R.id.imgCross);
        waitFor(() -> image.getDrawable() != null);
        assertEquals(View.VISIBLE, frame.getVisibility());

        loading.findViewById(R.id.downloadButton).performClick();
        Intent store = shadowOf(loading).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.promo", store.getDataString());

        loading.findViewById(R.id.closeCross).performClick();
        assertEquals(View.GONE, frame.getVisibility());
        assertOpensMain(loading);
    }

    @Test
    public void interstitialWaterfallShowsFirstReadyAdThenMain() throws Exception {
        servePanel("{\"crossPackage\":\"\",\"activeAds\":true,\"interstitials\":\"admob,facebook\",\"intersId\":\",f1\"}");
        long start = System.currentTimeMillis();
        assertOpensMain(Robolectric.buildActivity(LoadingActivity.class).setup().get());
        // admob fails at once; facebook loads and is shown 2 s later, and its close opens MainActivity.
        assertTrue(System.currentTimeMillis() - start >= 2000);
    }

    @Test
    public void interstitialListThatOnlyFailsOpensMain() throws Exception {
        // " facebook" matches no network, so it fails like admob's empty id.
        servePanel("{\"crossPackage\":\"\",\"activeAds\":true,\"interstitials\":\"admob, facebook\",\"intersId\":\",f1\"}");
        assertOpensMain(Robolectric.buildActivity(LoadingActivity.class).setup().get());
    }

    @Test
    public void adsOnWithoutInterstitialListOpensMain() throws Exception {
        servePanel("{\"activeAds\":true}");
        assertOpensMain(Robolectric.buildActivity(LoadingActivity.class).setup().get());
    }
}
