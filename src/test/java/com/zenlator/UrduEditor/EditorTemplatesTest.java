/*
 * Robolectric tests of the editor's picture flow. WelcomeActivity starts FB for a result, and FB
 * lists template categories and pictures from a database read from a local JSON file. A tap on a
 * picture downloads it and starts SizeAdjust, whose output path lands in the static
 * MainActivity.picturePath that MainActivity shows. setUp serves one generated PNG over a loopback
 * HttpServer and writes the database with URLs pointing at it, so downloads are real network
 * reads. Results are passed between activities by hand with receiveResult. NATIVE graphics mode
 * gives real bitmaps, so decoded sizes can be checked.
 */
package com.zenlator.UrduEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTemplatesTest {
    private HttpServer server;
    private File database;

    @Before
    public void setUp() throws Exception {
        // A 360x240 picture served from this machine, as the database's URLs name it.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An all-black 360x240 image. Its 3:2 shape is what the 720x480 checks below rely on.
        ImageIO.write(new BufferedImage(360, 240, BufferedImage.TYPE_INT_RGB), "png", png);
        final byte[] body = png.toByteArray();
        // Port 0 lets the system pick a free port, which is read back for the URLs.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the same PNG, so a.png to e.png are all one picture.
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        database = File.createTempFile("templates", ".json");
        // Four categories are written, but pickFirstTemplate expects only the Featured and
        // Pakistan chips. Featured holds two entries, one with an imageName and one without.
        Files.write(database.toPath(), ("{\"message\":\"Eid Mubarak\","
                + "\"Featured\":{\"-f1\":{\"imageName\":\"a\",\"imageURL\":\"" + url + "a.png\"},"
                + "\"-f2\":{\"imageURL\":\"" + url + "b.png\"}},"
                + "\"Bangladesh\":{\"-b1\":{\"imageURL\":\"" + url + "c.png\"}},"
                + "\"Pakistan\":{\"-p1\":{\"imageURL\":\"" + url + "d.png\"}},"
                + "\"Hindustan\":{\"-h1\":{\"imageURL\":\"" + url + "e.png\"}}}")
                .getBytes(StandardCharsets.UTF_8));
        // This property points the database client at the file, in place of a live database.
        System.setProperty("firebase.database.file", database.getPath());
    }

    @After
    public void tearDown() {
        System.clearProperty("firebase.database.file");
        server.stop(0);
        database.delete();
        // picturePath is static, so it is cleared here or the next test would inherit it.
        MainActivity.picturePath = null;
    }

    @Test
    public void templatePickIsAdjustedAndShownInMainActivity() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.templates).performClick();
        // The request code comes along with the intent, which later lets FB's result be routed
        // back to WelcomeActivity.
        IntentForResult toFb = shadowOf(welcome).getNextStartedActivityForResult();
        FB fb = Robolectric.buildActivity(FB.class, toFb.intent).setup().get();
        IntentForResult toAdjust = pickFirstTemplate(fb);

        SizeAdjust adjust = Robolectric.buildActivity(SizeAdjust.class, toAdjust.intent).setup().get();
        adjust.findViewById(R.id.ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(adjust).getResultCode());
        // Robolectric does not deliver SizeAdjust's result to FB, so it is handed over here.
        shadowOf(fb).receiveResult(toAdjust.intent, Activity.RESULT_OK, shadowOf(adjust).getResultIntent());

        // p names the new file SizeAdjust wrote: the picture scaled to the editor's width.
        assertTrue(fb.isFinishing());
        assertTrue(MainActivity.picturePath.endsWith("_template.png"));
        BufferedImage adjusted = ImageIO.read(new File(MainActivity.picturePath));
        assertEquals(720, adjusted.getWidth());
        // 720 / 360 is a scale of 2, and 240 * 2 gives 480, so the aspect ratio is kept.
        assertEquals(480, adjusted.getHeight());

        // FB's result arrives as canceled with no data, yet the pick made in FB still opens
        // MainActivity.
        shadowOf(welcome).receiveResult(toFb.intent, Activity.RESULT_CANCELED, null);
        Intent toMain = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        ImageView image = main.findViewById(R.id.image);
        // The shown bitmap is the adjusted file, not the 360-wide original.
        assertEquals(720, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void backingOutOfSizeAdjustKeepsEarlierPictureAndOpensNothing() throws Exception {
        // A path from an earlier pick, which backing out must leave untouched.
        MainActivity.picturePath = "/earlier/adjusted.png";
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.templates).performClick();
        IntentForResult toFb = shadowOf(welcome).getNextStartedActivityForResult();
        FB fb = Robolectric.buildActivity(FB.class, toFb.intent).setup().get();
        IntentForResult toAdjust = pickFirstTemplate(fb);

        SizeAdjust adjust = Robolectric.buildActivity(SizeAdjust.class, toAdjust.intent).setup().get();
        adjust.onBackPressed();
        assertTrue(adjust.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(adjust).getResultCode());
        shadowOf(fb).receiveResult(toAdjust.intent, Activity.RESULT_CANCELED, null);
        // A cancelled SizeAdjust leaves FB open for another pick.
        assertFalse(fb.isFinishing());
        assertEquals("/earlier/adjusted.png", MainActivity.picturePath);
        // After backing out, FB's external cache directory holds exactly one file.
        assertEquals(1, fb.getExternalCacheDir().list().length);

        // Leaving FB without a pick opens no picture screen.
        shadowOf(welcome).clearNextStartedActivities();
        shadowOf(welcome).receiveResult(toFb.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void leftTemplatesScreenHearsTheDatabaseNoMore() {
        // Left before the database answered: no chips, no grid.
        ActivityController<FB> early = Robolectric.buildActivity(FB.class).create();
        // The activity is destroyed while the database answer is still queued; idling delivers it
        // to a dead screen.
        early.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((LinearLayout) early.get().findViewById(R.id.category)).getChildCount());
        assertNull(((RecyclerView) early.get().findViewById(R.id.recyclerView)).getAdapter());

        // Left right after tapping another category: the grid keeps Featured.
        ActivityController<FB> late = Robolectric.buildActivity(FB.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ((LinearLayout) late.get().findViewById(R.id.category)).getChildAt(1).performClick();
        late.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((RecyclerView) late.get().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void webSearchResultIsShownInMainActivity() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.websearch).performClick();
        IntentForResult toGallery = shadowOf(welcome).getNextStartedActivityForResult();
        assertEquals(Gallery.class.getName(), toGallery.intent.getComponent().getClassName());
        shadowOf(welcome).receiveResult(toGallery.intent, Activity.RESULT_OK,
                new Intent().putExtra("result", "/cache/Google.png"));
        assertEquals(MainActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertEquals("/cache/Google.png", MainActivity.picturePath);
    }

    /**
     * Checks FB's chips and Featured grid, taps the first picture, grants the permissions as the
     * user would, and waits for the download to open SizeAdjust.
     */
    private IntentForResult pickFirstTemplate(final FB fb) throws Exception {
        // Idling delivers the database answer that builds the chips and grid.
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout category = fb.findViewById(R.id.category);
        List<String> chips = new ArrayList<>();
        for (int i = 0; i < category.getChildCount(); i++) {
            chips.add(((TextView) category.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("Featured", "Pakistan"), chips);

        final RecyclerView grid = fb.findViewById(R.id.recyclerView);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Cell images load on background threads, so the test polls until the first cell has a
        // drawable.
        final ImageView cell = waitFor(() -> {
            RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(0);
            ImageView image = holder == null ? null : holder.itemView.findViewById(R.id.imageView);
            return image != null && image.getDrawable() != null ? image : null;
        });
        cell.performClick();

        assertEquals(1700, shadowOf(fb).getLastRequestedPermission().requestCode);
        String[] permissions = {Manifest.permission.INTERNET,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        shadowOf(fb.getApplication()).grantPermissions(permissions);
        // Robolectric does not deliver permission results, so they are granted in the shadow and
        // then reported to FB by hand with the same code 1700.
        fb.onRequestPermissionsResult(1700, permissions, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The first start is the permission request itself; SizeAdjust follows the download.
        IntentForResult toAdjust = waitFor(() -> {
            IntentForResult next = shadowOf(fb).getNextStartedActivityForResult();
            // Starts without a component, such as the permission request, are skipped.
            return next != null && next.intent.getComponent() != null ? next : null;
        });
        assertEquals(SizeAdjust.class.getName(), toAdjust.intent.getComponent().getClassName());
        assertEquals("template.png", toAdjust.intent.getStringExtra("IMG_NAME"));
        return toAdjust;
    }

    /** Runs the main looper until the background tasks have given a non-null answer. */
    private static <T> T waitFor(Callable<T> check) throws Exception {
        // At most 200 rounds of 50 ms looper time plus 25 ms of real sleep, about 5 seconds of
        // wall time, before failing.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            T result = check.call();
            if (result != null) {
                return result;
            }
            // idleFor only moves virtual time, so a real sleep gives the download and decode
            // threads time to finish.
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }
}
