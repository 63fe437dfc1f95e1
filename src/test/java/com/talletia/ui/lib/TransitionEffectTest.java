/*
 * Robolectric tests, with native graphics, of TransitionEffect's page effects and its blurring
 * createBitmap. The helper runs one transition on a throwaway canvas and reads back the matrix it
 * leaves, so an effect is judged by how it moves a page. Codes 2 to 9 must change a page
 * mid-scroll and leave it untouched at each end of the scroll. The blur test checks size, the ends
 * of the edge, and a smooth, symmetric ramp across it.
 */
package com.talletia.ui.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransitionEffectTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The 1x1 bitmap only gives the canvas a target; an identity matrix means the page is drawn as
     * is.
     */
    private static Matrix transitionMatrix(TransitionEffect effect, int page, boolean willScroll, float offset) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        effect.performTransition(canvas, page, willScroll, false, offset);
        return canvas.getMatrix();
    }

    @Test
    public void eachPageEffectChangesThePageMidScrollAndLeavesItAtRest() {
        TransitionEffect effect = new TransitionEffect(context);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        effect.configEffect(0);
        // With effect 0, a third of a screen width into the scroll still gives identity, the
        // baseline every other code is compared against.
        Matrix none = transitionMatrix(effect, 1, false, width / 3f);
        assertTrue(none.isIdentity());
        for (int code = 2; code <= 9; code++) {
            assertTrue(effect.configEffect(code));
            assertFalse(effect.getIsSecEffect());
            // Page 0 leaves to the left and page 1 comes in; each is at rest at one end.
            assertNotEquals("code " + code, none, transitionMatrix(effect, 1, false, width / 3f));
            assertNotEquals("code " + code, none, transitionMatrix(effect, 0, true, width / 3f));
            // An offset of a full width is the end of the scroll, where page 1 has fully arrived.
            assertTrue("code " + code, transitionMatrix(effect, 1, false, width).isIdentity());
            assertTrue("code " + code, transitionMatrix(effect, 0, true, 0).isIdentity());
        }
        for (int code = 10; code <= 13; code++) {
            // Codes 10 to 13 all set the secondary flag, but only 10 is accepted.
            assertEquals(code == 10, effect.configEffect(code));
            assertTrue(effect.getIsSecEffect());
        }
    }

    @Test
    public void createBitmapSmoothsASharpEdgeAndKeepsTheSize() {
        // Black left half and white right half, so the sharp edge lies between x 99 and x 100.
        Bitmap source = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLACK);
        Paint white = new Paint();
        white.setColor(Color.WHITE);
        new Canvas(source).drawRect(100, 0, 200, 100, white);

        Bitmap blurred = TransitionEffect.createBitmap(context, source, 80);

        assertEquals(200, blurred.getWidth());
        assertEquals(100, blurred.getHeight());
        // Confirms the source bitmap is left unblurred.
        assertEquals(Color.BLACK, source.getPixel(99, 50));
        int[] row = new int[200];
        blurred.getPixels(row, 0, 200, 0, 50, 200, 1);
        assertEquals(Color.BLACK, row[0]);
        assertEquals(Color.WHITE, row[199]);
        // Red must never fall from left to right, so the blur adds no ringing.
        for (int x = 1; x < 200; x++) {
            assertTrue("x " + x, Color.red(row[x]) >= Color.red(row[x - 1]));
        }
        assertTrue(Color.red(row[50]) > 0 && Color.red(row[150]) < 255);
        // A symmetric blur splits the edge evenly, for example 127 and 128, within 2.
        assertEquals(Color.red(row[99]) + Color.red(row[100]), 255, 2);
    }
}
