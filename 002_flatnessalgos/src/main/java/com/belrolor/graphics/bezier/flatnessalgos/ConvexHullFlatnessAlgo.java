package com.belrolor.graphics.bezier.flatnessalgos;

import java.awt.geom.CubicCurve2D;
import java.awt.geom.QuadCurve2D;

/**
 * Squared convex hull flatness: the squared distance from the chord, the segment from the first
 * to the last point, to the farthest control point. The curve lies in the hull of its control
 * points, so this bounds how far it strays from its chord.
 */
public class ConvexHullFlatnessAlgo {
    public double getSquaredFlatness(CubicCurve2D curve) {
        return curve.getFlatnessSq();
    }

    public double getSquaredFlatness(QuadCurve2D curve) {
        return curve.getFlatnessSq();
    }
}
