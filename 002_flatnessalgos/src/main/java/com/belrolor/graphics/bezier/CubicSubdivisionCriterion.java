package com.belrolor.graphics.bezier;

import java.awt.geom.CubicCurve2D;

/**
 * Decides whether a cubic curve is split before it is drawn as a line.
 */
public interface CubicSubdivisionCriterion {
    boolean shouldSplit(CubicCurve2D curve);
}
