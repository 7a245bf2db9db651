/*
 * Checks GeometryMethod by geometry rather than by fixed numbers. For each tangent direction it
 * finds the point on that line closest to the circle's centre, then requires that point to lie at
 * the radius with the radius at right angles to the line. The sign of the cross product checks
 * which way each tangent turns. A second test measures a point along and across a direction.
 */
package com.fenbenia.framework.utility.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.cocos2d.types.CGPoint;
import org.junit.Test;

public class GeometryMethodTest
{
	/** The touch point of a tangent direction, and that it is where the radius meets it at 90 degrees. */
	private static void assertTangent(CGPoint from, CGPoint center, float radius, CGPoint direction)
	{
		// The projection below uses the dot product as a distance, which only holds for a unit
		// direction.
		assertEquals(1, CGPoint.ccpLength(direction), 1e-4f);
		CGPoint toCenter = CGPoint.ccpSub(center, from);
		float along = CGPoint.ccpDot(toCenter, direction);
		// The foot of the perpendicular from the centre to the tangent line, which is where the
		// tangent touches the circle.
		CGPoint touch = CGPoint.ccpAdd(from, CGPoint.ccpMult(direction, along));
		CGPoint radiusVector = CGPoint.ccpSub(touch, center);
		assertEquals(radius, CGPoint.ccpLength(radiusVector), 1e-3f);
		assertEquals(0, CGPoint.ccpDot(radiusVector, direction), 1e-3f);
	}

	@Test
	public void tangentsFromOutsideArePerpendicularToTheRadiusAtTheTouchPoints()
	{
		// The distance from (-30, 10) to (20, 40) is √(2500 + 900) ≈ 58.3, greater than 25, so
		// this exercises the outside case.
		CGPoint from = CGPoint.ccp(-30, 10);
		CGPoint center = CGPoint.ccp(20, 40);
		GeometryMethod.CCTwoPoint two = GeometryMethod.GetCircleTangentByPoint(from, center, 25);
		assertTangent(from, center, 25, two._pointOne);
		assertTangent(from, center, 25, two._pointTwo);
		// _pointOne turns anticlockwise from the direction to the centre, _pointTwo clockwise
		CGPoint toCenter = CGPoint.ccpSub(center, from);
		// A positive cross product from the centre direction means an anticlockwise turn.
		assertTrue(CGPoint.ccpCross(toCenter, two._pointOne) > 0);
		assertTrue(CGPoint.ccpCross(toCenter, two._pointTwo) < 0);
	}

	@Test
	public void pointIsMeasuredAlongAndAcrossADirection()
	{
		// From (1, 1) to (-2, 6) the offset is (-3, 5). Along the direction (0, 1) that is 5, and
		// across it is |0 × 5 − 1 × (−3)| = 3.
		CGPoint r = GeometryMethod.PerpendicularDistanceForPointVector(CGPoint.ccp(1, 1), CGPoint.ccp(0, 1), CGPoint.ccp(-2, 6));
		assertEquals(5, r.x, 1e-5f);
		assertEquals(3, r.y, 1e-5f);
	}
}
