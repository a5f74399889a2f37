/*
 * A custom view samples a function over an evenly spaced x grid, draws axes with ticks and labels,
 * and draws every curve in a shared static list as colored line segments. The constructor builds
 * the grid from bounds and step and saves the grid and bounds in statics, so a later instance
 * built with all-zero bounds reuses them. On the first draw, y values come from
 * PlotClass.berechnen, are cached in ywerte and appended to plots. Touching the view opens a
 * dialog that can clear the curves and start FuncGraph, start AddFunction, or just close.
 */
package com.galdevex.functionplotter.classes;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.galdevex.functionplotter.R;
import com.galdevex.functionplotter.activities.AddFunction;
import com.galdevex.functionplotter.activities.FuncGraph;

import java.util.ArrayList;

public class PlotView extends View {

    /**
     * Shared by every instance, each array holding y values index-aligned with the x grid; curves
     * stay here across views until the dialog's back button clears them.
     */
    public static ArrayList<float[]> plots = new ArrayList<float[]>();
    public float[] xwerte;
    public float[] ywerte;
    public int scount = 0;
    public int height, width;
    public Canvas canvas_st;
    public Context con_plot;
    private Paint paint;
    private Paint paint_rot;
    private Paint paint_txt;
    Dialog myDialog;
    /**
     * Static so that an instance built with all-zero bounds draws with the previous y range and
     * step.
     */
    public static float intervall, ymin, ymax;
    public static float[] xwerte_stat;

    public PlotView(Context context, float xmin, float xmax, float ymin_GUI, float ymax_GUI, float intervall) {
        super(context);

        this.con_plot = context;


        paint = new Paint();
        paint_rot = new Paint();


        // all-zero bounds reuse the x values of the previous plot
        if (xmin == 0 && xmax == 0 && ymin_GUI == 0 && ymax_GUI == 0) {

            xwerte = xwerte_stat;

        } else {


            PlotView.intervall = intervall;
            ymin = ymin_GUI;
            ymax = ymax_GUI;
            // The step count is rounded to absorb float error: xmin -10, xmax 10, intervall 0.5
            // gives round(40) + 1 = 41 points, from -10 to 10.
            xwerte = new float[Math.round((xmax - xmin) / intervall) + 1];

            for (int i = 0; i < xwerte.length; i++) {

                xwerte[i] = i * intervall + xmin;

            }

            // The same array object is kept, so an all-zero instance shares it rather than a copy.
            xwerte_stat = xwerte;
        }

    }

