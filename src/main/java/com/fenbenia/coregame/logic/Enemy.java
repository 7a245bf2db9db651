/*
 * Draws one enemy for an EnemyLogic and keeps its sprites in step with that logic. Two nodes share
 * each position. rootNode holds the shadow, the body and the boss skill effects, and it turns to
 * face the move direction. effectNode holds the HP bar, the status and god-power icons and the
 * hurt sparks, and it is never rotated here. UpdateLayer picks or builds a cached
 * MonsterObjectInstance for logic.type, hides the previous body and resets the overlays, while
 * UpdateLogic empties that cache. The animation methods coordinate with logic through its
 * isRunningAnimation flag and through end callbacks named AttackCallback and DieCallBack, which
 * are invoked on logic.
 */
package com.fenbenia.coregame.logic;

import com.fenbenia.coregame.AppDef;
import com.fenbenia.coregame.MonsterObjectInstance;
import com.fenbenia.coregame.SoundMgr;
import com.fenbenia.framework.drawengine.action.instant.CDECallFuncN;
import com.fenbenia.framework.drawengine.action.instant.CDEHide;
import com.fenbenia.framework.drawengine.action.interval.CDEDelayTime;
import com.fenbenia.framework.drawengine.action.interval.CDEFadeOut;
import com.fenbenia.framework.drawengine.action.interval.CDEMoveBy;
import com.fenbenia.framework.drawengine.action.interval.CDEMoveTo;
import com.fenbenia.framework.drawengine.action.interval.CDEScaleTo;
import com.fenbenia.framework.drawengine.action.interval.CDESequence;
import com.fenbenia.framework.drawengine.baseobject.CDEAnimation;
import com.fenbenia.framework.drawengine.nodeelement.CDEProgressBar;
import com.fenbenia.framework.drawengine.nodeelement.CDESprite;
import com.fenbenia.framework.utility.baseobject.PartInstance;
import com.fenbenia.framework.utility.function.MathTool;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

/**
 * Reads type, HP, status, radiusSize and facing from its EnemyLogic, and writes back only the
 * isRunningAnimation flag.
 */
public class Enemy extends MovableLayer
{
	// static
	static public int Normal_Attack = AppDef.AttackType.Normal_Attack.ordinal(),
			Dash_Attack = AppDef.AttackType.Dash_Attack.ordinal(),
			Stun_Attack = AppDef.AttackType.Stun_Attack.ordinal(),
			Flame_Attack = AppDef.AttackType.Flame_Attack.ordinal(),
			Knockback_Attack = AppDef.AttackType.Knockback_Attack.ordinal(),
			Total_AttackType = AppDef.AttackType.Total_AttackType.ordinal();
	
	/**
	 * Values below NORMAL_ENEMY are boss types and the rest are normal enemy types. The if-else
	 * chains below also rely on each family's values rising in the order they are tested.
	 */
	static public int NORMAL_ENEMY = AppDef.NORMAL_ENEMY,
			HP = AppDef.AbilityType.HP.ordinal(),
			Damage= AppDef.AbilityType.Damage.ordinal(),
			AttackRange = AppDef.AbilityType.AttackRange.ordinal(),
			AttackSpeed = AppDef.AbilityType.AttackSpeed.ordinal(),
			MoveSpeed = AppDef.AbilityType.MoveSpeed.ordinal(),
			EffectType = AppDef.AbilityType.EffectType.ordinal(),
			EffectValue = AppDef.AbilityType.EffectValue.ordinal(),
			LevelUpEffectType = AppDef.AbilityType.LevelUpEffectType.ordinal(),
			LevelUpEffectChange = AppDef.AbilityType.LevelUpEffectChange.ordinal(),
			Total_AbilityType = AppDef.AbilityType.Total_AbilityType.ordinal(),
			
			Villager = AppDef.HumanType.Villager.ordinal(),
			Slinger = AppDef.HumanType.Slinger.ordinal(),
			Shaman = AppDef.HumanType.Shaman.ordinal(),
			Berserker = AppDef.HumanType.Berserker.ordinal(),
			Hunter = AppDef.HumanType.Hunter.ordinal(),
			WitchDoctor = AppDef.HumanType.WitchDoctor.ordinal(),
			Warrior = AppDef.HumanType.Warrior.ordinal(),
			Spearman = AppDef.HumanType.Spearman.ordinal(),
			Mystic = AppDef.HumanType.Mystic.ordinal(),
			
			FOOD = AppDef.ResourceType.FOOD.ordinal(),
			WOOD = AppDef.ResourceType.WOOD.ordinal(),
			STONE = AppDef.ResourceType.STONE.ordinal(),
			PEOPLE = AppDef.ResourceType.PEOPLE.ordinal(),
			Total_ResourceType = AppDef.ResourceType.Total_ResourceType.ordinal(),
			
			HEALING = AppDef.GodPowerType.HEALING.ordinal(),
			STORM = AppDef.GodPowerType.STORM.ordinal(),
			THUNDER = AppDef.GodPowerType.THUNDER.ordinal(),
			EARTHQUAKE = AppDef.GodPowerType.EARTHQUAKE.ordinal(),
			TRAP = AppDef.GodPowerType.TRAP.ordinal(),
			TELEPORTATION = AppDef.GodPowerType.TELEPORTATION.ordinal(),
			TIMEREVERSE = AppDef.GodPowerType.TIMEREVERSE.ordinal(),
			Total_GodPowerType = AppDef.GodPowerType.Total_GodPowerType.ordinal(),
			
