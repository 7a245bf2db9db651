/*
 * Holds one skill's parameters and applies them. attackTarget picks the hit test named by
 * attackType and runs it against each candidate in turn. For each hit it calls attackEffect, which
 * pushes, damages and stuns the defender in that order. The Knockback bounds are rotated into the
 * attacker's facing at the start of every attackTarget call and kept in clockwiseBound and
 * anticlockwiseBound, so Knockback needs that call to have set them. The creator fills all fields
 * after construction.
 */
package com.fenbenia.coregame.logic;

import com.fenbenia.coregame.AppDef;

import java.util.ArrayList;

import org.cocos2d.types.CGPoint;

public class SkillLogic {
	// CONST FOR RANGE
	int StraightLine = AppDef.RangeType.StraightLine.ordinal();
	int Surrounding = AppDef.RangeType.Surrounding.ordinal();
	int Knockback = AppDef.RangeType.Knockback.ordinal();
		
	int type;
	
	// common control variable
	int attackType; // one of the RangeType ordinals
	float attackRange;
	float attackRangeSq;
	float damageRate;
	
	// Knockback control variable
	CGPoint oriClockwiseBound;
	CGPoint oriAnticlockwiseBound;
	CGPoint clockwiseBound;
	CGPoint anticlockwiseBound;
	
	// move affect target to spcify point
	float shiftMovement;
	boolean isLockShiftDirection;
	CGPoint shiftDirectionDiff;
	
	// stun affect
	boolean isStun;
	float stunPeriod;
	
	
	/* NOTE: attackType selects the range algorithm:
	 * StraightLine, Surrounding or Knockback */
	public SkillLogic (int Type) {
		type = Type;
	}
	
	/**
	 * Projects the offset onto Direction for the forward distance and onto its perpendicular for
	 * the sideways gap. For example, an attacker at (0, 0) facing (1, 0) and a defender at (100,
	 * 30) with radii 20 and 15: 100 lies in (0, 240] and 30 ≤ 35, so it is a hit. Targets exactly
	 * level with the attacker (distance 0) are excluded.
	 */
	public boolean ForwardStraightLine(CGPoint AttackPos, CGPoint Direction, CGPoint DefenderPos, float AttackerRadius, float DefenderRadius) {
		CGPoint Diff = CGPoint.ccpSub(DefenderPos, AttackPos);
		float Distance = CGPoint.ccpDot(Diff, Direction);
		if ((Distance > 0)&&(Distance <= attackRange)) {
			CGPoint Direction2 = CGPoint.ccpPerp(Direction);
			float Distance1 = CGPoint.ccpDot(Diff, Direction2);
			if (java.lang.Math.abs(Distance1) <= DefenderRadius+AttackerRadius) return true;
		} 
		return false;
	}
	
	/**
	 * Strict test on the centre distance: the edges must be less than attackRange apart. With
	 * range 40 and radii 20 and 15, the centres must be under 75 apart.
	 */
	public boolean Surrounding(CGPoint AttackPos, CGPoint DefenderPos, float AttackerRadius, float DefenderRadius) {
		float Distance = CGPoint.ccpLength(CGPoint.ccpSub(AttackPos, DefenderPos));
		return Distance < AttackerRadius+DefenderRadius+attackRange;
	}
	
	/**
	 * Hit requires the centre within attackRange plus the defender radius, and the offset strictly
	 * between the two rotated bounds by cross-product sign. Offsets lying exactly on a bound miss.
	 */
	public boolean Knockback(CGPoint AttackPos, CGPoint Direction, CGPoint DefenderPos, float DefenderRadius) {
		CGPoint Diff = CGPoint.ccpSub(DefenderPos, AttackPos);
		return (CGPoint.ccpLength(Diff) <= attackRange+DefenderRadius)&&(CGPoint.ccpCross(Diff, anticlockwiseBound) > 0)&&(CGPoint.ccpCross(Diff, clockwiseBound) < 0);
	}
	
	public void attackTarget(ArrayList<ObjectLogic> AllTarget, ObjectLogic Attacker) {
		boolean isAdded;
		// cal clockwise and anticlockwise bound
		CGPoint Direction = Attacker.GetDirectionVector();
		if (attackType == StraightLine) {
			
		} else if (attackType == Surrounding) {
			
		} else if (attackType == Knockback) {
			// Rotates the stored bounds by the facing angle so the wedge turns with the attacker.
			clockwiseBound = CGPoint.ccpRotate(oriClockwiseBound, Direction);
			anticlockwiseBound = CGPoint.ccpRotate(oriAnticlockwiseBound, Direction);
		}
		// loop to check attackable target
		int size = AllTarget.size();
		for (int i = 0; i < size; i++) {
			ObjectLogic CurLogic = AllTarget.get(i);
			isAdded = false;
			if (attackType == StraightLine) {
				isAdded = ForwardStraightLine(Attacker.pos, Direction, CurLogic.pos, Attacker.radiusSize, CurLogic.radiusSize);
			} else if (attackType == Surrounding) {
				isAdded = Surrounding(Attacker.pos, CurLogic.pos, Attacker.radiusSize, CurLogic.radiusSize);
			} else if (attackType == Knockback) {
				isAdded = Knockback(Attacker.pos, Direction, CurLogic.pos, CurLogic.radiusSize);
			}
			if (isAdded) {
				// add valid, calculate effect
				attackEffect(Attacker, CurLogic);
			}
		}
	}
	
	public void attackEffect(ObjectLogic Attacker, ObjectLogic Defender) {
		// shift
		if (shiftMovement > 0.0f) {
			CGPoint diff = CGPoint.ccpSub(Defender.pos, Attacker.pos);
			CGPoint newPos;
			if (isLockShiftDirection) {
				// shift pos
				CGPoint Direction = Attacker.GetDirectionVector();
				CGPoint rotVect;
				
				// The cross-product sign tells which side of the facing the defender is on. For
				// example, facing (1, 0) and an offset of (100, −30) gives −30, so the direction
				// is unrotated to about (0.707, −0.707), bending the push toward the defender's
				// side.
				if (CGPoint.ccpCross(Direction, diff) < 0) {
					rotVect = CGPoint.ccpUnrotate(Direction, shiftDirectionDiff);
				} else {
					rotVect = CGPoint.ccpRotate(Direction, shiftDirectionDiff);
				}
				newPos = CGPoint.ccpMult(CGPoint.ccpNormalize(rotVect), shiftMovement);
			} else {
				// Pushes straight away from the attacker along the centre-to-centre line.
				newPos = CGPoint.ccpMult(CGPoint.ccpNormalize(diff), shiftMovement);
			}
			// The casts below assume a HumanLogic attacker only hits EnemyLogic defenders and vice
			// versa; any other pairing throws ClassCastException.
			Defender.pos = CGPoint.ccpAdd(Defender.pos, newPos);
			// remove attackable target
			if (Attacker instanceof HumanLogic) {
				((HumanLogic)Attacker).RemoveAttackedByEnemy((EnemyLogic)Defender);
			} else if (Attacker instanceof EnemyLogic) {
				((EnemyLogic)Attacker).RemoveAttackedByHuman((HumanLogic)Defender);
			}
		}
		// damage
		if (damageRate > 0.0f) {
			// Damage is the attacker's base damage scaled by the skill rate; flame doubles it with
			// 2.0.
			Attacker.CalcDamage(Attacker.damage*damageRate, Defender);
		}
		// stun
		if (isStun) {
			// The stun is set after the push and damage, overwriting any stun time already
			// running.
			Defender.isStun = true;
			Defender.stunTime = stunPeriod;
			Defender.RunShake();
		}
	}
}