    /**
     * Records the new size; zeichne reads getWidth and getHeight again on every draw anyway.
     */
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        height = h;
        width = w;
    }

    @Override
    public boolean onTouchEvent(MotionEvent me) {

        // A new dialog is built on every touch event that reaches this view.
        myDialog = new Dialog(con_plot);
        myDialog.setContentView(R.layout.dialog);
        myDialog.setCancelable(true);
        Button back_button = myDialog.findViewById(R.id.backmenu);

        back_button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {


                // Emptying the shared list first means the next plot starts with no earlier
                // curves.
                plots.clear();
                Intent intent = new Intent(getContext(), FuncGraph.class);
                con_plot.startActivity(intent);
                myDialog.dismiss();


            }
        });

        Button next_button = myDialog.findViewById(R.id.addplot);

        next_button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {


                Intent intent = new Intent(getContext(), AddFunction.class);
                con_plot.startActivity(intent);
                myDialog.dismiss();


            }
        });

        Button cancel_button = myDialog.findViewById(R.id.cancel);

        cancel_button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {


                myDialog.dismiss();


            }
        });


        myDialog.show();
        // Returning false declines the gesture, so later events of the same gesture do not come
        // back to this view.
        return false;

    }


    public void onDraw(Canvas canvas_st) {

        this.canvas_st = canvas_st;
        zeichne(canvas_st);
    }

    /**
     * Draws the x axis, then the y axis, then evaluates this view's curve if needed, then draws
     * all stored curves.
     */
    public void zeichne(Canvas canvas) {

        int i;


        float multiplikator, differenz, x_y0, y_xmax;

        paint.setColor(Color.rgb(40, 40, 40));
        paint_rot.setColor(Color.rgb(250, 20, 20));
        paint_rot.setStrokeWidth(1);
        paint_txt = new Paint();
        paint_txt.setColor(Color.rgb(40, 40, 40));
        paint_txt.setTextSize(15);


        setBackgroundColor(Color.rgb(255, 255, 255));

        height = getHeight();
        width = getWidth();

        // Bounds come from the grid ends, so xmax is the last sampled x, not necessarily the
        // requested value.
        float xmax = xwerte[xwerte.length - 1], xmin = xwerte[0];

        differenz = xmax - xmin;
        // Screen x of the y axis: width 1000 and x range -10..10 give 500; it is pinned to the
        // left edge when all x are non-negative and to the right edge when all are negative.
        x_y0 = -width * xmin / differenz;
        if (xmin >= 0) {
            x_y0 = 0;
        } else if (xmax < 0) {
            x_y0 = width;
        }


        // xachse

        canvas.drawText("touch screen for menu", 10, 20, paint_txt);

        // Screen y of the x axis: height 800 and y range -5..5 give 400; it is pinned to the
        // bottom when ymin >= 0 and to the top when ymax < 0.
        y_xmax = height * ymax / (ymax - ymin);
        if (ymin >= 0) {
            y_xmax = height;
        } else if (ymax < 0) {
            y_xmax = 0;
        }

        canvas.drawLine(0, y_xmax, width, y_xmax, paint);
        multiplikator = width / differenz;

        // The loop runs over integers from floor(xmin) up to, but excluding, ceil(xmax), since
        // -floor(-x) equals ceil(x); a range of 20 gives a tick every unit and a label every 2.
        for (i = (int) Math.floor(xmin); i < (int) -Math.floor(-xmax); i++) {
            float xcur = (i - xmin) * multiplikator;
            if (i != 0 && i % Math.max(Math.round(differenz / 20.0f), 1) == 0) {

                canvas.drawLine(xcur, y_xmax - 5, xcur, y_xmax + 5, paint);
            }
            // Labels stay strictly inside the rounded range, except 0, which is always labelled;
            // they sit above the axis when it lies on the bottom edge.
            if ((i > Math.round(xmin) && i < Math.round(xmax) && i % Math.max(Math.round(differenz / 10.0f), 1) == 0) || i == 0) {
                if (ymin >= 0) {

                    canvas.drawText(String.valueOf(i), xcur - 3, y_xmax - 18, paint);
                } else {

                    canvas.drawText(String.valueOf(i), xcur - 3, y_xmax + 18, paint);
                }
            }


        }


        //y-achse

        multiplikator = height / (ymax - ymin);

        canvas.drawLine(x_y0, 0, x_y0, height, paint);
        // The upper bound includes ceil(ymax); ycur is the distance from y = 0 in pixels and is
        // used only when the axis lies inside the range.
        for (i = (int) Math.floor(ymin); i < (int) -Math.floor(-ymax) + 1; i++) {
            float ycur = i * multiplikator;
            if (i != 0 && i % Math.max(Math.round((ymax - ymin) / 20.0f), 1) == 0) {
                if (ymax >= 0 && ymin < 0) {
                    canvas.drawLine(x_y0 - 5, y_xmax - ycur, x_y0 + 5, y_xmax - ycur, paint);
                } else if (ymax < 0) {
                    // With the axis outside the range, the position is measured down from the top
                    // as (ymax - i) * multiplikator.
                    canvas.drawLine(x_y0 - 5, -(i - ymax) * multiplikator, x_y0 + 5, -(i - ymax) * multiplikator, paint);
                } else if (ymax > 0) {
                    canvas.drawLine(x_y0 - 5, -(i - ymax) * multiplikator, x_y0 + 5, -(i - ymax) * multiplikator, paint);
                }
            }
            // Zero is skipped here because the x-axis labels already show it; when xmax < 0,
            // labels go left of the axis, which then lies on the right edge.
            if (i > ymin && i < ymax && i % Math.max(Math.round((ymax - ymin) / 10.0f), 1) == 0 && i != 0) {
                if (ymax < 0 || ymin >= 0) {
                    if (xmax >= 0) {
                        canvas.drawText(String.valueOf(i), x_y0 + 12, -(i - ymax) * multiplikator + 3, paint);
                    } else {
                        canvas.drawText(String.valueOf(i), x_y0 - 18, -(i - ymax) * multiplikator + 3, paint);
                    }

                } else {
                    if (xmax >= 0) {

                        canvas.drawText(String.valueOf(i), x_y0 + 12, -(i - ymax) * multiplikator + 3, paint);
                    } else {

                        canvas.drawText(String.valueOf(i), x_y0 - 18, -(i - ymax) * multiplikator + 3, paint);
                    }

                }
            }

        }


        //Plotting
        if (ywerte == null) {
            // Allocated once per instance with the grid's length, so a redraw keeps earlier
            // values.
            ywerte = new float[xwerte.length];
        }


        // y values are computed only on the first draw
        for (i = 0; i < xwerte.length - 1; i++) {


            // Evaluation happens only while scount is 0; after the last pair (i == length - 2),
            // scount becomes 1 and later draws skip this block. A point whose evaluation throws is
            // stored as 0.
            if (scount == 0) {
                if (i == 0) {
                    try {
                        ywerte[i] = PlotClass.berechnen(xwerte[i]);
                    } catch (Exception e) {
                        ywerte[i] = 0;
                    }
                }

                try {
                    ywerte[i + 1] = PlotClass.berechnen(xwerte[i + 1]);
                } catch (Exception e) {
                    ywerte[i + 1] = 0;
                }

                if (i == xwerte.length - 2) {
                    scount = scount + 1;
                }


            }

        }


        // A redraw finds its own curve already stored and does not add it again.
        if (!plots.contains(ywerte)) {
            plots.add(ywerte);
        }
        for (int q = 0; q < plots.size(); q++) {

            // This reassigns the field, so after the loop ywerte refers to the last curve in the
            // list.
            ywerte = plots.get(q);

            // The colors cycle with the index: q 0 gives (200, 20, 20), q 1 gives (230, 70, 100),
            // and q 2 gives (10, 120, 180).
            int r = (q * 30 + 200) % 250;
            int g = (q * 50 + 20) % 250;
            int b = (q * 80 + 20) % 250;
            paint_rot.setColor(Color.rgb(r, g, b));
            paint_rot.setStrokeWidth(1);


            // Each pass draws the segment from point i to point i + 1; the i++ and i-- pair reads
            // the next point and then restores the index.
            for (i = 0; i < xwerte.length - 1; i++) {
                float x11 = ywerte[i];
                float x12 = xwerte[i];
                i++;
                float x21 = ywerte[i];
                float x22 = xwerte[i];
                i--;

                // A NaN at either end skips the segment and leaves a gap in the curve.
                if (!Float.isNaN(x11) && !Float.isNaN(x21)) {
                    // A segment with both ends outside the y range is not drawn, even if it would
                    // cross the visible area.
                    if ((x11 < ymin || x11 > ymax) && (x21 < ymin || x21 > ymax)) {
                    } else if (ymax >= 0 && ymin < 0) {

                        // An infinite end is replaced by the y value at the top edge (y_xmax /
                        // multiplikator) or at the bottom edge ((y_xmax - height) /
                        // multiplikator), chosen by the sign of the other end.
                        if (Float.isInfinite(x11) && x21 > 0) {
                            x11 = (y_xmax / multiplikator);
                        }
                        if (Float.isInfinite(x11) && x21 <= 0) {
                            x11 = (y_xmax - height) / multiplikator;
                        }
                        if (Float.isInfinite(x21) && x11 > 0) {
                            x21 = (y_xmax / multiplikator);
                        }
                        if (Float.isInfinite(x21) && x11 <= 0) {
                            x21 = (y_xmax - height) / multiplikator;
                        }


                        if (xmax >= 0 && xmin < 0) {

                            // The screen x is the axis position plus the scaled x: width 1000,
                            // range -10..10 and x 2.5 give 500 + 125 = 625.
                            canvas.drawLine(x_y0 + x12 * width / differenz, y_xmax - x11 * multiplikator, x_y0 + x22 * width / differenz, y_xmax - x21 * multiplikator, paint_rot);
                        } else if (xmin >= 0) {

                            // Here x_y0 is 0, so x is measured from xmin.
                            canvas.drawLine(x_y0 + (x12 - xmin) * width / differenz, y_xmax - (x11) * multiplikator, x_y0 + (x22 - xmin) * width / differenz, y_xmax - (x21) * multiplikator, paint_rot);
                        } else if (xmax < 0) {

                            // Here x_y0 is width, so x - xmax is at most zero and points fall left
                            // of the right edge.
                            canvas.drawLine(x_y0 + (x12 - xmax) * width / differenz, y_xmax - (x11) * multiplikator, x_y0 + (x22 - xmax) * width / differenz, y_xmax - (x21) * multiplikator, paint_rot);
                        }
                    } else if (ymax < 0) {
                        // With the x axis at the top, screen y is (ymax - y) * multiplikator; an
                        // infinite end maps to ymax at the top or to ymax - height / multiplikator
                        // at the bottom.
                        if (Float.isInfinite(x11) && x21 > 0) {
                            x11 = ymax;
                        }
                        if (Float.isInfinite(x11) && x21 <= 0) {
                            x11 = (-height / multiplikator) + ymax;
                        }
                        if (Float.isInfinite(x21) && x11 > 0) {
                            x21 = ymax;
                        }
                        if (Float.isInfinite(x21) && x11 <= 0) {
                            x21 = (-height / multiplikator) + ymax;
                        }


                        if (xmax >= 0 && xmin < 0) {

                            canvas.drawLine(x_y0 + x12 * width / differenz, -(x11 - ymax) * multiplikator, x_y0 + x22 * width / differenz, -(x21 - ymax) * multiplikator, paint_rot);
                        } else if (xmin >= 0) {

                            canvas.drawLine(x_y0 + (x12 - xmin) * width / differenz, -(x11 - ymax) * multiplikator, x_y0 + (x22 - xmin) * width / differenz, -(x21 - ymax) * multiplikator, paint_rot);
                        } else if (xmax < 0) {

                            canvas.drawLine(x_y0 + (x12 - xmax) * width / differenz, -(x11 - ymax) * multiplikator, x_y0 + (x22 - xmax) * width / differenz, -(x21 - ymax) * multiplikator, paint_rot);
                        }
                    } else if (ymin >= 0) {
                        // The replacement and the (ymax - y) mapping are the same as in the ymax <
                        // 0 branch, written without the negation.
                        if (Float.isInfinite(x11) && x21 > 0) {
                            x11 = ymax;
                        }
                        if (Float.isInfinite(x11) && x21 <= 0) {
                            x11 = (-height / multiplikator) + ymax;
                        }
                        if (Float.isInfinite(x21) && x11 > 0) {
                            x21 = ymax;
                        }
                        if (Float.isInfinite(x21) && x11 <= 0) {
                            x21 = (-height / multiplikator) + ymax;
                        }


                        if (xmax >= 0 && xmin < 0) {

                            canvas.drawLine(x_y0 + x12 * width / differenz, (ymax - x11) * multiplikator, x_y0 + x22 * width / differenz, (ymax - x21) * multiplikator, paint_rot);
                        } else if (xmin >= 0) {

                            canvas.drawLine(x_y0 + (x12 - xmin) * width / differenz, (ymax - x11) * multiplikator, x_y0 + (x22 - xmin) * width / differenz, (ymax - x21) * multiplikator, paint_rot);
                        } else if (xmax < 0) {

                            canvas.drawLine(x_y0 + (x12 - xmax) * width / differenz, (ymax - x11) * multiplikator, x_y0 + (x22 - xmax) * width / differenz, (ymax - x21) * multiplikator, paint_rot);
                        }
                    }


                }
            }

        }


    }


}
