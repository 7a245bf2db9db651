// Stand-in for the cocos2d engine: a mutable 2-D point/vector and the vector helpers the game calls.
package org.cocos2d.types;

public class CGPoint {
	public float x;
	public float y;

	public CGPoint() {
	}

	private CGPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public static CGPoint make(float x, float y) {
		return new CGPoint(x, y);
	}

	public static CGPoint ccp(float x, float y) {
		return new CGPoint(x, y);
	}

	public static CGPoint zero() {
		return new CGPoint(0, 0);
	}

	public static CGPoint ccpAdd(CGPoint v1, CGPoint v2) {
		return new CGPoint(v1.x + v2.x, v1.y + v2.y);
	}

	public static CGPoint ccpSub(CGPoint v1, CGPoint v2) {
		return new CGPoint(v1.x - v2.x, v1.y - v2.y);
	}

	public static CGPoint ccpMult(CGPoint v, float s) {
		return new CGPoint(v.x * s, v.y * s);
	}

	public static CGPoint ccpNeg(CGPoint v) {
		return new CGPoint(-v.x, -v.y);
	}

	public static float ccpDot(CGPoint v1, CGPoint v2) {
		return v1.x * v2.x + v1.y * v2.y;
	}

	public static float ccpCross(CGPoint v1, CGPoint v2) {
		return v1.x * v2.y - v1.y * v2.x;
	}

	/** v rotated by +90 degrees (counter-clockwise). */
	public static CGPoint ccpPerp(CGPoint v) {
		return new CGPoint(-v.y, v.x);
	}

	public static float ccpLengthSQ(CGPoint v) {
		return ccpDot(v, v);
	}

	public static float ccpLength(CGPoint v) {
		return (float) Math.sqrt(ccpLengthSQ(v));
	}

	public static float ccpDistance(CGPoint v1, CGPoint v2) {
		return ccpLength(ccpSub(v1, v2));
	}

	/** Unit vector of v; the zero vector stays zero. */
	public static CGPoint ccpNormalize(CGPoint v) {
		float len = ccpLength(v);
		if (len == 0)
			return new CGPoint(0, 0);
		return ccpMult(v, 1.0f / len);
	}

	/** Unit vector at angle a (radians, counter-clockwise from +x). */
	public static CGPoint ccpForAngle(float a) {
		return new CGPoint((float) Math.cos(a), (float) Math.sin(a));
	}

	/** Angle of v in radians, counter-clockwise from +x. */
	public static float ccpToAngle(CGPoint v) {
		return (float) Math.atan2(v.y, v.x);
	}

	/** v1 rotated by the angle of v2 (v2 a unit vector). */
	public static CGPoint ccpRotate(CGPoint v1, CGPoint v2) {
		return new CGPoint(v1.x * v2.x - v1.y * v2.y, v1.x * v2.y + v1.y * v2.x);
	}

	/** Inverse of ccpRotate: v1 rotated by minus the angle of v2. */
	public static CGPoint ccpUnrotate(CGPoint v1, CGPoint v2) {
		return new CGPoint(v1.x * v2.x + v1.y * v2.y, v1.y * v2.x - v1.x * v2.y);
	}

	@Override
	public String toString() {
		return "(" + x + ", " + y + ")";
	}
}
