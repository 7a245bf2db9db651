// Stand-in for the cocos2d engine: a window-sized node that may receive touches. When touch is
// enabled, CCGLSurfaceView hands every MotionEvent to the visible layers of the running scene.
package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class CCLayer extends CCNode {
	private boolean isTouchEnabled_;

	protected CCLayer() {
		setContentSize(CCDirector.sharedDirector().winSize());
	}

	public void setIsTouchEnabled(boolean enabled) {
		isTouchEnabled_ = enabled;
	}

	public boolean isTouchEnabled() {
		return isTouchEnabled_;
	}

	/** A pointer went down (ACTION_DOWN or ACTION_POINTER_DOWN); every pointer is in the event. */
	public boolean ccTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesMoved(MotionEvent event) {
		return false;
	}

	/** A pointer went up or the gesture was cancelled (ACTION_UP, ACTION_POINTER_UP, ACTION_CANCEL). */
	public boolean ccTouchesEnded(MotionEvent event) {
		return false;
	}
}