			Rider_Pig01 = AppDef.RiderType.Rider_Pig01.ordinal(),
			Rider_Pig02 = AppDef.RiderType.Rider_Pig02.ordinal(),
			Rider_Pig03 = AppDef.RiderType.Rider_Pig03.ordinal(),
			Rider_Pig04 = AppDef.RiderType.Rider_Pig04.ordinal(),
			Rider_Dinosaur01 = AppDef.RiderType.Rider_Dinosaur01.ordinal(),
			Rider_Dinosaur02 = AppDef.RiderType.Rider_Dinosaur02.ordinal(),
			Rider_Dinosaur03 = AppDef.RiderType.Rider_Dinosaur03.ordinal(),
			Rider_Dinosaur04 = AppDef.RiderType.Rider_Dinosaur04.ordinal(),
			Rider_Mammath01 = AppDef.RiderType.Rider_Mammath01.ordinal(),
			Rider_Mammath02 = AppDef.RiderType.Rider_Mammath02.ordinal(),
			Rider_Mammath03 = AppDef.RiderType.Rider_Mammath03.ordinal(),
			Rider_Mammath04 = AppDef.RiderType.Rider_Mammath04.ordinal(),
			Rider_Tiger01 = AppDef.RiderType.Rider_Tiger01.ordinal(),
			Rider_Tiger02 = AppDef.RiderType.Rider_Tiger02.ordinal(),
			Rider_Tiger03 = AppDef.RiderType.Rider_Tiger03.ordinal(),
			Rider_Tiger04 = AppDef.RiderType.Rider_Tiger04.ordinal(),
			Total_RiderType = AppDef.RiderType.Total_RiderType.ordinal(),

			SkillType = AppDef.EnemyAbilityType.SkillType.ordinal(),
			DropCount = AppDef.EnemyAbilityType.DropCount.ordinal(),
			ExpEarn = AppDef.EnemyAbilityType.ExpEarn.ordinal(),
			SkillAttackCount = AppDef.EnemyAbilityType.SkillAttackCount.ordinal(),
			Total_Enemy_AbilityType = AppDef.EnemyAbilityType.Total_Enemy_AbilityType.ordinal(),
			
			Boss_Pig01 = AppDef.EnemyType.Boss_Pig01.ordinal(),
			Boss_Pig02 = AppDef.EnemyType.Boss_Pig02.ordinal(),
			Boss_Pig03 = AppDef.EnemyType.Boss_Pig03.ordinal(),
			Boss_Pig04 = AppDef.EnemyType.Boss_Pig04.ordinal(),
			Boss_Dinosaur01 = AppDef.EnemyType.Boss_Dinosaur01.ordinal(),
			Boss_Dinosaur02 = AppDef.EnemyType.Boss_Dinosaur02.ordinal(),
			Boss_Dinosaur03 = AppDef.EnemyType.Boss_Dinosaur03.ordinal(),
			Boss_Dinosaur04 = AppDef.EnemyType.Boss_Dinosaur04.ordinal(),
			Boss_Mammath01 = AppDef.EnemyType.Boss_Mammath01.ordinal(),
			Boss_Mammath02 = AppDef.EnemyType.Boss_Mammath02.ordinal(),
			Boss_Mammath03 = AppDef.EnemyType.Boss_Mammath03.ordinal(),
			Boss_Mammath04 = AppDef.EnemyType.Boss_Mammath04.ordinal(),
			Boss_Tiger01 = AppDef.EnemyType.Boss_Tiger01.ordinal(),
			Boss_Tiger02 = AppDef.EnemyType.Boss_Tiger02.ordinal(),
			Boss_Tiger03 = AppDef.EnemyType.Boss_Tiger03.ordinal(),
			Boss_Tiger04 = AppDef.EnemyType.Boss_Tiger04.ordinal(),
			Total_BossType = AppDef.Total_BossType,
			
			Enemy_Pig01 = AppDef.EnemyType.Enemy_Pig01.ordinal(),
			Enemy_Pig02 = AppDef.EnemyType.Enemy_Pig02.ordinal(),
			Enemy_Pig03 = AppDef.EnemyType.Enemy_Pig03.ordinal(),
			Enemy_Pig04 = AppDef.EnemyType.Enemy_Pig04.ordinal(),
			Enemy_Dinosaur01 = AppDef.EnemyType.Enemy_Dinosaur01.ordinal(),
			Enemy_Dinosaur02 = AppDef.EnemyType.Enemy_Dinosaur02.ordinal(),
			Enemy_Dinosaur03 = AppDef.EnemyType.Enemy_Dinosaur03.ordinal(),
			Enemy_Dinosaur04 = AppDef.EnemyType.Enemy_Dinosaur04.ordinal(),
			Enemy_Mammath01 = AppDef.EnemyType.Enemy_Mammath01.ordinal(),
			Enemy_Mammath02 = AppDef.EnemyType.Enemy_Mammath02.ordinal(),
			Enemy_Mammath03 = AppDef.EnemyType.Enemy_Mammath03.ordinal(),
			Enemy_Mammath04 = AppDef.EnemyType.Enemy_Mammath04.ordinal(),
			Enemy_Tiger01 = AppDef.EnemyType.Enemy_Tiger01.ordinal(),
			Enemy_Tiger02 = AppDef.EnemyType.Enemy_Tiger02.ordinal(),
			Enemy_Tiger03 = AppDef.EnemyType.Enemy_Tiger03.ordinal(),
			Enemy_Tiger04 = AppDef.EnemyType.Enemy_Tiger04.ordinal(),
			Total_EnemyType = AppDef.Total_EnemyType,
			
			Villager_Pig01 = AppDef.HumanType.Villager_Pig01.ordinal(),
			Villager_Pig02 = AppDef.HumanType.Villager_Pig02.ordinal(),
			Villager_Pig03 = AppDef.HumanType.Villager_Pig03.ordinal(),
			Villager_Pig04 = AppDef.HumanType.Villager_Pig04.ordinal(),
			Villager_Dinosaur01 = AppDef.HumanType.Villager_Dinosaur01.ordinal(),
			Villager_Dinosaur02 = AppDef.HumanType.Villager_Dinosaur02.ordinal(),
			Villager_Dinosaur03 = AppDef.HumanType.Villager_Dinosaur03.ordinal(),
			Villager_Dinosaur04 = AppDef.HumanType.Villager_Dinosaur04.ordinal(),
			Villager_Mammath01 = AppDef.HumanType.Villager_Mammath01.ordinal(),
			Villager_Mammath02 = AppDef.HumanType.Villager_Mammath02.ordinal(),
			Villager_Mammath03 = AppDef.HumanType.Villager_Mammath03.ordinal(),
			Villager_Mammath04 = AppDef.HumanType.Villager_Mammath04.ordinal(),
			
