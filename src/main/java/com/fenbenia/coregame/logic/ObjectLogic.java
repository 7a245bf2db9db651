/*
 * Holds the per-unit combat, movement and timer state of a game object and advances it once per
 * frame on top of MovableObject. Update counts down the god-power speed, trap, stun,
 * attack-cooldown, stop and slide timers, regenerates HP and triggers random moves while idle, and
 * turns the object step by step toward a target angle. Only when the object is not stunned does it
 * hand over to the superclass update, and it then refreshes displayLayer. Damage passes from
 * CalcDamage on the attacker to GetDamage on the target. Collisions found by IsCollide feed a
 * direction into SlideMovement, and rotation and sliding both end through ResumeMovement. Status
 * changes go through UpdateStatus and SetDisplayStatus, which also reset the idle and random-move
 * timers.
 */
package com.fenbenia.coregame.logic;

import com.fenbenia.coregame.AppDef;
import com.fenbenia.coregame.AppDef.AbilityType;
import com.fenbenia.coregame.AppDef.EnemyAbilityType;
import com.fenbenia.coregame.AppDef.EnemyType;
import com.fenbenia.coregame.AppDef.GodPowerType;
import com.fenbenia.coregame.AppDef.HumanStatus;
import com.fenbenia.coregame.AppDef.HumanType;
import com.fenbenia.coregame.AppDef.MoveDirection;
import com.fenbenia.coregame.AppDef.ResourceType;
import com.fenbenia.coregame.AppDef.RiderType;
import com.fenbenia.coregame.AppDef.RotationType;
import com.fenbenia.coregame.AppDef.VillageLimitType;
import com.fenbenia.coregame.SoundMgr;
import com.fenbenia.framework.utility.function.MathTool;

import java.util.ArrayList;

import org.cocos2d.types.CGPoint;

/**
 * Instances mix stat values (HP, damage, rates) with frame timers; most timers are counted down
 * only inside Update, so they stop changing when Update is not called.
 */
public class ObjectLogic extends MovableObject
{

	/**
	 * Copied once from AppDef when the class loads; the field is static but not final, so any
	 * reassignment would affect every user of it.
	 */
	public static int 	NORMAL_ENEMY = AppDef.NORMAL_ENEMY;
	
	/**
	 * Each constant here holds the ordinal of the enum value with the same name. The int fields of
	 * this class (status, curDirection, rotationType) are compared against these plain ints.
	 * Reordering an enum shifts the matching values here.
	 */
	public static int 	HP 							= AbilityType.HP.ordinal();
	public static int 	Damage 						= AbilityType.Damage.ordinal();
	public static int 	AttackRange 				= AbilityType.AttackRange.ordinal();
	public static int 	AttackSpeed 				= AbilityType.AttackSpeed.ordinal();
	public static int 	MoveSpeed 					= AbilityType.MoveSpeed.ordinal();
	public static int 	EffectType 					= AbilityType.EffectType.ordinal();
	public static int 	EffectValue 				= AbilityType.EffectValue.ordinal();
	public static int 	LevelUpEffectType 			= AbilityType.LevelUpEffectType.ordinal();
	public static int 	LevelUpEffectChange 		= AbilityType.LevelUpEffectChange.ordinal();
	/**
	 * Total_ entries are the last ordinal of their enum, so they equal the count of the real
	 * entries before them.
	 */
	public static int 	Total_AbilityType			= AbilityType.Total_AbilityType.ordinal();

	public static int 	Villager 					= HumanType.Villager.ordinal();     
	public static int 	Slinger  					= HumanType.Slinger.ordinal();      
	public static int 	Shaman 						= HumanType.Shaman.ordinal();       
	public static int 	Berserker 					= HumanType.Berserker.ordinal();    
	public static int 	Hunter 						= HumanType.Hunter.ordinal();       
	public static int 	WitchDoctor 				= HumanType.WitchDoctor.ordinal();  
	public static int 	Warrior 					= HumanType.Warrior.ordinal();      
	public static int 	Spearman 					= HumanType.Spearman.ordinal();     
	public static int 	Mystic   					= HumanType.Mystic.ordinal();       

	public static int 	FOOD 						= ResourceType.FOOD.ordinal();
	public static int 	WOOD 						= ResourceType.WOOD.ordinal();
	public static int 	STONE 						= ResourceType.STONE.ordinal();
	public static int 	PEOPLE 						= ResourceType.PEOPLE.ordinal();
	public static int 	Total_ResourceType 			= ResourceType.Total_ResourceType.ordinal();

	public static int 	HEALING 					= GodPowerType.HEALING.ordinal();
	public static int 	STORM 						= GodPowerType.STORM.ordinal();
	public static int 	THUNDER 		= GodPowerType.THUNDER.ordinal();
	public static int 	EARTHQUAKE 		= GodPowerType.EARTHQUAKE.ordinal();
	public static int 	TRAP 			= GodPowerType.TRAP.ordinal();
	public static int 	TELEPORTATION 	= GodPowerType.TELEPORTATION.ordinal();
	public static int 	TIMEREVERSE 	= GodPowerType.TIMEREVERSE.ordinal();
	public static int 	Total_GodPowerType 		= GodPowerType.Total_GodPowerType.ordinal();

	public static int 	Rider_Pig01 				= RiderType.Rider_Pig01.ordinal();		
	public static int 	Rider_Pig02 				= RiderType.Rider_Pig02.ordinal();		
	public static int 	Rider_Pig03 				= RiderType.Rider_Pig03.ordinal();		
	public static int 	Rider_Pig04 				= RiderType.Rider_Pig04.ordinal();		
	public static int 	Rider_Dinosaur01 			= RiderType.Rider_Dinosaur01.ordinal();		
	public static int 	Rider_Dinosaur02 			= RiderType.Rider_Dinosaur02.ordinal();		
	public static int 	Rider_Dinosaur03 			= RiderType.Rider_Dinosaur03.ordinal();		
	public static int 	Rider_Dinosaur04 			= RiderType.Rider_Dinosaur04.ordinal();		
	public static int 	Rider_Mammath01 			= RiderType.Rider_Mammath01.ordinal();		
	public static int 	Rider_Mammath02 			= RiderType.Rider_Mammath02.ordinal();		
	public static int 	Rider_Mammath03 			= RiderType.Rider_Mammath03.ordinal();		
	public static int 	Rider_Mammath04 			= RiderType.Rider_Mammath04.ordinal();		
	public static int 	Rider_Tiger01 				= RiderType.Rider_Tiger01.ordinal();		
	public static int 	Rider_Tiger02 				= RiderType.Rider_Tiger02.ordinal();		
	public static int 	Rider_Tiger03 				= RiderType.Rider_Tiger03.ordinal();		
	public static int 	Rider_Tiger04 				= RiderType.Rider_Tiger04.ordinal();		
	public static int 	Total_RiderType				= RiderType.Total_RiderType.ordinal();

