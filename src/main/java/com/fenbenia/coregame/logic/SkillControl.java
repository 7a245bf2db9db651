/*
 * Builds a fixed table of four skill configurations and dispatches attacks through it.
 * sharedSkillControl creates one instance on first use and hands back that same instance
 * afterwards. The constructor fills each table slot with a SkillLogic: its range shape, reach,
 * damage multiplier, push distance and stun settings. attackTarget takes an AttackType ordinal and
 * forwards the target list and attacker to the matching slot's SkillLogic, which does the hit
 * tests and applies effects.
 */
package com.fenbenia.coregame.logic;

import com.fenbenia.coregame.AppDef;

import java.util.ArrayList;

import org.cocos2d.types.CGPoint;

public class SkillControl {
	static SkillControl skillControl = null;
	
	/**
	 * Creates the instance on the first call; later calls return that same object, so the skill
	 * table is built only once.
	 */
	public static SkillControl sharedSkillControl() {
	  if (skillControl == null) {
		  skillControl = new SkillControl();
	  }
	  return skillControl;
	}

	// CONST FOR SKILL
	int Dash_Attack = AppDef.AttackType.Dash_Attack.ordinal();
	int Stun_Attack = AppDef.AttackType.Stun_Attack.ordinal();
	int Flame_Attack = AppDef.AttackType.Flame_Attack.ordinal();
	int Knockback_Attack = AppDef.AttackType.Knockback_Attack.ordinal();
	/**
	 * Skill table indexed by AttackType ordinal minus one, so ordinal 1 lands in slot 0.
	 */
	SkillLogic[] skill;
	
	public SkillControl() {
		// Sized by AppDef.Total_SkillType; each of the four ordinals minus one must fall inside
		// this length, or the assignments below throw.
		skill = new SkillLogic[AppDef.Total_SkillType];
		skill[Dash_Attack-1] = new SkillLogic(Dash_Attack);
		skill[Dash_Attack-1].attackType = AppDef.RangeType.StraightLine.ordinal();
		skill[Dash_Attack-1].attackRange = 240.0f;
		// Squared reach is stored up front, e.g. 240 × 240 = 57600 for the dash.
		skill[Dash_Attack-1].attackRangeSq = skill[Dash_Attack-1].attackRange*skill[Dash_Attack-1].attackRange;
		skill[Dash_Attack-1].damageRate = 1.0f;
		skill[Dash_Attack-1].oriClockwiseBound = CGPoint.zero();
		skill[Dash_Attack-1].oriAnticlockwiseBound = CGPoint.zero();
		skill[Dash_Attack-1].shiftMovement = 100.0f;
		skill[Dash_Attack-1].isLockShiftDirection = true;
		// Normalising (1, 1) gives about (0.707, 0.707), a 45-degree rotation. attackEffect uses
		// it to bend the push direction away from the attacker's facing.
		skill[Dash_Attack-1].shiftDirectionDiff = CGPoint.ccpNormalize(CGPoint.ccp(1.0f, 1.0f));
		skill[Dash_Attack-1].isStun = false;
		skill[Dash_Attack-1].stunPeriod = 0.0f;
		skill[Stun_Attack-1] = new SkillLogic(Stun_Attack);
		skill[Stun_Attack-1].attackType = AppDef.RangeType.Surrounding.ordinal();
		skill[Stun_Attack-1].attackRange = 40.0f;
		skill[Stun_Attack-1].attackRangeSq = skill[Stun_Attack-1].attackRange*skill[Stun_Attack-1].attackRange;
		skill[Stun_Attack-1].damageRate = 0.0f;
		skill[Stun_Attack-1].oriClockwiseBound = CGPoint.zero();
		skill[Stun_Attack-1].oriAnticlockwiseBound = CGPoint.zero();
		skill[Stun_Attack-1].shiftMovement = 0.0f;
		skill[Stun_Attack-1].isLockShiftDirection = false;
		skill[Stun_Attack-1].shiftDirectionDiff = CGPoint.zero();
		skill[Stun_Attack-1].isStun = true;
		// No damage and no push: the only effect is a stun of 6.0 on anyone whose edge is within
		// 40 of the attacker's edge.
		skill[Stun_Attack-1].stunPeriod = 6.0f;
		skill[Flame_Attack-1] = new SkillLogic(Flame_Attack);
		skill[Flame_Attack-1].attackType = AppDef.RangeType.StraightLine.ordinal();
		skill[Flame_Attack-1].attackRange = 400.0f;
		skill[Flame_Attack-1].attackRangeSq = skill[Flame_Attack-1].attackRange*skill[Flame_Attack-1].attackRange;
		skill[Flame_Attack-1].damageRate = 2.0f;
		skill[Flame_Attack-1].oriClockwiseBound = CGPoint.zero();
		skill[Flame_Attack-1].oriAnticlockwiseBound = CGPoint.zero();
		skill[Flame_Attack-1].shiftMovement = 0.0f;
		skill[Flame_Attack-1].isLockShiftDirection = false;
		skill[Flame_Attack-1].shiftDirectionDiff = CGPoint.zero();
		skill[Flame_Attack-1].isStun = false;
		skill[Flame_Attack-1].stunPeriod = 0.0f;
		skill[Knockback_Attack-1] = new SkillLogic(Knockback_Attack);
		skill[Knockback_Attack-1].attackType = AppDef.RangeType.Knockback.ordinal();
		skill[Knockback_Attack-1].attackRange = 100.0f;
		skill[Knockback_Attack-1].attackRangeSq = skill[Knockback_Attack-1].attackRange*skill[Knockback_Attack-1].attackRange;
		skill[Knockback_Attack-1].damageRate = 1.0f;
		// Bounds at 225 and 135 degrees. The Knockback test keeps targets whose offset D has D.x >
		// |D.y| after rotation, a 90-degree wedge centred on the facing. For example, an offset of
		// (10, 5) passes and (5, 10) fails.
		skill[Knockback_Attack-1].oriClockwiseBound = CGPoint.ccpNormalize(CGPoint.ccp(-1.0f, -1.0f));
		skill[Knockback_Attack-1].oriAnticlockwiseBound = CGPoint.ccpNormalize(CGPoint.ccp(-1.0f, 1.0f));
		skill[Knockback_Attack-1].shiftMovement = 100.0f;
		skill[Knockback_Attack-1].isLockShiftDirection = false;
		skill[Knockback_Attack-1].shiftDirectionDiff = CGPoint.zero();
		skill[Knockback_Attack-1].isStun = false;
		skill[Knockback_Attack-1].stunPeriod = 0.0f;
	}
	
	/**
	 * Type must be an AttackType ordinal of at least 1, matching the table layout above.
	 */
	public void attackTarget(int Type, ArrayList<ObjectLogic> AllTarget, ObjectLogic Attacker) {
		skill[Type-1].attackTarget(AllTarget, Attacker);
	}
}
