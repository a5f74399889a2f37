package com.galdevex.functionplotter.utils;

/**
 * App-wide constants.
 */
public final class Constants {

    /**
     * The empty string, from which PlotClass builds its strings. PlotClass compares against it
     * with == and !=, so it must stay this compile-time constant.
     */
    public static final String FLAVOR = "";
}