	public static int 	SkillType 					= EnemyAbilityType.SkillType.ordinal();
	public static int 	DropCount 					= EnemyAbilityType.DropCount.ordinal();
	public static int 	ExpEarn 					= EnemyAbilityType.ExpEarn.ordinal();
	public static int 	SkillAttackCount 			= EnemyAbilityType.SkillAttackCount.ordinal();
	public static int 	Total_Enemy_AbilityType		= EnemyAbilityType.Total_Enemy_AbilityType.ordinal();
	
	public static int 	Boss_Pig01 				= EnemyType.Boss_Pig01.ordinal();
	public static int 	Boss_Pig02 				= EnemyType.Boss_Pig02.ordinal();
	public static int 	Boss_Pig03 				= EnemyType.Boss_Pig03.ordinal();
	public static int 	Boss_Pig04 				= EnemyType.Boss_Pig04.ordinal();
	public static int 	Boss_Dinosaur01 		= EnemyType.Boss_Dinosaur01.ordinal();
	public static int 	Boss_Dinosaur02 		= EnemyType.Boss_Dinosaur02.ordinal();
	public static int 	Boss_Dinosaur03 		= EnemyType.Boss_Dinosaur03.ordinal();
	public static int 	Boss_Dinosaur04 		= EnemyType.Boss_Dinosaur04.ordinal();
	public static int 	Boss_Mammath01 			= EnemyType.Boss_Mammath01.ordinal();
	public static int 	Boss_Mammath02 			= EnemyType.Boss_Mammath02.ordinal();
	public static int 	Boss_Mammath03 			= EnemyType.Boss_Mammath03.ordinal();
	public static int 	Boss_Mammath04 			= EnemyType.Boss_Mammath04.ordinal();
	public static int 	Boss_Tiger01 			= EnemyType.Boss_Tiger01.ordinal();
	public static int 	Boss_Tiger02 			= EnemyType.Boss_Tiger02.ordinal();
	public static int 	Boss_Tiger03 			= EnemyType.Boss_Tiger03.ordinal();
	public static int 	Boss_Tiger04 			= EnemyType.Boss_Tiger04.ordinal();
	/**
	 * Unlike its neighbours, this count comes from AppDef and not from an enum ordinal.
	 */
	public static int 	Total_BossType 			= AppDef.Total_BossType;
	
	public static int 	Enemy_Pig01 			= EnemyType.Enemy_Pig01.ordinal();
	public static int 	Enemy_Pig02 			= EnemyType.Enemy_Pig02.ordinal();
	public static int 	Enemy_Pig03 			= EnemyType.Enemy_Pig03.ordinal();
	public static int 	Enemy_Pig04 			= EnemyType.Enemy_Pig04.ordinal();
	public static int 	Enemy_Dinosaur01 		= EnemyType.Enemy_Dinosaur01.ordinal();
	public static int 	Enemy_Dinosaur02 		= EnemyType.Enemy_Dinosaur02.ordinal();
	public static int 	Enemy_Dinosaur03 		= EnemyType.Enemy_Dinosaur03.ordinal();
	public static int 	Enemy_Dinosaur04 		= EnemyType.Enemy_Dinosaur04.ordinal();
	public static int 	Enemy_Mammath01 		= EnemyType.Enemy_Mammath01.ordinal();
	public static int 	Enemy_Mammath02 		= EnemyType.Enemy_Mammath02.ordinal();
	public static int 	Enemy_Mammath03 		= EnemyType.Enemy_Mammath03.ordinal();
	public static int 	Enemy_Mammath04 		= EnemyType.Enemy_Mammath04.ordinal();
	public static int 	Enemy_Tiger01 			= EnemyType.Enemy_Tiger01.ordinal();
	public static int 	Enemy_Tiger02 			= EnemyType.Enemy_Tiger02.ordinal();
	public static int 	Enemy_Tiger03 			= EnemyType.Enemy_Tiger03.ordinal();
	public static int 	Enemy_Tiger04 			= EnemyType.Enemy_Tiger04.ordinal();
	/**
	 * The enemy count also comes from AppDef and not from an EnemyType ordinal.
	 */
	public static int 	Total_EnemyType 		= AppDef.Total_EnemyType;
	
