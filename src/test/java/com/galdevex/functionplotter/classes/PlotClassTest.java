/*
 * Unit-tests the expression parser on the plain JVM. vorbereiten takes the function text, then
 * berechnen evaluates it at an x, so each value call prepares before it evaluates. Both work
 * through state held statically by PlotClass.
 */
package com.galdevex.functionplotter.classes;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PlotClassTest {

    private static float value(String function, float x) throws Exception {
        PlotClass.vorbereiten(function);
        return PlotClass.berechnen(x);
    }

    @Test
    public void operatorsBindInOrderAndParenthesesGroup() throws Exception {
        assertEquals(7, value("1+2*3", 0), 0);
        assertEquals(14, value("2+3*x^2", 2), 0);
        // The minus before x^2 binds looser than the power: -(3^2) = -9.
        assertEquals(-9, value("-x^2", 3), 0);
        // Evaluation runs left to right: (10 - 2) - 3 = 5 and (8 / 2) / 2 = 2.
        assertEquals(5, value("10-2-3", 0), 0);
        assertEquals(2, value("8/2/2", 0), 0);
        assertEquals(9, value("(1+2)*3", 0), 0);
        assertEquals(1, value("x-(x-1)", 5), 0);
        assertEquals(8, value("((x+1)*2)", 3), 0);
        assertEquals(5, value("3-x", -2), 0);
    }

    @Test
    public void implicitProducts() throws Exception {
        assertEquals(6, value("2x", 3), 0);
        // Factors written next to each other multiply in either order: x2 at 3 is 6.
        assertEquals(6, value("x2", 3), 0);
        assertEquals(8, value("2(x+1)", 3), 0);
        assertEquals(8, value("(x+1)(x-1)", 3), 0);
        assertEquals(2 * Math.sin(1), value("2sin(x)", 1), 1e-6);
        assertEquals(2 * Math.PI, value("2pi", 0), 1e-5);
        assertEquals(3 * Math.E, value("3e", 0), 1e-5);
    }

    @Test
    public void functionsPiAndE() throws Exception {
        assertEquals(Math.sin(1), value("sin(x)", 1), 1e-6);
        // A function name also applies to a bare x with no parentheses.
        assertEquals(Math.sin(1), value("sinx", 1), 1e-6);
        assertEquals(Math.cos(1), value("cos(x)", 1), 1e-6);
        assertEquals(Math.tan(1), value("tan(x)", 1), 1e-6);
        assertEquals(Math.asin(0.5), value("asin(x)", 0.5f), 1e-6);
        assertEquals(Math.acos(0.5), value("acos(x)", 0.5f), 1e-6);
        assertEquals(Math.atan(1), value("atan(x)", 1), 1e-6);
        assertEquals(Math.exp(2), value("exp(x)", 2), 1e-5);
        assertEquals(Math.log(2), value("log(x)", 2), 1e-6);
        assertEquals(1, value("sin(x)^2+cos(x)^2", 0.7f), 1e-6);
        assertEquals(2 * Math.sin(1) + 1, value("2*sin(x)+1", 1), 1e-6);
        assertEquals(Math.PI, value("pi", 0), 1e-6);
        assertEquals(-1, value("cos(pi)", 0), 1e-6);
        // e stands for the constant, so e^x at 1 is e.
        assertEquals(Math.E, value("e^x", 1), 1e-6);
    }

    @Test
    public void aMalformedPreparationDoesNotStopTheNext() throws Exception {
        PlotClass.vorbereiten("x^");
        PlotClass.vorbereiten("2x");
        assertEquals(6, PlotClass.berechnen(3), 0);
        // berechnen also takes x as text, here 3, giving 2 · 3 = 6 from the second preparation.
        assertEquals(6, PlotClass.berechnen("3"), 0);
    }

    @Test
    public void anXWrittenWithAnExponentIsEvaluated() throws Exception {
        // Tiny x values whose text uses an exponent, as 1.0E-5 does, still evaluate: 1e-5 + 1 and
        // 2 · (-1e-5).
        assertEquals(1.00001f, value("x+1", 1.0E-5f), 1e-6);
        assertEquals(-2.0E-5f, value("2x", -1.0E-5f), 0);
    }
}
