// Device stand-in: what a phone adds to the game beyond its Android host (Robolectric here): a
// screen to read, fingers, the Back key and the passing of time. It starts the real MainActivity
// on a landscape 800x480 screen (robolectric.properties), lets Robolectric's clock run the
// engine's frames, touches the engine's view at design coordinates (534x320, top-left origin, as
// the game's SET_POSITION_BY_TOP_LEFT) and prints what is on screen as text.
package com.fenbenia.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.fenbenia.ancienttribe.skynet.MainActivity;
import com.fenbenia.framework.CDEFramework;
import com.fenbenia.framework.drawengine.nodeelement.CDEColorNode;
import com.fenbenia.framework.drawengine.nodeelement.CDELabel;
import com.fenbenia.framework.drawengine.nodeelement.CDELabelAtlas;
import com.fenbenia.framework.drawengine.nodeelement.CDELayer;
import com.fenbenia.framework.ui.CDEButton;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.Permission;
import java.time.Duration;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

public class Device {
	private static final float DESIGN_HEIGHT = 320;

	private ActivityController<MainActivity> controller;

	/** The game's process-wide singletons, dropped when a new process starts. */
	private static final String[] SINGLETONS = { "com.fenbenia.coregame.GameControl",
			"com.fenbenia.coregame.IngameStringMgr", "com.fenbenia.coregame.SoundMgr", "com.fenbenia.coregame.GameDataControl",
			"com.fenbenia.coregame.MapControl", "com.fenbenia.coregame.logic.MainGameLogic",
			"com.fenbenia.coregame.logic.BoostControl", "com.fenbenia.coregame.logic.BoundaryControl",
			"com.fenbenia.coregame.logic.GodPowerControl", "com.fenbenia.coregame.logic.SkillControl",
			"com.fenbenia.framework.iDreamLogic", "com.fenbenia.framework.ui.CDEUIController",
			"com.fenbenia.framework.utility.filereadwrite.CSVReaderMgr", "org.cocos2d.nodes.CCDirector" };

