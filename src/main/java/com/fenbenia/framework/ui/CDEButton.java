package com.fenbenia.framework.ui;

import com.fenbenia.framework.drawengine.nodeelement.CDESprite;

import java.util.HashMap;

import org.cocos2d.types.CGSize;

/**
 * A push button (an image that grows while pressed), a checkbox (shows one of two images and flips
 * on each completed press) or an invisible touch area whose pictures the caller adds as children.
 * A button with images has its image's size and anchor, so it sits where that sprite would.
 */
public class CDEButton extends CDEUIBase
{
	private final HashMap<String, CDESprite> images_ = new HashMap<>();
	private float pressScale_ = 1;
	private boolean isCheckbox_;
	private boolean checked_;
	private String onKey_, offKey_;

	protected CDEButton()
	{
	}

	/** A button showing frame struct key, its image scaled to scale while pressed. */
	public static CDEButton animButtonWithScale(String key, float scale)
	{
		CDEButton button = new CDEButton();
		button.addImage("Image", key);
		button.onKey_ = key;
		button.pressScale_ = scale;
		return button;
	}

	/** A checkbox showing onKey when checked, offKey when not; it starts unchecked. */
	public static CDEButton checkboxWithTexture(String onKey, String offKey)
	{
		CDEButton button = new CDEButton();
		button.addImage("Image", onKey);
		button.addImage("OffImage", offKey);
		button.onKey_ = onKey;
		button.offKey_ = offKey;
		button.isCheckbox_ = true;
		button.setCheckedState(false);
		return button;
	}

	/** An invisible w x h touch area, anchored at its centre. */
	public static CDEButton buttonWithoutTexture(int w, int h)
	{
		CDEButton button = new CDEButton();
		button.setContentSize(CGSize.make(w, h));
		return button;
	}

	private void addImage(String name, String key)
	{
		CDESprite image = new CDESprite(key);
		if (images_.isEmpty())
		{
			setContentSize(image.getContentSize());
			setAnchorPoint(image.getAnchorPoint());
		}
		image.setPosition(image.getAnchorPointInPixels());
		addChild(image);
		images_.put(name, image);
	}

	/** The named image sprite: "Image" is the main one (a checkbox's checked image). */
	public CDESprite getButtonImage(String name)
	{
		return images_.get(name);
	}

	public boolean getCheckedState()
	{
		return checked_;
	}

	/** Sets the checkbox state and its image; no callback fires. */
	public void setCheckedState(boolean checked)
	{
		checked_ = checked;
		if (isCheckbox_)
		{
			images_.get("Image").setVisible(checked);
			images_.get("OffImage").setVisible(!checked);
		}
	}

	/** The frame struct key the button shows now; null for a touch area. */
	public String getShownKey()
	{
		return isCheckbox_ && !checked_ ? offKey_ : onKey_;
	}

	@Override
	public void setPressed(boolean pressed)
	{
		CDESprite image = images_.get("Image");
		if (image != null && pressScale_ != 1)
		{
			image.setScale(pressed ? pressScale_ : 1);
		}
	}

	@Override
	public void onClick()
	{
		if (isCheckbox_)
		{
			setCheckedState(!checked_);
		}
		super.onClick();
	}

	@Override
	public String toString()
	{
		return "CDEButton[" + (isCheckbox_ ? "checkbox " + (checked_ ? "on " : "off ") : "") + getShownKey()
				+ (enabled_ ? "" : " disabled") + "]";
	}
}
