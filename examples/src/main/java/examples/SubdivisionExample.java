/*
 * Reads a tolerance and either three or four points from the command line and builds a quadratic
 * or cubic curve from them. Both criteria, built with that tolerance, then report the curve's
 * squared flatness and whether they would split it.
 */
package examples;

import com.belrolor.graphics.bezier.CubicSubdivisionCriterion;
import com.belrolor.graphics.bezier.QuadSubdivisionCriterion;
import com.belrolor.graphics.bezier.flatnessalgos.ConvexHullSubdivCriterion;
import com.belrolor.graphics.bezier.flatnessalgos.SimpleConvexHullSubdivCriterion;

import java.awt.geom.CubicCurve2D;
import java.awt.geom.QuadCurve2D;
import java.util.Arrays;

/**
 * Asks both criteria whether a curve given on the command line is split:
 * a tolerance, then 6 numbers for a quadratic curve or 8 for a cubic one.
 */
public class SubdivisionExample {
    public static void main(String[] args) {
        // Seven arguments mean a tolerance plus six coordinates for a quadratic curve, and nine
        // mean a tolerance plus eight coordinates for a cubic one; any other count prints the
        // usage line and exits with status 1.
        if (args.length != 7 && args.length != 9) {
            System.err.println("usage: tolerance x1 y1 ctrlx ctrly x2 y2 | tolerance x1 y1 ctrlx1 ctrly1 ctrlx2 ctrly2 x2 y2");
            System.exit(1);
        }
        double tolerance = Double.parseDouble(args[0]);
        // Every argument after the tolerance is parsed as a coordinate; a non-number throws
        // NumberFormatException.
        double[] p = Arrays.stream(args, 1, args.length).mapToDouble(Double::parseDouble).toArray();
        ConvexHullSubdivCriterion hull = new ConvexHullSubdivCriterion(tolerance);
        SimpleConvexHullSubdivCriterion simple = new SimpleConvexHullSubdivCriterion(tolerance);
        if (p.length == 8) {
            CubicCurve2D curve = new CubicCurve2D.Double(p[0], p[1], p[2], p[3], p[4], p[5], p[6], p[7]);
            // Assigning to the interface types means shouldSplit is called the way a renderer
            // would call it, through the criterion interfaces.
            CubicSubdivisionCriterion hullCriterion = hull, simpleCriterion = simple;
            print("convex hull", hull.getSquaredFlatness(curve), hullCriterion.shouldSplit(curve));
            print("simple convex hull", simple.getSquaredFlatness(curve), simpleCriterion.shouldSplit(curve));
        } else {
            QuadCurve2D curve = new QuadCurve2D.Double(p[0], p[1], p[2], p[3], p[4], p[5]);
            QuadSubdivisionCriterion hullCriterion = hull, simpleCriterion = simple;
            print("convex hull", hull.getSquaredFlatness(curve), hullCriterion.shouldSplit(curve));
            print("simple convex hull", simple.getSquaredFlatness(curve), simpleCriterion.shouldSplit(curve));
        }
    }

    private static void print(String criterion, double squaredFlatness, boolean split) {
        System.out.println(criterion + ": squared flatness " + squaredFlatness + ", split " + split);
    }
}
