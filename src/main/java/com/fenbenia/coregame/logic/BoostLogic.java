/*
 * Applies one kind of boost from a booster to every object close enough to it, and to the booster
 * itself. boostTarget tests each target with Surrounding and passes hits to boostEffect, which
 * raises the matching boost field to a level-scaled rate only when that beats the target's current
 * value.
 */
package com.fenbenia.coregame.logic;

import com.fenbenia.coregame.AppDef;

import java.util.ArrayList;

import org.cocos2d.types.CGPoint;

public class BoostLogic 
{
	int type;
	float rate;
	float range;
	
	public BoostLogic(int Type)
	{
		type = Type;
	}
	
	public boolean Surrounding(CGPoint AttackPos,CGPoint DefenderPos,float AttackerRadius,float DefenderRadius)
	{
		boolean isAdded = false;
		
		float Distance = CGPoint.ccpLength(CGPoint.ccpSub(AttackPos,DefenderPos));
		// This is a strict test against both radii plus range: with radii 20 and 20 and range 40,
		// any centre under 80 units away is reached.
		if(Distance < AttackerRadius + DefenderRadius + range)
		{
			isAdded = true;
		}
		return isAdded;
	}
	
	public void boostTarget(ArrayList<ObjectLogic> AllTarget,ObjectLogic Booster)
	{
		int size = AllTarget.size();
		for(int i = 0;i<size;i++)
		{
			ObjectLogic CurLogic = AllTarget.get(i);
			boolean isAdded = Surrounding(Booster.pos,CurLogic.pos,Booster.radiusSize,CurLogic.radiusSize);
			
			if(isAdded == true)
			{
				boostEffect(Booster,CurLogic);
			}
		}
		
		// The booster always boosts itself, even when the target list is empty.
		boostEffect(Booster,Booster);
	}
	
	public void boostEffect(ObjectLogic Booster,ObjectLogic Target)
	{
		if(type == AppDef.BoostType.Boost_Regenerate.ordinal())
		{
			// At level 3, regenerate gives 1.05 + 2 × 0.005 = 1.06. The field only rises, so the
			// strongest boost wins and SetDisplayBoost runs only when the value goes up.
			float value = rate + (((float)Booster.level-1) * 0.005f);
			if(Target.boostRegenerate < value)
			{
				Target.boostRegenerate = value;
				Target.SetDisplayBoost(AppDef.BoostType.Boost_Regenerate.ordinal());
			}
		}
		else if(type == AppDef.BoostType.Boost_MoveSpeed.ordinal())
		{
			float value = rate + (((float)Booster.level-1) * 0.02f);
			if(Target.boostSpeed < value)
			{
				Target.boostSpeed = value;
				Target.SetDisplayBoost(AppDef.BoostType.Boost_MoveSpeed.ordinal());
			}
		}
		else if(type == AppDef.BoostType.Boost_Damage.ordinal())
		{
			float value = rate + (((float)Booster.level-1) * 0.02f);
			if(Target.boostDamage < value)
			{
				Target.boostDamage = value;
				Target.SetDisplayBoost(AppDef.BoostType.Boost_Damage.ordinal());
			}
		}
	}
}
