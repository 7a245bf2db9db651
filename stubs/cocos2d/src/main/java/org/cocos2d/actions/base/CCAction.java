// Stand-in for the cocos2d engine: the protocol every action follows. The timing and effect of
// each action belong to the framework's CDE actions; CCNode.runAction starts a copy on the node and
// the director steps it every frame while the node is in the running scene.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCAction {
	protected CCNode target;

	/** Binds the action to aTarget and resets its run state; subclasses override and call super. */
	public void startWithTarget(CCNode aTarget) {
		target = aTarget;
	}

	/** Advances the action by dt seconds since the last step. */
	public abstract void step(float dt);

	public abstract boolean isDone();

	public void stop() {
		target = null;
	}

	/** A fresh, not-started copy (deep for actions holding other actions). */
	public abstract CCAction copy();
}
