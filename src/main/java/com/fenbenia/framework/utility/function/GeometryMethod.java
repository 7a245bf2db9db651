package com.fenbenia.framework.utility.function;

import org.cocos2d.types.CGPoint;

/**
 * Plane geometry for the path finding.
 */
public class GeometryMethod
{
	public static class CCTwoPoint
	{
		public CGPoint _pointOne;
		public CGPoint _pointTwo;
	}

	/**
	 * The two unit directions from point that touch the circle (center, radius): _pointOne turns
	 * anticlockwise from the direction to the centre, _pointTwo clockwise. From inside the circle
	 * both are perpendicular to the direction to the centre.
	 */
	public static CCTwoPoint GetCircleTangentByPoint(CGPoint point, CGPoint center, float radius)
	{
		double dx = center.x - point.x;
		double dy = center.y - point.y;
		double distance = Math.sqrt(dx * dx + dy * dy);
		double toCenter = distance > 0 ? Math.atan2(dy, dx) : 0;
		double half = distance > radius ? Math.asin(radius / distance) : Math.PI / 2;
		CCTwoPoint result = new CCTwoPoint();
		result._pointOne = CGPoint.ccp((float) Math.cos(toCenter + half), (float) Math.sin(toCenter + half));
		result._pointTwo = CGPoint.ccp((float) Math.cos(toCenter - half), (float) Math.sin(toCenter - half));
		return result;
	}

	/**
	 * For a line through origin along the unit vector direction: x = how far point lies along the
	 * direction (negative behind origin), y = its distance from the line (not negative).
	 */
	public static CGPoint PerpendicularDistanceForPointVector(CGPoint origin, CGPoint direction, CGPoint point)
	{
		float vx = point.x - origin.x;
		float vy = point.y - origin.y;
		float along = vx * direction.x + vy * direction.y;
		float across = Math.abs(direction.x * vy - direction.y * vx);
		return CGPoint.ccp(along, across);
	}
}
