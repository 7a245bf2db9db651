/*
 * Callback that OptionLayer runs once its panel has been hidden.
 */
package com.fenbenia.coregame.layer;

public interface OptionDelegate
{
	public void hideOption();
}
