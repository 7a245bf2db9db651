/*
 * Draws one unit for a HumanLogic object by turning the logic's state into sprites, animations and
 * short timed effects. Two node trees share one position. rootNode holds the character body, the
 * selection ring and the boost ring, and it takes the unit's rotation. effectNode holds the HP
 * bar, the status and power icons, the thrown weapon and the position bubble, and it is never
 * rotated; getEffectNode exposes it, and nothing here gives it a parent. Bodies are
 * CharacterObjectInstance objects that are built lazily for each human type and cached, and
 * UpdateLayer or UpdateObjectLayer swaps in the one for logic.type. The Run*Animation methods
 * check logic.isRunningAnimation so that idle, walk and die never cut into an attack, and the end
 * of an attack is reported back to the logic through a named callback.
 */
package com.fenbenia.coregame.logic;

import com.fenbenia.coregame.AppDef;
import com.fenbenia.coregame.CharacterObjectInstance;
import com.fenbenia.coregame.SoundMgr;
import com.fenbenia.framework.drawengine.action.instant.CDEHide;
import com.fenbenia.framework.drawengine.action.interval.CDEDelayTime;
import com.fenbenia.framework.drawengine.action.interval.CDEFadeOut;
import com.fenbenia.framework.drawengine.action.interval.CDEJumpBy;
import com.fenbenia.framework.drawengine.action.interval.CDEMoveBy;
import com.fenbenia.framework.drawengine.action.interval.CDEMoveTo;
import com.fenbenia.framework.drawengine.action.interval.CDERotateBy;
import com.fenbenia.framework.drawengine.action.interval.CDESequence;
import com.fenbenia.framework.drawengine.action.interval.CDESpawn;
import com.fenbenia.framework.drawengine.baseobject.CDEAnimation;
import com.fenbenia.framework.drawengine.nodeelement.CDEProgressBar;
import com.fenbenia.framework.drawengine.nodeelement.CDESprite;
import com.fenbenia.framework.utility.baseobject.PartInstance;
import com.fenbenia.framework.utility.function.MathTool;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

/**
 * The MovableLayer overrides for position, rotation, node and parent all redirect to rootNode.
 * setPosition also moves effectNode, so the overlays follow the unit without sharing its rotation.
 */
