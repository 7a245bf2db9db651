// Stand-in for the cocos2d engine: an RGBA colour, 0..255 per channel (a = opacity).
package org.cocos2d.types;

public class ccColor4B {
	public int r;
	public int g;
	public int b;
	public int a;

	public ccColor4B(int r, int g, int b, int a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}

	@Override
	public String toString() {
		return "rgba(" + r + "," + g + "," + b + "," + a + ")";
	}
}
