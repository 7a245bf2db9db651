// Stand-in for the cocos2d engine: the scene-graph node. It keeps the tree (children sorted by z,
// stable for equal z), the transform values, visibility, the named schedules and the running
// actions. CCDirector steps schedules and actions each frame while the node is in the running
// scene, and visits the tree with a GL10 that draws nothing.
package org.cocos2d.nodes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.grid.CCGridBase;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCNode {
	/** Children sorted by z order; equal z keeps insertion order. */
	protected List<CCNode> children_ = new ArrayList<CCNode>();
	/** Grid effect; always null in this stand-in. */
	protected CCGridBase grid_;
	protected boolean visible_ = true;

	private CCNode parent_;
	private int zOrder_;
	private float x_, y_;
	private float anchorX_, anchorY_;
	private float width_, height_;
	private float scaleX_ = 1, scaleY_ = 1;
	private float rotation_;
	private boolean isRunning_;

	/** An action started on this node: the object given to runAction and the copy that runs. */
	private static final class RunningAction {
		final CCAction original;
		final CCAction copy;

		RunningAction(CCAction original, CCAction copy) {
			this.original = original;
			this.copy = copy;
		}
	}

	private final List<RunningAction> actions_ = new ArrayList<RunningAction>();
	private final List<Method> schedules_ = new ArrayList<Method>();

	protected CCNode() {
	}

	public static CCNode node() {
		return new CCNode();
	}

	// ---- tree ----

	public CCNode addChild(CCNode child) {
		return addChild(child, 0);
	}

	/** Adds child at z order z, after the children of equal z. Returns this node. */
	public CCNode addChild(CCNode child, int z) {
		if (child.parent_ != null && child.parent_.children_.contains(child)) {
			child.parent_.removeChild(child, false);
		}
		int i = 0;
		while (i < children_.size() && children_.get(i).zOrder_ <= z)
			i++;
		children_.add(i, child);
		child.zOrder_ = z;
		child.parent_ = this;
		if (isRunning_)
			child.onEnter();
		return this;
	}

	/** Detaches child; with cleanup its actions and schedules (and its subtree's) are dropped. */
	public void removeChild(CCNode child, boolean cleanup) {
		if (child == null || !children_.remove(child))
			return;
		if (child.isRunning_)
			child.onExit();
		if (cleanup)
			child.cleanup();
		child.parent_ = null;
	}

	public void removeAllChildren(boolean cleanup) {
		for (CCNode child : new ArrayList<CCNode>(children_))
			removeChild(child, cleanup);
	}

	public void removeFromParentAndCleanup(boolean cleanup) {
		if (parent_ != null)
			parent_.removeChild(this, cleanup);
	}

	/** Drops the actions and schedules of this node and its subtree. */
	void cleanup() {
		stopAllActions();
		schedules_.clear();
		for (CCNode child : children_)
			child.cleanup();
	}

	public List<CCNode> getChildren() {
		return children_;
	}

	public CCNode getParent() {
		return parent_;
	}

	public void setParent(CCNode parent) {
		parent_ = parent;
	}

	public int getZOrder() {
		return zOrder_;
	}

	// ---- transform values ----

	/** Position in the parent's space (a copy). */
	public CGPoint getPosition() {
		return CGPoint.make(x_, y_);
	}

	public void setPosition(CGPoint p) {
		setPosition(p.x, p.y);
	}

	public void setPosition(float x, float y) {
		x_ = x;
		y_ = y;
	}

	/** Anchor point normalised to the content size (0..1). */
	public CGPoint getAnchorPoint() {
		return CGPoint.make(anchorX_, anchorY_);
	}

	public void setAnchorPoint(CGPoint p) {
		anchorX_ = p.x;
		anchorY_ = p.y;
	}

	/** Anchor offset in pixels from the bottom-left corner: anchorPoint * contentSize. */
	public CGPoint getAnchorPointInPixels() {
		return CGPoint.make(anchorX_ * width_, anchorY_ * height_);
	}

	public CGSize getContentSize() {
		return CGSize.make(width_, height_);
	}

	public void setContentSize(CGSize size) {
		width_ = size.width;
		height_ = size.height;
	}

	public float getScale() {
		return scaleX_;
	}

	public void setScale(float s) {
		scaleX_ = s;
		scaleY_ = s;
	}

	public float getScaleX() {
		return scaleX_;
	}

	public void setScaleX(float s) {
		scaleX_ = s;
	}

	public float getScaleY() {
		return scaleY_;
	}

	public void setScaleY(float s) {
		scaleY_ = s;
	}

	/** Rotation in degrees, clockwise. */
	public float getRotation() {
		return rotation_;
	}

	public void setRotation(float degrees) {
		rotation_ = degrees;
	}

	public boolean getVisible() {
		return visible_;
	}

	public void setVisible(boolean visible) {
		visible_ = visible;
	}

	/**
	 * Node-local point (from the node's bottom-left corner) to world space, through this node's and
	 * every ancestor's anchor, scale, rotation and position.
	 */
	public CGPoint convertToWorldSpace(float x, float y) {
		CGPoint p = CGPoint.make(x, y);
		for (CCNode n = this; n != null; n = n.parent_) {
			float lx = (p.x - n.anchorX_ * n.width_) * n.scaleX_;
			float ly = (p.y - n.anchorY_ * n.height_) * n.scaleY_;
			double r = Math.toRadians(n.rotation_);
			float c = (float) Math.cos(r), s = (float) Math.sin(r);
			p.x = lx * c + ly * s + n.x_;
			p.y = -lx * s + ly * c + n.y_;
		}
		return p;
	}

	// ---- running state ----

	/** True while the node is part of the running scene. */
	public boolean isRunning() {
		return isRunning_;
	}

	/** Called when the node joins the running scene; recurses into the children. */
	public void onEnter() {
		isRunning_ = true;
		for (CCNode child : new ArrayList<CCNode>(children_))
			child.onEnter();
	}

	/** Called when the node leaves the running scene; recurses into the children. */
	public void onExit() {
		for (CCNode child : new ArrayList<CCNode>(children_))
			child.onExit();
		isRunning_ = false;
	}

	/** Called on the new scene once a transition into it has finished; recurses into the children. */
	public void onEnterTransitionDidFinish() {
		for (CCNode child : new ArrayList<CCNode>(children_))
			child.onEnterTransitionDidFinish();
	}

	/** Hook: the scene holding this node is now active. Does nothing here. */
	public void onSceneActive() {
	}

	// ---- schedules and actions ----

	/** Calls this node's public method name(float dt) every frame while the node is running. */
	public void schedule(String name) {
		Method m;
		try {
			m = getClass().getMethod(name, float.class);
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("no public method " + name + "(float) in " + getClass().getName());
		}
		if (!schedules_.contains(m))
			schedules_.add(m);
	}

	/** Starts a copy of action on this node; stopAction(action) stops every copy started from it. */
	public CCAction runAction(CCAction action) {
		CCAction copy = action.copy();
		copy.startWithTarget(this);
		actions_.add(new RunningAction(action, copy));
		return action;
	}

	public void stopAction(CCAction action) {
		for (RunningAction ra : new ArrayList<RunningAction>(actions_)) {
			if (ra.original == action || ra.copy == action) {
				actions_.remove(ra);
				ra.copy.stop();
			}
		}
	}

	public void stopAllActions() {
		List<RunningAction> all = new ArrayList<RunningAction>(actions_);
		actions_.clear();
		for (RunningAction ra : all)
			ra.copy.stop();
	}

	/** One frame for this node: its schedules, then its actions. Called by CCDirector. */
	void tick(float dt) {
		for (Method m : new ArrayList<Method>(schedules_)) {
			if (!isRunning_ || !schedules_.contains(m))
				continue;
			try {
				m.invoke(this, dt);
			} catch (InvocationTargetException e) {
				Throwable cause = e.getCause();
				if (cause instanceof RuntimeException)
					throw (RuntimeException) cause;
				if (cause instanceof Error)
					throw (Error) cause;
				throw new RuntimeException(cause);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		for (RunningAction ra : new ArrayList<RunningAction>(actions_)) {
			if (!isRunning_ || !actions_.contains(ra))
				continue;
			ra.copy.step(dt);
			if (actions_.contains(ra) && ra.copy.isDone()) {
				actions_.remove(ra);
				ra.copy.stop();
			}
		}
	}

	// ---- drawing (nothing is drawn) ----

	/** Draws negative-z children, this node, then the other children. */
	public void visit(GL10 gl) {
		if (!visible_)
			return;
		transform(gl);
		int i = 0;
		for (; i < children_.size() && children_.get(i).zOrder_ < 0; i++)
			children_.get(i).visit(gl);
		draw(gl);
		for (; i < children_.size(); i++)
			children_.get(i).visit(gl);
	}

	public void draw(GL10 gl) {
	}

	public void transform(GL10 gl) {
	}

	public void transformAncestors(GL10 gl) {
	}
}
