package com.fenbenia.framework.utility.function;

import com.fenbenia.framework.CDEFramework;
import com.fenbenia.framework.drawengine.nodeelement.CDESprite;
import com.fenbenia.framework.utility.baseobject.FrameStruct;
import com.fenbenia.framework.utility.baseobject.Image;
import com.fenbenia.framework.utility.baseobject.MAnimation;
import com.fenbenia.framework.utility.baseobject.MObject;
import com.fenbenia.framework.utility.baseobject.Part;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * Registry of the definitions in res/raw: pictures (frame structs), multi-part object templates
 * and their animation clips, each under the key written in its file.
 *
 * Definition file format (the *_image, *_mobject and *_manimation raw files): UTF-8 text, one
 * entry a line, fields separated by spaces or tabs, a line starting with # is a comment, blank
 * lines are ignored. The first word of a line gives its kind; one file may mix kinds:
 * <pre>
 * image &lt;key&gt; &lt;file&gt; &lt;x&gt; &lt;y&gt; &lt;width&gt; &lt;height&gt; &lt;anchorX&gt; &lt;anchorY&gt;
 * object &lt;key&gt;
 * part &lt;name&gt; &lt;zAxis&gt; &lt;image&gt; [&lt;image&gt; ...]
 * animation &lt;key&gt; &lt;length&gt;
 * key &lt;partName&gt; &lt;time&gt; &lt;x&gt; &lt;y&gt; &lt;rotation&gt; &lt;scale&gt;
 * </pre>
 * image: picture key = region (x, y from the texture's top-left, width, height) of the PNG file in
 * assets, anchor in pixels from the region's bottom-left (as Image.createImage).
 * object: starts object template key; each following part line adds a part (name, z order, image
 * keys, the first one possibly a String.format pattern such as C%03d_Body).
 * animation: starts clip key of length seconds (&gt; 0); each following key line is one key frame
 * of a part: at time seconds the part sits at (x, y) in the object node, rotated rotation degrees
 * clockwise, scaled scale. Values between key frames are interpolated linearly; a part without
 * keys keeps its place. Looping is chosen by MObjectInstance.setAnimation.
 * An entry read again replaces the earlier one under the same key.
 */
public class ExtensionCommon
{
	private static HashMap<String, FrameStruct> frames_ = new HashMap<>();
	private static HashMap<String, MObject> objects_ = new HashMap<>();
	private static HashMap<String, MAnimation> animations_ = new HashMap<>();

	/** Empties the registries. */
	public static void initData()
	{
		frames_ = new HashMap<>();
		objects_ = new HashMap<>();
		animations_ = new HashMap<>();
	}

	/** Loads the definition file res/raw/&lt;rawId&gt;. */
	public static void addImageDefFile(int rawId)
	{
		InputStream in = CDEFramework.getContext().getResources().openRawResource(rawId);
		addImageDefFile(in, "raw resource 0x" + Integer.toHexString(rawId));
	}

	/** Loads definitions from a stream (closed afterwards); source names it in error messages. */
	public static void addImageDefFile(InputStream in, String source)
	{
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)))
		{
			MObject object = null;
			MAnimation animation = null;
			String line;
			int lineNo = 0;
			while ((line = reader.readLine()) != null)
			{
				lineNo++;
				line = line.replace("\uFEFF", "").trim();
				if (line.isEmpty() || line.startsWith("#"))
				{
					continue;
				}
				String[] f = line.split("[ \t]+");
				try
				{
					switch (f[0])
					{
					case "image":
						need(f, 9);
						Image.createImage(f[1], f[2], CGPoint.make(num(f[3]), num(f[4])), CGSize.make(num(f[5]), num(f[6])),
								CGPoint.make(num(f[7]), num(f[8])));
						break;
					case "object":
						need(f, 2);
						object = new MObject();
						object.name = f[1];
						objects_.put(f[1], object);
						break;
					case "part":
						need(f, 4);
						if (object == null)
						{
							throw new IllegalArgumentException("part before any object");
						}
						Part part = new Part();
						part.name = f[1];
						part.zAxis = Integer.parseInt(f[2]);
						for (int i = 3; i < f.length; i++)
						{
							part.images.add(f[i]);
						}
						object.parts.add(part);
						break;
					case "animation":
						need(f, 3);
						animation = new MAnimation(f[1], num(f[2]));
						if (animation.length <= 0)
						{
							throw new IllegalArgumentException("animation length must be > 0");
						}
						animations_.put(f[1], animation);
						break;
					case "key":
						need(f, 7);
						if (animation == null)
						{
							throw new IllegalArgumentException("key before any animation");
						}
						MAnimation.Key key = new MAnimation.Key();
						key.time = num(f[2]);
						key.x = num(f[3]);
						key.y = num(f[4]);
						key.rotation = num(f[5]);
						key.scale = num(f[6]);
						animation.addKey(f[1], key);
						break;
					default:
						throw new IllegalArgumentException("unknown kind \"" + f[0] + "\"");
					}
				}
				catch (IllegalArgumentException e)
				{
					throw new IllegalArgumentException(source + " line " + lineNo + ": " + e.getMessage(), e);
				}
			}
		}
		catch (IOException e)
		{
			throw new IllegalStateException("cannot read " + source, e);
		}
	}

	private static void need(String[] fields, int count)
	{
		if (fields.length < count)
		{
			throw new IllegalArgumentException(fields[0] + " needs " + (count - 1) + " fields");
		}
	}

	private static float num(String s)
	{
		return Float.parseFloat(s);
	}

	/** Registers (or replaces) a frame struct under its _key; Image.createImage comes here. */
	public static void addFrameStruct(FrameStruct frame)
	{
		frames_.put(frame._key, frame);
	}

	public static FrameStruct frameStructByKey(String key)
	{
		return lookup(frames_, key);
	}

	/** A new sprite showing the frame struct key. */
	public static CDESprite spriteByKey(String key)
	{
		return new CDESprite(key);
	}

	public static MObject objectByKey(String key)
	{
		return lookup(objects_, key);
	}

	/** The animation clip key (from a definition file). */
	public static MAnimation animationByKey(String key)
	{
		return lookup(animations_, key);
	}

	/** The entry registered under key; a key that nothing defines is an error naming it. */
	private static <T> T lookup(HashMap<String, T> registry, String key)
	{
		T entry = registry.get(key);
		if (entry == null)
		{
			throw new IllegalArgumentException("no art for key " + key);
		}
		return entry;
	}
}