	public static int 	Villager_Pig01 				= HumanType.Villager_Pig01.ordinal();     
	public static int 	Villager_Pig02 				= HumanType.Villager_Pig02.ordinal();     
	public static int 	Villager_Pig03 				= HumanType.Villager_Pig03.ordinal();     
	public static int 	Villager_Pig04 				= HumanType.Villager_Pig04.ordinal();     
	public static int 	Villager_Dinosaur01 		= HumanType.Villager_Dinosaur01.ordinal();
	public static int 	Villager_Dinosaur02 		= HumanType.Villager_Dinosaur02.ordinal();
	public static int 	Villager_Dinosaur03 		= HumanType.Villager_Dinosaur03.ordinal();
	public static int 	Villager_Dinosaur04 		= HumanType.Villager_Dinosaur04.ordinal();
	public static int 	Villager_Mammath01 			= HumanType.Villager_Mammath01.ordinal(); 
	public static int 	Villager_Mammath02 			= HumanType.Villager_Mammath02.ordinal(); 
	public static int 	Villager_Mammath03 			= HumanType.Villager_Mammath03.ordinal(); 
	public static int 	Villager_Mammath04 			= HumanType.Villager_Mammath04.ordinal(); 
	public static int 	Slinger_Pig01 				= HumanType.Slinger_Pig01.ordinal();      
	public static int 	Slinger_Pig02 				= HumanType.Slinger_Pig02.ordinal();      
	public static int 	Slinger_Pig03 				= HumanType.Slinger_Pig03.ordinal();      
	public static int 	Slinger_Pig04 				= HumanType.Slinger_Pig04.ordinal();      
	public static int 	Slinger_Dinosaur01 			= HumanType.Slinger_Dinosaur01.ordinal(); 
	public static int 	Slinger_Dinosaur02 			= HumanType.Slinger_Dinosaur02.ordinal(); 
	public static int 	Slinger_Dinosaur03 			= HumanType.Slinger_Dinosaur03.ordinal(); 
	public static int 	Slinger_Dinosaur04 			= HumanType.Slinger_Dinosaur04.ordinal(); 
	public static int 	Slinger_Mammath01 			= HumanType.Slinger_Mammath01.ordinal();  
	public static int 	Slinger_Mammath02 			= HumanType.Slinger_Mammath02.ordinal();  
	public static int 	Slinger_Mammath03 			= HumanType.Slinger_Mammath03.ordinal();  
	public static int 	Slinger_Mammath04 			= HumanType.Slinger_Mammath04.ordinal();  
	public static int 	Shaman_Pig01 				= HumanType.Shaman_Pig01.ordinal();       
	public static int 	Shaman_Pig02 				= HumanType.Shaman_Pig02.ordinal();       
	public static int 	Shaman_Pig03 				= HumanType.Shaman_Pig03.ordinal();       
	public static int 	Shaman_Pig04 				= HumanType.Shaman_Pig04.ordinal();       
	public static int 	Shaman_Dinosaur01 			= HumanType.Shaman_Dinosaur01.ordinal();  
	public static int 	Shaman_Dinosaur02 			= HumanType.Shaman_Dinosaur02.ordinal();  
	public static int 	Shaman_Dinosaur03 			= HumanType.Shaman_Dinosaur03.ordinal();  
	public static int 	Shaman_Dinosaur04 			= HumanType.Shaman_Dinosaur04.ordinal();  
	public static int 	Shaman_Mammath01 			= HumanType.Shaman_Mammath01.ordinal();   
	public static int 	Shaman_Mammath02 			= HumanType.Shaman_Mammath02.ordinal();   
	public static int 	Shaman_Mammath03 			= HumanType.Shaman_Mammath03.ordinal();   
	public static int 	Shaman_Mammath04 			= HumanType.Shaman_Mammath04.ordinal();   
	public static int 	Berserker_Pig01 			= HumanType.Berserker_Pig01.ordinal();    
	public static int 	Berserker_Pig02 			= HumanType.Berserker_Pig02.ordinal();    
	public static int 	Berserker_Pig03 			= HumanType.Berserker_Pig03.ordinal();    
	public static int 	Berserker_Pig04 			= HumanType.Berserker_Pig04.ordinal();    
	public static int 	Berserker_Dinosaur01 		= HumanType.Berserker_Dinosaur01.ordinal();
	public static int 	Berserker_Dinosaur02 		= HumanType.Berserker_Dinosaur02.ordinal();
	public static int 	Berserker_Dinosaur03 		= HumanType.Berserker_Dinosaur03.ordinal();
	public static int 	Berserker_Dinosaur04 		= HumanType.Berserker_Dinosaur04.ordinal();
	public static int 	Berserker_Mammath01 		= HumanType.Berserker_Mammath01.ordinal(); 
	public static int 	Berserker_Mammath02 		= HumanType.Berserker_Mammath02.ordinal(); 
	public static int 	Berserker_Mammath03 		= HumanType.Berserker_Mammath03.ordinal(); 
	public static int 	Berserker_Mammath04 		= HumanType.Berserker_Mammath04.ordinal(); 
	public static int 	Hunter_Pig01 				= HumanType.Hunter_Pig01.ordinal();       
	public static int 	Hunter_Pig02 				= HumanType.Hunter_Pig02.ordinal();       
	public static int 	Hunter_Pig03 				= HumanType.Hunter_Pig03.ordinal();       
	public static int 	Hunter_Pig04 				= HumanType.Hunter_Pig04.ordinal();       
	public static int 	Hunter_Dinosaur01 			= HumanType.Hunter_Dinosaur01.ordinal();  
	public static int 	Hunter_Dinosaur02 			= HumanType.Hunter_Dinosaur02.ordinal();  
	public static int 	Hunter_Dinosaur03 			= HumanType.Hunter_Dinosaur03.ordinal();  
	public static int 	Hunter_Dinosaur04 			= HumanType.Hunter_Dinosaur04.ordinal();  
	public static int 	Hunter_Mammath01 			= HumanType.Hunter_Mammath01.ordinal();   
	public static int 	Hunter_Mammath02 			= HumanType.Hunter_Mammath02.ordinal();   
	public static int 	Hunter_Mammath03 			= HumanType.Hunter_Mammath03.ordinal();   
	public static int 	Hunter_Mammath04 			= HumanType.Hunter_Mammath04.ordinal();   
	public static int 	WitchDoctor_Pig01 			= HumanType.WitchDoctor_Pig01.ordinal();  
	public static int 	WitchDoctor_Pig02 			= HumanType.WitchDoctor_Pig02.ordinal();  
	public static int 	WitchDoctor_Pig03 			= HumanType.WitchDoctor_Pig03.ordinal();  
	public static int 	WitchDoctor_Pig04 			= HumanType.WitchDoctor_Pig04.ordinal();  
	public static int 	WitchDoctor_Dinosaur01 		= HumanType.WitchDoctor_Dinosaur01.ordinal();
	public static int 	WitchDoctor_Dinosaur02 		= HumanType.WitchDoctor_Dinosaur02.ordinal();
	public static int 	WitchDoctor_Dinosaur03 		= HumanType.WitchDoctor_Dinosaur03.ordinal();
	public static int 	WitchDoctor_Dinosaur04 		= HumanType.WitchDoctor_Dinosaur04.ordinal();
	public static int 	WitchDoctor_Mammath01 		= HumanType.WitchDoctor_Mammath01.ordinal(); 
	public static int 	WitchDoctor_Mammath02 		= HumanType.WitchDoctor_Mammath02.ordinal(); 
	public static int 	WitchDoctor_Mammath03 		= HumanType.WitchDoctor_Mammath03.ordinal(); 
	public static int 	WitchDoctor_Mammath04 		= HumanType.WitchDoctor_Mammath04.ordinal(); 
	public static int 	Warrior_Pig01 				= HumanType.Warrior_Pig01.ordinal();      
	public static int 	Warrior_Pig02 				= HumanType.Warrior_Pig02.ordinal();      
	public static int 	Warrior_Pig03 				= HumanType.Warrior_Pig03.ordinal();      
	public static int 	Warrior_Pig04 				= HumanType.Warrior_Pig04.ordinal();      
	public static int 	Warrior_Dinosaur01 			= HumanType.Warrior_Dinosaur01.ordinal(); 
	public static int 	Warrior_Dinosaur02 			= HumanType.Warrior_Dinosaur02.ordinal(); 
	public static int 	Warrior_Dinosaur03 			= HumanType.Warrior_Dinosaur03.ordinal(); 
	public static int 	Warrior_Dinosaur04 			= HumanType.Warrior_Dinosaur04.ordinal(); 
	public static int 	Warrior_Mammath01 			= HumanType.Warrior_Mammath01.ordinal();  
	public static int 	Warrior_Mammath02 			= HumanType.Warrior_Mammath02.ordinal();  
	public static int 	Warrior_Mammath03 			= HumanType.Warrior_Mammath03.ordinal();  
	public static int 	Warrior_Mammath04 			= HumanType.Warrior_Mammath04.ordinal();  
	public static int 	Spearman_Pig01 				= HumanType.Spearman_Pig01.ordinal();     
	public static int 	Spearman_Pig02 				= HumanType.Spearman_Pig02.ordinal();     
	public static int 	Spearman_Pig03 				= HumanType.Spearman_Pig03.ordinal();     
	public static int 	Spearman_Pig04 				= HumanType.Spearman_Pig04.ordinal();     
	public static int 	Spearman_Dinosaur01 		= HumanType.Spearman_Dinosaur01.ordinal();
	public static int 	Spearman_Dinosaur02 		= HumanType.Spearman_Dinosaur02.ordinal();
	public static int 	Spearman_Dinosaur03 		= HumanType.Spearman_Dinosaur03.ordinal();
	public static int 	Spearman_Dinosaur04 		= HumanType.Spearman_Dinosaur04.ordinal();
	public static int 	Spearman_Mammath01 			= HumanType.Spearman_Mammath01.ordinal(); 
	public static int 	Spearman_Mammath02 			= HumanType.Spearman_Mammath02.ordinal(); 
	public static int 	Spearman_Mammath03 			= HumanType.Spearman_Mammath03.ordinal(); 
	public static int 	Spearman_Mammath04 			= HumanType.Spearman_Mammath04.ordinal(); 
	public static int 	Mystic_Pig01 				= HumanType.Mystic_Pig01.ordinal();       
	public static int 	Mystic_Pig02 				= HumanType.Mystic_Pig02.ordinal();       
	public static int 	Mystic_Pig03 				= HumanType.Mystic_Pig03.ordinal();       
	public static int 	Mystic_Pig04 				= HumanType.Mystic_Pig04.ordinal();       
	public static int 	Mystic_Dinosaur01 			= HumanType.Mystic_Dinosaur01.ordinal();  
	public static int 	Mystic_Dinosaur02 			= HumanType.Mystic_Dinosaur02.ordinal();  
	public static int 	Mystic_Dinosaur03 			= HumanType.Mystic_Dinosaur03.ordinal();  
	public static int 	Mystic_Dinosaur04 			= HumanType.Mystic_Dinosaur04.ordinal();  
	public static int 	Mystic_Mammath01 			= HumanType.Mystic_Mammath01.ordinal();   
	public static int 	Mystic_Mammath02 			= HumanType.Mystic_Mammath02.ordinal();   
	public static int 	Mystic_Mammath03 			= HumanType.Mystic_Mammath03.ordinal();   
	public static int 	Mystic_Mammath04 			= HumanType.Mystic_Mammath04.ordinal();   