			Idle_Type = AppDef.AnimationType.Idle_Type.ordinal(),
			Walk_Type = AppDef.AnimationType.Walk_Type.ordinal(),
			Normal_Attack_Type = AppDef.AnimationType.Normal_Attack_Type.ordinal(),
			Die_Type = AppDef.AnimationType.Die_Type.ordinal(),
			
			MovingStatus = AppDef.HumanStatus.MovingStatus.ordinal(),
			AttackingStatus = AppDef.HumanStatus.AttackingStatus.ordinal(),
			StuningStatus = AppDef.HumanStatus.StuningStatus.ordinal(),
			RidingStatus = AppDef.HumanStatus.RidingStatus.ordinal(),
			DieStatus = AppDef.HumanStatus.DieStatus.ordinal(),
			IdleStatus = AppDef.HumanStatus.IdleStatus.ordinal();
	
	// res
	MonsterObjectInstance objectInstance;
	
	/**
	 * Per-type cache of bodies for boss types, indexed directly by type. CreateOneObjectInstance
	 * fills a slot on first use and UpdateLogic empties them.
	 */
	MonsterObjectInstance[] allBossObjectInstanceList =  new MonsterObjectInstance[AppDef.Total_BossType] ;
	/**
	 * Normal enemy types index this array from NORMAL_ENEMY, so a type equal to NORMAL_ENEMY uses
	 * slot 0.
	 */
	MonsterObjectInstance[] allEnemyObjectInstanceList =  new MonsterObjectInstance[AppDef.Total_EnemyType] ;
	/**
	 * These animation names belong to the current type. UpdateLayer sets them and the
	 * Run*Animation methods play them.
	 */
	String aniIdle;
	String aniWalk;
	String aniAttack;
	/**
	 * RunSkillAttackAnimation plays slot Type-1. For bosses, UpdateLayer puts the dash animation
	 * in slot 0 and the hit animation in the rest; normal enemies get the hit animation in every
	 * slot.
	 */
	String aniSkill[] = new String[AppDef.Total_SkillType];
	/**
	 * Pool of hit-spark sprites that RunHurtAnimation uses in turn.
	 */
	CDESprite imgHurt[] = new CDESprite[AppDef.NUM_HURT_EFFECT];
	
	// logic
	EnemyLogic logic;
	
	// variables
	int curAnimation;
	/**
	 * rootNode turns with the facing. effectNode follows the same position but is never rotated,
	 * so the bar and icons stay upright.
	 */
	CCNode rootNode, effectNode;
	CDESprite imgShadow, imgStatus, imgGodPower;
	CDEProgressBar imgHP;
	/**
	 * hurtIndex counts sparks started and hurtEndIndex counts sparks finished, so their difference
	 * is the number still in flight.
	 */
	int hurtIndex, hurtEndIndex;
	/**
	 * Template scale-pop for a spark; each spark runs its own copy of it.
	 */
	CCAction hurtAction;
	/**
	 * Boss skill effect sprites stay hidden until a skill starts, and
	 * RunSkillAttackAnimationCallBack hides them again.
	 */
	CDESprite imgDash, imgStun, imgKnockback, imgFlame;
	/**
	 * Each is a single action object reused for its own sprite, so it is stopped before being run
	 * again.
	 */
	CCAction actionDash, actionStun, actionFlame, actionKnockback;
	