public class Human extends MovableLayer {
    /**
     * Each constant copies an AppDef enum ordinal into a plain int so the code below can compare
     * logic.type and logic.baseType with <= and >=. The range tests in UpdateObjectLayer and
     * CreateOneObjectInstance depend on the ordinal order of AppDef.HumanType, so reordering that
     * enum changes which sprites and IDs a type gets.
     */
    public static int MovingStatus = AppDef.HumanStatus.MovingStatus.ordinal();
    public static int AttackingStatus = AppDef.HumanStatus.AttackingStatus.ordinal();
    public static int StuningStatus = AppDef.HumanStatus.StuningStatus.ordinal();
    public static int RidingStatus = AppDef.HumanStatus.RidingStatus.ordinal();
    public static int DieStatus = AppDef.HumanStatus.DieStatus.ordinal();
    public static int IdleStatus = AppDef.HumanStatus.IdleStatus.ordinal();
    public static int NORMAL_ENEMY = AppDef.NORMAL_ENEMY;
    public static int HP = AppDef.AbilityType.HP.ordinal();
    public static int Damage = AppDef.AbilityType.Damage.ordinal();
    public static int AttackRange = AppDef.AbilityType.AttackRange.ordinal();
    public static int AttackSpeed = AppDef.AbilityType.AttackSpeed.ordinal();
    public static int MoveSpeed = AppDef.AbilityType.MoveSpeed.ordinal();
    public static int EffectType = AppDef.AbilityType.EffectType.ordinal();
    public static int EffectValue = AppDef.AbilityType.EffectValue.ordinal();
    public static int LevelUpEffectType = AppDef.AbilityType.LevelUpEffectType.ordinal();
    public static int LevelUpEffectChange = AppDef.AbilityType.LevelUpEffectChange.ordinal();
    public static int Total_AbilityType = AppDef.AbilityType.Total_AbilityType.ordinal();
    public static int Villager = AppDef.HumanType.Villager.ordinal();
    public static int Slinger = AppDef.HumanType.Slinger.ordinal();
    public static int Shaman = AppDef.HumanType.Shaman.ordinal();
    public static int Berserker = AppDef.HumanType.Berserker.ordinal();
    public static int Hunter = AppDef.HumanType.Hunter.ordinal();
    public static int WitchDoctor = AppDef.HumanType.WitchDoctor.ordinal();
    public static int Warrior = AppDef.HumanType.Warrior.ordinal();
    public static int Spearman = AppDef.HumanType.Spearman.ordinal();
    public static int Mystic = AppDef.HumanType.Mystic.ordinal();
    public static int FOOD = AppDef.ResourceType.FOOD.ordinal();
    public static int WOOD = AppDef.ResourceType.WOOD.ordinal();
    public static int STONE = AppDef.ResourceType.STONE.ordinal();
    public static int PEOPLE = AppDef.ResourceType.PEOPLE.ordinal();
    public static int Total_ResourceType = AppDef.ResourceType.Total_ResourceType.ordinal();
    public static int HEALING = AppDef.GodPowerType.HEALING.ordinal();
    public static int STORM = AppDef.GodPowerType.STORM.ordinal();
    public static int THUNDER = AppDef.GodPowerType.THUNDER.ordinal();
    public static int EARTHQUAKE = AppDef.GodPowerType.EARTHQUAKE.ordinal();
    public static int TRAP = AppDef.GodPowerType.TRAP.ordinal();
    public static int TELEPORTATION = AppDef.GodPowerType.TELEPORTATION.ordinal();
    public static int TIMEREVERSE = AppDef.GodPowerType.TIMEREVERSE.ordinal();
    public static int Total_GodPowerType = AppDef.GodPowerType.Total_GodPowerType.ordinal();
    public static int Rider_Pig01 = AppDef.RiderType.Rider_Pig01.ordinal();
    public static int Rider_Pig02 = AppDef.RiderType.Rider_Pig02.ordinal();
    public static int Rider_Pig03 = AppDef.RiderType.Rider_Pig03.ordinal();
    public static int Rider_Pig04 = AppDef.RiderType.Rider_Pig04.ordinal();
    public static int Rider_Dinosaur01 = AppDef.RiderType.Rider_Dinosaur01.ordinal();
    public static int Rider_Dinosaur02 = AppDef.RiderType.Rider_Dinosaur02.ordinal();
    public static int Rider_Dinosaur03 = AppDef.RiderType.Rider_Dinosaur03.ordinal();
    public static int Rider_Dinosaur04 = AppDef.RiderType.Rider_Dinosaur04.ordinal();
    public static int Rider_Mammath01 = AppDef.RiderType.Rider_Mammath01.ordinal();
    public static int Rider_Mammath02 = AppDef.RiderType.Rider_Mammath02.ordinal();
    public static int Rider_Mammath03 = AppDef.RiderType.Rider_Mammath03.ordinal();
    public static int Rider_Mammath04 = AppDef.RiderType.Rider_Mammath04.ordinal();
    public static int Rider_Tiger01 = AppDef.RiderType.Rider_Tiger01.ordinal();
    public static int Rider_Tiger02 = AppDef.RiderType.Rider_Tiger02.ordinal();
    public static int Rider_Tiger03 = AppDef.RiderType.Rider_Tiger03.ordinal();
    public static int Rider_Tiger04 = AppDef.RiderType.Rider_Tiger04.ordinal();
    public static int Total_RiderType = AppDef.RiderType.Total_RiderType.ordinal();
    public static int SkillType = AppDef.EnemyAbilityType.SkillType.ordinal();
    public static int DropCount = AppDef.EnemyAbilityType.DropCount.ordinal();
    public static int ExpEarn = AppDef.EnemyAbilityType.ExpEarn.ordinal();
    public static int SkillAttackCount = AppDef.EnemyAbilityType.SkillAttackCount.ordinal();
    public static int Total_Enemy_AbilityType = AppDef.EnemyAbilityType.Total_Enemy_AbilityType.ordinal();
    public static int Boss_Pig01 = AppDef.EnemyType.Boss_Pig01.ordinal();
    public static int Boss_Pig02 = AppDef.EnemyType.Boss_Pig02.ordinal();
    public static int Boss_Pig03 = AppDef.EnemyType.Boss_Pig03.ordinal();
    public static int Boss_Pig04 = AppDef.EnemyType.Boss_Pig04.ordinal();
    public static int Boss_Dinosaur01 = AppDef.EnemyType.Boss_Dinosaur01.ordinal();
    public static int Boss_Dinosaur02 = AppDef.EnemyType.Boss_Dinosaur02.ordinal();
    public static int Boss_Dinosaur03 = AppDef.EnemyType.Boss_Dinosaur03.ordinal();
    public static int Boss_Dinosaur04 = AppDef.EnemyType.Boss_Dinosaur04.ordinal();
    public static int Boss_Mammath01 = AppDef.EnemyType.Boss_Mammath01.ordinal();
    public static int Boss_Mammath02 = AppDef.EnemyType.Boss_Mammath02.ordinal();
    public static int Boss_Mammath03 = AppDef.EnemyType.Boss_Mammath03.ordinal();
    public static int Boss_Mammath04 = AppDef.EnemyType.Boss_Mammath04.ordinal();
    public static int Boss_Tiger01 = AppDef.EnemyType.Boss_Tiger01.ordinal();
    public static int Boss_Tiger02 = AppDef.EnemyType.Boss_Tiger02.ordinal();
    public static int Boss_Tiger03 = AppDef.EnemyType.Boss_Tiger03.ordinal();
    public static int Boss_Tiger04 = AppDef.EnemyType.Boss_Tiger04.ordinal();
    public static int Total_BossType = AppDef.Total_BossType;
    public static int Enemy_Pig01 = AppDef.EnemyType.Enemy_Pig01.ordinal();
    public static int Enemy_Pig02 = AppDef.EnemyType.Enemy_Pig02.ordinal();
    public static int Enemy_Pig03 = AppDef.EnemyType.Enemy_Pig03.ordinal();
    public static int Enemy_Pig04 = AppDef.EnemyType.Enemy_Pig04.ordinal();
    public static int Enemy_Dinosaur01 = AppDef.EnemyType.Enemy_Dinosaur01.ordinal();
    public static int Enemy_Dinosaur02 = AppDef.EnemyType.Enemy_Dinosaur02.ordinal();
    public static int Enemy_Dinosaur03 = AppDef.EnemyType.Enemy_Dinosaur03.ordinal();
    public static int Enemy_Dinosaur04 = AppDef.EnemyType.Enemy_Dinosaur04.ordinal();
    public static int Enemy_Mammath01 = AppDef.EnemyType.Enemy_Mammath01.ordinal();
    public static int Enemy_Mammath02 = AppDef.EnemyType.Enemy_Mammath02.ordinal();
    public static int Enemy_Mammath03 = AppDef.EnemyType.Enemy_Mammath03.ordinal();
    public static int Enemy_Mammath04 = AppDef.EnemyType.Enemy_Mammath04.ordinal();
    public static int Enemy_Tiger01 = AppDef.EnemyType.Enemy_Tiger01.ordinal();
    public static int Enemy_Tiger02 = AppDef.EnemyType.Enemy_Tiger02.ordinal();
    public static int Enemy_Tiger03 = AppDef.EnemyType.Enemy_Tiger03.ordinal();
    public static int Enemy_Tiger04 = AppDef.EnemyType.Enemy_Tiger04.ordinal();
    public static int Total_EnemyType = AppDef.Total_EnemyType;
    public static int Villager_Pig01 = AppDef.HumanType.Villager_Pig01.ordinal();
    public static int Villager_Pig02 = AppDef.HumanType.Villager_Pig02.ordinal();
    public static int Villager_Pig03 = AppDef.HumanType.Villager_Pig03.ordinal();
    public static int Villager_Pig04 = AppDef.HumanType.Villager_Pig04.ordinal();
    public static int Villager_Dinosaur01 = AppDef.HumanType.Villager_Dinosaur01.ordinal();
    public static int Villager_Dinosaur02 = AppDef.HumanType.Villager_Dinosaur02.ordinal();
    public static int Villager_Dinosaur03 = AppDef.HumanType.Villager_Dinosaur03.ordinal();
    public static int Villager_Dinosaur04 = AppDef.HumanType.Villager_Dinosaur04.ordinal();
    public static int Villager_Mammath01 = AppDef.HumanType.Villager_Mammath01.ordinal();
    public static int Villager_Mammath02 = AppDef.HumanType.Villager_Mammath02.ordinal();
    public static int Villager_Mammath03 = AppDef.HumanType.Villager_Mammath03.ordinal();
    public static int Villager_Mammath04 = AppDef.HumanType.Villager_Mammath04.ordinal();
    /**
     * These animation type ids are the values stored in curAnimation, which stops an animation
     * that is already playing from being started again.
     */
    public static int Idle_Type = AppDef.AnimationType.Idle_Type.ordinal();
    public static int Walk_Type = AppDef.AnimationType.Walk_Type.ordinal();
    public static int Normal_Attack_Type = AppDef.AnimationType.Normal_Attack_Type.ordinal();
    public static int Die_Type = AppDef.AnimationType.Die_Type.ordinal();
    public static int Slinger_Pig01 = AppDef.HumanType.Slinger_Pig01.ordinal();
    public static int Slinger_Pig02 = AppDef.HumanType.Slinger_Pig02.ordinal();
    public static int Slinger_Pig03 = AppDef.HumanType.Slinger_Pig03.ordinal();
    public static int Slinger_Pig04 = AppDef.HumanType.Slinger_Pig04.ordinal();
    public static int Slinger_Dinosaur01 = AppDef.HumanType.Slinger_Dinosaur01.ordinal();
    public static int Slinger_Dinosaur02 = AppDef.HumanType.Slinger_Dinosaur02.ordinal();
    public static int Slinger_Dinosaur03 = AppDef.HumanType.Slinger_Dinosaur03.ordinal();
    public static int Slinger_Dinosaur04 = AppDef.HumanType.Slinger_Dinosaur04.ordinal();
    public static int Slinger_Mammath01 = AppDef.HumanType.Slinger_Mammath01.ordinal();
    public static int Slinger_Mammath02 = AppDef.HumanType.Slinger_Mammath02.ordinal();
    public static int Slinger_Mammath03 = AppDef.HumanType.Slinger_Mammath03.ordinal();
    public static int Slinger_Mammath04 = AppDef.HumanType.Slinger_Mammath04.ordinal();
    public static int Shaman_Pig01 = AppDef.HumanType.Shaman_Pig01.ordinal();
    public static int Shaman_Pig02 = AppDef.HumanType.Shaman_Pig02.ordinal();
    public static int Shaman_Pig03 = AppDef.HumanType.Shaman_Pig03.ordinal();
    public static int Shaman_Pig04 = AppDef.HumanType.Shaman_Pig04.ordinal();
    public static int Shaman_Dinosaur01 = AppDef.HumanType.Shaman_Dinosaur01.ordinal();
    public static int Shaman_Dinosaur02 = AppDef.HumanType.Shaman_Dinosaur02.ordinal();
    public static int Shaman_Dinosaur03 = AppDef.HumanType.Shaman_Dinosaur03.ordinal();
    public static int Shaman_Dinosaur04 = AppDef.HumanType.Shaman_Dinosaur04.ordinal();
    public static int Shaman_Mammath01 = AppDef.HumanType.Shaman_Mammath01.ordinal();
    public static int Shaman_Mammath02 = AppDef.HumanType.Shaman_Mammath02.ordinal();
    public static int Shaman_Mammath03 = AppDef.HumanType.Shaman_Mammath03.ordinal();
    public static int Shaman_Mammath04 = AppDef.HumanType.Shaman_Mammath04.ordinal();
    public static int Berserker_Pig01 = AppDef.HumanType.Berserker_Pig01.ordinal();
    public static int Berserker_Pig02 = AppDef.HumanType.Berserker_Pig02.ordinal();
    public static int Berserker_Pig03 = AppDef.HumanType.Berserker_Pig03.ordinal();
    public static int Berserker_Pig04 = AppDef.HumanType.Berserker_Pig04.ordinal();
    public static int Berserker_Dinosaur01 = AppDef.HumanType.Berserker_Dinosaur01.ordinal();
    public static int Berserker_Dinosaur02 = AppDef.HumanType.Berserker_Dinosaur02.ordinal();
    public static int Berserker_Dinosaur03 = AppDef.HumanType.Berserker_Dinosaur03.ordinal();
    public static int Berserker_Dinosaur04 = AppDef.HumanType.Berserker_Dinosaur04.ordinal();
    public static int Berserker_Mammath01 = AppDef.HumanType.Berserker_Mammath01.ordinal();
    public static int Berserker_Mammath02 = AppDef.HumanType.Berserker_Mammath02.ordinal();
    public static int Berserker_Mammath03 = AppDef.HumanType.Berserker_Mammath03.ordinal();
    public static int Berserker_Mammath04 = AppDef.HumanType.Berserker_Mammath04.ordinal();
    public static int Hunter_Pig01 = AppDef.HumanType.Hunter_Pig01.ordinal();
    public static int Hunter_Pig02 = AppDef.HumanType.Hunter_Pig02.ordinal();
    public static int Hunter_Pig03 = AppDef.HumanType.Hunter_Pig03.ordinal();
    public static int Hunter_Pig04 = AppDef.HumanType.Hunter_Pig04.ordinal();
    public static int Hunter_Dinosaur01 = AppDef.HumanType.Hunter_Dinosaur01.ordinal();
    public static int Hunter_Dinosaur02 = AppDef.HumanType.Hunter_Dinosaur02.ordinal();
    public static int Hunter_Dinosaur03 = AppDef.HumanType.Hunter_Dinosaur03.ordinal();
    public static int Hunter_Dinosaur04 = AppDef.HumanType.Hunter_Dinosaur04.ordinal();
    public static int Hunter_Mammath01 = AppDef.HumanType.Hunter_Mammath01.ordinal();
    public static int Hunter_Mammath02 = AppDef.HumanType.Hunter_Mammath02.ordinal();
    public static int Hunter_Mammath03 = AppDef.HumanType.Hunter_Mammath03.ordinal();
    public static int Hunter_Mammath04 = AppDef.HumanType.Hunter_Mammath04.ordinal();
    public static int WitchDoctor_Pig01 = AppDef.HumanType.WitchDoctor_Pig01.ordinal();
    public static int WitchDoctor_Pig02 = AppDef.HumanType.WitchDoctor_Pig02.ordinal();
    public static int WitchDoctor_Pig03 = AppDef.HumanType.WitchDoctor_Pig03.ordinal();
    public static int WitchDoctor_Pig04 = AppDef.HumanType.WitchDoctor_Pig04.ordinal();
    public static int WitchDoctor_Dinosaur01 = AppDef.HumanType.WitchDoctor_Dinosaur01.ordinal();
    public static int WitchDoctor_Dinosaur02 = AppDef.HumanType.WitchDoctor_Dinosaur02.ordinal();
    public static int WitchDoctor_Dinosaur03 = AppDef.HumanType.WitchDoctor_Dinosaur03.ordinal();
    public static int WitchDoctor_Dinosaur04 = AppDef.HumanType.WitchDoctor_Dinosaur04.ordinal();
    public static int WitchDoctor_Mammath01 = AppDef.HumanType.WitchDoctor_Mammath01.ordinal();
    public static int WitchDoctor_Mammath02 = AppDef.HumanType.WitchDoctor_Mammath02.ordinal();
    public static int WitchDoctor_Mammath03 = AppDef.HumanType.WitchDoctor_Mammath03.ordinal();
    public static int WitchDoctor_Mammath04 = AppDef.HumanType.WitchDoctor_Mammath04.ordinal();
    public static int Warrior_Pig01 = AppDef.HumanType.Warrior_Pig01.ordinal();
    public static int Warrior_Pig02 = AppDef.HumanType.Warrior_Pig02.ordinal();
    public static int Warrior_Pig03 = AppDef.HumanType.Warrior_Pig03.ordinal();
    public static int Warrior_Pig04 = AppDef.HumanType.Warrior_Pig04.ordinal();
    public static int Warrior_Dinosaur01 = AppDef.HumanType.Warrior_Dinosaur01.ordinal();
    public static int Warrior_Dinosaur02 = AppDef.HumanType.Warrior_Dinosaur02.ordinal();
    public static int Warrior_Dinosaur03 = AppDef.HumanType.Warrior_Dinosaur03.ordinal();
    public static int Warrior_Dinosaur04 = AppDef.HumanType.Warrior_Dinosaur04.ordinal();
    public static int Warrior_Mammath01 = AppDef.HumanType.Warrior_Mammath01.ordinal();
    public static int Warrior_Mammath02 = AppDef.HumanType.Warrior_Mammath02.ordinal();
    public static int Warrior_Mammath03 = AppDef.HumanType.Warrior_Mammath03.ordinal();
    public static int Warrior_Mammath04 = AppDef.HumanType.Warrior_Mammath04.ordinal();
    public static int Spearman_Pig01 = AppDef.HumanType.Spearman_Pig01.ordinal();
    public static int Spearman_Pig02 = AppDef.HumanType.Spearman_Pig02.ordinal();
    public static int Spearman_Pig03 = AppDef.HumanType.Spearman_Pig03.ordinal();
    public static int Spearman_Pig04 = AppDef.HumanType.Spearman_Pig04.ordinal();
    public static int Spearman_Dinosaur01 = AppDef.HumanType.Spearman_Dinosaur01.ordinal();
    public static int Spearman_Dinosaur02 = AppDef.HumanType.Spearman_Dinosaur02.ordinal();
    public static int Spearman_Dinosaur03 = AppDef.HumanType.Spearman_Dinosaur03.ordinal();
    public static int Spearman_Dinosaur04 = AppDef.HumanType.Spearman_Dinosaur04.ordinal();
    public static int Spearman_Mammath01 = AppDef.HumanType.Spearman_Mammath01.ordinal();
    public static int Spearman_Mammath02 = AppDef.HumanType.Spearman_Mammath02.ordinal();
    public static int Spearman_Mammath03 = AppDef.HumanType.Spearman_Mammath03.ordinal();
    public static int Spearman_Mammath04 = AppDef.HumanType.Spearman_Mammath04.ordinal();
    public static int Mystic_Pig01 = AppDef.HumanType.Mystic_Pig01.ordinal();
    public static int Mystic_Pig02 = AppDef.HumanType.Mystic_Pig02.ordinal();
    public static int Mystic_Pig03 = AppDef.HumanType.Mystic_Pig03.ordinal();
    public static int Mystic_Pig04 = AppDef.HumanType.Mystic_Pig04.ordinal();
    public static int Mystic_Dinosaur01 = AppDef.HumanType.Mystic_Dinosaur01.ordinal();
    public static int Mystic_Dinosaur02 = AppDef.HumanType.Mystic_Dinosaur02.ordinal();
    public static int Mystic_Dinosaur03 = AppDef.HumanType.Mystic_Dinosaur03.ordinal();
    public static int Mystic_Dinosaur04 = AppDef.HumanType.Mystic_Dinosaur04.ordinal();
    public static int Mystic_Mammath01 = AppDef.HumanType.Mystic_Mammath01.ordinal();
    public static int Mystic_Mammath02 = AppDef.HumanType.Mystic_Mammath02.ordinal();
    public static int Mystic_Mammath03 = AppDef.HumanType.Mystic_Mammath03.ordinal();
    public static int Mystic_Mammath04 = AppDef.HumanType.Mystic_Mammath04.ordinal();
    public static int Villager_Tiger01 = AppDef.HumanType.Villager_Tiger01.ordinal();
    public static int Villager_Tiger02 = AppDef.HumanType.Villager_Tiger02.ordinal();
    public static int Villager_Tiger03 = AppDef.HumanType.Villager_Tiger03.ordinal();
    public static int Villager_Tiger04 = AppDef.HumanType.Villager_Tiger04.ordinal();
    public static int Slinger_Tiger01 = AppDef.HumanType.Slinger_Tiger01.ordinal();
    public static int Slinger_Tiger02 = AppDef.HumanType.Slinger_Tiger02.ordinal();
    public static int Slinger_Tiger03 = AppDef.HumanType.Slinger_Tiger03.ordinal();
    public static int Slinger_Tiger04 = AppDef.HumanType.Slinger_Tiger04.ordinal();
    public static int Shaman_Tiger01 = AppDef.HumanType.Shaman_Tiger01.ordinal();
    public static int Shaman_Tiger02 = AppDef.HumanType.Shaman_Tiger02.ordinal();
    public static int Shaman_Tiger03 = AppDef.HumanType.Shaman_Tiger03.ordinal();
    public static int Shaman_Tiger04 = AppDef.HumanType.Shaman_Tiger04.ordinal();
    public static int Berserker_Tiger01 = AppDef.HumanType.Berserker_Tiger01.ordinal();
    public static int Berserker_Tiger02 = AppDef.HumanType.Berserker_Tiger02.ordinal();
    public static int Berserker_Tiger03 = AppDef.HumanType.Berserker_Tiger03.ordinal();
    public static int Berserker_Tiger04 = AppDef.HumanType.Berserker_Tiger04.ordinal();
    public static int Hunter_Tiger01 = AppDef.HumanType.Hunter_Tiger01.ordinal();
    public static int Hunter_Tiger02 = AppDef.HumanType.Hunter_Tiger02.ordinal();
    public static int Hunter_Tiger03 = AppDef.HumanType.Hunter_Tiger03.ordinal();
    public static int Hunter_Tiger04 = AppDef.HumanType.Hunter_Tiger04.ordinal();
    public static int WitchDoctor_Tiger01 = AppDef.HumanType.WitchDoctor_Tiger01.ordinal();
    public static int WitchDoctor_Tiger02 = AppDef.HumanType.WitchDoctor_Tiger02.ordinal();
    public static int WitchDoctor_Tiger03 = AppDef.HumanType.WitchDoctor_Tiger03.ordinal();
    public static int WitchDoctor_Tiger04 = AppDef.HumanType.WitchDoctor_Tiger04.ordinal();
    public static int Warrior_Tiger01 = AppDef.HumanType.Warrior_Tiger01.ordinal();
    public static int Warrior_Tiger02 = AppDef.HumanType.Warrior_Tiger02.ordinal();
    public static int Warrior_Tiger03 = AppDef.HumanType.Warrior_Tiger03.ordinal();
    public static int Warrior_Tiger04 = AppDef.HumanType.Warrior_Tiger04.ordinal();
    public static int Spearman_Tiger01 = AppDef.HumanType.Spearman_Tiger01.ordinal();
    public static int Spearman_Tiger02 = AppDef.HumanType.Spearman_Tiger02.ordinal();
    public static int Spearman_Tiger03 = AppDef.HumanType.Spearman_Tiger03.ordinal();
    public static int Spearman_Tiger04 = AppDef.HumanType.Spearman_Tiger04.ordinal();
    public static int Mystic_Tiger01 = AppDef.HumanType.Mystic_Tiger01.ordinal();
    public static int Mystic_Tiger02 = AppDef.HumanType.Mystic_Tiger02.ordinal();
    public static int Mystic_Tiger03 = AppDef.HumanType.Mystic_Tiger03.ordinal();
    public static int Mystic_Tiger04 = AppDef.HumanType.Mystic_Tiger04.ordinal();
    /**
     * This count sizes allObjectInstanceList and bounds the loop in UpdateLogic, so any type
     * passed to CreateOneObjectInstance must be below it.
     */
    public static int Total_HumanType = AppDef.HumanType.Total_HumanType.ordinal();
    public static int Bottom = AppDef.MoveDirection.Bottom.ordinal();
    public static int Top = AppDef.MoveDirection.Top.ordinal();
    public static int Left = AppDef.MoveDirection.Left.ordinal();
    public static int Right = AppDef.MoveDirection.Right.ordinal();
    public static int BottomLeft = AppDef.MoveDirection.BottomLeft.ordinal();
    public static int BottomRight = AppDef.MoveDirection.BottomRight.ordinal();
    public static int TopLeft = AppDef.MoveDirection.TopLeft.ordinal();
    public static int TopRight = AppDef.MoveDirection.TopRight.ordinal();
    /**
     * Cache of body instances indexed by human type ordinal. CreateOneObjectInstance fills it
     * lazily and UpdateLogic empties it. Each cached node stays a child of rootNode, and
     * UpdateObjectLayer keeps only the one in objectInstance visible.
     */
    CharacterObjectInstance[] allObjectInstanceList = new CharacterObjectInstance[AppDef.HumanType.Total_HumanType.ordinal()];
    /**
     * Game state this view reads (type, baseType, level, HP, status, directions, flags). It is
     * also the target object for the AttackCallback and DieCallBack animation callbacks.
     */
    HumanLogic logic;
    CDESprite imgBoostEffect;
    CDESprite imgGodPower;
    /**
     * HP bar, kept hidden until ShowHP(true). Its fill is set only by UpdateHPChange.
     */
    CDEProgressBar imgHP;
    CDESprite imgIcon;
    /**
     * Position bubble and its troop icon stay null until ShowPosition builds them, and
     * RemoveFromParent sets both back to null.
     */
    CDESprite imgPositionBG;
    CDESprite imgPositionIcon;
    CDESprite imgSelect;
    /**
     * Shadow sprite, created without a parent. SetJoint is the only place that attaches it, under
     * the body part's sprite.
     */
    CDESprite imgShadow;
    CDESprite imgStatus;
    CDESprite imgWeapon;
    /**
     * Body currently shown. It is null until the first UpdateObjectLayer, which is why update and
     * the Run*Animation methods check it first.
     */
    CharacterObjectInstance objectInstance;
    /**
     * Holds overlays that must stay upright: setPosition moves it along with rootNode, while
     * setRotation leaves it alone.
     */
    CCNode effectNode;
    CCNode rootNode;
    /**
     * Type of the last animation started, or -1 for none. A value of -1 matches no animation type,
     * so the next idle or walk request passes the same-animation check.
     */
    int curAnimation;
    /**
     * Boost frame currently shown, or -1 when the boost ring is hidden. setDisplayBoost only
     * raises it, and a negative type resets it.
     */
    int displayBoost;
    /**
     * Animation names for the current body, chosen by UpdateObjectLayer from the type's family
     * range and used by the Run*Animation methods.
     */
    String aniAttack;
    String aniIdle;
    String aniWalk;
    CCAction attackAction;
    /**
     * weaponPosition is the thrown weapon's start offset before rotation. weaponNewPosition is
     * that offset turned to the unit's facing, and setRotation recomputes it.
     */
    CGPoint weaponNewPosition;
    CGPoint weaponPosition;
    /**
     * Offsets indexed by body part. SetJoint reads only index AppDef.HumanParts.Total_Parts, so
     * that ordinal must stay below the array length of seven.
     */
    static final CGPoint[] JointPosition = {
            CGPoint.make(13, 18),
            CGPoint.make(13, 8),
            CGPoint.make(0, 0),
            CGPoint.make(13, 4),
            CGPoint.make(13, 22),
            CGPoint.make(13, 13),
            CGPoint.make(11, 11),
    };