	/**
	 * Tiger human types are listed apart from the other families, but each value is still its own
	 * enum ordinal, so the order of declarations here does not matter.
	 */
	public static int 	Villager_Tiger01 			= HumanType.Villager_Tiger01.ordinal();     
	public static int 	Villager_Tiger02 			= HumanType.Villager_Tiger02.ordinal();     
	public static int 	Villager_Tiger03 			= HumanType.Villager_Tiger03.ordinal();     
	public static int 	Villager_Tiger04 			= HumanType.Villager_Tiger04.ordinal();     
	public static int 	Slinger_Tiger01 			= HumanType.Slinger_Tiger01.ordinal();      
	public static int 	Slinger_Tiger02 			= HumanType.Slinger_Tiger02.ordinal();      
	public static int 	Slinger_Tiger03 			= HumanType.Slinger_Tiger03.ordinal();      
	public static int 	Slinger_Tiger04 			= HumanType.Slinger_Tiger04.ordinal();      
	public static int 	Shaman_Tiger01 				= HumanType.Shaman_Tiger01.ordinal();       
	public static int 	Shaman_Tiger02 				= HumanType.Shaman_Tiger02.ordinal();       
	public static int 	Shaman_Tiger03 				= HumanType.Shaman_Tiger03.ordinal();       
	public static int 	Shaman_Tiger04 				= HumanType.Shaman_Tiger04.ordinal();       
	public static int 	Berserker_Tiger01 			= HumanType.Berserker_Tiger01.ordinal();    
	public static int 	Berserker_Tiger02 			= HumanType.Berserker_Tiger02.ordinal();    
	public static int 	Berserker_Tiger03 			= HumanType.Berserker_Tiger03.ordinal();    
	public static int 	Berserker_Tiger04 			= HumanType.Berserker_Tiger04.ordinal();    
	public static int 	Hunter_Tiger01 				= HumanType.Hunter_Tiger01.ordinal();       
	public static int 	Hunter_Tiger02 				= HumanType.Hunter_Tiger02.ordinal();       
	public static int 	Hunter_Tiger03 				= HumanType.Hunter_Tiger03.ordinal();       
	public static int 	Hunter_Tiger04 				= HumanType.Hunter_Tiger04.ordinal();       
	public static int 	WitchDoctor_Tiger01 		= HumanType.WitchDoctor_Tiger01.ordinal();  
	public static int 	WitchDoctor_Tiger02 		= HumanType.WitchDoctor_Tiger02.ordinal();  
	public static int 	WitchDoctor_Tiger03 		= HumanType.WitchDoctor_Tiger03.ordinal();  
	public static int 	WitchDoctor_Tiger04 		= HumanType.WitchDoctor_Tiger04.ordinal();  
	public static int 	Warrior_Tiger01 			= HumanType.Warrior_Tiger01.ordinal();      
	public static int 	Warrior_Tiger02 			= HumanType.Warrior_Tiger02.ordinal();      
	public static int 	Warrior_Tiger03 			= HumanType.Warrior_Tiger03.ordinal();      
	public static int 	Warrior_Tiger04 			= HumanType.Warrior_Tiger04.ordinal();      
	public static int 	Spearman_Tiger01 			= HumanType.Spearman_Tiger01.ordinal();     
	public static int 	Spearman_Tiger02 			= HumanType.Spearman_Tiger02.ordinal();     
	public static int 	Spearman_Tiger03 			= HumanType.Spearman_Tiger03.ordinal();     
	public static int 	Spearman_Tiger04 			= HumanType.Spearman_Tiger04.ordinal();     
	public static int 	Mystic_Tiger01 				= HumanType.Mystic_Tiger01.ordinal();       
	public static int 	Mystic_Tiger02 				= HumanType.Mystic_Tiger02.ordinal();       
	public static int 	Mystic_Tiger03 				= HumanType.Mystic_Tiger03.ordinal();       
	public static int 	Mystic_Tiger04 				= HumanType.Mystic_Tiger04.ordinal();       

