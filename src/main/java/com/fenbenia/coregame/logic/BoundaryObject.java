/*
 * Base collision shape with a local centre offset and its unrotated copy. Its collision, click and
 * move-away checks report no hit, and its direction update does nothing, unless a subclass
 * overrides them. A rotation given in degrees becomes radians, then a unit direction vector, and
 * then reaches UpdateWithDirectionVector.
 */
package com.fenbenia.coregame.logic;

import org.cocos2d.types.CGPoint;

public class BoundaryObject 
{
	public CGPoint centre;
	public CGPoint oriCentre;
	
	public BoundaryObject()
	{
		
	}
	
	public BoundaryObject(BoundaryObject CloneObject)
	{
		// The copy shares the source's CGPoint objects instead of making new ones.
		centre = CloneObject.centre;
		oriCentre = CloneObject.oriCentre;
	}
	  
    public ReturnCGPoint CheckCollision(CGPoint SelfObjectCentre,BoundaryObject TargetBoundary,CGPoint TargetObjectCentre)
    {
    	return new ReturnCGPoint();
    }
    
    public boolean CheckClick(CGPoint SelfObjectCentre,CGPoint Position)
    {
    	return false;
    }
    
    public boolean CheckMoveAwayBoundary(CGPoint SelfObjectCentre,CGPoint MovingPosition,CGPoint MovingVelocity)
    {
    	return false;
    }
    
    public void UpdateWithRotAngle(float Angle)
	{
		float radian =(float) (Angle * Math.PI / 180.0);
		UpdateWithRotRadian(radian);
	}
    
    public void UpdateWithRotRadian(float Radian)
	{
		CGPoint Direction = CGPoint.ccpForAngle(Radian);
		UpdateWithDirectionVector(Direction);
	}
    
    public void UpdateWithDirectionVector(CGPoint Direction)
	{
		
	}
}
