/*
 * Applies a god power to game objects. attackTarget scans a list, and counts a target as hit only
 * when attackType equals the Surrounding range type and Surrounding accepts it. It then runs
 * attackEffect on every hit, or, with isTargetClosest set, only on the nearest hit. attackEffect
 * branches on type and can then stun. The constructor sets only type, so the other tuning fields
 * keep Java defaults unless assigned elsewhere.
 */
package com.fenbenia.coregame.logic;

import com.fenbenia.coregame.AppDef;

import java.util.ArrayList;

import org.cocos2d.types.CGPoint;

public class GodPowerLogic 
{
	/**
	 * For THUNDER any positive value triggers a fixed 1000 damage.
	 */
	float	damageRate;
	int		attackType;
	float	attackRange;
	float	attackRangeSq;
	
	boolean isStun;
	float	stunPeriod;
	
	int		HEALING = AppDef.GodPowerType.HEALING.ordinal();
	int		STORM = AppDef.GodPowerType.STORM.ordinal();
	int		THUNDER = AppDef.GodPowerType.THUNDER.ordinal();
	int		EARTHQUAKE = AppDef.GodPowerType.EARTHQUAKE.ordinal();
	int		TRAP = AppDef.GodPowerType.TRAP.ordinal();
	int		TELEPORTATION = AppDef.GodPowerType.TELEPORTATION.ordinal();
	int		TIMEREVERSE = AppDef.GodPowerType.TIMEREVERSE.ordinal();
	int		Total_GodPowerType = AppDef.GodPowerType.Total_GodPowerType.ordinal();
	
	int		type;
	int		Surrounding = AppDef.RangeType.Surrounding.ordinal();
	
	//神力如果只攻擊到最近距離的可勾選此
	boolean	isTargetClosest;
	
	public GodPowerLogic(int Type)
	{
		type = Type;
		isTargetClosest = false;
	}
	
	//可以判斷是否有碰撞
	public boolean ForwardStraightLine(CGPoint AttackPos, CGPoint Direction, CGPoint DefenderPos, 
			float AttackerRadius, float DefenderRadius)
	{
		boolean isAdded = false;
		CGPoint Diff = CGPoint.ccpSub(DefenderPos, AttackPos);
		
		// The dot products are true lengths only for a unit Direction; e.g. origin, Direction
		// (1,0), defender (50,10), range 100, radii 8+8: 50 lies in (0,100] and 10 <= 16, so it
		// hits.
		float Distance = CGPoint.ccpDot(Diff, Direction);
		if (Distance > 0 && Distance <= attackRange)
		{
			CGPoint Direction2 = CGPoint.ccpPerp(Direction);            
			float Distance1 = CGPoint.ccpDot(Diff, Direction2);
			if ( Math.abs(Distance1) <= (DefenderRadius + AttackerRadius))
			{
				isAdded = true;
			}
		}
		
		return isAdded;
	}
	
	public boolean Surrounding(CGPoint AttackPos, CGPoint DefenderPos, float DefenderRadius)
	{
		boolean isAdded = false;
		float Distance = CGPoint.ccpLength(CGPoint.ccpSub(AttackPos, DefenderPos));
		
		// Strict test: range 100 and radius 20 hit at distance 119 but not 120.
		if (Distance < (attackRange + DefenderRadius))
		{
			isAdded = true;
		}
		
		return isAdded;
	}
	
	public boolean attackTarget(ArrayList<ObjectLogic> AllTarget, CGPoint Position)
	{
		boolean hasTarget = false;
		ObjectLogic TargetLogic = null;
		
		int size = AllTarget.size();
		float distance;
		// Closest mode ignores hits whose centre is at least attackRange away, and ties keep the
		// earlier target.
		float MaxDistance = attackRange;
		
		for (int i = 0; i < size; i++)
		{
			ObjectLogic CurLogic = AllTarget.get(i);
			boolean isAdded = false;
			
			if (attackType == Surrounding)
			{
				isAdded = Surrounding(Position, CurLogic.pos, CurLogic.radiusSize);
			}
			
			if (isAdded)
			{
				if (!isTargetClosest)
				{
					attackEffect(CurLogic, Position);
				}
				else
				{
					distance = CGPoint.ccpLength(CGPoint.ccpSub(CurLogic.pos, Position));
					
					if (MaxDistance > distance)
					{
						MaxDistance = distance;
						TargetLogic = CurLogic;
					}
				}
			}
		}
		
		// In non-closest mode hasTarget stays false even when effects were applied.
		if (isTargetClosest && TargetLogic != null)
		{
			attackEffect(TargetLogic, Position);
			hasTarget = true;
		}
		
		return hasTarget;
	}
	
	public void attackEffect(ObjectLogic Defender, CGPoint Position )
	{
		if (type == HEALING)
		{
			// The cast throws ClassCastException for a defender that is not a HumanLogic.
			if (Defender.curHP > 0 && !((HumanLogic)Defender).isReturnTribe)
			{
				Defender.RestoreHPByRate(damageRate);
				Defender.SetDisplayGodPower(HEALING);
			}
		}
		else if (type == STORM)
		{
			Defender.SpeedUpByRate(damageRate);
			Defender.SetDisplayGodPower(STORM);
		}
		else if (type == THUNDER)
		{
			if (damageRate > 0)
			{
				Defender.GetDamage(1000.0f);
				Defender.SetDisplayGodPower(THUNDER);
			}
		}
		else if (type == EARTHQUAKE)
		{
			Defender.SetDisplayGodPower(EARTHQUAKE);
			Defender.RunShake();
		}
		else if (type == TRAP)
		{
			if (Defender.status == AppDef.HumanStatus.IdleStatus.ordinal()) 
			{
				Defender.isMoveToTarget = true;
				// Shares the Position object, not a copy.
				Defender.targetPosition = Position;
			}
		}
		
		//暈
		if(isStun)
		{
			Defender.isStun = true;
			Defender.stunTime = stunPeriod;
		}
	}
}