	/**
	 * Starts the game in a new app process, as a tap on its launcher icon. The tests share one JVM,
	 * so the singletons a former run left behind are dropped first, as a new process has none.
	 */
	public Device launch() {
		if (CDEFramework.getContext() == null)
			return start();
		try {
			for (String name : SINGLETONS) {
				Class<?> type = Class.forName(name, false, Device.class.getClassLoader());
				for (Field field : type.getDeclaredFields()) {
					if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
						field.setAccessible(true);
						field.set(null, null);
					}
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		return start();
	}

	private Device start() {
		// A phone plays the game's music files; Robolectric's MediaPlayer needs to be told they exist.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		return this;
	}

	public MainActivity activity() {
		return controller.get();
	}

	/** Lets the clock run, so frames, schedules and actions advance. */
	public void waitSeconds(float seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	public void tap(float x, float y) {
		long down = SystemClock.uptimeMillis();
		touch(down, MotionEvent.ACTION_DOWN, x, y);
		waitSeconds(0.05f);
		touch(down, MotionEvent.ACTION_UP, x, y);
		waitSeconds(0.05f);
	}

	public void drag(float x1, float y1, float x2, float y2) {
		long down = SystemClock.uptimeMillis();
		touch(down, MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 10; i++) {
			waitSeconds(0.03f);
			touch(down, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
		}
		touch(down, MotionEvent.ACTION_UP, x2, y2);
		waitSeconds(0.05f);
	}

	/** Two fingers down at (x1,y1) and (x2,y2), both moved by (dx,dy), then lifted: a two-finger pan. */
	public void pan(float x1, float y1, float x2, float y2, float dx, float dy) {
		long down = SystemClock.uptimeMillis();
		touch(down, MotionEvent.ACTION_DOWN, x1, y1);
		fingers(down, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x1, y1, x2, y2);
		for (int i = 1; i <= 10; i++) {
			waitSeconds(0.03f);
			fingers(down, MotionEvent.ACTION_MOVE, x1 + dx * i / 10, y1 + dy * i / 10, x2 + dx * i / 10, y2 + dy * i / 10);
		}
		fingers(down, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x1 + dx, y1 + dy, x2 + dx, y2 + dy);
		touch(down, MotionEvent.ACTION_UP, x1 + dx, y1 + dy);
		waitSeconds(0.05f);
	}

	/** A touch event with fingers 0, 1, ... at the design points xy (x0, y0, x1, y1, ...). */
	public void fingers(long downTime, int action, float... xy) {
		View view = CCDirector.sharedDirector().getOpenGLView();
		float pixels = view.getWidth() / CCDirector.sharedDirector().winSize().width;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xy.length / 2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
		for (int i = 0; i < props.length; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i] * pixels;
			coords[i].y = xy[2 * i + 1] * pixels;
		}
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, props.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	private void touch(long downTime, int action, float x, float y) {
		View view = CCDirector.sharedDirector().getOpenGLView();
		float pixels = view.getWidth() / CCDirector.sharedDirector().winSize().width;
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x * pixels, y * pixels, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	public void back() {
		activity().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		waitSeconds(0.05f);
	}

	/** The dialog on screen, or null. */
	public AlertDialog shownDialog() {
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
	}

	/** The game's Quit ends the process; here it ends the step that asked for it instead. */
	public static final class AppQuit extends SecurityException {
	}

	/**
	 * Presses the button of the showing dialog that reads text; false when there is none. A button
	 * that ends the app throws AppQuit instead of ending the JVM.
	 */
	public boolean dialog(String text) {
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new AppQuit();
			}
		});
		try {
			return press(text);
		} finally {
			System.setSecurityManager(null);
		}
	}

	private boolean press(String text) {
		AlertDialog dialog = shownDialog();
		if (dialog != null) {
			for (int which : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE }) {
				Button button = dialog.getButton(which);
				if (button != null && text.contentEquals(button.getText())) {
					button.performClick();
					waitSeconds(0.05f);
					return true;
				}
			}
		}
		return false;
	}

	/** The Home key: the game goes to the background. */
	public void background() {
		controller.pause().stop();
	}

	/** Back to the game from the background. */
	public void foreground() {
		controller.restart().resume();
	}

	/** Closes the game and opens it again in the same app process; saved data stays. */
	public void relaunch() {
		controller.pause().stop().destroy();
		start();
	}

	/** What is on screen: the running scene's layers, each visible node, and a showing dialog. */
	public String screen() {
		StringBuilder out = new StringBuilder();
		CCNode scene = CCDirector.sharedDirector().getRunningScene();
		out.append("scene ").append(scene == null ? "none" : scene.getClass().getSimpleName()).append('\n');
		if (scene != null)
			print(scene, out);
		AlertDialog dialog = shownDialog();
		if (dialog != null) {
			out.append("dialog \"").append(shadowOf(dialog).getMessage()).append("\"");
			for (int which : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE }) {
				Button button = dialog.getButton(which);
				if (button != null)
					out.append(" [").append(button.getText()).append(']');
			}
			out.append('\n');
		}
		return out.toString();
	}

	private void print(CCNode node, StringBuilder out) {
		for (CCNode child : node.getChildren()) {
			if (!child.getVisible())
				continue;
			String shows = shows(child);
			if (node instanceof CDEButton && shows != null && shows.equals(((CDEButton) node).getShownKey()))
				continue;
			if (child instanceof CDELayer)
				out.append("layer ").append(child.getClass().getSimpleName()).append('\n');
			else if (shows != null)
				out.append("  ").append(child.getClass().getSimpleName()).append(' ').append(shows).append(' ')
						.append(rect(child)).append('\n');
			print(child, out);
		}
	}

	/** The key or text a node shows, or null for a plain container. */
	private static String shows(CCNode node) {
		if (node instanceof CDEButton)
			return node.toString().replace("CDEButton", "");
		if (node instanceof CDELabel)
			return "\"" + ((CDELabel) node).getString() + "\"";
		if (node instanceof CDELabelAtlas)
			return "\"" + ((CDELabelAtlas) node).getString() + "\"";
		if (node instanceof CDEColorNode)
			return "colour";
		if (node instanceof CCSprite) {
			String file = ((CCSprite) node).getTextureFile();
			return file == null ? null : file.replace(".png", "");
		}
		return null;
	}

	/** The node's box in design coordinates with a top-left origin: x,y wxh. */
	private static String rect(CCNode node) {
		CGPoint a = node.convertToWorldSpace(0, 0);
		CGPoint b = node.convertToWorldSpace(node.getContentSize().width, node.getContentSize().height);
		float left = Math.min(a.x, b.x), top = DESIGN_HEIGHT - Math.max(a.y, b.y);
		return String.format("%d,%d %dx%d", Math.round(left), Math.round(top), Math.round(Math.abs(b.x - a.x)),
				Math.round(Math.abs(b.y - a.y)));
	}
}
