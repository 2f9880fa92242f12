package com.belrolor.graphics.bezier.flatnessalgos;

import com.belrolor.graphics.bezier.CubicSubdivisionCriterion;
import com.belrolor.graphics.bezier.QuadSubdivisionCriterion;

import java.awt.geom.CubicCurve2D;
import java.awt.geom.QuadCurve2D;

/**
 * Subdivision criterion that asks for a split whenever the squared simple convex hull
 * flatness of a curve exceeds the squared tolerance.
 */
public class SimpleConvexHullSubdivCriterion
        extends SimpleConvexHullFlatness
        implements CubicSubdivisionCriterion, QuadSubdivisionCriterion {
    protected double sqTol = 1e-10;

    public SimpleConvexHullSubdivCriterion() {
        this(1e-5);
    }

    public SimpleConvexHullSubdivCriterion(double tolerance) {
        if (tolerance < 0)
            tolerance = -tolerance;
        if (0 == tolerance)
            tolerance = 2 * Math.sqrt(Double.MIN_VALUE);
        // There is no lower clamp here, so a positive tolerance below about sqrt(Double.MIN_VALUE)
        // squares to zero. Any nonzero defect then splits.
        sqTol = tolerance * tolerance; // Square everything
    }

    @Override
    public final boolean shouldSplit(CubicCurve2D curve) {
        // The comparison is strict, so a defect exactly equal to sqTol does not force a split.
        double defect = getSquaredFlatness(curve);
        if (defect > sqTol)
            return true; // Force split
        else
            return false; // No force
    }

    @Override
    public final boolean shouldSplit(QuadCurve2D curve) {
        double defect = getSquaredFlatness(curve);
        if (defect > sqTol)
            return true; // Force split
        else
            return false; // No force
    }

}
