/*
 * Renders the graph screen's plot into a bitmap with Robolectric's native graphics and checks
 * pixel colours at points of the function. The checks assume the plot maps the typed x and y
 * ranges onto the whole view. plot fills the graph form as a user would, draw paints the PlotView
 * that replaces the form, and drawn turns a point in graph units into pixels and looks for a
 * colour near it. The @Before hook empties PlotView.plots, whose curves outlive the activities.
 */
package com.galdevex.functionplotter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.galdevex.functionplotter.activities.AddFunction;
import com.galdevex.functionplotter.activities.FuncGraph;
import com.galdevex.functionplotter.classes.PlotView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlotTest {

    private static final int CURVE = Color.rgb(200, 20, 20);
    private static final int AXIS = Color.rgb(40, 40, 40);

    @Before
    public void freshProcess() {
        App.freshProcess();
    }

    /**
     * Bounds go to xmin, xmax, ymin and ymax in that order; fewer bounds leave the later fields
     * empty.
     */
    private static FuncGraph plot(String function, String... bounds) {
        FuncGraph screen = App.open(R.id.btnFuncGraph, FuncGraph.class);
        App.type(screen, function);
        int[] fields = {R.id.etSecond, R.id.etThird, R.id.etFourth, R.id.etFifth};
        for (int i = 0; i < bounds.length; i++) {
            App.typeInto(screen, fields[i], bounds[i]);
        }
        App.press(screen, R.id.btnEqual);
        return screen;
    }

    private static Bitmap draw(Activity screen) {
        PlotView view = (PlotView) App.content(screen);
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Whether the point (x, y) of the ranges is drawn in about the colour, to within two pixels. */
    private static boolean drawn(Bitmap bitmap, float x, float y, float xmin, float xmax, float ymin, float ymax, int colour) {
        int px = Math.round((x - xmin) * bitmap.getWidth() / (xmax - xmin));
        // Pixel rows grow downwards, hence ymax - y. For x = 2 in -3..3 the column is 5/6 of the
        // width, and for y = 5 in -1..10 the row is 5/11 of the height.
        int py = Math.round((ymax - y) * bitmap.getHeight() / (ymax - ymin));
        // Searches a 5 by 5 window around the point, clipped at the bitmap's edges.
        for (int i = Math.max(px - 2, 0); i <= Math.min(px + 2, bitmap.getWidth() - 1); i++) {
            for (int j = Math.max(py - 2, 0); j <= Math.min(py + 2, bitmap.getHeight() - 1); j++) {
                int pixel = bitmap.getPixel(i, j);
                // A summed channel difference under 8 allows for antialiasing; alpha is not
                // compared.
                if (Math.abs(Color.red(pixel) - Color.red(colour)) + Math.abs(Color.green(pixel) - Color.green(colour))
                        + Math.abs(Color.blue(pixel) - Color.blue(colour)) < 8) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void equalSwapsTheFormForAxesAndTheCurve() {
        Bitmap bitmap = draw(plot("x^2", "-3", "3", "-1", "10"));
        // (0, 5) lies on the y axis and (2, 0) lies on the x axis.
        assertTrue(drawn(bitmap, 0, 5, -3, 3, -1, 10, AXIS));
        assertTrue(drawn(bitmap, 2, 0, -3, 3, -1, 10, AXIS));
        assertTrue(drawn(bitmap, 1, 1, -3, 3, -1, 10, CURVE));
        assertTrue(drawn(bitmap, 2, 4, -3, 3, -1, 10, CURVE));
        assertTrue(drawn(bitmap, -2, 4, -3, 3, -1, 10, CURVE));
        // x^2 is 1 at 1 and 4 at ±2, while (2, 2) lies off the curve.
        assertFalse(drawn(bitmap, 2, 2, -3, 3, -1, 10, CURVE));
    }

    @Test
    public void curveShowsWithTheYRangeFromZero() {
        Bitmap bitmap = draw(plot("x^2", "-3", "3", "0", "10"));
        assertTrue(drawn(bitmap, 2, 4, -3, 3, 0, 10, CURVE));
    }

    @Test
    public void emptyBoundLeavesTheForm() {
        // Only three bounds are given, so ymax stays empty and Equal keeps the form.
        FuncGraph screen = plot("x^2", "-3", "3", "-1");
        assertFalse(App.content(screen) instanceof PlotView);
        assertNotNull(screen.findViewById(R.id.etFirst));
    }

    @Test
    public void plotMenuCancelsAddsAPlotOrGoesBack() {
        FuncGraph screen = plot("x^2", "-3", "3", "-1", "10");
        draw(screen);

        Dialog menu = App.plotMenu(screen);
        menu.findViewById(R.id.cancel).performClick();
        assertFalse(menu.isShowing());

        menu = App.plotMenu(screen);
        menu.findViewById(R.id.addplot).performClick();
        assertFalse(menu.isShowing());
        App.follow(screen, AddFunction.class);
        // Adding a plot keeps the current curve in the shared list, once.
        assertEquals(1, PlotView.plots.size());

        menu = App.plotMenu(screen);
        menu.findViewById(R.id.backmenu).performClick();
        assertFalse(menu.isShowing());
        // Going back empties the shared list and opens a fresh graph form.
        assertTrue(PlotView.plots.isEmpty());
        App.follow(screen, FuncGraph.class);
    }

    @Test
    public void addedFunctionIsDrawnOverTheLastPlotInItsOwnColour() {
        FuncGraph graph = plot("x^2", "-3", "3", "-1", "10");
        draw(graph);
        draw(graph);
        App.plotMenu(graph).findViewById(R.id.addplot).performClick();
        AddFunction add = App.follow(graph, AddFunction.class);
        App.type(add, "x");
        // The new function is typed on AddFunction's own keypad.
        App.press(add, R.id.btnEqual);

        Bitmap bitmap = draw(add);
        assertTrue(drawn(bitmap, 2, 4, -3, 3, -1, 10, CURVE));
        // y = x passes through (2, 2), drawn in a second colour over the first plot's ranges.
        assertTrue(drawn(bitmap, 2, 2, -3, 3, -1, 10, Color.rgb(230, 70, 100)));
    }
}
