/*
 * Keeps one shared table of god power settings, indexed by GodPowerType ordinal, and passes area
 * attacks to the entry for the requested type. The shared instance is built on first access, and
 * its constructor fills the table. Callers go through sharedGodPowerControl and then attackTarget,
 * which forwards the target list and position to that power's GodPowerLogic.
 */
package com.fenbenia.coregame.logic;

import com.fenbenia.coregame.AppDef;

import java.util.ArrayList;

import org.cocos2d.types.CGPoint;

public class GodPowerControl {
	/**
	 * Created on first call to sharedGodPowerControl and reused by every later call.
	 */
	static GodPowerControl godPowerControl;
	int HEALING = AppDef.GodPowerType.HEALING.ordinal();
	int STORM = AppDef.GodPowerType.STORM.ordinal();
	int THUNDER = AppDef.GodPowerType.THUNDER.ordinal();
	int EARTHQUAKE = AppDef.GodPowerType.EARTHQUAKE.ordinal();
	int TRAP = AppDef.GodPowerType.TRAP.ordinal();
	int TELEPORTATION = AppDef.GodPowerType.TELEPORTATION.ordinal();
	int TIMEREVERSE = AppDef.GodPowerType.TIMEREVERSE.ordinal();
	int Total_GodPowerType = AppDef.GodPowerType.Total_GodPowerType.ordinal();
	int Surrounding = AppDef.RangeType.Surrounding.ordinal();
	
	/**
	 * The array has one slot per ordinal before Total_GodPowerType; initData fills five of them:
	 * HEALING, STORM, THUNDER, EARTHQUAKE and TRAP.
	 */
	GodPowerLogic[] godPower = new GodPowerLogic[Total_GodPowerType];

	public GodPowerControl() {
		initData();
	}

	public static GodPowerControl sharedGodPowerControl() {
		if (godPowerControl == null) {
			godPowerControl = new GodPowerControl();
		}

		return godPowerControl;
	}

	public void initData() {
		godPower[HEALING] = new GodPowerLogic(HEALING);
		godPower[HEALING].attackType = Surrounding;
		godPower[HEALING].attackRange = 100.0F;
		// The range is also stored squared, so 100 becomes 10000.
		godPower[HEALING].attackRangeSq = godPower[HEALING].attackRange
				* godPower[HEALING].attackRange;
		godPower[HEALING].damageRate = 0.5F;
		godPower[HEALING].isStun = false;
		godPower[HEALING].stunPeriod = 0;
		godPower[HEALING].isTargetClosest = false;

		godPower[STORM] = new GodPowerLogic(STORM);
		godPower[STORM].attackType = Surrounding;
		godPower[STORM].attackRange = 100.0F;
		godPower[STORM].attackRangeSq = godPower[STORM].attackRange
				* godPower[STORM].attackRange;
		godPower[STORM].damageRate = 2.0F;
		godPower[STORM].isStun = false;
		godPower[STORM].stunPeriod = 0;
		godPower[STORM].isTargetClosest = false;

		godPower[THUNDER] = new GodPowerLogic(THUNDER);
		godPower[THUNDER].attackType = Surrounding;
		godPower[THUNDER].attackRange = 100.0F;
		godPower[THUNDER].attackRangeSq = godPower[THUNDER].attackRange
				* godPower[THUNDER].attackRange;
		godPower[THUNDER].damageRate = 0.5F;
		godPower[THUNDER].isStun = false;
		godPower[THUNDER].stunPeriod = 0;
		godPower[THUNDER].isTargetClosest = false;

		godPower[EARTHQUAKE] = new GodPowerLogic(EARTHQUAKE);
		godPower[EARTHQUAKE].attackType = Surrounding;
		godPower[EARTHQUAKE].attackRange = 100.0F;
		godPower[EARTHQUAKE].attackRangeSq = godPower[EARTHQUAKE].attackRange
				* godPower[EARTHQUAKE].attackRange;
		// Earthquake deals no damage and instead stuns for 6.
		godPower[EARTHQUAKE].damageRate = 0.0F;
		godPower[EARTHQUAKE].isStun = true;
		godPower[EARTHQUAKE].stunPeriod = 6.0F;
		godPower[EARTHQUAKE].isTargetClosest = false;

		godPower[TRAP] = new GodPowerLogic(TRAP);
		godPower[TRAP].attackType = Surrounding;
		// Trap reaches twice as far (its squared range is 40000) and is the only power here that
		// targets the closest object.
		godPower[TRAP].attackRange = 200.0F;
		godPower[TRAP].attackRangeSq = godPower[TRAP].attackRange
				* godPower[TRAP].attackRange;
		godPower[TRAP].damageRate = 0;
		godPower[TRAP].isStun = false;
		godPower[TRAP].stunPeriod = 0;
		godPower[TRAP].isTargetClosest = true;
	}

	/**
	 * Type must be an ordinal whose slot initData filled.
	 */
	public boolean attackTarget(int Type,
			ArrayList<ObjectLogic> AllTarget, CGPoint Position) {
		 return godPower[Type].attackTarget(AllTarget, Position);
	}
}