    /**
     * Builds both node trees but attaches no body: the body and its animation names arrive with
     * the first UpdateLayer or UpdateObjectLayer, and the shadow arrives with SetJoint after that.
     * On rootNode the selection ring sits at z -5 and the boost ring at z -1, so both draw beneath
     * the body nodes, which CreateOneObjectInstance adds at the default order 0.
     */
    public Human(HumanLogic Logic) {
        logic = Logic;
        // Ids start at -1 so no animation counts as already running and the first idle or walk
        // request is honoured.
        curAnimation = -1;

        rootNode = CCNode.node();

        imgPositionBG = null;
        imgPositionIcon = null;
        //----------------------------------------------
        CDEAnimation aniBoostEffect = new CDEAnimation("AniBoostEffect", 1.0f);
        aniBoostEffect.addFrameStruct("E_circle_blue_035");
        aniBoostEffect.addFrameStruct("E_circle_yellow_037");
        aniBoostEffect.addFrameStruct("E_circle_red_036");
        imgBoostEffect = new CDESprite();
        imgBoostEffect.addCDEAnimation(aniBoostEffect);
        rootNode.addChild(imgBoostEffect, -1);
        imgBoostEffect.setVisible(false);
        displayBoost = -1;
        imgBoostEffect._alphaBlendMode = CDESprite.AlphaBlendMode.No_BlendMode;
        //----------------------------------------------
        imgShadow = new CDESprite("CShadow");
        
        imgSelect = new CDESprite("CSelect");
        // An opacity of 128 out of 255 draws the selection ring at about half strength.
        imgSelect.setOpacity(128);
        imgSelect.setVisible(false);
        imgSelect.setPosition(0, 0);
        rootNode.addChild(imgSelect, -5);

        effectNode = CCNode.node();
        //----------------------------------------------
        imgHP = CDEProgressBar.progressBarWithImage("HPbar_02_015");
        // The bar sits 20 units below the unit's centre inside effectNode, so it stays level when
        // the body turns.
        imgHP.setPosition(0, -20);
        effectNode.addChild(imgHP, 0);
        
        CDESprite imgHPBG = new CDESprite("HPbar_01_014");
        // Placing the background at the bar's anchor in pixels, at z -1, centres it behind the
        // fill and makes it move and hide with the bar.
        imgHPBG.setPosition(imgHP.getAnchorPointInPixels());
        imgHP.addChild(imgHPBG, -1);

        // Four level badge frames. UpdateLevel turns logic.level into an index from 0 to 3.
        CDEAnimation aniLevel = new CDEAnimation("AniLevel", 1.0f);
        aniLevel.addFrameStruct("CharLv_2_003");
        aniLevel.addFrameStruct("CharLv_3_004");
        aniLevel.addFrameStruct("CharLv_4_005");
        aniLevel.addFrameStruct("CharLv_5_006");
        imgIcon = new CDESprite();
        imgIcon.addCDEAnimation(aniLevel);
        imgIcon.setPosition(-10, 0);
        // The badge is a child of the HP bar, so ShowHP(false) hides it too, whatever UpdateLevel
        // chose.
        imgHP.addChild(imgIcon, 0);
        imgHP.setVisible(false);
        //----------------------------------------------
        CDEAnimation aniStatus = new CDEAnimation("AniStatus", 1.0f);
        aniStatus.addFrameStruct("E_LvUp_038");
        aniStatus.addFrameStruct("E_Walk_Icon_023");
        aniStatus.addFrameStruct("E_Hit_Icon_032");
        aniStatus.addFrameStruct("E_Dizzy_Icon_029");
        aniStatus.addFrameStruct("E_Ride_Icon_033");
        aniStatus.addFrameStruct("E_Die_Icon_028");
        imgStatus = new CDESprite();
        imgStatus.addCDEAnimation(aniStatus);
        imgStatus.setPosition(-20, 20);
        effectNode.addChild(imgStatus, 0);
        //----------------------------------------------
        CDEAnimation aniGodPower = new CDEAnimation("AniGodPower", 1.0f);
        aniGodPower.addFrameStruct("E_HealingRain_031");
        aniGodPower.addFrameStruct("E_StormWind_034");
        aniGodPower.addFrameStruct("E_Thunder_027");
        aniGodPower.addFrameStruct("E_Earthquake_030");
        aniGodPower.addFrameStruct("E_Ride_Icon_033");
        imgGodPower = new CDESprite();
        imgGodPower.addCDEAnimation(aniGodPower);
        imgGodPower.setPosition(20, 20);
        effectNode.addChild(imgGodPower, 0);
        // The weapon stays hidden until a ranged attack shows it. At z 1 it draws above the HP bar
        // and the icons in effectNode.
        imgWeapon = new CDESprite();
        imgWeapon.setVisible(false);
        // The start point is 20 units up in the unrotated frame. setRotation turns it into
        // weaponNewPosition.
        weaponPosition = CGPoint.ccp(0, 20);
        effectNode.addChild(imgWeapon, 1);
    }

