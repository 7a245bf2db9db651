package com.fenbenia.coregame.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.cocos2d.types.CGPoint;
import org.junit.Test;

/** Collision between circle and polygon boundaries, placed by their objects' centres. */
public class BoundaryTest {
	private static PolygonBoundary triangle(float... xy) {
		PolygonBoundary p = new PolygonBoundary(3);
		for (int i = 0; i < 3; i++)
			p.SetVertexWithIndex(xy[i * 2], xy[i * 2 + 1], i);
		return p;
	}

	@Test
	public void aClonedCircleAndPolygonsReportTheirContacts() {
		CircleBoundary clone = new CircleBoundary(new CircleBoundary(20, 0, 0));
		assertTrue(clone.CheckClick(CGPoint.ccp(100, 100), CGPoint.ccp(110, 100)));
		// only the second vertex, at (95,100), lies within the circle
		ReturnCGPoint hit = clone.CheckCollision(CGPoint.ccp(100, 100), triangle(-100, -100, 45, 0, 0, 60), CGPoint.ccp(50, 100));
		assertTrue(hit.isTrue);
		assertEquals(100, hit.x, 0);
		// the target's first vertex lies inside this triangle
		hit = triangle(0, 0, 0, 100, 100, 0).CheckCollision(CGPoint.ccp(30, 40), triangle(10, 10, 200, 200, 200, 210), CGPoint.ccp(30, 40));
		assertTrue(hit.isTrue);
		assertEquals(40, hit.y, 0);
	}
}
