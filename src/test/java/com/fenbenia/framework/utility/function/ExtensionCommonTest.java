/*
 * Loads definition text into ExtensionCommon's registry and reads it back. Image lines give frame
 * structs with file, origin, size and anchor. An object line opens an object whose part lines give
 * a name, a z order and one or more image keys, and animation and key lines follow. setUp calls
 * initData before each test.
 */
package com.fenbenia.framework.utility.function;

import static org.junit.Assert.assertEquals;

import com.fenbenia.framework.drawengine.nodeelement.CDESprite;
import com.fenbenia.framework.utility.baseobject.MObject;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;

public class ExtensionCommonTest
{
	/**
	 * Fields are split on spaces or a tab. A "#" line and a blank line must be accepted. The image
	 * fields are key, file, origin x and y, width, height and anchor x and y. A part's first image
	 * key may be a format pattern, and further keys follow it.
	 */
	static final String DEFINITIONS = "# test definitions\n"
			+ "image T001_Body T001_Body.png 0 0 14 16 7 4\n"
			+ "image T001_Head\tT001_Head.png 14 0 10 10 5 5\n"
			+ "\n"
			+ "object Thing\n"
			+ "part Body 9 T%03d_Body\n"
			+ "part Head 12 T%03d_Head T001_Head\n"
			+ "animation T001_Nod 1.0\n"
			+ "key Head 0 0 10 0 1\n"
			+ "key Head 1 0 20 90 2\n";

	static void load(String text)
	{
		ExtensionCommon.addImageDefFile(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), "test");
	}

	@Before
	public void setUp()
	{
		ExtensionCommon.initData();
	}

	@Test
	public void anImageKeyGivesASpriteOfTheWrittenSizeAndAnchor()
	{
		load(DEFINITIONS);
		CDESprite sprite = ExtensionCommon.spriteByKey("T001_Body");
		assertEquals(14, sprite.getContentSize().width, 0);
		assertEquals(16, sprite.getContentSize().height, 0);
		assertEquals(7, sprite.getAnchorPointInPixels().x, 1e-4f);
		assertEquals(4, sprite.getAnchorPointInPixels().y, 1e-4f);
		assertEquals("T001_Head.png", ExtensionCommon.frameStructByKey("T001_Head")._file);
	}

	@Test
	public void anObjectKeepsItsPartsInOrderWithTheirZAxis()
	{
		load(DEFINITIONS);
		MObject thing = ExtensionCommon.objectByKey("Thing");
		assertEquals(2, thing.parts.size());
		assertEquals("Body", thing.parts.get(0).name);
		assertEquals(9, thing.parts.get(0).zAxis);
		assertEquals("Head", thing.parts.get(1).name);
		assertEquals(12, thing.parts.get(1).zAxis);
		// The pattern is stored as written, not expanded. The literal T001_Head after it makes two
		// image keys.
		assertEquals("T%03d_Head", thing.parts.get(1).images.get(0));
		assertEquals(2, thing.parts.get(1).images.size());
	}

	@Test
	public void loadingTwiceKeepsOneEntry()
	{
		load(DEFINITIONS);
		// Loading the same text again replaces Thing rather than adding its parts a second time,
		// so it still has two parts and not four.
		load(DEFINITIONS);
		assertEquals(2, ExtensionCommon.objectByKey("Thing").parts.size());
	}

	/**
	 * An unknown key throws instead of returning null.
	 */
	@Test(expected = IllegalArgumentException.class)
	public void anUndefinedKeyIsAnError()
	{
		ExtensionCommon.frameStructByKey("Nothing_Here");
	}
}