    @Override
    public CCNode getParent() {
        return rootNode.getParent();
    }

    @Override
    public void update(float dt) {
        // Only the visible body advances. Hidden cached instances receive no update time while
        // they are swapped out.
        if (objectInstance != null) {
            objectInstance.update(dt);
        }
    }

    //----------------------------------------------
    public void RemoveFromParent() {
        // removeFromParentAndCleanup(false) detaches the node without stopping its running
        // actions, and setParent(null) then clears the link explicitly. Both trees keep their
        // children, including the cached bodies, so the view can be attached again later.
        if (rootNode != null && rootNode.getParent() != null) {
            rootNode.removeFromParentAndCleanup(false);
            rootNode.setParent(null);
        }
        // effectNode is a separate tree rather than a child of rootNode, so it must be detached on
        // its own.
        if (effectNode != null && effectNode.getParent() != null) {
            effectNode.removeFromParentAndCleanup(false);
            effectNode.setParent(null);
        }
        // Detaching and dropping these makes ShowPosition build new position sprites on its next
        // call. The icon is a child of the bubble, so it goes with it.
        if (imgPositionBG != null) {
            // Removing with cleanup true also stops the bubble's pending five-second hide action.
            effectNode.removeChild(imgPositionBG, true);
            imgPositionBG = null;
        }
        if (imgPositionIcon != null) {
            imgPositionIcon = null;
        }
    }