	/////////////////////////////////////////////////////////////////////////
	// Constructor
	public Enemy(EnemyLogic NewEnemy)
	{
		logic = NewEnemy;
		// -1 matches no animation type, so the first idle, walk or die request is not skipped by
		// its guard.
		curAnimation = -1;
		rootNode = CCNode.node();
		imgShadow = new CDESprite();
		// z -1 draws the shadow beneath children added at the default order, such as the body.
		rootNode.addChild(imgShadow, -1);
		effectNode = CCNode.node();
		
		// Overlays sit at 80% of the radius from the centre. With radiusSize 50 the offset is 40,
		// which puts the bar at (0,-40) and the two icons at (-40,40) and (40,40).
		float length = (float)(logic.radiusSize *0.8);
		imgHP = CDEProgressBar.progressBarWithImage("HPbar_02_015");
		imgHP.setPosition(0, -length);
		effectNode.addChild(imgHP, 0);
		
		CDESprite imgHPBG = new CDESprite("HPbar_01_014");
		// The background is centred on the bar's anchor and added at z -1 beneath it, so the fill
		// draws over it.
		imgHPBG.setPosition(imgHP.getAnchorPointInPixels());
		imgHP.addChild(imgHPBG, -1);
		
		// Frames are chosen by index with logic.status, so their order has to follow the status
		// values.
		CDEAnimation aniStatus = new CDEAnimation("AniStatus", 1.0f);
		aniStatus.addFrameStruct("E_Walk_Icon_023");
		aniStatus.addFrameStruct("E_Hit_Icon_032");
		aniStatus.addFrameStruct("E_Dizzy_Icon_029");
		aniStatus.addFrameStruct("E_Ride_Icon_033");
		aniStatus.addFrameStruct("E_Die_Icon_028");
		imgStatus = new CDESprite();
		imgStatus.addCDEAnimation(aniStatus);
		imgStatus.setPosition(-length, length);
		effectNode.addChild(imgStatus, 0);

		
		// Frames are chosen by the type passed to showDisplayGodPower, in this order.
		CDEAnimation aniGodPower = new CDEAnimation("AniGodPower", 1.0f);
		aniGodPower.addFrameStruct("E_HealingRain_031");
		aniGodPower.addFrameStruct("E_StormWind_034");
		aniGodPower.addFrameStruct("E_Thunder_027");
		aniGodPower.addFrameStruct("E_Earthquake_030");
		aniGodPower.addFrameStruct("E_Ride_Icon_033");
		imgGodPower = new CDESprite();
		imgGodPower.addCDEAnimation(aniGodPower);
		imgGodPower.setPosition(length, length);
		effectNode.addChild(imgGodPower, 0);
		
		// Sparks sit at z 1, above the HP bar and the icons at z 0.
		for(int i=0; i<AppDef.NUM_HURT_EFFECT; i++)
		{
			imgHurt[i] = new CDESprite("E_Hit_Effect_021");
			imgHurt[i].setVisible(false);
			effectNode.addChild(imgHurt[i], 1);
		}
		hurtIndex = 0;
		hurtEndIndex = 0;
		// The spark scales up to 2 in 0.05s and back to 1 in 0.1s, then the callback hides it and
		// counts it as finished.
		hurtAction = CDESequence.actions_2(CDEScaleTo.action_3(0.05f, 2.0f), CDEScaleTo.action_3(0.1f, 1.0f), CDECallFuncN.action(this, "RunHurtAnimationCallBack"));
		
		imgDash = new CDESprite("E_Boss_Dash_002");
		imgDash.setVisible(false);
		// A scale X of -1 mirrors the effect sprite horizontally; the same is done for all four
		// effects.
		imgDash.setScaleX(-1);
		imgStun = new CDESprite("E_Boss_Stun_000");
		imgStun.setVisible(false);
		imgStun.setScaleX(-1);
		imgKnockback = new CDESprite("E_Boss_Knockback_001");
		imgKnockback.setVisible(false);
		imgKnockback.setScaleX(-1);
		imgFlame = new CDESprite("E_Boss_Flame_003");
		imgFlame.setVisible(false);
		imgFlame.setScaleX(-1);
		imgDash._alphaBlendMode = CDESprite.AlphaBlendMode.Lightning_BlendMode;
		imgStun._alphaBlendMode = CDESprite.AlphaBlendMode.Lightning_BlendMode;
		imgKnockback._alphaBlendMode = CDESprite.AlphaBlendMode.Lightning_BlendMode;
		imgFlame._alphaBlendMode = CDESprite.AlphaBlendMode.No_BlendMode;
		// imgDash is attached to the boss head part in UpdateLayer
		rootNode.addChild(imgStun, -1);
		rootNode.addChild(imgKnockback, -1);
		rootNode.addChild(imgFlame, -1);
		
		// These offsets are under rootNode, so the effects turn with the body. The flame's start
		// point (80,0) is restored after every flame run.
		imgStun.setPosition(.0f, .0f);
		imgKnockback.setPosition(-30.0f, .0f);
		imgFlame.setPosition(80.0f, .0f);

		// Dash, stun and knockback show for 0.5s, while the flame instead slides 200 units along x
		// over 0.5s. All four end in RunSkillAttackAnimationCallBack, which receives the sprite
		// the action ran on.
		actionDash = CDESequence.actions_2(CDEDelayTime.action_4(0.5f), CDECallFuncN.action(this, "RunSkillAttackAnimationCallBack"));
		actionStun = CDESequence.actions_2(CDEDelayTime.action_4(0.5f), CDECallFuncN.action(this, "RunSkillAttackAnimationCallBack"));
		actionFlame = CDESequence.actions_2(CDEMoveBy.action_4(0.5f, CGPoint.make(200, 0)), CDECallFuncN.action(this, "RunSkillAttackAnimationCallBack"));
		actionKnockback = CDESequence.actions_2(CDEDelayTime.action_4(0.5f), CDECallFuncN.action(this, "RunSkillAttackAnimationCallBack"));
	}

	/**
	 * Reports rootNode's parent, because this layer is placed in the scene through rootNode.
	 */
	@Override
	public CCNode getParent()
	{
		return rootNode.getParent();
	}

	/**
	 * Advances only the current body, so hidden cached bodies do not tick. Nothing happens before
	 * the first UpdateLayer.
	 */
	@Override
	public void update(float dt)
	{
		if(objectInstance != null)
		{
			objectInstance.update(dt);
		}
	}

	/**
	 * Detaches the three nodes that can sit in outside parents: rootNode, effectNode and imgDash,
	 * which hangs under a boss head part. A cleanup of false leaves their actions in place for
	 * re-adding, the parent is also cleared explicitly, and nodes already detached are skipped.
	 */
	public void RemoveFromParent()
	{
		if(rootNode != null && rootNode.getParent() != null)
		{
			rootNode.removeFromParentAndCleanup(false);
			rootNode.setParent(null);
		}
		
		if(effectNode != null && effectNode.getParent() != null)
		{
			effectNode.removeFromParentAndCleanup(false);
			effectNode.setParent(null);
		}
		
		if(imgDash != null && imgDash.getParent() != null)
		{
			imgDash.removeFromParentAndCleanup(false);
			imgDash.setParent(null);
		}
	}
	
