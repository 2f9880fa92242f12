/*
 * Checks the two subdivision criteria on quadratic and cubic curves whose squared flatness is
 * known. A curve is split only when its squared flatness exceeds the squared tolerance, so
 * equality keeps it whole. Other cases cover negative, zero and tiny tolerances, control points
 * beyond the chord's ends, and closed curves.
 */
package com.belrolor.graphics.bezier.flatnessalgos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.geom.CubicCurve2D;
import java.awt.geom.QuadCurve2D;

import org.junit.jupiter.api.Test;

class SubdivCriterionTest {
    /**
     * The chord runs from (0,0) to (2,0) and the control point sits above its start, so both
     * measures give ctrlY squared.
     */
    private static QuadCurve2D quad(double ctrlY) {
        return new QuadCurve2D.Double(0, 0, 0, ctrlY, 2, 0);
    }

    private static CubicCurve2D cubic(double ctrlY) {
        // The controls lie ctrlY and ctrlY/2 from the chord (0,0)-(3,0), so the farther one sets
        // the squared flatness at ctrlY squared, which is 4 for ctrlY = 2.
        return new CubicCurve2D.Double(0, 0, 0, ctrlY, 1, -ctrlY / 2, 3, 0);
    }

    @Test
    void flatCurvesStayWholeAndBentOnesSplit() {
        ConvexHullSubdivCriterion hull = new ConvexHullSubdivCriterion(0.1);
        SimpleConvexHullSubdivCriterion simple = new SimpleConvexHullSubdivCriterion(0.1);
        // A tolerance of 0.1 squares to 0.01, and 0.05 squares to 0.0025, which stays below it,
        // while ctrlY = 1 gives 1, which is above it.
        assertFalse(hull.shouldSplit(quad(0.05)));
        assertFalse(hull.shouldSplit(cubic(0.05)));
        assertFalse(simple.shouldSplit(quad(0.05)));
        assertFalse(simple.shouldSplit(cubic(0.05)));
        assertTrue(hull.shouldSplit(quad(1)));
        assertTrue(hull.shouldSplit(cubic(1)));
        assertTrue(simple.shouldSplit(quad(1)));
        assertTrue(simple.shouldSplit(cubic(1)));
    }

    @Test
    void flatnessEqualToSquaredToleranceDoesNotSplit() {
        // The control point lies 2 from the chord: squared flatness 4, squared tolerance 4.
        assertEquals(4, new ConvexHullSubdivCriterion(2).getSquaredFlatness(quad(2)));
        assertFalse(new ConvexHullSubdivCriterion(2).shouldSplit(quad(2)));
        assertFalse(new ConvexHullSubdivCriterion(2).shouldSplit(cubic(2)));
        assertEquals(4, new SimpleConvexHullSubdivCriterion(2).getSquaredFlatness(cubic(2)));
        assertFalse(new SimpleConvexHullSubdivCriterion(2).shouldSplit(quad(2)));
        assertFalse(new SimpleConvexHullSubdivCriterion(2).shouldSplit(cubic(2)));
    }

    @Test
    void tolerancesAreNormalised() {
        // With a tolerance of -1, the curve's squared flatness of 0.25 does not exceed the
        // tolerance squared, which is 1.
        assertFalse(new ConvexHullSubdivCriterion(-1).shouldSplit(quad(0.5)));
        assertFalse(new SimpleConvexHullSubdivCriterion(-1).shouldSplit(cubic(0.5)));
        // A zero tolerance splits any nonzero flatness, here 1e-20, but quad(0) has flatness 0,
        // which is not above 0.
        assertTrue(new ConvexHullSubdivCriterion(0).shouldSplit(quad(1e-10)));
        assertTrue(new SimpleConvexHullSubdivCriterion(0).shouldSplit(cubic(1e-10)));
        assertFalse(new SimpleConvexHullSubdivCriterion(0).shouldSplit(quad(0)));
        // A squared flatness of Double.MIN_VALUE: below minTolerance squared, above zero.
        QuadCurve2D tiny = quad(Math.sqrt(Double.MIN_VALUE));
        assertEquals(Double.MIN_VALUE, new ConvexHullSubdivCriterion().getSquaredFlatness(tiny));
        // 1e-200 squared is smaller than the smallest double; the test expects the hull criterion
        // to keep this curve whole and the simple one to split it.
        assertFalse(new ConvexHullSubdivCriterion(1e-200).shouldSplit(tiny));
        assertTrue(new SimpleConvexHullSubdivCriterion(1e-200).shouldSplit(tiny));
    }

    @Test
    void measuresDifferWhereAControlPointLiesBeyondTheChord() {
        // The control point (4,0) lies on the chord's line but 2 past its end (2,0): the segment
        // distance gives 4 and the line distance gives 0.
        QuadCurve2D quad = new QuadCurve2D.Double(0, 0, 4, 0, 2, 0);
        CubicCurve2D cubic = new CubicCurve2D.Double(0, 0, -2, 0, 1, 0, 2, 0);
        ConvexHullSubdivCriterion hull = new ConvexHullSubdivCriterion(1);
        SimpleConvexHullSubdivCriterion simple = new SimpleConvexHullSubdivCriterion(1);
        assertEquals(4, hull.getSquaredFlatness(quad));
        assertEquals(0, simple.getSquaredFlatness(quad));
        // The cubic's control (-2,0) lies 2 before the chord's start, so the hull measure gives 4,
        // above the tolerance squared of 1, while the line measure gives 0.
        assertTrue(hull.shouldSplit(cubic));
        assertFalse(simple.shouldSplit(cubic));
    }

    @Test
    void closedCurveMeasuresFromItsStartPoint() {
        // Start and end coincide at (1,1); both controls are 3 across and 4 up from it, so their
        // squared distance is 25.
        CubicCurve2D closed = new CubicCurve2D.Double(1, 1, 4, 5, -2, 5, 1, 1);
        QuadCurve2D loop = new QuadCurve2D.Double(1, 1, 1, 4, 1, 1);
        assertEquals(25, new ConvexHullSubdivCriterion().getSquaredFlatness(closed));
        assertEquals(25, new SimpleConvexHullSubdivCriterion().getSquaredFlatness(closed));
        assertEquals(9, new SimpleConvexHullSubdivCriterion().getSquaredFlatness(loop));
        // A tolerance of 4.9 squares to 24.01, below 25, so the curve splits; 5 squares to exactly
        // 25, so it does not.
        assertTrue(new SimpleConvexHullSubdivCriterion(4.9).shouldSplit(closed));
        assertFalse(new SimpleConvexHullSubdivCriterion(5).shouldSplit(closed));
    }
}
