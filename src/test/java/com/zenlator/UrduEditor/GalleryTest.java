/*
 * Exercises the Gallery picture search under Robolectric against an ImageSearchServer that serves
 * a temporary folder. setUp writes three PNGs that differ only in width (30, 40 and 50 px) and a
 * bird.png that holds text. It then starts the server and points the customsearch.endpoint system
 * property at it, and tearDown clears the property and stops the server. Each test types a query
 * and fires the search by button or by keyboard. It then spins waitFor until background loading
 * has changed the grid, and checks the adapter, the decoded bitmaps, the latest dialog and the
 * activity result.
 */
package com.zenlator.UrduEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import customsearch.ImageSearchServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ImageSearchServer server;

    @Before
    public void setUp() throws Exception {
        // The widths are distinct, so the width of a decoded bitmap tells which file a cell shows:
        // 40 means Cat_two.png and 30 means cat-one.png.
        picture("cat-one.png", 30);
        picture("Cat_two.png", 40);
        picture("dog.png", 50);
        // A .png name with text content, so a search for it yields a link that does not decode to
        // a picture.
        Files.write(folder.newFile("bird.png").toPath(), "not a picture".getBytes(StandardCharsets.UTF_8));
        server = new ImageSearchServer(folder.getRoot(), 0);
        server.start();
        // Set only after start, once the server's endpoint is known; the searches in the tests go
        // wherever this property points.
        System.setProperty("customsearch.endpoint", server.endpoint());
    }

    @After
    public void tearDown() {
        // The property is process-wide, so it is cleared here, which also undoes the change
        // keyboardSearchWithoutMatchesLeavesGridEmpty makes mid-test.
        System.clearProperty("customsearch.endpoint");
        server.stop();
    }

    private void picture(String name, int width) throws Exception {
        ImageIO.write(new BufferedImage(width, 10, BufferedImage.TYPE_INT_RGB), "png", folder.newFile(name));
    }

    /** Runs the main looper (and frames) until the background tasks have brought the state about. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Ten seconds of wall-clock time. Each pass advances the paused main looper by 20 ms so
        // posted results and frames run, then sleeps 10 ms of real time so background threads
        // progress; a condition still false at the deadline fails with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    private static int shownWidth(GridView grid, int position) {
        ImageView cell = grid.getChildAt(position).findViewById(R.id.grid_image);
        // -1 while the cell has no drawable yet; a shown picture is taken to be a BitmapDrawable,
        // whose bitmap width identifies the source file.
        return cell.getDrawable() == null ? -1 : ((BitmapDrawable) cell.getDrawable()).getBitmap().getWidth();
    }

    private void assertShowsCats(Gallery gallery) throws InterruptedException {
        GridView grid = gallery.findViewById(R.id.gridview);
        // Waits for both cells to hold decoded bitmaps, not just for two cells, since the pictures
        // load after the grid is filled.
        waitFor(() -> grid.getChildCount() == 2 && shownWidth(grid, 0) > 0 && shownWidth(grid, 1) > 0);
        assertEquals(2, grid.getAdapter().getCount());
        // Cat_two.png and cat-one.png both match "cat" although their case differs, and
        // Cat_two.png is expected first: cell 0 is 40 px wide, cell 1 is 30 px.
        assertTrue(((String) grid.getAdapter().getItem(0)).endsWith("/images/Cat_two.png"));
        assertEquals(40, shownWidth(grid, 0));
        assertEquals(30, shownWidth(grid, 1));
        // The search is expected to have shown a dialog that is closed once its results arrived.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void searchShowsMatchingPicturesAndReopeningSearchesAgain() throws Exception {
        Gallery gallery = Robolectric.buildActivity(Gallery.class).setup().get();
        ((EditText) gallery.findViewById(R.id.search_et)).setText("cat");
        gallery.findViewById(R.id.search_btn).performClick();
        assertShowsCats(gallery);

        // The new activity gets no query and no click, so any cats it shows come from a search it
        // starts by itself with the earlier query.
        Gallery reopened = Robolectric.buildActivity(Gallery.class).setup().get();
        assertShowsCats(reopened);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as on a device, a link that is no picture decodes to nothing
    public void tapReturnsSavedPicturePath() throws Exception {
        Gallery gallery = Robolectric.buildActivity(Gallery.class).setup().get();
        GridView grid = gallery.findViewById(R.id.gridview);
        // A link that does not decode to a picture returns nothing; the grid stays.
        ((EditText) gallery.findViewById(R.id.search_et)).setText("bird");
        gallery.findViewById(R.id.search_btn).performClick();
        // One cell, since only bird.png matches "bird".
        waitFor(() -> grid.getChildCount() == 1);
        // Tapping a link that decodes to nothing closes the dialog and leaves the activity open
        // with RESULT_CANCELED.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(gallery.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(gallery).getResultCode());

        ((EditText) gallery.findViewById(R.id.search_et)).setText("CAT");
        gallery.findViewById(R.id.search_btn).performClick();
        // Upper-case CAT still finds both cats.
        waitFor(() -> grid.getChildCount() == 2);

        // Position 1 is cat-one.png, 30 px wide. Tapping it saves the picture as Google.png in the
        // external cache directory, sets RESULT_OK with its path and name, and finishes the
        // activity.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        waitFor(gallery::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        Intent result = shadowOf(gallery).getResultIntent();
        File saved = new File(gallery.getExternalCacheDir(), "Google.png");
        assertEquals(saved.getPath(), result.getStringExtra("result"));
        assertEquals("Google.png", result.getStringExtra("image_name"));
        assertTrue(saved.length() > 0);
    }

    @Test
    public void keyboardSearchWithoutMatchesLeavesGridEmpty() throws Exception {
        Gallery gallery = Robolectric.buildActivity(Gallery.class).setup().get();
        EditText searchEt = gallery.findViewById(R.id.search_et);
        searchEt.setText("zebra");
        // onEditorAction with IME_ACTION_SEARCH takes the keyboard's search-key path instead of
        // the button.
        searchEt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        GridView grid = gallery.findViewById(R.id.gridview);
        // With no match, both the adapter and the grid's children stay at zero.
        assertEquals(0, grid.getAdapter().getCount());
        assertEquals(0, grid.getChildCount());

        // A failed search (no such address on the server) closes its dialog too.
        System.setProperty("customsearch.endpoint", "http://127.0.0.1:" + server.getPort() + "/none");
        // The port is still the live server's, so only the unknown path makes this request fail.
        gallery.findViewById(R.id.search_btn).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, grid.getAdapter().getCount());
    }
}
