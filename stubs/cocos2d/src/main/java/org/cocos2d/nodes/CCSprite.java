// Stand-in for the cocos2d engine: a textured node. Nothing is drawn; the sprite keeps the file it
// shows, its size (read from the PNG's header in assets), opacity and colour.
package org.cocos2d.nodes;

import java.io.IOException;
import java.io.InputStream;

import android.graphics.BitmapFactory;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class CCSprite extends CCNode {
	/** The image file (in assets) the sprite shows, or null. */
	protected String textureFile_;
	private int opacity_ = 255;
	private ccColor3B color_ = new ccColor3B(255, 255, 255);

	protected CCSprite() {
		setAnchorPoint(CGPoint.make(0.5f, 0.5f));
	}

	/** Sprite showing the whole image file (path in assets), anchored at its centre. */
	public static CCSprite sprite(String file) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		try {
			InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(file);
			try {
				BitmapFactory.decodeStream(in, null, opts);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalArgumentException("no art file " + file, e);
		}
		if (opts.outWidth <= 0 || opts.outHeight <= 0)
			throw new IllegalArgumentException("no art file " + file + " (unreadable image)");
		CCSprite sprite = new CCSprite();
		sprite.textureFile_ = file;
		sprite.setContentSize(CGSize.make(opts.outWidth, opts.outHeight));
		return sprite;
	}

	public String getTextureFile() {
		return textureFile_;
	}

	/** Opacity 0..255. */
	public void setOpacity(int opacity) {
		opacity_ = opacity;
	}

	public int getOpacity() {
		return opacity_;
	}

	public void setColor(ccColor3B color) {
		color_ = new ccColor3B(color.r, color.g, color.b);
	}

	/** Hook for frame-based sprites (CDESprite overrides it); does nothing here. */
	public void setDisplayFrame(String animationName, int frameIndex) {
	}
}
