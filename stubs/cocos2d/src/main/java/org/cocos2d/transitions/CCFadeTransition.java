// Stand-in for the cocos2d engine: the fade-through-a-colour scene change. Nothing is drawn; the
// scene holds the outgoing and the incoming scene for its duration (both keep running), then the
// incoming scene replaces it in the director and gets onEnterTransitionDidFinish().
package org.cocos2d.transitions;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.ccColor3B;

public class CCFadeTransition extends CCScene {
	private final CCScene inScene_;
	private final CCScene outScene_;

	private CCFadeTransition(float duration, CCScene scene) {
		inScene_ = scene;
		outScene_ = CCDirector.sharedDirector().getRunningScene();
		if (outScene_ != null)
			addChild(outScene_, 0);
		addChild(inScene_, 1);
		runAction(new Finish(duration));
	}

	/** Scene that changes from the running scene to scene over duration seconds, through color. */
	public static CCFadeTransition transition(float duration, CCScene scene, ccColor3B color) {
		return new CCFadeTransition(duration, scene);
	}

	private void finish() {
		if (outScene_ != null)
			removeChild(outScene_, true);
		removeChild(inScene_, false);
		CCDirector director = CCDirector.sharedDirector();
		if (director.getRunningScene() == this) {
			director.replaceScene(inScene_);
			inScene_.onEnterTransitionDidFinish();
		}
	}

	/** Waits for the duration, then ends the transition. */
	private final class Finish extends CCAction {
		private final float duration;
		private float elapsed;
		private boolean done;

		Finish(float duration) {
			this.duration = duration;
		}

		@Override
		public void startWithTarget(CCNode aTarget) {
			super.startWithTarget(aTarget);
			elapsed = 0;
			done = false;
		}

		@Override
		public void step(float dt) {
			elapsed += dt;
			if (!done && elapsed >= duration) {
				done = true;
				finish();
			}
		}

		@Override
		public boolean isDone() {
			return done;
		}

		@Override
		public CCAction copy() {
			return new Finish(duration);
		}
	}
}