	/**
	 * Builds the body for one type and registers its walk, attack and idle animations. It then
	 * adds the body to rootNode hidden and stores it in that type's cache slot: boss types go to
	 * the boss array at CurType, others to the enemy array at CurType-NORMAL_ENEMY. The instance
	 * is constructed with CurType + 1.
	 */
	public void CreateOneObjectInstance(int CurType)
	{
		String AniWalk = "", AniAttack = "", AniIdle = ""; 

		if(CurType < NORMAL_ENEMY)
		{
			allBossObjectInstanceList[CurType] = new MonsterObjectInstance(CurType + 1);
			// The chain takes the first family whose upper bound is at or above CurType, so it
			// depends on type values ascending in the order tested.
			if (CurType <= Boss_Pig04) { AniWalk = "M001_Walk001"; AniAttack = "M001_Hit001"; AniIdle = "M001_Stay001"; }
			else if (CurType <= Boss_Dinosaur04) { AniWalk = "M005_Walk001"; AniAttack = "M005_Hit001"; AniIdle = "M005_Stay001"; }
			else if (CurType <= Boss_Mammath04) { AniWalk = "M009_Walk001"; AniAttack = "M009_Hit001"; AniIdle = "M009_Stay001"; }
			else if (CurType <= Boss_Tiger04) { AniWalk = "M013_Walk001"; AniAttack = "M013_Hit001"; AniIdle = "M013_Stay001"; }
			else if (CurType <= Enemy_Pig04){ AniWalk = "M101_Walk001"; AniAttack = "M101_Hit001"; AniIdle = "M101_Stay001"; }
			else if (CurType <= Enemy_Dinosaur04){ AniWalk = "M105_Walk001"; AniAttack = "M105_Hit001"; AniIdle = "M105_Stay001"; }
			else if (CurType <= Enemy_Mammath04){ AniWalk = "M109_Walk001"; AniAttack = "M109_Hit001"; AniIdle = "M109_Stay001"; }
			else if (CurType <= Enemy_Tiger04){ AniWalk = "M113_Walk001"; AniAttack = "M113_Hit001"; AniIdle = "M113_Stay001"; }
			allBossObjectInstanceList[CurType].addAnimation(AniWalk);
			allBossObjectInstanceList[CurType].addAnimation(AniAttack);
			allBossObjectInstanceList[CurType].addAnimation(AniIdle);
			
			allBossObjectInstanceList[CurType].setAnimationByFrame(true);
			rootNode.addChild(allBossObjectInstanceList[CurType].getNode());
			// The body stays hidden until UpdateLayer selects it.
			allBossObjectInstanceList[CurType].getNode().setVisible(false);
		}
		else
		{
			allEnemyObjectInstanceList[CurType-NORMAL_ENEMY] = new MonsterObjectInstance(CurType + 1);
			
			if (CurType <= Boss_Pig04) { AniWalk = "M001_Walk001"; AniAttack = "M001_Hit001"; AniIdle = "M001_Stay001"; allEnemyObjectInstanceList[CurType-NORMAL_ENEMY].addAnimation(aniSkill[0]); }
			else if (CurType <= Boss_Dinosaur04) { AniWalk = "M005_Walk001"; AniAttack = "M005_Hit001"; AniIdle = "M005_Stay001"; allEnemyObjectInstanceList[CurType-NORMAL_ENEMY].addAnimation(aniSkill[0]);}
			else if (CurType <= Boss_Mammath04) { AniWalk = "M009_Walk001"; AniAttack = "M009_Hit001"; AniIdle = "M009_Stay001"; allEnemyObjectInstanceList[CurType-NORMAL_ENEMY].addAnimation(aniSkill[0]);}
			else if (CurType <= Boss_Tiger04) { AniWalk = "M013_Walk001"; AniAttack = "M013_Hit001"; AniIdle = "M013_Stay001"; allEnemyObjectInstanceList[CurType-NORMAL_ENEMY].addAnimation(aniSkill[0]);}
			else if (CurType <= Enemy_Pig04){ AniWalk = "M101_Walk001"; AniAttack = "M101_Hit001"; AniIdle = "M101_Stay001"; }
			else if (CurType <= Enemy_Dinosaur04){ AniWalk = "M105_Walk001"; AniAttack = "M105_Hit001"; AniIdle = "M105_Stay001"; }
			else if (CurType <= Enemy_Mammath04){ AniWalk = "M109_Walk001"; AniAttack = "M109_Hit001"; AniIdle = "M109_Stay001"; }
			else if (CurType <= Enemy_Tiger04){ AniWalk = "M113_Walk001"; AniAttack = "M113_Hit001"; AniIdle = "M113_Stay001"; }
			allEnemyObjectInstanceList[CurType-NORMAL_ENEMY].addAnimation(AniWalk);
			allEnemyObjectInstanceList[CurType-NORMAL_ENEMY].addAnimation(AniAttack);
			allEnemyObjectInstanceList[CurType-NORMAL_ENEMY].addAnimation(AniIdle);
			
			allEnemyObjectInstanceList[CurType-NORMAL_ENEMY].setAnimationByFrame(true);
			rootNode.addChild(allEnemyObjectInstanceList[CurType-NORMAL_ENEMY].getNode());
			allEnemyObjectInstanceList[CurType-NORMAL_ENEMY].getNode().setVisible(false);
		}
		
	}
	
	/////////////////////////////////////////////////////////////////////////
	// Public Methods
	public void UpdateLogic()
	{
		// Drops every cached instance and detaches its node; the next UpdateLayer rebuilds the one
		// it needs.
		for(int i = 0; i < Total_BossType; i++)
		{
			// Cleanup true stops the actions of a node that is being dropped for good.
			if(allBossObjectInstanceList[i] != null) rootNode.removeChild(allBossObjectInstanceList[i].getNode(), true);
			allBossObjectInstanceList[i] = null;
		}
		for(int i = 0; i < Total_EnemyType; i++)
		{
			if(allEnemyObjectInstanceList[i] != null) rootNode.removeChild(allEnemyObjectInstanceList[i].getNode(), true);
			allEnemyObjectInstanceList[i] = null;
		}
	}
	