    //----------------------------------------------
    public void UpdateObjectLayer() {
        // Picks the walk, attack and idle names from the family range that logic.type falls in.
        // For example, a type inside any Pig range gets the names ending in 002 and a Tiger type
        // gets 005. If no range matches, the three fields keep their previous values, which are
        // null before the first match.
        int CurType = logic.type;
        if (CurType <= Mystic) {
            aniWalk = "C001_Walk001";
            aniAttack = "C001_Hit001";
            aniIdle = "C001_Stay001";

        } else if ((CurType >= Villager_Pig01 && CurType <= Villager_Pig04)
                || (CurType >= Slinger_Pig01 && CurType <= Slinger_Pig04)
                || (CurType >= Shaman_Pig01 && CurType <= Shaman_Pig04)
                || (CurType >= Berserker_Pig01 && CurType <= Berserker_Pig04)
                || (CurType >= Hunter_Pig01 && CurType <= Hunter_Pig04)
                || (CurType >= WitchDoctor_Pig01 && CurType <= WitchDoctor_Pig04)
                || (CurType >= Warrior_Pig01 && CurType <= Warrior_Pig04)
                || (CurType >= Spearman_Pig01 && CurType <= Spearman_Pig04)
                || (CurType >= Mystic_Pig01 && CurType <= Mystic_Pig04)) {
            aniWalk = "C001_Walk002";
            aniAttack = "C001_Hit002";
            aniIdle = "C001_Stay002";

        } else if ((CurType >= Villager_Dinosaur01 && CurType <= Villager_Dinosaur04)
                || (CurType >= Slinger_Dinosaur01 && CurType <= Slinger_Dinosaur04)
                || (CurType >= Shaman_Dinosaur01 && CurType <= Shaman_Dinosaur04)
                || (CurType >= Berserker_Dinosaur01 && CurType <= Berserker_Dinosaur04)
                || (CurType >= Hunter_Dinosaur01 && CurType <= Hunter_Dinosaur04)
                || (CurType >= WitchDoctor_Dinosaur01 && CurType <= WitchDoctor_Dinosaur04)
                || (CurType >= Warrior_Dinosaur01 && CurType <= Warrior_Dinosaur04)
                || (CurType >= Spearman_Dinosaur01 && CurType <= Spearman_Dinosaur04)
                || (CurType >= Mystic_Dinosaur01 && CurType <= Mystic_Dinosaur04)) {
            aniWalk = "C001_Walk003";
            aniAttack = "C001_Hit003";
            aniIdle = "C001_Stay003";

        } else if ((CurType >= Villager_Mammath01 && CurType <= Villager_Mammath04)
                || (CurType >= Slinger_Mammath01 && CurType <= Slinger_Mammath04)
                || (CurType >= Shaman_Mammath01 && CurType <= Shaman_Mammath04)
                || (CurType >= Berserker_Mammath01 && CurType <= Berserker_Mammath04)
                || (CurType >= Hunter_Mammath01 && CurType <= Hunter_Mammath04)
                || (CurType >= WitchDoctor_Mammath01 && CurType <= WitchDoctor_Mammath04)
                || (CurType >= Warrior_Mammath01 && CurType <= Warrior_Mammath04)
                || (CurType >= Spearman_Mammath01 && CurType <= Spearman_Mammath04)
                || (CurType >= Mystic_Mammath01 && CurType <= Mystic_Mammath04)) {
            aniWalk = "C001_Walk004";
            aniAttack = "C001_Hit004";
            aniIdle = "C001_Stay004";

        } else if ((CurType >= Villager_Tiger01 && CurType <= Villager_Tiger04)
                || (CurType >= Slinger_Tiger01 && CurType <= Slinger_Tiger04)
                || (CurType >= Shaman_Tiger01 && CurType <= Shaman_Tiger04)
                || (CurType >= Berserker_Tiger01 && CurType <= Berserker_Tiger04)
                || (CurType >= Hunter_Tiger01 && CurType <= Hunter_Tiger04)
                || (CurType >= WitchDoctor_Tiger01 && CurType <= WitchDoctor_Tiger04)
                || (CurType >= Warrior_Tiger01 && CurType <= Warrior_Tiger04)
                || (CurType >= Spearman_Tiger01 && CurType <= Spearman_Tiger04)
                || (CurType >= Mystic_Tiger01 && CurType <= Mystic_Tiger04)) {
            aniWalk = "C001_Walk005";
            aniAttack = "C001_Hit005";
            aniIdle = "C001_Stay005";
        }
        // The previous body is hidden before switching. When the type has not changed it is the
        // same node, and the lines below show it again.
        if (objectInstance != null) {
            objectInstance.getNode().setVisible(false);
        }
        // The first use of a type builds its instance. CurType must lie below Total_HumanType, or
        // the array index fails.
        if (allObjectInstanceList[CurType] == null) {
            CreateOneObjectInstance(CurType);
        }
        objectInstance = allObjectInstanceList[CurType];
        objectInstance.getNode().setVisible(true);
        // Full opacity is restored because a body reused from the cache keeps whatever opacity it
        // last had, for example after a die fade.
        objectInstance.ResetOpacity(255);
    }

