/*
 * Keeps one BoostLogic per boost kind in a shared instance that is created on first use, and
 * passes each boost request to the entry for the given type index. Each kind gets a base rate and
 * an extra reach of 40.
 */
package com.fenbenia.coregame.logic;

import com.fenbenia.coregame.AppDef;

import java.util.ArrayList;

public class BoostControl 
{
	int Boost_Regenerate,Boost_MoveSpeed,Boost_Damage;
	
	
	BoostLogic[] boost;
	static BoostControl         boostControl = null;
	
	public BoostControl()
	{
		Boost_Regenerate = AppDef.BoostType.Boost_Regenerate.ordinal();
		Boost_MoveSpeed = AppDef.BoostType.Boost_MoveSpeed.ordinal();
		Boost_Damage = AppDef.BoostType.Boost_Damage.ordinal();
		
		// The array is sized by the enum's total marker, but only the three slots below are
		// filled, so the Type given to boostTarget must be one of those ordinals.
		boost = new BoostLogic[AppDef.BoostType.Total_BoostType.ordinal()];
		boost[Boost_Regenerate] = new BoostLogic(Boost_Regenerate);
		boost[Boost_Regenerate].rate = 1.05f;
		boost[Boost_Regenerate].range = 40;
		boost[Boost_MoveSpeed] = new BoostLogic(Boost_MoveSpeed);
		boost[Boost_MoveSpeed].rate = 1.1f;
		boost[Boost_MoveSpeed].range = 40;
		boost[Boost_Damage] = new BoostLogic(Boost_Damage);
		boost[Boost_Damage].rate = 1.1f;
		boost[Boost_Damage].range = 40;
	}
	
	public static BoostControl sharedBoostControl()
	{
		if(boostControl == null)
		{
			boostControl = new BoostControl();
		}
		return boostControl;
	}
	
	
	public void boostTarget(int Type,ArrayList<ObjectLogic> AllTarget,ObjectLogic Booster)
	{
		boost[Type].boostTarget(AllTarget,Booster);
	}
}