	public static int 	Total_HumanType 			= HumanType.Total_HumanType.ordinal();

	public static int 	POPULATION_LIMIT 	= VillageLimitType.POPULATION_LIMIT.ordinal();
	public static int 	TROOP_LIMIT 		= VillageLimitType.TROOP_LIMIT.ordinal();
	public static int 	GOD_POWER_LIMIT 	= VillageLimitType.GOD_POWER_LIMIT.ordinal();
	public static int 	Total_LimitType 	= VillageLimitType.Total_LimitType.ordinal();

	/**
	 * These values drive Update's rotation stepping; UpdateTargetAngle picks one of them.
	 */
	public static int 	NO_Rotation 				= RotationType.NO_Rotation.ordinal();
	public static int 	Clockwise_Rotation 			= RotationType.Clockwise_Rotation.ordinal();
	public static int 	Anticlockwise_Rotation 		= RotationType.Anticlockwise_Rotation.ordinal();

	/**
	 * The status field holds one of these values; UpdateStatus only ever picks Moving, Stuning,
	 * Die or Idle.
	 */
	public static int 	MovingStatus 				= HumanStatus.MovingStatus.ordinal();
	public static int 	AttackingStatus 			= HumanStatus.AttackingStatus.ordinal();
	public static int 	StuningStatus 				= HumanStatus.StuningStatus.ordinal();
	public static int 	RidingStatus 				= HumanStatus.RidingStatus.ordinal();
	public static int 	DieStatus 					= HumanStatus.DieStatus.ordinal();
	public static int 	IdleStatus 					= HumanStatus.IdleStatus.ordinal();

	/**
	 * GetDirectionAngle maps each of these eight values to an angle in degrees.
	 */
	public static int 	Bottom 						= MoveDirection.Bottom.ordinal();
	public static int 	Top 						= MoveDirection.Top.ordinal();
	public static int 	Left 						= MoveDirection.Left.ordinal();
	public static int 	Right 						= MoveDirection.Right.ordinal();
	public static int 	BottomLeft 					= MoveDirection.BottomLeft.ordinal();
	public static int 	BottomRight 				= MoveDirection.BottomRight.ordinal();
	public static int 	TopLeft 					= MoveDirection.TopLeft.ordinal();
	public static int 	TopRight 					= MoveDirection.TopRight.ordinal();
	
	/**
	 * Sized by the total skill-type count from AppDef, so it can hold one entry per skill type.
	 */
	public int[] 		learnedSkill 		= new int[AppDef.Total_SkillType]; 
	public int 			learnedSkillCount;
	public int 			skillValue;
	
    public boolean canAttack;
    public float curAttackTime;
    /**
     * Instance initializers run after the superclass constructor, so this starts with whatever
     * direction that constructor left in the inherited field.
     */
    public float prevDirection = direction;
    public int curDirection;

    public boolean canMove;
    public int moveDirection;
    public float curMovementTime;
    public float movementTime;
    public float stopMovementTime;
    public int rotationType = NO_Rotation;
    /**
     * About two pi radians per second, so a full turn takes about one second; Update multiplies it
     * by dt for each step.
     */
    public float rotationSpeed = 6.2831855f;
    /**
     * UpdateTargetAngle always stores this as a positive size of turn, and the turn's sign lives
     * in rotationType.
     */
    public float targetRotated;
    /**
     * Grows by one step per frame until the next step would reach targetRotated.
     */
    public float curRotated;

    /**
     * While this is true, Update does not call the superclass update, so the object does not move.
     */
    public boolean isStun  = false;
    public float stunTime = 0.0f;
    /**
     * Cleared by Update once trapTime runs out; UpdateStatus shows the stun status whether or not
     * the object is trapped.
     */
    public boolean isTrap;
    public float trapTime;

    public CGPoint targetPosition;
    public boolean isMoveToTarget;
	public float riderMovementTime;
    
    public boolean isSliding;
    public float slidingTime;
    
    public boolean isRandomMove;
    public float idleTime;
    public float randomMoveTime;
    public float curRandomMoveTime;
    
    /**
     * Filled by UpdateTargetBoundary; IsCollide compares it by reference with the boundary it hit,
     * to detect arrival at the target.
     */
    public BoundaryObject targetBoundary;
    public ArrayList<BoundaryObject> boundaryList;
    /**
     * Loops iterate over the first boundarySize entries of boundaryList, so this must not exceed
     * the list's size.
     */
    public int boundarySize;
    public float chaseRange;
    public float attackRange;
    
    public float maxHP;
    public float curHP;
    public float riderHP;
    public int regenerateRate;
    /**
     * Seconds between regeneration ticks once the object has been idle for its first three
     * seconds.
     */
    public float regenerateTime;

    public int type;
    public int attackType;
    public float damage;
    public float riderDamage;
    public int skillAttackCount;
    /**
     * Cooldown length in seconds; Update reloads curAttackTime with it whenever the cooldown ends.
     */
    public float attackRate;
    public float radiusSize;
    public int level;
    public int exp;

	public int updateFrameIndex;

	public int row, column;
	public int row_AI, col_AI;

    //////////////////Others
    public int status;
    /**
     * Starts empty for every instance.
     */
    public ArrayList<Object> attackerList = new ArrayList<Object>();

    // Misc    
    public CGPoint posPtr;
    public CGPoint midwayPosition = CGPoint.zero();

    public boolean isRunningAnimation = false;
	/**
	 * Set by GetDamage on the hit that takes HP to zero; from then on GetDamage ignores further
	 * damage.
	 */
	public boolean willDie = false;
	
	public int accAttackCount = 0;
	
	/**
	 * Speed multiplier set by SpeedUpByRate; Update puts it back to 1 when godPowerSpeedPeriod
	 * runs out.
	 */
	public float godPowerSpeed = 1.0f;
	public float godPowerSpeedPeriod = 0.0f;

