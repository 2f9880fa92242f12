package com.belrolor.graphics.bezier;

import java.awt.geom.QuadCurve2D;

/**
 * Decides whether a quadratic curve is split before it is drawn as a line.
 */
public interface QuadSubdivisionCriterion {
    boolean shouldSplit(QuadCurve2D curve);
}
