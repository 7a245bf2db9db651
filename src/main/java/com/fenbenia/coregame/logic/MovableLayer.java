/*
 * Gives every displayed object a base with no-op defaults: getters return null, the origin or 0,
 * and setters ignore their input. Subclasses such as Item override only the members they need.
 */
package com.fenbenia.coregame.logic;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class MovableLayer
{
	public CCNode getParent() {
		return null;
	}
	
	public CCNode getNode() {
		return null;
	}
	
	public void update(float dt)
	{
		
	}
	
	public void UpdateHPChange(int HPChange)
	{
		
	}
	
	public CGPoint getPosition()
	{
		return CGPoint.zero();
	}
	
	public void setPosition(CGPoint Position)
	{
		
	}
	
	public void setPosition(float x, float y)
	{
		// This overload sends the call to the overridable CGPoint version, so subclasses only need
		// to override that one.
		setPosition(CGPoint.ccp(x, y));
	}
	
	public float getRotation()
	{
		return 0.0f;
	}
	
	public void setRotation(float Direction)
	{
		
	}
	
	public void showDisplayStatus()
	{
		
	}
	
	public void showDisplayGodPower(int Type)
	{
		
	}
	
	public void setDisplayBoost(int Type)
	{
		
	}
}