	/**
	 * Multipliers that frameReset sets back to neutral. regenerateRate, the slide-time speed and
	 * outgoing damage are scaled by them, and a regeneration boost above 1 also lets HP regenerate
	 * while the object is not idle.
	 */
	public float boostSpeed = 1.0f;
	public float boostRegenerate = 1.0f;
	public float boostDamage = 1.0f;
    
    /**
     * Sets all three boosts back to 1; a boost applied after this call lasts until the next call.
     */
    public void frameReset() {
		boostSpeed = 1.0f;
		boostRegenerate = 1.0f;
		boostDamage = 1.0f;		
    }
    
    /**
     * Handles the timers in a fixed order: god-power speed, idle regeneration and random move,
     * rotation, trap, stun, attack cooldown, stop timer, sliding, and finally the superclass and
     * display updates.
     */
    public void Update(float dt)
    {
		// A 6-second god-power period at dt 0.5 runs for 12 frames and then sets the multiplier
		// back to 1.
		if( godPowerSpeedPeriod > 0 ) {
			godPowerSpeedPeriod -= dt;
			if( godPowerSpeedPeriod <= 0 ) {
				godPowerSpeed = 1.0f;
			}
		}

    	
        // Regeneration runs while idle, or in any status once a regeneration boost above 1 is
        // active.
        if (status == IdleStatus || boostRegenerate > 1.0)
        {
            idleTime += dt;
            if (idleTime > 3f)
            {
                // The first restore waits three seconds plus one regeneration period. Subtracting
                // the period keeps later restores one period apart. With regenerateTime 2, HP is
                // restored at idle time 5, the counter falls back to 3, and the next restore comes
                // 2 seconds later.
                if (idleTime >= regenerateTime + 3f)
                {
                    RestoreHP();
                    idleTime -= regenerateTime;
                }
            }
            // This counter is not cleared here; UpdateRandomMove clears it and draws a new
            // interval, and SetDisplayStatus calls it when the object becomes idle.
            curRandomMoveTime += dt;
            if (curRandomMoveTime >= randomMoveTime)
            {
                RandomMove();
            }
        }



        // An anticlockwise turn rotates by positive radians. The last step is clamped to the exact
        // remainder so the object ends up facing the target angle. For example, a 1.0 radian
        // target at speed 2 pi and dt 0.1 turns 0.628 on the first frame and 0.372 on the second,
        // and then movement resumes.
        if (rotationType == Anticlockwise_Rotation)
        {
            float changeRotated = rotationSpeed * dt;
            if (curRotated + changeRotated >= targetRotated)
            {
                rotationType = NO_Rotation;
                changeRotated = targetRotated - curRotated;
                RotateByRadian(changeRotated);

                ResumeMovement();
            }
            else
            {
                curRotated += changeRotated;
                RotateByRadian(changeRotated);
            }
        }
        else if (rotationType == Clockwise_Rotation)
        {
            float changeRotated = rotationSpeed * dt;
            if (curRotated + changeRotated >= targetRotated)
            {
                rotationType = NO_Rotation;
                changeRotated = targetRotated - curRotated;
                RotateByRadian(-changeRotated);
                ResumeMovement();
            }
            else
            {
                curRotated += changeRotated;
                RotateByRadian(-changeRotated);
            }
        }

        if (isTrap)
        {
            trapTime -= dt;
            if (trapTime <= 0.0f)
            {
                isTrap = false;
            }
        }
        
        if (isStun)
        {
            stunTime -= dt;
            // The stun ends only once the timer goes below zero, and the timer is then clamped to
            // zero so that the next stun starts from a clean value.
            if (stunTime < 0.0f)
            {
                isStun = false;
                stunTime = 0.0f;
            }
        }

        if (!canAttack)
        {
            curAttackTime -= dt;
            // When the cooldown ends, the timer is reloaded with attackRate right away, so the
            // next cooldown starts full as soon as canAttack is cleared again.
            if (curAttackTime <= 0.0f)
            {
                canAttack = true;
                curAttackTime = attackRate;
            }
        }

        // A positive stop timer runs only while movement is blocked. ReachTargetPosition sets it
        // back to zero and re-enables movement, so this branch fires once.
        if (!canMove && stopMovementTime > 0.0f)
        {
            // the stop timer is paused while sliding
            if (!isSliding)
            {
                stopMovementTime -= dt;
            }
            if (stopMovementTime <= 0.0f)
            {
                ReachTargetPosition();
            }
        }

        if (isSliding)
        {
            slidingTime -= dt;
            if (slidingTime <= 0.0f)
            {
                // Movement resumes after the slide only if the object is not stunned at that
                // moment.
                isSliding = false;
                if (!isStun)
                {
                    ResumeMovement();
                }
            }
        }
        
        // While stunned, the superclass update is skipped, so movement stops but the timers above
        // keep counting.
        if (!isStun)
        {
            super.Update(dt);
        }
        
        // The display layer is updated only if one has been attached.
        if ( displayLayer != null ) displayLayer.update(dt);
    }

    public void MoveWithDirection(float x, float y) {
    	
    }
    
    /**
     * Lets the object move again once a direction move has finished.
     */
    public void MoveWithDirectionCallback() {
        canMove = true;
    }
    
    public void MoveDirectionWithDuration(float duration, float number) {

    }
    
    /**
     * Converts curDirection into degrees, with Bottom at +90 and Top at -90. Any value that is not
     * one of the eight directions falls through to 0, the same as Right.
     */
    public int GetDirectionAngle()
    {
        int angle = 0;
        if (curDirection == Bottom)
        {
            angle = 90;
        }
        else if (curDirection == Top)
        {
            angle = -90;
        }
        else if (curDirection == Left)
        {
            angle = 180;
        }
        else if (curDirection == Right)
        {
            angle = 0;
        }
        else if (curDirection == BottomLeft)
        {
            angle = 135;
        }
        else if (curDirection == BottomRight)
        {
            angle = 45;
        }
        else if (curDirection == TopLeft)
        {
            angle = -135;
        }
        else if (curDirection == TopRight)
        {
            angle = -45;
        }
        return angle;
    }

	/**
	 * Despite the name, this sets canMove back to true; it only turns off velocity-based movement.
	 */
	public void StopMovement() {
		canMove = true;
		isMoveWithVelocity = false;
	}
    