    //----------------------------------------------
    public void UpdateLayer() {
        // Hides the bubble and cancels its hide timer, so it stays hidden until the next
        // ShowPosition.
        if (imgPositionBG != null) {
            imgPositionBG.stopAllActions();
            imgPositionBG.setVisible(false);
        }

        // The body is loaded first so SetJoint can find its parts. The rotation follows, and then
        // the weapon frame.
        UpdateObjectLayer();
        SetJoint();
        // Rotating through setRotation also refreshes weaponNewPosition for the new facing.
        setRotation(logic.GetDirectionAngle());
        imgStatus.setVisible(false);
        imgGodPower.setVisible(false);
        // Only these three base types get a weapon frame. RunNormalAttackAnimation shows imgWeapon
        // only for the same three, so other types never display it.
        if (logic.baseType == Slinger) {
            imgWeapon.setDisplayFrameStruct("Wepon_Stone_026");
        } else if (logic.baseType == Hunter) {
            imgWeapon.setDisplayFrameStruct("Wepon_Fly_024");
        } else if (logic.baseType == Spearman) {
            imgWeapon.setDisplayFrameStruct("Wepon_lance_025");
        }
        // Runs last so the level badge matches the logic's current level.
        UpdateLevel();
    }

    //----------------------------------------------
    public void CreateOneObjectInstance(int CurType) {
        // Builds and caches the body for CurType. It derives a 1-based character ID and a monster
        // ID from the type's offset within its family range, adds the three animation names for
        // that range, attaches the node to rootNode and leaves it hidden.
        String AniWalk = "";
        String AniAttack = "";
        String AniIdle = "";
        int CharacterID;
        // The tiger test comes first, so any type at or above Villager_Tiger01 groups by
        // Total_MapType rather than by 12. Example for a type 13 past Villager_Pig01 (and below
        // Villager_Tiger01): CharacterID is 13 / 12 = 1, so 2 after the increment, and MonsterID
        // is 13 % 12 = 1, so NORMAL_ENEMY + 2. A type below Villager_Pig01, such as 3, gives
        // CharacterID 4 and MonsterID -1.
        if (CurType >= Villager_Tiger01) {
            CharacterID = CurType - Villager_Tiger01;
            CharacterID /= AppDef.MapType.Total_MapType.ordinal();
        } else if (CurType >= Villager_Pig01) {
            CharacterID = CurType - Villager_Pig01;
            CharacterID /= 12;
        } else {
            CharacterID = CurType;
        }
        // The increment makes the ID 1-based: offsets 0 to 11 from Villager_Pig01 all give 1.
        CharacterID++;
        int MonsterID = -1;
        if (CurType >= Villager_Tiger01) {
            MonsterID = CurType - Villager_Tiger01;
            MonsterID %= AppDef.MapType.Total_MapType.ordinal();
            // The + 1 puts the first tiger offset at Enemy_Tiger01 + 1, just as the pig-based
            // branch starts at NORMAL_ENEMY + 1.
            MonsterID = Enemy_Tiger01 + MonsterID + 1;
        } else if (CurType >= Villager_Pig01) {
            MonsterID = (CurType - Villager_Pig01) % 12;
            MonsterID = NORMAL_ENEMY + MonsterID + 1;
        }
        // The instance is stored before its animations are added, because the calls below reach it
        // through the array slot.
        allObjectInstanceList[CurType] = new CharacterObjectInstance(CharacterID, MonsterID);
        // These are the same range tests as in UpdateObjectLayer, so the cached body holds the
        // names that UpdateObjectLayer will later play. A type matching no range gets three empty
        // names.
        if (CurType <= Mystic) {
            AniWalk = "C001_Walk001";
            AniAttack = "C001_Hit001";
            AniIdle = "C001_Stay001";
        }
        else if ((CurType >= Villager_Pig01 && CurType <= Villager_Pig04)
                || (CurType >= Slinger_Pig01 && CurType <= Slinger_Pig04)
                || (CurType >= Shaman_Pig01 && CurType <= Shaman_Pig04)
                || (CurType >= Berserker_Pig01 && CurType <= Berserker_Pig04)
                || (CurType >= Hunter_Pig01 && CurType <= Hunter_Pig04)
                || (CurType >= WitchDoctor_Pig01 && CurType <= WitchDoctor_Pig04)
                || (CurType >= Warrior_Pig01 && CurType <= Warrior_Pig04)
                || (CurType >= Spearman_Pig01 && CurType <= Spearman_Pig04)
                || (CurType >= Mystic_Pig01 && CurType <= Mystic_Pig04)) {
            AniWalk = "C001_Walk002";
            AniAttack = "C001_Hit002";
            AniIdle = "C001_Stay002";
        }
        else if ((CurType >= Villager_Dinosaur01 && CurType <= Villager_Dinosaur04)
                || (CurType >= Slinger_Dinosaur01 && CurType <= Slinger_Dinosaur04)
                || (CurType >= Shaman_Dinosaur01 && CurType <= Shaman_Dinosaur04)
                || (CurType >= Berserker_Dinosaur01 && CurType <= Berserker_Dinosaur04)
                || (CurType >= Hunter_Dinosaur01 && CurType <= Hunter_Dinosaur04)
                || (CurType >= WitchDoctor_Dinosaur01 && CurType <= WitchDoctor_Dinosaur04)
                || (CurType >= Warrior_Dinosaur01 && CurType <= Warrior_Dinosaur04)
                || (CurType >= Spearman_Dinosaur01 && CurType <= Spearman_Dinosaur04)
                || (CurType >= Mystic_Dinosaur01 && CurType <= Mystic_Dinosaur04)) {
            AniWalk = "C001_Walk003";
            AniAttack = "C001_Hit003";
            AniIdle = "C001_Stay003";
        }
        else if ((CurType >= Villager_Mammath01 && CurType <= Villager_Mammath04)
                || (CurType >= Slinger_Mammath01 && CurType <= Slinger_Mammath04)
                || (CurType >= Shaman_Mammath01 && CurType <= Shaman_Mammath04)
                || (CurType >= Berserker_Mammath01 && CurType <= Berserker_Mammath04)
                || (CurType >= Hunter_Mammath01 && CurType <= Hunter_Mammath04)
                || (CurType >= WitchDoctor_Mammath01 && CurType <= WitchDoctor_Mammath04)
                || (CurType >= Warrior_Mammath01 && CurType <= Warrior_Mammath04)
                || (CurType >= Spearman_Mammath01 && CurType <= Spearman_Mammath04)
                || (CurType >= Mystic_Mammath01 && CurType <= Mystic_Mammath04)) {
            AniWalk = "C001_Walk004";
            AniAttack = "C001_Hit004";
            AniIdle = "C001_Stay004";
        }
        else if ((CurType >= Villager_Tiger01 && CurType <= Villager_Tiger04)
                || (CurType >= Slinger_Tiger01 && CurType <= Slinger_Tiger04)
                || (CurType >= Shaman_Tiger01 && CurType <= Shaman_Tiger04)
                || (CurType >= Berserker_Tiger01 && CurType <= Berserker_Tiger04)
                || (CurType >= Hunter_Tiger01 && CurType <= Hunter_Tiger04)
                || (CurType >= WitchDoctor_Tiger01 && CurType <= WitchDoctor_Tiger04)
                || (CurType >= Warrior_Tiger01 && CurType <= Warrior_Tiger04)
                || (CurType >= Spearman_Tiger01 && CurType <= Spearman_Tiger04)
                || (CurType >= Mystic_Tiger01 && CurType <= Mystic_Tiger04)) {
            AniWalk = "C001_Walk005";
            AniAttack = "C001_Hit005";
            AniIdle = "C001_Stay005";
        }
        allObjectInstanceList[CurType].addAnimation(AniWalk);
        allObjectInstanceList[CurType].addAnimation(AniAttack);
        allObjectInstanceList[CurType].addAnimation(AniIdle);
        allObjectInstanceList[CurType].setAnimationByFrame(true);
        // The node is added at the default z order 0, above the selection and boost rings. It
        // stays hidden until UpdateObjectLayer selects it.
        rootNode.addChild(allObjectInstanceList[CurType].getNode());
        allObjectInstanceList[CurType].getNode().setVisible(false);
    }

