// Stand-in for the cocos2d engine: a rectangle given by its bottom-left origin and its size.
package org.cocos2d.types;

public class CGRect {
	public CGPoint origin;
	public CGSize size;

	private CGRect(CGPoint origin, CGSize size) {
		this.origin = origin;
		this.size = size;
	}

	public static CGRect make(float x, float y, float w, float h) {
		return new CGRect(CGPoint.make(x, y), CGSize.make(w, h));
	}

	public static CGRect make(CGPoint origin, CGSize size) {
		return new CGRect(CGPoint.make(origin.x, origin.y), CGSize.make(size.width, size.height));
	}

	/** True if p lies inside r, edges included. */
	public static boolean containsPoint(CGRect r, CGPoint p) {
		return p.x >= r.origin.x && p.x <= r.origin.x + r.size.width
				&& p.y >= r.origin.y && p.y <= r.origin.y + r.size.height;
	}

	@Override
	public String toString() {
		return "[" + origin + " " + size + "]";
	}
}