	/**
	 * Switches the visuals to logic.type and resets per-appearance state. It must run before any
	 * animation, shake or HP call, because those use objectInstance.
	 */
	public void UpdateLayer()
	{
		int CurType = logic.type;
		// Cleared so the next idle or walk request replays on the new body.
		curAnimation = -1;
		
		// The previous body stays in the cache but is hidden.
		if(objectInstance != null) objectInstance.getNode().setVisible(false);

		if(CurType < NORMAL_ENEMY)
		{
			if(allBossObjectInstanceList[CurType] == null) CreateOneObjectInstance(CurType);
			objectInstance = allBossObjectInstanceList[CurType];
		}
		else
		{
			if(allEnemyObjectInstanceList[CurType-NORMAL_ENEMY] == null) CreateOneObjectInstance(CurType);
			objectInstance = allEnemyObjectInstanceList[CurType-NORMAL_ENEMY];
		}
		objectInstance.getNode().setVisible(true);
		// Resets to full opacity so a reused body does not keep the fade left by an earlier death.
		objectInstance.ResetOpacity(255);
		
		// Uses the same family chain as CreateOneObjectInstance. For bosses, the dash animation in
		// aniSkill[0] is also registered on the body.
		if (CurType <= Boss_Pig04) { aniWalk = "M001_Walk001"; aniAttack = "M001_Hit001"; aniIdle = "M001_Stay001"; aniSkill[0] = "M001_Dash"; aniSkill[1] = "M001_Hit001"; aniSkill[2] = "M001_Hit001"; aniSkill[3] = "M001_Hit001"; objectInstance.addAnimation(aniSkill[0]);}
		else if (CurType <= Boss_Dinosaur04) {aniWalk = "M005_Walk001"; aniAttack = "M005_Hit001"; aniIdle = "M005_Stay001"; aniSkill[0] = "M005_Dash"; aniSkill[1] = "M005_Hit001"; aniSkill[2] = "M005_Hit001"; aniSkill[3] = "M005_Hit001"; objectInstance.addAnimation(aniSkill[0]);}
		else if (CurType <= Boss_Mammath04) {aniWalk = "M009_Walk001"; aniAttack = "M009_Hit001"; aniIdle = "M009_Stay001"; aniSkill[0] = "M009_Dash"; aniSkill[1] = "M009_Hit001"; aniSkill[2] = "M009_Hit001"; aniSkill[3] = "M009_Hit001"; objectInstance.addAnimation(aniSkill[0]);}
		else if (CurType <= Boss_Tiger04) {aniWalk = "M013_Walk001"; aniAttack = "M013_Hit001"; aniIdle = "M013_Stay001"; aniSkill[0] = "M013_Dash"; aniSkill[1] = "M013_Hit001"; aniSkill[2] = "M013_Hit001"; aniSkill[3] = "M013_Hit001"; objectInstance.addAnimation(aniSkill[0]);}
		else if (CurType <= Enemy_Pig04){ aniWalk = "M101_Walk001"; aniAttack = "M101_Hit001"; aniIdle = "M101_Stay001"; aniSkill[0] = "M101_Hit001"; aniSkill[1] = "M101_Hit001"; aniSkill[2] = "M101_Hit001"; aniSkill[3] = "M101_Hit001"; }
		else if (CurType <= Enemy_Dinosaur04){ aniWalk = "M105_Walk001"; aniAttack = "M105_Hit001"; aniIdle = "M105_Stay001"; aniSkill[0] = "M105_Hit001"; aniSkill[1] = "M105_Hit001"; aniSkill[2] = "M105_Hit001"; aniSkill[3] = "M105_Hit001"; }
		else if (CurType <= Enemy_Mammath04){ aniWalk = "M109_Walk001"; aniAttack = "M109_Hit001"; aniIdle = "M109_Stay001"; aniSkill[0] = "M109_Hit001"; aniSkill[1] = "M109_Hit001"; aniSkill[2] = "M109_Hit001"; aniSkill[3] = "M109_Hit001"; }
		else if (CurType <= Enemy_Tiger04){ aniWalk = "M113_Walk001"; aniAttack = "M113_Hit001"; aniIdle = "M113_Stay001"; aniSkill[0] = "M113_Hit001"; aniSkill[1] = "M113_Hit001"; aniSkill[2] = "M113_Hit001"; aniSkill[3] = "M113_Hit001"; }
		
		// Only rootNode turns to the facing angle; effectNode is left upright.
		rootNode.setRotation(logic.GetDirectionAngle());
		if(CurType < NORMAL_ENEMY)
		{
			imgShadow.setDisplayFrameStruct("M001_Shadow");
		}
		else
		{
			imgShadow.setDisplayFrameStruct("CShadow");
		}
		
		// Recomputed from the current radiusSize with the same 80% rule as the constructor.
		float length = (float)(logic.radiusSize *0.8);
		imgHP.setPosition(0, -length);
		imgStatus.setPosition(-length, length);
		imgGodPower.setPosition(length, length);
		
		if(CurType < NORMAL_ENEMY)
		{
			// Boss HP bars are drawn twice as wide.
			imgHP.setScaleX(2.0f);
		}
		else
		{
			imgHP.setScaleX(1.0f);
		}
		
		imgStatus.setVisible(false);
		imgGodPower.setVisible(false);
		// The counters and sparks are reset so a reused layer starts with no sparks in flight.
		hurtIndex = 0;
		hurtEndIndex = 0;
		for(int i=0; i<AppDef.NUM_HURT_EFFECT; i++)
		{
			imgHurt[i].setVisible(false);
		}
		
		if(CurType < NORMAL_ENEMY)
		{
			// bosses carry the dash effect on their head part
			for (int i = 0; i<objectInstance.getPartSize(); i++)
			{
				PartInstance curPart = objectInstance.getPartByIndex(i);
				// Part names must match exactly. imgDash goes under each part named Head, placed
				// at that part's anchor, and it is not attached when no such part exists.
				if (curPart.getName().contentEquals("Head"))
				{
					imgDash.setPosition(curPart.getSprite().getAnchorPointInPixels());
					curPart.getSprite().addChild(imgDash);
				}
			}
		}
	}

	// HP
	@Override
	public void UpdateHPChange(int HPChange)
	{
		// Sets the bar from logic.curHP divided by logic.maxHP.
		float rate = logic.curHP / logic.maxHP;
		imgHP.setPercentage(rate);
	}
	
	// status
	public void UpdateStatus()
	{
		// Shows the AniStatus frame whose index is logic.status.
		imgStatus.setDisplayFrame("AniStatus", logic.status);
	}
	
	/////////////////////////////////////////////////////////////////////////
	// CCNode Wrapper Methods
	@Override
	public CGPoint getPosition()
	{
		return rootNode.getPosition();
	}
	
	@Override
	public void setPosition(CGPoint Position)
	{
		// Both nodes move together, so the overlays track the body even when effectNode sits in a
		// different parent.
		rootNode.setPosition(Position);
		effectNode.setPosition(Position);
	}
	
	@Override
	public float getRotation()
	{
		return rootNode.getRotation();
	}
	
	@Override
	public void setRotation(float Direction)
	{
		// Only rootNode rotates, so the overlays do not turn.
		rootNode.setRotation(Direction);
	}
	
	@Override
	public CCNode getNode()
	{
		return rootNode;
	}
	
	/**
	 * Callers add this node to a parent themselves; RemoveFromParent detaches it.
	 */
	public CCNode getEffectNode()
	{
		return effectNode;
	}
	
	public CDESprite getStatusNode()
	{
		return imgStatus;
	}

	public void MoveWithDirection(float x, float y)
	{
	}

	/////////////////////////////////////////////////////////////////////////
	// Animation Methods
	public void RunIdleAnimation()
	{
		// Skipped when idle is already playing or while an attack or skill has
		// logic.isRunningAnimation set.
		if(curAnimation != Idle_Type && logic.isRunningAnimation == false)
		{
			curAnimation = Idle_Type;
			// The end callback is removed so the looping idle does not fire an AttackCallback left
			// over from an attack.
			objectInstance.removeAnimationEndCallback();
			objectInstance.setAnimation(aniIdle, true, false);
		}
	}
	
