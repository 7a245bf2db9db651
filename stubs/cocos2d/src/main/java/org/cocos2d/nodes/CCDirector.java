// Stand-in for the cocos2d engine: the director. It runs one scene at a time and drives it with a
// frame loop posted on the main Looper every animation interval (dt from SystemClock.uptimeMillis,
// so Robolectric's clock drives time). Each frame steps the schedules and actions of the nodes in
// the running scene and visits it with a GL10 that does nothing. Sizes are in design units: view
// pixels times the content scale factor.
package org.cocos2d.nodes;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;

import org.cocos2d.layers.CCScene;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCDirector {
	private static CCDirector sharedDirector_;

	private CCGLSurfaceView view_;
	private Activity activity_;
	private CCScene runningScene_;
	private float contentScaleFactor_ = 1;
	private double animationInterval_ = 1.0 / 60;
	private boolean paused_;
	private boolean looping_;
	private long lastTime_;
	private Handler handler_;
	private final GL10 gl_ = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, new InvocationHandler() {
				public Object invoke(Object proxy, Method method, Object[] args) {
					return noValue(method.getReturnType(), proxy, method, args);
				}
			});
	private final Runnable frame_ = new Runnable() {
		public void run() {
			if (!looping_)
				return;
			long now = SystemClock.uptimeMillis();
			float dt = (now - lastTime_) / 1000.0f;
			lastTime_ = now;
			try {
				drawScene(dt);
			} finally {
				if (looping_)
					handler_.postDelayed(frame_, intervalMillis());
			}
		}
	};

	private CCDirector() {
	}

	public static CCDirector sharedDirector() {
		if (sharedDirector_ == null)
			sharedDirector_ = new CCDirector();
		return sharedDirector_;
	}

	// ---- set-up ----

	/** Attaches the view; its context is the activity. */
	public void setOpenGLView(CCGLSurfaceView view) {
		view_ = view;
		Context c = view.getContext();
		while (!(c instanceof Activity) && c instanceof ContextWrapper)
			c = ((ContextWrapper) c).getBaseContext();
		activity_ = c instanceof Activity ? (Activity) c : null;
	}

	public CCGLSurfaceView getOpenGLView() {
		return view_;
	}

	public Activity getActivity() {
		return activity_;
	}

	/** Orientation follows the activity here; nothing to do. */
	public void setLandscape(boolean landscape) {
	}

	/** No FPS overlay exists here. */
	public void setDisplayFPS(boolean display) {
	}

	/** Seconds between frames. */
	public void setAnimationInterval(double interval) {
		animationInterval_ = interval;
	}

	/** Design units per view pixel. */
	public void setContentScaleFactor(float factor) {
		contentScaleFactor_ = factor;
	}

	// ---- sizes and coordinates ----

	/**
	 * Window size in design units: the view's size in pixels times the content scale factor,
	 * rounded. Before layout the view is measured unconstrained (CDESurfaceView measures to its
	 * frame); without a view size the activity's display is used, without an activity 0x0.
	 */
	public CGSize winSize() {
		int w = 0, h = 0;
		if (view_ != null) {
			w = view_.getWidth();
			h = view_.getHeight();
			if (w <= 0 || h <= 0) {
				int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
				view_.measure(unspecified, unspecified);
				w = view_.getMeasuredWidth();
				h = view_.getMeasuredHeight();
			}
		}
		if ((w <= 0 || h <= 0) && activity_ != null) {
			DisplayMetrics dm = activity_.getResources().getDisplayMetrics();
			w = dm.widthPixels;
			h = dm.heightPixels;
		}
		return CGSize.make(Math.round(w * contentScaleFactor_), Math.round(h * contentScaleFactor_));
	}

	public float getWidth() {
		return winSize().width;
	}

	public float getHeight() {
		return winSize().height;
	}

	public int getiWidth() {
		return (int) winSize().width;
	}

	public int getiHeight() {
		return (int) winSize().height;
	}

	/** View pixels with a top-left origin to design units with a bottom-left origin. */
	public CGPoint convertToGL(CGPoint p) {
		return CGPoint.make(p.x * contentScaleFactor_, winSize().height - p.y * contentScaleFactor_);
	}

	// ---- scenes ----

	public CCScene getRunningScene() {
		return runningScene_;
	}

	/** Runs the first scene; while another scene runs, the engine refuses: use replaceScene. */
	public void runWithScene(CCScene scene) {
		if (runningScene_ != null)
			throw new IllegalStateException("A scene is running: use replaceScene");
		replaceScene(scene);
	}

	/**
	 * Shows scene, replacing the running one: the old scene gets onExit (and loses its actions and
	 * schedules unless it now sits inside the new scene, as in a transition), the new one onEnter.
	 */
	public void replaceScene(CCScene scene) {
		if (scene == null || scene == runningScene_)
			return;
		CCScene old = runningScene_;
		runningScene_ = scene;
		if (old != null) {
			if (old.isRunning())
				old.onExit();
			if (old.getParent() == null)
				((CCNode) old).cleanup();
		}
		if (!scene.isRunning())
			scene.onEnter();
		startLoop();
	}

	/** Stops the frame loop and drops the running scene. */
	public void end() {
		stopLoop();
		CCScene old = runningScene_;
		runningScene_ = null;
		if (old != null) {
			if (old.isRunning())
				old.onExit();
			((CCNode) old).cleanup();
		}
	}

	public void onPause() {
		paused_ = true;
		stopLoop();
	}

	public void onResume() {
		paused_ = false;
		startLoop();
	}

	// ---- frame loop ----

	private long intervalMillis() {
		return Math.max(1, Math.round(animationInterval_ * 1000));
	}

	private void startLoop() {
		if (looping_ || paused_ || runningScene_ == null)
			return;
		if (handler_ == null)
			handler_ = new Handler(Looper.getMainLooper());
		looping_ = true;
		lastTime_ = SystemClock.uptimeMillis();
		handler_.postDelayed(frame_, intervalMillis());
	}

	private void stopLoop() {
		looping_ = false;
		if (handler_ != null)
			handler_.removeCallbacks(frame_);
	}

	/** One frame: schedules and actions of every running node, then a visit that draws nothing. */
	private void drawScene(float dt) {
		if (runningScene_ == null)
			return;
		List<CCNode> nodes = new ArrayList<CCNode>();
		collect(runningScene_, nodes);
		for (CCNode node : nodes) {
			if (node.isRunning())
				node.tick(dt);
		}
		if (runningScene_ != null)
			runningScene_.visit(gl_);
	}

	private static void collect(CCNode node, List<CCNode> out) {
		out.add(node);
		for (CCNode child : node.children_)
			collect(child, out);
	}

	private static Object noValue(Class<?> type, Object proxy, Method method, Object[] args) {
		if (method.getDeclaringClass() == Object.class) {
			if (method.getName().equals("equals"))
				return proxy == args[0];
			if (method.getName().equals("hashCode"))
				return System.identityHashCode(proxy);
			return "GL10 stand-in";
		}
		if (type == boolean.class)
			return false;
		if (type == int.class)
			return 0;
		if (type == float.class)
			return 0f;
		if (type == long.class)
			return 0L;
		if (type == double.class)
			return 0.0;
		if (type == short.class)
			return (short) 0;
		if (type == byte.class)
			return (byte) 0;
		if (type == char.class)
			return (char) 0;
		return null;
	}
}
