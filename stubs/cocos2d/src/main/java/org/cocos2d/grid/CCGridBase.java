// Stand-in for the cocos2d engine: the grid-effect type of CCNode.grid_. No grid effect exists
// here, so grid_ is always null and these members are never reached.
package org.cocos2d.grid;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.nodes.CCNode;

public class CCGridBase {
	public boolean isActive() {
		return false;
	}

	public void beforeDraw(GL10 gl) {
	}

	public void afterDraw(GL10 gl, CCNode target) {
	}
}
