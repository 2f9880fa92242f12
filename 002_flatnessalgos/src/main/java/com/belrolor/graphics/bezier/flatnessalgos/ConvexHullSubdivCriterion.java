package com.belrolor.graphics.bezier.flatnessalgos;

import com.belrolor.graphics.bezier.CubicSubdivisionCriterion;
import com.belrolor.graphics.bezier.QuadSubdivisionCriterion;

import java.awt.geom.CubicCurve2D;
import java.awt.geom.QuadCurve2D;

/**
 * Subdivision criterion that asks for a split whenever the squared convex hull flatness
 * of a curve exceeds the squared tolerance.
 */
public class ConvexHullSubdivCriterion
        extends ConvexHullFlatnessAlgo
        implements QuadSubdivisionCriterion, CubicSubdivisionCriterion {
    /**
     * This bound is a square root because the tolerance is squared; a smaller value would square
     * to zero. It is read only when an instance is built.
     */
    public static double minTolerance = 1.25 * Math.sqrt(Double.MIN_VALUE); // Smallest tolerance the constructor accepts

    protected double sqTol = 1e-10;

    public ConvexHullSubdivCriterion() {
        this(1e-5);
    }

    public ConvexHullSubdivCriterion(double tolerance) {
        if (tolerance < 0)
            tolerance = -tolerance;
        // Zero becomes 2 * sqrt(Double.MIN_VALUE), which is already above minTolerance, so the
        // clamp below leaves it alone.
        if (0 == tolerance)
            tolerance = 2 * Math.sqrt(Double.MIN_VALUE);
        if (tolerance < minTolerance)
            tolerance = minTolerance;
        sqTol = tolerance * tolerance; // Square everything
    }

    @Override
    public final boolean shouldSplit(CubicCurve2D curve) {
        // The squared flatness is compared with the squared tolerance, so no square root is
        // needed. A defect equal to sqTol does not split.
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