	public void RunWalkAnimation()
	{
		if(curAnimation != Walk_Type && logic.isRunningAnimation == false)
		{
			curAnimation = Walk_Type;
			objectInstance.removeAnimationEndCallback();
			objectInstance.setAnimation(aniWalk, true, false);

		}
	}
	
	public void RunNormalAttackAnimation()
	{
		// Unlike idle and walk, an attack is never skipped. If one is still marked as running,
		// execFunc is called on the body before the new attack replaces it.
		if(logic.isRunningAnimation) objectInstance.execFunc();
		// A normal attack hides any skill effect still on screen and returns the flame to its
		// start point.
		imgDash.setVisible(false);
		imgStun.setVisible(false);
		imgKnockback.setVisible(false);
		imgFlame.setVisible(false);
		imgFlame.setPosition(80.0f, .0f);

		curAnimation = Normal_Attack_Type;
		// The flag stays set until logic clears it, and while it is set the idle, walk and die
		// requests here are ignored.
		logic.isRunningAnimation = true;
		// AttackCallback on logic runs when the attack animation ends.
		objectInstance.setAnimationEndCallback(logic, "AttackCallback");
		objectInstance.setAnimation(aniAttack, false, false);
		
		SoundMgr.sharedSoundMgr().playSound(SoundMgr.SoundEffect.SE_Hit);
	}

	public void RunSkillAttackAnimationCallBack(Object sender)
	{
		// sender is the effect sprite whose action just ended; its actions are stopped and it is
		// hidden.
		CDESprite skillEffect = (CDESprite)sender;
		skillEffect.stopAllActions();
		skillEffect.setVisible(false);
		// Brings back the shadow that a dash hides. The flame is also reset, because its action
		// moved it 200 units.
		imgShadow.setVisible(true);
		imgFlame.setPosition(80.0f, .0f);

	}
	
	/**
	 * Plays aniSkill[Type-1] and shows the matching effect, so Type 1 plays slot 0. A Type that
	 * matches none of the four effects still plays the animation and sound.
	 */
	public void RunSkillAttackAnimation(int Type)
	{
		if(logic.isRunningAnimation) objectInstance.execFunc();

		curAnimation = Normal_Attack_Type;
		logic.isRunningAnimation = true;
		objectInstance.setAnimationEndCallback(logic, "AttackCallback");
		objectInstance.setAnimation(aniSkill[Type-1], false, false);
		
		if(Type == Dash_Attack)
		{
			// Stopping the reused action first makes a repeat skill restart the effect instead of
			// running the same action twice.
			imgDash.stopAction(actionDash);
			imgDash.setVisible(true);
			// The shadow is hidden during the dash and comes back in the callback.
			imgShadow.setVisible(false);
			imgDash.runAction(actionDash);
		}
		else if(Type == Stun_Attack)
		{
			imgStun.stopAction(actionStun);
			imgStun.setVisible(true);
			imgStun.runAction(actionStun);
		}
		else if(Type == Knockback_Attack)
		{
			imgKnockback.stopAction(actionKnockback);
			imgKnockback.setVisible(true);
			imgKnockback.runAction(actionKnockback);
		}
		else if(Type == Flame_Attack)
		{
			imgFlame.stopAction(actionFlame);
			imgFlame.setVisible(true);
			imgFlame.runAction(actionFlame);
		}
		SoundMgr.sharedSoundMgr().playSound(SoundMgr.SoundEffect.SE_Hit);
		// Skills also vibrate the device, while normal attacks only play the sound.
		SoundMgr.sharedSoundMgr().vibrate();
	}
	
	/**
	 * Fades the body over 1s and calls DieCallBack on logic when the fade ends. Skipped if already
	 * dying or while an attack or skill is marked as running.
	 */
	public void RunDieAnimation()
	{
		if(curAnimation != Die_Type && logic.isRunningAnimation == false)
		{
			curAnimation = Die_Type;
			imgShadow.setVisible(false);
			objectInstance.setFadeAnimationEndCallback(logic, "DieCallBack");
			objectInstance.runFadeAnimation(1.0f, false);
			
			// The death sound is chosen by family. Each test pairs the boss upper bound with the
			// matching normal-enemy range, which relies on boss values lying below enemy values.
			if(logic.type<=Boss_Pig04 || (logic.type>=Enemy_Pig01 && logic.type<=Enemy_Pig04))
			{
				SoundMgr.sharedSoundMgr().playSound(SoundMgr.SoundEffect.SE_PigDie);
			}
			else if(logic.type<=Boss_Dinosaur04 || (logic.type>=Enemy_Dinosaur01 && logic.type<=Enemy_Dinosaur04))
			{
				SoundMgr.sharedSoundMgr().playSound(SoundMgr.SoundEffect.SE_Dragon);
			}
			else if(logic.type<=Boss_Mammath04 || (logic.type>=Enemy_Mammath01 && logic.type<=Enemy_Mammath04))
			{
				SoundMgr.sharedSoundMgr().playSound(SoundMgr.SoundEffect.SE_Elephant);
			}
			else if(logic.type<=Boss_Tiger04 || (logic.type>=Enemy_Tiger01 && logic.type<=Enemy_Tiger04))
			{
				SoundMgr.sharedSoundMgr().playSound(SoundMgr.SoundEffect.SE_Tiger);
			}
		}
	}

	/**
	 * Ends one spark by hiding it and incrementing hurtEndIndex, which frees a slot for
	 * RunHurtAnimation.
	 */
	public void RunHurtAnimationCallBack(Object sender)
	{
		CDESprite hurtEffect = (CDESprite)sender;
		hurtEffect.stopAllActions();
		hurtEffect.setVisible(false);
		hurtEndIndex++;
	}
	