    /**
     * Scales damage by how the two facings line up, using the dot product of the direction
     * vectors. When the dot is positive the rate is dot + 1, so 0.5 gives 1.5. When it is negative
     * the rate is 1 - 0.5 × dot, so -0.6 gives 1.3. When it is zero the rate is 1. The attacker's
     * damage boost is applied on top, and the result of GetDamage is ignored.
     */
    public void CalcDamage(float DamageValue, ObjectLogic Target)
    {
    	float Rate = 1.f;
        
        CGPoint AttackerDirection = GetDirectionVector();
        CGPoint DefenderDirection = Target.GetDirectionVector();
        float dotResult = CGPoint.ccpDot(AttackerDirection, DefenderDirection);

        if (dotResult > 0)
        {
            Rate = dotResult + 1;
        }
        else if (dotResult < 0)
        {
            Rate = 1f - 0.5f * dotResult;
        }
        Target.GetDamage(DamageValue * Rate * boostDamage);
    }
    
    /**
     * Returns true only for the hit that brings HP to zero or below. That hit clamps HP to zero
     * and sets willDie, and any later call returns false without changing HP.
     */
    public boolean GetDamage(float DamageValue)
    {
        if( willDie ) return false;
    	
        curHP -= DamageValue;

        if (curHP <= 0)
        {
            curHP = 0f;
            willDie = true;
            return true;
        }
        return false;
    }
    
    /**
     * Adds regenerateRate times boostRegenerate, capped at maxHP. A rate of 10 with a boost of 1.5
     * adds 15. The display is sent the full amount even when the cap applied. displayLayer must be
     * set, because it is used here without a null check.
     */
    public void RestoreHP()
    {
        float HPChange = (float)regenerateRate * boostRegenerate;
        if (curHP + HPChange >= maxHP)
        {
            curHP = maxHP;
        }
        else
        {
            curHP += HPChange;
        }
        displayLayer.UpdateHPChange((int)HPChange);
    }
    
    /**
     * Heals a fraction of maxHP, and the change is reduced so HP stops exactly at maxHP. With
     * maxHP 200 and a rate of 0.25 the heal is 50, but at curHP 180 it becomes 20, and that
     * reduced amount is what the display receives.
     */
    public void RestoreHPByRate(float Rate) 
    {
        float HPChange = maxHP * Rate;
        if (curHP + HPChange >= maxHP)
        {
            HPChange = maxHP - curHP;
        }
        curHP += HPChange;
        displayLayer.UpdateHPChange((int)HPChange);
    }
    
    /**
     * The new rate replaces any earlier one rather than stacking with it, and the six-second
     * period starts again from full.
     */
    public void SpeedUpByRate( float Rate ) {
        godPowerSpeed = Rate;
        godPowerSpeedPeriod = 6.0f;
    }
    
    public void RunIdleAnimation() {
    }
    
    public void RunWalkAnimation() {
    
    }
    
    public void RunNormalAttackAnimation() {
    
    }
    
    public void RunHurtAnimation(CGPoint Direction) {
    
    }
    
    /**
     * Works out the shortest turn from the current facing to Direction. Any difference inside plus
     * or minus 0.01 radians means no rotation. Differences beyond pi are wrapped the other way: a
     * difference of -5.0 becomes an anticlockwise turn of about 1.28 radians. curRotated is set
     * back to zero so Update can count the new turn from the start.
     */
    public void UpdateTargetAngle(CGPoint Direction)
    {
        float angle = CGPoint.ccpToAngle(Direction);
        float curAngle = GetDirectionRadian();
        targetRotated = angle - curAngle;
        curRotated = 0;
        if (targetRotated > 0.01)
        {
            if (targetRotated > Math.PI)
            {
                rotationType = Clockwise_Rotation;
                targetRotated = (float)(2.0 * Math.PI - targetRotated);
            }
            else
            {
                rotationType = Anticlockwise_Rotation;
            }
            
           
        }
        else if (targetRotated < (-0.01))
        {
            if (targetRotated < (-Math.PI))
            {
                rotationType = Anticlockwise_Rotation;
                targetRotated += (2.0 * Math.PI);
            }
            else
            {
                rotationType = Clockwise_Rotation;
                targetRotated *= -1.0f;
                
            }
           
        }
        else
        {
            rotationType = NO_Rotation;
        }
    }
    
    /**
     * True when Position falls on any of this object's boundaries, as judged by CheckOnClick.
     */
    public boolean CheckReachDestination( CGPoint Position )
    {
    	BoundaryObject CurBoundary = CheckOnClick(Position);
    	if (CurBoundary != null) return true;
        return false;
    }
    
    /**
     * Checks boundaries in list order and returns the first one whose CheckClick accepts the
     * point, or null if none does.
     */
    public BoundaryObject CheckOnClick(CGPoint Position)
    {
        for (int i = 0; i < boundarySize; i++)
        {
        	BoundaryObject CurBoundary = boundaryList.get(i);
            if (CurBoundary.CheckClick(this.pos, Position))
            {
                return CurBoundary;
            }
        }
        return null;
    }
    
    
    /**
     * Treats the object as a circle of radiusSize plus a 5-unit tolerance. With radius 20, a touch
     * up to 25 units away still selects it.
     */
    public boolean CheckOnSelect(CGPoint Position)
    {
        float BoldSize = 5.0f;
        CGPoint Distance = CGPoint.ccpSub(Position, this.pos);
        float distance = CGPoint.ccpLength(Distance);
        if (distance <= radiusSize + BoldSize)
        {
            return true;
        }
        return false;
    }

    
    /**
     * Returns the vector from this object's colliding boundary centre to the target's colliding
     * boundary centre. It returns a zero vector when the objects are far apart, when nothing
     * collides, or when the collision ends a move to the target or a random move. Only the first
     * colliding pair of boundaries is handled, and this object's pos is replaced with the
     * corrected position from CheckCollision.
     */
    public CGPoint IsCollide(ObjectLogic TargetObject)
    {
        BoundaryObject CurBoundary, TargetBoundary;
        CGPoint ReturnPoint;

    	int size2 = TargetObject.boundaryList.size();
        
        // A quick reject: if the two objects are more than 200 units apart on either axis, no
        // boundary pairs are tested.
        if ((TargetObject.pos.x - this.pos.x) < (-200.0f) || (TargetObject.pos.x - this.pos.x) > 200.0f ||
            (TargetObject.pos.y - this.pos.y) < (-200.0f) || (TargetObject.pos.y - this.pos.y) > 200.0f)
        {
            return CGPoint.zero();
        }

        CGPoint CurPosition, TargetPosition;

        for (int i = 0; i < boundarySize; i++)
        {
        	CurBoundary = boundaryList.get(i);

            for (int j = 0; j < size2; j++)
            {
            	TargetBoundary = TargetObject.boundaryList.get(j);

                // Each pair gets a new copy of pos, so CheckCollision never receives pos itself.
                posPtr = CGPoint.ccp( pos.x, pos.y );
                ReturnCGPoint returnValue = CurBoundary.CheckCollision(posPtr, TargetBoundary, TargetObject.pos);
                if (returnValue.isTrue)
                {
                    pos = CGPoint.ccp(returnValue.x, returnValue.y );
                
                    //If I'm moving to target and the collided object is my target,
                    //I should stop because I'm close to the target
                    if( isMoveToTarget && targetBoundary == TargetBoundary )
                    {
                        ReachTargetPosition();
                        return CGPoint.zero();
                    }
                    
                    // a random move ends on any collision
                    if( isRandomMove ) {
                    	ReachTargetPosition();
                        return CGPoint.zero();
                    }	
                    
                    // The vector is measured from the corrected position, after pos was replaced
                    // above.
                    CurPosition = CGPoint.ccpAdd(CurBoundary.centre, pos);
                    TargetPosition = CGPoint.ccpAdd(TargetObject.pos, TargetBoundary.centre);
                    ReturnPoint = CGPoint.ccpSub(TargetPosition, CurPosition);
                    return ReturnPoint;
                }
            }
        }

        return CGPoint.zero();
    }

