// Stand-in for the cocos2d engine: the view the director "renders" into. It is a plain View (no GL,
// nothing drawn) that hands each touch to the touch-enabled, visible layers of the running scene.
package org.cocos2d.opengl;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.transitions.CCFadeTransition;

public class CCGLSurfaceView extends View {
	public CCGLSurfaceView(Context context) {
		super(context);
	}

	/**
	 * Passes the event (coordinates in view pixels, top-left origin) to every touch-enabled layer
	 * of the running scene, depth first, skipping invisible subtrees. Touches are ignored while a
	 * transition runs.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		CCScene scene = CCDirector.sharedDirector().getRunningScene();
		if (scene == null || scene instanceof CCFadeTransition)
			return true;
		List<CCLayer> layers = new ArrayList<CCLayer>();
		collect(scene, layers);
		int action = event.getActionMasked();
		for (CCLayer layer : layers) {
			if (!layer.isRunning())
				continue;
			switch (action) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				layer.ccTouchesBegan(event);
				break;
			case MotionEvent.ACTION_MOVE:
				layer.ccTouchesMoved(event);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_CANCEL:
				layer.ccTouchesEnded(event);
				break;
			default:
				break;
			}
		}
		return true;
	}

	private static void collect(CCNode node, List<CCLayer> out) {
		if (!node.getVisible())
			return;
		if (node instanceof CCLayer && ((CCLayer) node).isTouchEnabled())
			out.add((CCLayer) node);
		for (CCNode child : node.getChildren())
			collect(child, out);
	}
}