    //----------------------------------------------
    public void UpdateLogic() {
        // This drops the instances and detaches their nodes. Each type gets a new instance the
        // next time UpdateObjectLayer needs it.
        for (int i = 0; i < Total_HumanType; i++) {
            if (allObjectInstanceList[i] != null) {
                // Cleanup true stops the detached body's actions.
                rootNode.removeChild(allObjectInstanceList[i].getNode(), true);
            }
            // objectInstance still points at the detached body until the next UpdateObjectLayer
            // replaces it with a fresh one.
            allObjectInstanceList[i] = null;
        }
    }

    /**
     * Reloads the body for logic.type, which may now differ, and then clears both guards. With
     * curAnimation at -1 and isRunningAnimation false, RunIdleAnimation starts idle on the new
     * body even if an attack was playing.
     */
    public void RideEnemy() {
        UpdateObjectLayer();
        curAnimation = -1;
        logic.isRunningAnimation = false;
        RunIdleAnimation();
    }

    //----------------------------------------------
    @Override
    public void UpdateHPChange(int HPChange) {
        // The fill is recomputed on each call as the ratio of logic.curHP to logic.maxHP.
        float rate = logic.curHP / logic.maxHP;
        imgHP.setPercentage(rate);
    }

    public void UpdateLevel() {
        // Levels 3 to 10 map to frames with (level - 3) / 2: 3 and 4 give 0, 5 and 6 give 1, 7 and
        // 8 give 2, 9 and 10 give 3. Levels up to 2 and above 10 hide the badge.
        if (logic.level > 2 && logic.level <= 10) {
            imgIcon.setVisible(true);
            imgIcon.setDisplayFrameStruct("AniLevel", (logic.level - 3) / 2);
        } else {
            imgIcon.setVisible(false);
        }
    }

    @Override
    public CGPoint getPosition() {
        return rootNode.getPosition();
    }

    @Override
    public void setPosition(CGPoint Position) {
        rootNode.setPosition(Position);
        // effectNode gets the same position because it is not a child of rootNode and would not
        // follow it otherwise.
        effectNode.setPosition(Position);
    }

    @Override
    public float getRotation() {
        return rootNode.getRotation();
    }

    @Override
    public void setRotation(float Direction) {
        // Only rootNode turns, so the HP bar and the icons stay upright. The weapon lives in
        // effectNode, so it is turned separately.
        rootNode.setRotation(Direction);
        if (logic.baseType == Slinger || logic.baseType == Hunter || logic.baseType == Spearman) {
            imgWeapon.setRotation(Direction);
            // ccpRotate turns (0, 20) by the angle of the direction vector. For a direction vector
            // (1, 0) the start stays (0, 20), and for (0, 1) it becomes (-20, 0).
            weaponNewPosition = CGPoint.ccpRotate(weaponPosition, logic.GetDirectionVector());
        }
    }

    @Override
    public CCNode getNode() {
        return rootNode;
    }

    public CCNode getEffectNode() {
        return effectNode;
    }

    public CDESprite getStatusNode() {
        return imgStatus;
    }

    //----------------------------------------------
    public void SetSelected(boolean IsSelect) {
        imgSelect.setVisible(IsSelect);
    }

    public void MoveWithDirection(float x, float y) {
        // Adopts moveDirection as the facing, turns to it (which also refreshes the weapon start
        // point) and starts walking. The walk request is ignored when the unit is already walking
        // or an attack is running.
        logic.curDirection = logic.moveDirection;
        setRotation(logic.GetDirectionAngle());
        RunWalkAnimation();
    }

    public void RunIdleAnimation() {
        // Restarting idle while it already plays is skipped, and so is interrupting an attack that
        // has not finished.
        if (objectInstance != null && curAnimation != Idle_Type && !logic.isRunningAnimation) {
            curAnimation = Idle_Type;
            // Removing the callback keeps an AttackCallback registered by an earlier attack from
            // staying attached to the looping idle animation.
            objectInstance.removeAnimationEndCallback();
            objectInstance.setAnimation(aniIdle, true, false);
        }
    }

    public void RunWalkAnimation() {
        // These are the same two guards as RunIdleAnimation: no restart of walking, and no cutting
        // into an attack.
        if (objectInstance != null && curAnimation != Walk_Type && !logic.isRunningAnimation) {
            curAnimation = Walk_Type;
            objectInstance.removeAnimationEndCallback();
            objectInstance.setAnimation(aniWalk, true, false);
        }
    }

    /**
     * Ranged attacks throw imgWeapon starting from weaponNewPosition. Only setRotation assigns
     * that value; UpdateLayer and MoveWithDirection turn the unit through it, so it is set before
     * the first attack.
     */
    public void RunNormalAttackAnimation(CGPoint Direction, float Distance) {
        if (objectInstance != null) {
            // A new attack started during a running one first calls execFunc on the instance,
            // before the end callback is registered again below.
            if (logic.isRunningAnimation) {
                objectInstance.execFunc();
            }
            curAnimation = Normal_Attack_Type;
            // While this flag is set, idle, walk and die requests are ignored. Within this class
            // only RideEnemy clears it.
            logic.isRunningAnimation = true;
            objectInstance.setAnimationEndCallback(logic, "AttackCallback");
            objectInstance.setAnimation(aniAttack, false, false);
            // Example: a Direction of (0.6, 0.8) and a Distance of 100 give a TargetPos of (60,
            // 80).
            CGPoint TargetPos = CGPoint.ccpMult(Direction, Distance);
            // Height is 40 times Direction.x. For (0.6, 0.8) that gives 24, a straight up or down
            // direction gives 0, and a left-pointing direction gives a negative value.
            float Height = CGPoint.ccpDot(Direction, CGPoint.ccp(40, 0));
            // The hit sound plays on every attack, melee included.
            SoundMgr.sharedSoundMgr().playSound(SoundMgr.SoundEffect.SE_Hit);
            if (logic.baseType == Slinger) {
                //Have Stone Object
                imgWeapon.setVisible(true);
                imgWeapon.setPosition(weaponNewPosition);
                // MoveTo targets an absolute point in effectNode, whose origin is the unit's
                // centre, so the stone ends at TargetPos measured from the centre, not from
                // weaponNewPosition. CDEHide then hides it after the 0.4 s flight.
                attackAction = CDESequence.actions_2(CDEMoveTo.action_3(0.4f, TargetPos), CDEHide.action_3());
                imgWeapon.runAction(attackAction);
            } else if (logic.baseType == Hunter) {
                imgWeapon.setVisible(true);
                imgWeapon.setPosition(weaponNewPosition);
                // The jump and two full turns (720 degrees) run together for 0.4 s. JumpBy is
                // relative, so the weapon lands TargetPos beyond its start on one arc of height
                // Height, and then it hides.
                attackAction = CDESequence.actions_2(CDESpawn.actions_2(CDEJumpBy.action_3(0.4f, TargetPos, Height, 1), CDERotateBy.action_3(0.4f, 720)), CDEHide.action_3());
                imgWeapon.runAction(attackAction);
            } else if (logic.baseType == Spearman) {
                imgWeapon.setVisible(true);
                imgWeapon.setPosition(weaponNewPosition);
                // MoveBy is relative, so the lance travels TargetPos from weaponNewPosition and
                // then hides.
                attackAction = CDESequence.actions_2(CDEMoveBy.action_4(0.4f, TargetPos), CDEHide.action_3());
                imgWeapon.runAction(attackAction);
            }
        }
    }

    public void RunDieAnimation() {
        // A death requested during an attack is ignored until isRunningAnimation clears.
        // curAnimation stops the fade from being started twice.
        if (objectInstance != null && curAnimation != Die_Type && !logic.isRunningAnimation) {
            curAnimation = Die_Type;
            imgShadow.setVisible(false);
            // The logic's DieCallBack is registered before the fade starts.
            objectInstance.setFadeAnimationEndCallback(logic, "DieCallBack");
            objectInstance.runFadeAnimation(1.0f, false);
        }
    }