	/**
	 * At most NUM_HURT_EFFECT sparks may be unfinished at once, one per slot, and further calls
	 * are dropped. For example, with 4 slots and none finished, hurtIndex 0 through 3 pass and a
	 * fifth is dropped while all four run.
	 */
	public void RunHurtAnimation(CGPoint Direction)
	{
		if(hurtIndex < hurtEndIndex + AppDef.NUM_HURT_EFFECT)
		{
			// Picks a random polar offset inside the radius. With radiusSize 40, a roll of 50
			// gives distance 20, and an angle of 90 degrees puts the spark near (0,20).
			float distance = logic.radiusSize * MathTool.getRandom(100) / 100.0f; 
			float radian = MathTool.CC_DEGREES_TO_RADIANS(MathTool.getRandom(360));
			CGPoint Position = CGPoint.ccp((float)(distance*Math.cos(radian)), (float)(distance*Math.sin(radian)));
			
			// Slots are used in turn, so with 4 slots hurtIndex 5 reuses slot 1.
			int index = hurtIndex % AppDef.NUM_HURT_EFFECT;
			imgHurt[index].stopAllActions();
			imgHurt[index].setPosition(Position);
			// Starting at scale 0 makes the pop grow from nothing.
			imgHurt[index].setScale(0.0f);
			imgHurt[index].setVisible(true);
			// Each spark runs its own copy, since one action runs on one node at a time.
			imgHurt[index].runAction(hurtAction.copy());
			hurtIndex++;
		}
	}
	
	/////////////////////////////////////////////////////////////////////////
	// show effects
	@Override
	public void showDisplayStatus()
	{
		// For any status other than idle, moving and stun, the icon is shown fully opaque and any
		// earlier fade is cancelled. It then holds for 2s, fades over 1s and hides, 3s in all.
		// Idle and moving leave the icon unchanged.
		if(logic.status != IdleStatus && logic.status != MovingStatus && logic.status != StuningStatus)
		{
			imgStatus.setDisplayFrameStruct("AniStatus", logic.status);
			imgStatus.setOpacity(255);
			imgStatus.setVisible(true);
			imgStatus.stopAllActions();
			
			CCAction action = CDESequence.actions_2(CDEDelayTime.action_4(2.0f),
					CDEFadeOut.action_4(1.0f),
					CDEHide.action_3()
					);
			imgStatus.runAction(action);
		}
		// Stun shows its icon with no timed fade, so it stays until a later status call or
		// UpdateLayer changes it.
		if(logic.status == StuningStatus)
		{
			imgStatus.setDisplayFrameStruct("AniStatus", logic.status);
			imgStatus.setOpacity(255);
			imgStatus.setVisible(true);
			// A pending fade from an earlier status would hide the stun icon.
			imgStatus.stopAllActions();
		}
		// Attacking also plays the family cry, chosen by the same range tests as in
		// RunDieAnimation.
		if(logic.status == AttackingStatus)
		{
			if(logic.type<=Boss_Pig04 || (logic.type>=Enemy_Pig01 && logic.type<=Enemy_Pig04))
			{
				SoundMgr.sharedSoundMgr().playSound(SoundMgr.SoundEffect.SE_Pig);
			}
			else if(logic.type<=Boss_Dinosaur04 || (logic.type>=Enemy_Dinosaur01 && logic.type<=Enemy_Dinosaur04))
			{
				SoundMgr.sharedSoundMgr().playSound(SoundMgr.SoundEffect.SE_Dragon);
			}
			else if(logic.type<=Boss_Mammath04 || (logic.type>=Enemy_Mammath01 && logic.type<=Enemy_Mammath04))
			{
				SoundMgr.sharedSoundMgr().playSound(SoundMgr.SoundEffect.SE_Elephant);
			}
			else if(logic.type<=Boss_Tiger04 || (logic.type>=Enemy_Tiger01 && logic.type<=Enemy_Tiger04))
			{
				SoundMgr.sharedSoundMgr().playSound(SoundMgr.SoundEffect.SE_Tiger);
			}
		}
	}
	
	/**
	 * Shows the god-power frame for Type with the same 2s hold, 1s fade and hide as the status
	 * icon; a new call restarts that timing.
	 */
	@Override
	public void showDisplayGodPower(int Type)
	{
		imgGodPower.setDisplayFrameStruct("AniGodPower", Type);
		imgGodPower.setOpacity(255);
		imgGodPower.setVisible(true);
		imgGodPower.stopAllActions();
		
		CCAction action = CDESequence.actions_2(CDEDelayTime.action_4(2.0f),
				CDEFadeOut.action_4(1.0f),
				CDEHide.action_3()
				);
		imgGodPower.runAction(action);
	}
	
	/////////////////////////////////////////////////////////////////////////
	// Misc 
	public void ShowHP(boolean isShow)
	{
		imgHP.setVisible(isShow);
	}

	public void ShakeEffect()
	{
		// Only the body node jitters, not rootNode, so the shadow, the effects and the layer
		// position stay put.
		CCNode objectNode = objectInstance.getNode();
		// Earlier moves are stopped, and the shake returns to the rest position (0,0) under
		// rootNode, so a shake cut short does not shift the body.
		objectNode.stopAllActions();
		CGPoint Position = CGPoint.zero();
		
		// Four hops of 0.02s each to offsets from getRandom(21)-10 on each axis, then back to
		// rest, for 0.1s in all.
		CCAction action = CDESequence.actions_2(CDEMoveTo.action_3(0.02f, CGPoint.ccpAdd(Position, CGPoint.ccp(MathTool.getRandom(21)-10, MathTool.getRandom(21)-10))),
				CDEMoveTo.action_3(0.02f, CGPoint.ccpAdd(Position, CGPoint.ccp(MathTool.getRandom(21)-10, MathTool.getRandom(21)-10))),
				CDEMoveTo.action_3(0.02f, CGPoint.ccpAdd(Position, CGPoint.ccp(MathTool.getRandom(21)-10, MathTool.getRandom(21)-10))),
				CDEMoveTo.action_3(0.02f, CGPoint.ccpAdd(Position, CGPoint.ccp(MathTool.getRandom(21)-10, MathTool.getRandom(21)-10))),
				CDEMoveTo.action_3(0.02f, Position));
		
		// Each call replaces any shake still in progress. For the offsets, a roll of 3 gives -7
		// and a roll of 20 gives 10.
		objectNode.runAction(action);
	}
}
