package com.belrolor.graphics.bezier.flatnessalgos;

import java.awt.geom.CubicCurve2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.QuadCurve2D;

/**
 * Squared simple convex hull flatness: the squared distance of the farthest control point from
 * the chord's infinite line, or from the start point where the chord has no length.
 */
public class SimpleConvexHullFlatness {
    public double getSquaredFlatness(CubicCurve2D curve) {
        return Math.max(
                squaredDistance(curve.getP1(), curve.getP2(), curve.getCtrlP1()),
                squaredDistance(curve.getP1(), curve.getP2(), curve.getCtrlP2()));
    }

    public double getSquaredFlatness(QuadCurve2D curve) {
        return squaredDistance(curve.getP1(), curve.getP2(), curve.getCtrlPt());
    }

    private static double squaredDistance(Point2D start, Point2D end, Point2D point) {
        if (start.equals(end))
            return start.distanceSq(point);
        return Line2D.ptLineDistSq(start.getX(), start.getY(), end.getX(), end.getY(), point.getX(), point.getY());
    }
}