    public void RunHurtAnimation(CGPoint Direction) {
        if (objectInstance != null) {
            // Stopping all actions first cancels a shake or an earlier hurt move, so two position
            // actions never pull the body at once.
            objectInstance.getNode().stopAllActions();
            // Three 0.05 s steps: to 3 units along Direction, then to 3 units against it, then back
            // to the rest position (0, 0), 0.15 s in total.
            CCAction action = CDESequence.actions_2(CDEMoveTo.action_3(0.05f, CGPoint.ccpMult(Direction, 3)),
                    CDEMoveTo.action_3(0.05f, CGPoint.ccpMult(CGPoint.ccpNeg(Direction), 3)),
                    CDEMoveTo.action_3(0.05f, CGPoint.zero()));
            objectInstance.getNode().runAction(action);
        }
    }

    //----------------------------------------------
    @Override
    public void showDisplayStatus() {
        // Level-up takes priority over the status icon within a single call. The flag is cleared
        // below so the badge shows only once.
        if (logic.isLevelup) {
            imgStatus.setDisplayFrameStruct("AniStatus", 0);
            imgStatus.setVisible(true);
            imgStatus.setOpacity(255);
            // The icon stays 2 s, fades over 1 s and then hides, 3 s in all.
            CCAction action = CDESequence.actions_2(CDEDelayTime.action_4(2.0f), CDEFadeOut.action_4(1), CDEHide.action_3());
            imgStatus.runAction(action);
            logic.isLevelup = false;
        } else if (logic.status != IdleStatus && logic.status != MovingStatus && logic.status != StuningStatus) {
            // The frame is status + 1 because frame 0 belongs to level-up. Idle, moving and
            // stunned get no timed icon here.
            imgStatus.setDisplayFrameStruct("AniStatus", logic.status + 1);
            imgStatus.setOpacity(255);
            imgStatus.setVisible(true);
            CCAction action = CDESequence.actions_2(CDEDelayTime.action_4(2.0f), CDEFadeOut.action_4(1), CDEHide.action_3());
            imgStatus.runAction(action);
        }
        // The stun icon gets no fade action and stops any pending one, so it stays up until
        // UpdateLayer or HideAllEffect hides it.
        if (logic.status == StuningStatus) {
            // If this call has just shown the level-up frame, the stun frame replaces it, and the
            // stop below cancels that frame's fade.
            imgStatus.setDisplayFrameStruct("AniStatus", logic.status + 1);
            imgStatus.setOpacity(255);
            imgStatus.setVisible(true);
            // A pending level-up or status fade would hide the stun icon.
            imgStatus.stopAllActions();
        }
    }

    @Override
    public void showDisplayGodPower(int Type) {
        // Type selects one of the five frames, 0 to 4. The icon shows for 2 s, fades over 1 s and
        // then hides.
        imgGodPower.setDisplayFrameStruct("AniGodPower", Type);
        imgGodPower.setVisible(true);
        imgGodPower.setOpacity(255);
        CCAction action = CDESequence.actions_2(CDEDelayTime.action_4(2.0f), CDEFadeOut.action_4(1), CDEHide.action_3());
        imgGodPower.runAction(action);
    }
    
    @Override
    public void setDisplayBoost(int Type) {
        // Only upgrades or a reset change the ring. Starting from -1, Type 1 shows frame 1. A
        // later Type 0 is ignored and frame 1 stays. Type -1 hides the ring and resets to -1,
        // after which Type 0 shows again.
        if (Type != displayBoost) {
            if (Type >= 0) {
                if (Type > displayBoost) {
                    displayBoost = Type;
                    //Change Animation Boost Effect
                    imgBoostEffect.setDisplayFrameStruct("AniBoostEffect", Type);
                    imgBoostEffect.setVisible(true);                
                }
            } else {
                //Boost Type < 0
                //Remove All Boost Effect
                displayBoost = Type; 
                imgBoostEffect.setVisible(false);
            }
        }
    }

    public void HideAllEffect() {
        // The HP bar, the position bubble and the selection ring are left as they are. Resetting
        // displayBoost lets the next setDisplayBoost with any non-negative type show the ring
        // again.
        imgGodPower.setVisible(false);
        imgStatus.setVisible(false);
        imgBoostEffect.setVisible(false);
        imgWeapon.setVisible(false);
        displayBoost = -1;
    }

    public void ShowHP(boolean isShow) {
        imgHP.setVisible(isShow);
    }

    /**
     * objectInstance must be set, since it is used without a check. Every target is offset from
     * the rest position (0, 0), and the last step returns there, so a shake cut short does not
     * shift the body. Five 0.02 s steps make 0.1 s in total.
     */
    public void ShakeEffect() {
        //Shake Effect
        CCNode objectNode = objectInstance.getNode();
        // Stopping all actions cancels a hurt move or an earlier shake, so this sequence alone
        // decides where the body ends up.
        objectNode.stopAllActions();
        CCAction action =
                CDESequence.actions_2(
                        CDEMoveTo.action_3(0.02f, CGPoint.ccp(MathTool.getRandom(11), MathTool.getRandom(11))),
                        CDEMoveTo.action_3(0.02f, CGPoint.ccp(MathTool.getRandom(11), MathTool.getRandom(11))),
                        CDEMoveTo.action_3(0.02f, CGPoint.ccp(MathTool.getRandom(11), MathTool.getRandom(11))),
                        CDEMoveTo.action_3(0.02f, CGPoint.ccp(MathTool.getRandom(11), MathTool.getRandom(11))),
                        CDEMoveTo.action_3(0.02f, CGPoint.zero()));
        objectNode.runAction(action);
    }

    public void ShowPosition() {
        // The bubble is built on first use at (-20, 20), the same spot as the status icon. At z 1
        // it draws over that icon, which sits at z 0.
        if (imgPositionBG == null) {
            imgPositionBG = new CDESprite("Bub");
            imgPositionBG.setPosition(-20, 20);
            effectNode.addChild(imgPositionBG, 1);
        }
        if (imgPositionIcon == null) {
            // Nine head icons. logic.baseType indexes them directly below, so it must lie between
            // 0 and 8.
            CDEAnimation aniTroopIcon = new CDEAnimation("AniTroopIcon", 1.0f);

            aniTroopIcon.addFrameStruct("CHead_Icon01_01_010");
            aniTroopIcon.addFrameStruct("CHead_Icon02_01_014");
            aniTroopIcon.addFrameStruct("CHead_Icon03_01_018");

            aniTroopIcon.addFrameStruct("CHead_Icon01_02_011");
            aniTroopIcon.addFrameStruct("CHead_Icon02_02_015");
            aniTroopIcon.addFrameStruct("CHead_Icon03_02_019");

            aniTroopIcon.addFrameStruct("CHead_Icon01_03_012");
            aniTroopIcon.addFrameStruct("CHead_Icon02_03_016");
            aniTroopIcon.addFrameStruct("CHead_Icon03_03_020");

            imgPositionIcon = new CDESprite();
            // The icon is placed 10 units left of the bubble's anchor in pixels. Because it is the
            // bubble's child, it moves and hides with the bubble.
            imgPositionIcon.setPosition(CGPoint.ccpAdd(imgPositionBG.getAnchorPointInPixels(), CGPoint.ccp(-10, 0)));
            imgPositionIcon.addCDEAnimation(aniTroopIcon);
            imgPositionBG.addChild(imgPositionIcon, 1);
        }
        // Stopping the earlier hide restarts the timer, so repeated calls keep the bubble up until
        // 5 s after the last call.
        imgPositionBG.stopAllActions();
        imgPositionBG.setVisible(true);
        imgPositionIcon.setDisplayFrameStruct("AniTroopIcon", logic.baseType);

        CCAction action = CDESequence.actions_2(
                CDEDelayTime.action_4(5.0f),
                CDEHide.action_3());
        imgPositionBG.runAction(action);
    }

    public void SetJoint() {
        // Each part whose name is exactly "Body" gets the shadow under its sprite at z -1. With
        // several such parts the shadow ends under the last one, and with none it stays wherever
        // it was, possibly without a parent.
        if (objectInstance != null) {
            for (int i = 0; i < objectInstance.getPartSize(); i++) {
                PartInstance curPart = objectInstance.getPartByIndex(i);
                if (curPart.getName().contentEquals("Body")) {
                    // The index is the Total_Parts ordinal, not a body part's own index.
                    imgShadow.setPosition(JointPosition[AppDef.HumanParts.Total_Parts.ordinal()]);
                    // A second UpdateLayer finds the shadow still under the earlier Body part.
                    imgShadow.removeFromParentAndCleanup(false);
                    curPart.getSprite().addChild(imgShadow, -1);
                }
            }
        }
    }

    @Override
    public void setPosition(float x, float y) {
        // Goes through the CGPoint overload so both rootNode and effectNode move.
        setPosition(CGPoint.ccp(x, y));
    }

}
