/*
 * Holds the movement state of an object and pushes it to its display. Update moves pos by velocity
 * times dt, can clamp it to the map area, then copies the position, and the heading while the
 * object is moving, to displayLayer. The speed and direction helpers rebuild velocity from a
 * magnitude and an angle in radians.
 */
package com.fenbenia.coregame.logic;

import org.cocos2d.types.CGPoint;

public class MovableObject
{
	public CGPoint pos = CGPoint.ccp(0, 0);
	public CGPoint prevPos;
	
	public CGPoint velocity = CGPoint.ccp(0, 0);
	public CGPoint acceleration = CGPoint.ccp(0, 0);
	public float scalarAcceleration = 0;
	public boolean isMoveWithVelocity = true;
	public float direction;
	
	public MovableLayer displayLayer;
	public boolean isCheckBoundary;
	
	public void SetPosition(float Pos_X, float Pos_Y)
	{
		pos = CGPoint.ccp(Pos_X, Pos_Y);
	}
	
	public void SetVelocity(float Velocity_X, float Velocity_Y)
	{
		velocity = CGPoint.ccp(Velocity_X, Velocity_Y);
	}
	
	public void SetSpeed(float InputSpeed, float Direction)
	{
		// Direction is in radians, counter-clockwise from +x; for example, speed 10 at π/2 gives
		// roughly (0, 10).
		velocity = CGPoint.ccp((float)(InputSpeed * Math.cos(Direction)), (float)(InputSpeed * Math.sin(Direction)));
	}
	
	public void SetDirection(float Direction)
	{
		// Keeps the current magnitude, so an object with zero velocity stays still.
		SetSpeed(CGPoint.ccpLength(velocity), Direction);
	}
	
	public void SetAcceleration(float Acceleration_X, float Acceleration_Y)
	{
		acceleration = CGPoint.ccp(Acceleration_X, Acceleration_Y);
	}
	
	public void SetScalarAcceleration(float ScalarAcceleration)
	{
		scalarAcceleration = ScalarAcceleration;
	}
	
	public void UpdateSpeed(float InputSpeed)
	{
		// For zero velocity, atan2(0,0) gives 0, so the new speed points along +x.
		float curDirection = CGPoint.ccpToAngle(velocity);
		velocity = CGPoint.ccp((float) (InputSpeed * Math.cos(curDirection)), (float) (InputSpeed * Math.sin(curDirection)));
	}
	
	public void RotateByRadian(float Radian)
	{
		CGPoint rotV = CGPoint.ccpForAngle(Radian);
		// Rotating by a unit vector turns the velocity by Radian counter-clockwise and keeps its
		// length.
		velocity = CGPoint.ccpRotate(velocity, rotV);
	}
	
	public CGPoint GetDirectionVector()
	{
		// A zero velocity returns zero here, so ccpNormalize is never asked to divide by a zero
		// length.
		if (velocity.x == 0 && velocity.y == 0)
		{
			return CGPoint.zero();
		} 
		else 
		{
			return CGPoint.ccpNormalize(velocity);
		}
	}
	
	public float GetDirectionRadian()
	{
		return CGPoint.ccpToAngle(velocity);
	}
	
	public CGPoint GetRotationVector()
	{
		CGPoint point;
		
		if (displayLayer != null)
		{
			// Display rotation is in clockwise degrees, so it is negated and converted to radians;
			// for example, rotation 90 gives -π/2, which is (0, -1).
			float radian = (float) (Math.PI * displayLayer.getRotation() / -180);
			point = CGPoint.ccpForAngle(radian);
		} 
		else 
		{
			point = CGPoint.zero();
		}
		
		return point;
	}
	
	/**
	 * Rotates OriPos by (movement angle − its own angle), which keeps its length and gives it the
	 * movement heading; for example, (1,0) while moving along +y becomes (0,1).
	 */
	public CGPoint CalcRelativePos(CGPoint OriPos)
	{
		CGPoint DirectionVector = GetDirectionVector();
		
		float oriRot = CGPoint.ccpToAngle(OriPos);
		float newRot = CGPoint.ccpToAngle(DirectionVector);
		CGPoint rotVector = CGPoint.ccpForAngle(newRot - oriRot);
		
		return CGPoint.ccpRotate(OriPos, rotVector);
	}
	
	public void Update(float dt)
	{
		float rot;
		
		// Every step replaces pos with a new point, so prevPos keeps the old value.
		prevPos = pos;
		
		if (isMoveWithVelocity)
		{
			pos = CGPoint.ccpAdd(pos, CGPoint.ccpMult(velocity, dt));
		}
		
		rot = GetDirectionRadian();
		
		if (isCheckBoundary)
		{ 
			// keep the position inside the map area
			float newX = pos.x, newY = pos.y;
		    
			// Each axis is clamped to [5, 1019]; for example, (1030, 2) becomes (1019, 5).
			if(pos.x > 1019.0f)
			{
				newX = 1019.0f;
			}
			else if(pos.x < 5)
			{
				newX = 5;
			}
			
			if(pos.y > 1019.0f)
			{
				newY = 1019.0f;
			}
			else if(pos.y < 5)
			{
				newY = 5;
			}
		    
		    pos = CGPoint.ccp(newX, newY);
		}
		
		if (displayLayer != null)
		{
			displayLayer.setPosition(pos);
			
			// When stopped, the display keeps its last heading instead of snapping to angle 0.
			if (velocity.x != 0 || velocity.y != 0)
			{
				// Converts counter-clockwise radians to the display's clockwise degrees; for
				// example, π/2 gives -90.
				direction = (float) (-180 * rot / Math.PI);
				displayLayer.setRotation(direction);
			}
		}
	}
}