    /**
     * Slides along the surface that was hit, at right angles to Direction. Of the two
     * perpendicular directions, it picks the one whose dot product with the current velocity is
     * positive, and takes the opposite one otherwise, including when the dot is zero.
     */
    public void SlideMovement(CGPoint Direction)
    {
        CGPoint sildeDirection = CGPoint.ccpPerp(Direction);
        if (!(CGPoint.ccpDot(sildeDirection, velocity) > 0.0f))
        {
            sildeDirection = CGPoint.ccpNeg(sildeDirection);
        }
        sildeDirection = CGPoint.ccpNormalize(sildeDirection);

        UpdateTargetAngle(sildeDirection);

        // If no turn is needed, the object slides on its velocity at once; otherwise it waits for
        // the rotation to finish, which calls ResumeMovement.
        if (rotationType == NO_Rotation)
        {
            isMoveWithVelocity = true;
        }
        else
        {
            isMoveWithVelocity = false;
        }
        isSliding = true;
        slidingTime = 0f;
        // The slide lasts long enough to cover one radiusSize at the boosted speed, plus the time
        // the turn takes. Radius 20, movementTime 100 and boosts of 1 give 0.2 seconds, and a
        // quarter turn at two pi per second adds 0.25, for 0.45 in total. movementTime and both
        // speed multipliers must be non-zero, or the float division gives an infinite slide time.
        if (boundarySize > 0)
        {
        	slidingTime += 1f * radiusSize / (movementTime * boostSpeed * godPowerSpeed);
        }
        
        slidingTime += targetRotated / rotationSpeed;
    }
    
    /**
     * Starts a slide while leaving canMove false afterwards, so Update's stop timer branch can end
     * it through ReachTargetPosition.
     */
    public void SlideWithCollidePosition(CGPoint Direction)
    {
        rotationType = NO_Rotation;
        SlideMovement(Direction);
        canMove = false;
    }
    
    public void ResumeMovement() {
     
    }
    
    public void MoveWithTarget() {
 
    }
    
    /**
     * Looks up the boundary at targetPosition through the shared MainGameLogic instance, but only
     * during a move to a target; IsCollide compares against the result.
     */
    public void UpdateTargetBoundary()
    {
        if (isMoveToTarget)
        {
            targetBoundary = MainGameLogic.sharedMainGameLogic().GetTargetBoundary(targetPosition);
        }
    }
    
    /**
     * Clears every move goal and sets the stop timer back to zero, so Update's stop branch does
     * not fire again, then allows movement once more.
     */
    public void ReachTargetPosition()
    {
        isRandomMove = false;
        isMoveToTarget = false;
        targetBoundary = null;
        stopMovementTime = 0f;
        StopMovement();
        
        RunIdleAnimation();     // we check idle status in UpdateStatus, so we change the display directly 
    }
    
    /**
     * Does nothing if the status has not changed. Entering Idle draws a new random-move interval,
     * and entering Idle or Stun restarts the idle counter, so regeneration waits its full three
     * seconds again. The status is stored before showDisplayStatus so that the display reads the
     * new value.
     */
    public void SetDisplayStatus(int Type)
    {
    	if (status != Type)
        {
    		if( Type==StuningStatus ) {
    			SoundMgr.sharedSoundMgr().playSound(SoundMgr.SoundEffect.SE_Stun);
    		}
    		
    		if( Type == IdleStatus ) {
    			UpdateRandomMove();
    		}

    		if ( Type == IdleStatus || Type==StuningStatus ) {
    			idleTime = 0f;
    			RunIdleAnimation();
    		}

    		
            status = Type;
            displayLayer.showDisplayStatus();
        }
    }
    
    public void SetDisplayGodPower( int Type ) {
        displayLayer.showDisplayGodPower(Type);
    }
    
    public void SetDisplayBoost( int Type) {
    	displayLayer.setDisplayBoost( Type );
    }
    
    /**
     * Picks a status by priority: stunned first, then moving to a target, then dying, then idle.
     * An object that is dying while still moving to a target therefore shows the moving status.
     */
    public void UpdateStatus()
    {
    	int tempStatus;
    	if (isStun)
        {
        	if ( isTrap )
            {
            	tempStatus = StuningStatus;
            }
            else
            {
                tempStatus = StuningStatus;
            }
        }
        else if (isMoveToTarget) {
            tempStatus = MovingStatus;
        }
        else if (willDie) {
            tempStatus = DieStatus;
        }
        else {
            tempStatus = IdleStatus;
        }

        if (tempStatus != status)
        {
        	SetDisplayStatus(tempStatus);
        }
    }
    
    public void UpdateBoundary()
    {
   }
    
    /**
     * Sets the rider's HP, movement-time and damage bonuses back to zero.
     */
    public void UpdateAbility()
    {
        riderHP = 0f;
        riderMovementTime = 0f;
        riderDamage = 0f;
    }
    
    /**
     * The cast applies to the random value before dividing by 100, so the division is in floats. A
     * random value of 250 gives 2.5 plus 2, or 4.5 seconds until the next random move.
     */
    public void UpdateRandomMove()
    {
        curRandomMoveTime = 0f;
        randomMoveTime = (float)MathTool.getRandom(500)/100 + 2.0f;
    }
    
    public void RandomMove() {
        
    }
    
    public void RunShake() {
   
    }
    
}
