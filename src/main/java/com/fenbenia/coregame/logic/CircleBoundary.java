/*
 * Circle collision shape whose world position is the owner's centre plus a local offset.
 * CheckCollision handles circle and polygon targets and returns a hit flag, plus a pushed-out
 * owner position for circle hits. CheckClick and CheckMoveAwayBoundary test a point and a velocity
 * against the circle, and UpdateWithDirectionVector rotates the offset.
 */
package com.fenbenia.coregame.logic;

import org.cocos2d.types.CGPoint;

public class CircleBoundary extends BoundaryObject
{
	float radius;
	/**
	 * The squared radius is cached so point tests can compare squared lengths without taking a
	 * square root.
	 */
	float radiusSquare;
	
	public CircleBoundary(CircleBoundary clone)
	{
		super(clone);
		radius = clone.radius;
		radiusSquare = clone.radiusSquare;
	}
	
	public CircleBoundary(float inputRadius,float x,float y)
	{
		radius = inputRadius;
		radiusSquare = inputRadius*inputRadius;
		centre = CGPoint.ccp(x, y);
		// oriCentre keeps the unrotated offset, because a later rotation assigns a new point to
		// centre and leaves this one unchanged.
		oriCentre = centre;
	}
	
	public ReturnCGPoint CheckCollision(CGPoint SelfObjectCentre,BoundaryObject TargetBoundary,CGPoint TargetObjectCentre)
	{
		ReturnCGPoint returnValue = new ReturnCGPoint();
		
		if(TargetBoundary instanceof CircleBoundary)
		{
			CGPoint selfPos = CGPoint.ccpAdd(SelfObjectCentre,centre);
			CGPoint targetPos = CGPoint.ccpAdd(TargetObjectCentre, ((CircleBoundary) TargetBoundary).centre);
			
			CGPoint Diff = CGPoint.ccpSub(selfPos,targetPos);
			float length = CGPoint.ccpLength(Diff);
			if(length > (radius + ((CircleBoundary) TargetBoundary).radius))
			{
				returnValue.isTrue = false;
			}
			else
			{
				returnValue.isTrue = true;
				
				float distance = radius + ((CircleBoundary) TargetBoundary).radius - length;
				if(length > 0)
				{
					Diff = CGPoint.ccpNormalize(Diff);
					// The extra unit clears the overlap. With radii 20 and 20 and centres 30
					// apart, the distance is 10 + 1, so the owner moves 11 along the
					// target-to-self direction and ends 41 apart. At length 0 there is no
					// direction, and x and y stay as ReturnCGPoint sets them.
					distance++;
					CGPoint point = CGPoint.ccpAdd(SelfObjectCentre,CGPoint.ccpMult(Diff, distance));
					returnValue.x = point.x;
	                returnValue.y = point.y;
				}
			}
		}
		else if(TargetBoundary instanceof PolygonBoundary)
		{
			CGPoint selfPos = CGPoint.ccpAdd(SelfObjectCentre,centre);
			
			int count = ((PolygonBoundary) TargetBoundary).numVertex;
			if(count > 2)
			{
				for(int i = 0;i<count;i++)
				{
					// vertexArray holds x,y pairs, so vertex i sits at indices 2i and 2i+1, offset
					// by the target's centre. The first vertex inside the radius ends the loop and
					// leaves the owner's position unchanged.
					CGPoint targetPos = CGPoint.ccp(TargetObjectCentre.x + ((PolygonBoundary) TargetBoundary).vertexArray.get(i * 2), TargetObjectCentre.y + ((PolygonBoundary) TargetBoundary).vertexArray.get(i * 2 + 1));
					
					CGPoint Diff = CGPoint.ccpSub(targetPos,selfPos);
					float length = CGPoint.ccpLengthSQ(Diff);
					
					if(length > radiusSquare)
					{
						returnValue.isTrue = false;
					}
					else
					{
						returnValue.isTrue = true;
						returnValue.x = SelfObjectCentre.x;
						returnValue.y = SelfObjectCentre.y;
						
						break;
					}	            
				}
				
			}
		}
    
		return returnValue;
    }
    
    public boolean CheckClick(CGPoint SelfObjectCentre,CGPoint Position)
    {
    	boolean onlySelf = true;
    	
        CGPoint selfPos = CGPoint.ccpAdd(SelfObjectCentre,centre);
    	CGPoint Diff = CGPoint.ccpSub(Position,selfPos);
    	// A zero offset counts as inside. Otherwise the point is inside when its squared distance
    	// is at most radiusSquare.
    	if(Diff.x != 0 || Diff.y != 0)
    	{
    		float length = CGPoint.ccpLengthSQ(Diff);
    		if(length > radiusSquare)
    		{
    			//Outside Range
    			onlySelf = false;
    		}
    	}
    	
    	return onlySelf;
    }
    
    public boolean CheckMoveAwayBoundary(CGPoint SelfObjectCentre,CGPoint MovingPosition,CGPoint MovingVelocity)
    {
    	boolean moveAway = true;
    	
        CGPoint Direction = CGPoint.ccpSub(	CGPoint.ccpAdd(SelfObjectCentre,centre),
					                		MovingPosition);
    	float Dot = CGPoint.ccpDot(MovingVelocity,Direction);
    	// A positive dot means the velocity points toward the circle's centre. A zero dot, from a
    	// perpendicular or zero velocity, counts as moving away.
    	if(Dot > 0)
    	{
    		moveAway = false;
    	}
    	
    	return moveAway;
    }
    
    public void UpdateWithDirectionVector(CGPoint Direction)
	{
		centre = CGPoint.ccpRotate(oriCentre,Direction);
	}
}
