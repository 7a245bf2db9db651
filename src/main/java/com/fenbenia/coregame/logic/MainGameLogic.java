/*
 * Holds the whole game state as one shared instance: the village economy, the pooled troop, enemy
 * and item objects, and the per-frame battle simulation. initData runs once to preallocate object
 * pools, teams, the border start cells and a spatial grid of object lists keyed "row_col". A
 * battle goes InitGame (which calls InitMap to lay out sub-maps, enemies and items), then
 * StartGame, then Update on every frame until time runs out or no troop is left on the field.
 * Objects are never removed mid-frame: they are queued on remove lists and UpdateLogicList
 * detaches them and moves them to free lists for reuse. The village methods spend food, wood,
 * stone and population to hire troops, research, level up and learn god powers, and ProcessNextDay
 * folds battle gains into that stock.
 */
package com.fenbenia.coregame.logic;

import com.fenbenia.coregame.AppDef;
import com.fenbenia.coregame.GameControl;
import com.fenbenia.coregame.GameDataControl;
import com.fenbenia.coregame.Map;
import com.fenbenia.coregame.MapControl;
import com.fenbenia.coregame.MapObjectLocation;
import com.fenbenia.coregame.SoundMgr;
import com.fenbenia.coregame.layer.MainGameLayer;
import com.fenbenia.coregame.layer.MainMapLayer;
import com.fenbenia.coregame.layer.OptionDelegate;
import com.fenbenia.coregame.layer.OptionLayer;
import com.fenbenia.coregame.layer.PauseLayer;
import com.fenbenia.coregame.layer.ResultLayer;
import com.fenbenia.coregame.layer.TribeInformationLayer;
import com.fenbenia.coregame.layer.TribeLayer;
import com.fenbenia.framework.utility.function.GeometryMethod;
import com.fenbenia.framework.utility.function.MathTool;

import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * A single mutable hub shared by the layers and logic objects: fields are public and read or
 * written from outside, so every method assumes the lists were created by initData and the layers
 * it touches were set through the setters.
 */
public class MainGameLogic
{
    /**
     * Created lazily by sharedMainGameLogic; every caller after the first gets this same object.
     */
    static MainGameLogic gameLogic = null;

    /**
     * Copies of AppDef constants and enum ordinals, so the code below can use plain ints as array
     * indexes and type codes. They are static but not final: assigning one changes it for every
     * user of the class.
     */
    public static int Total_Collision_Group = AppDef.Total_Collision_Group;
    public static int DEFAULT_TROOP = AppDef.DEFAULT_TROOP;
    public static int NORMAL_ENEMY = AppDef.NORMAL_ENEMY;

    /**
     * Ability ordinals used as column indexes into per-type ability tables.
     */
    public static int HP = AppDef.AbilityType.HP.ordinal();
    public static int Damage = AppDef.AbilityType.Damage.ordinal();
    public static int AttackRange = AppDef.AbilityType.AttackRange.ordinal();
    public static int AttackSpeed = AppDef.AbilityType.AttackSpeed.ordinal();
    public static int MoveSpeed = AppDef.AbilityType.MoveSpeed.ordinal();
    public static int EffectType = AppDef.AbilityType.EffectType.ordinal();
    public static int EffectValue = AppDef.AbilityType.EffectValue.ordinal();
    public static int LevelUpEffectType = AppDef.AbilityType.LevelUpEffectType.ordinal();
    public static int LevelUpEffectChange = AppDef.AbilityType.LevelUpEffectChange.ordinal();

    /**
     * The Total_ entries are the enum's final ordinal, so each equals the number of real values
     * before it and is used as an array length or loop bound.
     */
    public static int Total_AbilityType = AppDef.AbilityType.Total_AbilityType.ordinal();

    /**
     * Base troop kinds; CheckCanBoost compares a human's baseType against Shaman, WitchDoctor and
     * Mystic to decide which boost it casts.
     */
    public static int Villager = AppDef.HumanType.Villager.ordinal();
    public static int Slinger = AppDef.HumanType.Slinger.ordinal();
    public static int Shaman = AppDef.HumanType.Shaman.ordinal();
    public static int Berserker = AppDef.HumanType.Berserker.ordinal();
    public static int Hunter = AppDef.HumanType.Hunter.ordinal();
    public static int WitchDoctor = AppDef.HumanType.WitchDoctor.ordinal();
    public static int Warrior = AppDef.HumanType.Warrior.ordinal();
    public static int Spearman = AppDef.HumanType.Spearman.ordinal();
    public static int Mystic = AppDef.HumanType.Mystic.ordinal();

    /**
     * Resource ordinals, passed as the second argument of the GameDataControl cost lookups in the
     * village methods.
     */
    public static int FOOD = AppDef.ResourceType.FOOD.ordinal();
    public static int WOOD = AppDef.ResourceType.WOOD.ordinal();
    public static int STONE = AppDef.ResourceType.STONE.ordinal();
    public static int PEOPLE = AppDef.ResourceType.PEOPLE.ordinal();
    public static int Total_ResourceType = AppDef.ResourceType.Total_ResourceType.ordinal();

    /**
     * God power ordinals: they index discoveredGodPower and are the values stored in godPowerList
     * and selectedGodPower.
     */
    public static int HEALING = AppDef.GodPowerType.HEALING.ordinal();
    public static int STORM = AppDef.GodPowerType.STORM.ordinal();
    public static int THUNDER = AppDef.GodPowerType.THUNDER.ordinal();
    public static int EARTHQUAKE = AppDef.GodPowerType.EARTHQUAKE.ordinal();
    public static int TRAP = AppDef.GodPowerType.TRAP.ordinal();
    public static int TELEPORTATION = AppDef.GodPowerType.TELEPORTATION.ordinal();
    public static int TIMEREVERSE = AppDef.GodPowerType.TIMEREVERSE.ordinal();
    public static int Total_GodPowerType = AppDef.GodPowerType.Total_GodPowerType.ordinal();

    /**
     * Rider ordinals, kept for code that works with ridden animals.
     */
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

    /**
     * Enemy ability ordinals, used as column indexes into enemy ability tables.
     */
    public static int SkillType = AppDef.EnemyAbilityType.SkillType.ordinal();
    public static int DropCount = AppDef.EnemyAbilityType.DropCount.ordinal();
    public static int ExpEarn = AppDef.EnemyAbilityType.ExpEarn.ordinal();
    public static int SkillAttackCount = AppDef.EnemyAbilityType.SkillAttackCount.ordinal();
    public static int Total_Enemy_AbilityType = AppDef.EnemyAbilityType.Total_Enemy_AbilityType.ordinal();

    /**
     * Boss type ordinals. Any enemy whose type is below NORMAL_ENEMY is handled as a boss by
     * CheckChaseTarget and KillEnemy, and InitMap picks a boss type by adding battleMapType to one
     * of these.
     */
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

    /**
     * Regular enemy ordinals; for map level 3 InitMap computes a type as a row times Total_MapType
     * plus battleMapType plus NORMAL_ENEMY, which relies on the regular enemies following the
     * bosses in the same row-by-map-type layout.
     */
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

    /**
     * Full troop type ordinals per kind and variant, used as type codes passed to ChangeType.
     */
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
    public static int Total_HumanType = AppDef.HumanType.Total_HumanType.ordinal();

    /**
     * Column ordinals for GameDataControl.getVillageLimitData in UpdateVillageLimit.
     */
    public static int POPULATION_LIMIT = AppDef.VillageLimitType.POPULATION_LIMIT.ordinal();
    public static int TROOP_LIMIT = AppDef.VillageLimitType.TROOP_LIMIT.ordinal();
    public static int GOD_POWER_LIMIT = AppDef.VillageLimitType.GOD_POWER_LIMIT.ordinal();
    public static int Total_LimitType = AppDef.VillageLimitType.Total_LimitType.ordinal();

    /**
     * Rotation state codes; CheckCanMove only re-plans a path for a human whose rotationType is
     * NO_Rotation.
     */
    public static int NO_Rotation = AppDef.RotationType.NO_Rotation.ordinal();
    public static int Clockwise_Rotation = AppDef.RotationType.Clockwise_Rotation.ordinal();
    public static int Anticlockwise_Rotation = AppDef.RotationType.Anticlockwise_Rotation.ordinal();

    public static int MovingStatus = AppDef.HumanStatus.MovingStatus.ordinal();
    public static int AttackingStatus = AppDef.HumanStatus.AttackingStatus.ordinal();
    public static int StuningStatus = AppDef.HumanStatus.StuningStatus.ordinal();
    public static int RidingStatus = AppDef.HumanStatus.RidingStatus.ordinal();
    public static int DieStatus = AppDef.HumanStatus.DieStatus.ordinal();
    public static int IdleStatus = AppDef.HumanStatus.IdleStatus.ordinal();

    /**
     * Eight movement direction ordinals.
     */
    public static int Bottom = AppDef.MoveDirection.Bottom.ordinal();
    public static int Top = AppDef.MoveDirection.Top.ordinal();
    public static int Left = AppDef.MoveDirection.Left.ordinal();
    public static int Right = AppDef.MoveDirection.Right.ordinal();
    public static int BottomLeft = AppDef.MoveDirection.BottomLeft.ordinal();
    public static int BottomRight = AppDef.MoveDirection.BottomRight.ordinal();
    public static int TopLeft = AppDef.MoveDirection.TopLeft.ordinal();
    public static int TopRight = AppDef.MoveDirection.TopRight.ordinal();

    /**
     * Number of map types; it sizes visitedMap and is the row width in the level-3 enemy type
     * formula and in GetCanVisitMap.
     */
    public static int Total_MapType = AppDef.MapType.Total_MapType.ordinal();

    /**
     * Item type codes. AddItem with a value adds 1 to 3 to Item_Food01, Item_Wood01 or
     * Item_Stone01, and InitMap adds battleMapLevel to the Wood01 and Stone01 codes, so each
     * resource's four tiers must be consecutive ordinals.
     */
    public static int Item_Trap = AppDef.ItemType.Item_Trap.ordinal();
    public static int Item_Exit = AppDef.ItemType.Item_Exit.ordinal();
    public static int Item_Building01 = AppDef.ItemType.Item_Building01.ordinal();
    public static int Item_Building02 = AppDef.ItemType.Item_Building02.ordinal();
    public static int Item_Food01 = AppDef.ItemType.Item_Food01.ordinal();
    public static int Item_Food02 = AppDef.ItemType.Item_Food02.ordinal();
    public static int Item_Food03 = AppDef.ItemType.Item_Food03.ordinal();
    public static int Item_Food04 = AppDef.ItemType.Item_Food04.ordinal();
    public static int Item_Wood01 = AppDef.ItemType.Item_Wood01.ordinal();
    public static int Item_Wood02 = AppDef.ItemType.Item_Wood02.ordinal();
    public static int Item_Wood03 = AppDef.ItemType.Item_Wood03.ordinal();
    public static int Item_Wood04 = AppDef.ItemType.Item_Wood04.ordinal();
    public static int Item_Stone01 = AppDef.ItemType.Item_Stone01.ordinal();
    public static int Item_Stone02 = AppDef.ItemType.Item_Stone02.ordinal();
    public static int Item_Stone03 = AppDef.ItemType.Item_Stone03.ordinal();
    public static int Item_Stone04 = AppDef.ItemType.Item_Stone04.ordinal();

    /**
     * Display layers set by the setters below. Many methods call mainGameLayer, tribeInfoLayer or
     * mapLayer without a null check, so those must be assigned before a battle or village screen
     * uses them.
     */
    MainGameLayer mainGameLayer;
    TribeInformationLayer tribeInfoLayer;
    TribeLayer tribeLayer;
    MainMapLayer mapLayer;

    /**
     * optionLayer is created on demand by getOptionLayer; the show methods read the field
     * directly, so getOptionLayer or setOptionLayer must run before them.
     */
    OptionLayer optionLayer = null;
    PauseLayer pauseLayer = null;
    ResultLayer resultLayer = null;

    public int SearchPlayerRecordCounter;
    public int bossChaseCount;

    /**
     * days counts village days from 1; villageLevel drives the limits in UpdateVillageLimit and
     * which maps GetCanVisitMap unlocks.
     */
    public int days;
    public int villageLevel;

    /**
     * wonderDays is -1 while population is under the wonder threshold and otherwise counts
     * consecutive qualifying CheckWonder calls from 0; prevWonderDays keeps the value from before
     * the last call.
     */
    public int wonderDays;
    public int prevWonderDays;

    /**
     * Per-battle tallies, zeroed in InitGame. ProcessNextDay adds battleFood, battleWood and
     * battleStone to the village stock; battleMapType and battleMapLevel choose the map InitMap
     * builds.
     */
    public int battleFood;
    public int battleWood;
    public int battleStone;
    public int battleLostTroops;
    public int battleMapType;
    public int battleMapLevel;

    /**
     * timeLeft counts down from MAX_GAME_TIME by dt each frame; rechargeGodPower counts down after
     * a god power is used; endGameTime is -1 during play and counts up from 0 after ShowResult
     * until the result scene opens at 2.
     */
    public float timeLeft;
    public float rechargeGodPower;
    public float endGameTime;

    /**
     * Research flags indexed by basic troop and god power ordinal; ClearGame resets them to only
     * troop 0 and TRAP.
     */
    public boolean[] discoveredTroop = new boolean[AppDef.Total_BasicTroop];
    public boolean[] discoveredGodPower = new boolean[AppDef.GodPowerType.Total_GodPowerType.ordinal()];
    /**
     * Indexed [map type][map level]; InitGame marks the battle map as visited.
     */
    public boolean[][] visitedMap = new boolean[Total_MapType][AppDef.Total_MapLevel];

    /**
     * -1 means no god power is armed; otherwise a god power ordinal chosen through
     * OnSelectGodPower.
     */
    public int selectedGodPower;
    /**
     * isGameInProcessing gates all work in Update; PauseGame and ResumeGame flip it, and
     * ShowResultEndGame and QuitGame clear it.
     */
    public boolean isGameInProcessing = false;
    public boolean isLockTarget = false;
    public boolean isShowCHP;
    public boolean isShowMHP;
    public boolean isShowTutorialMap;
    public boolean isShowTutorialHunting;
    public boolean isShowTutorialVillage;
    public boolean isShowTutorialRecruit;
    public boolean isShowTutorialResearch;
    public boolean isShowTutorialGodPower;

    /**
     * cameraLockTarget is the human the camera follows when only one is selected; backTribe is the
     * exit item, set whenever AddItem creates an Item_Exit.
     */
    public HumanLogic cameraLockTarget = null;
    public ItemLogic backTribe;

    /**
     * Each kind has three lists: live objects, objects queued for removal this frame, and a free
     * pool. Objects go free to live in CreateTroop and CreateEnemy, live to remove in KillHuman,
     * KillEnemy, RideEnemy and GetItem, and remove to free in UpdateLogicList.
     */
    public ArrayList<ObjectLogic> humanList;
    public ArrayList<ObjectLogic> enemyList;
    public ArrayList<ObjectLogic> itemList;
    public ArrayList<ObjectLogic> removeHumanList;
    public ArrayList<ObjectLogic> removeEnemyList;
    public ArrayList<ObjectLogic> removeItemList;
    public ArrayList<ObjectLogic> freeHumanList;
    public ArrayList<ObjectLogic> freeEnemyList;
    public ArrayList<ObjectLogic> freeItemList;
    /**
     * Order matters: the last entry becomes cameraLockTarget when locking is on.
     */
    public ArrayList<HumanLogic> selectHumanList;

    /**
     * Village stock. food is spent and reset each day while totalFood accumulates every day's
     * battle food; population is spent by hiring and research and regrows in ProcessNextDay.
     */
    public int food;
    public int totalFood;
    public int wood;
    public int stone;
    public int population;
    public int killCount;

    /**
     * Caps read from village data for the current villageLevel; DismissTroop and ProcessNextDay
     * clamp population to populationLimit.
     */
    public int populationLimit;
    public int troopLimit;

    /**
     * World position of the exit item; InitMap sets it on the start cell's outer edge.
     */
    public CGPoint homePosition = CGPoint.ccp(0, 0);
    /**
     * godPowerLimit is the per-battle allowance; godPowerLeft is what remains and is refilled in
     * InitGame and UpdateVillageLimit; numGodPower is the number of valid entries at the front of
     * godPowerList.
     */
    public int godPowerLimit;
    public int godPowerLeft;
    public int numGodPower;

    /**
     * Objects get updateFrameIndex = creation counter % Total_Collision_Group, and path
     * re-planning and collision run for an object only on frames where frameCount %
     * Total_Collision_Group equals it. With N groups, the object created k-th is handled every N
     * frames, and work is spread over the groups.
     */
    public int frameCount;
    public int humanUpdateIndex;
    public int enemyUpdateIndex;

    /**
     * Spatial grid: one list per cell keyed "row_col", filled by AI_Create and kept current by the
     * AI_ boundary methods, so collision and steering only scan the 3x3 block of cells around an
     * object.
     */
    public HashMap<String, ArrayList<ObjectLogic>> boundaryObjectList = new HashMap<>();

    /**
     * Returns the shared instance, creating it on the first call. The constructor does nothing, so
     * initData must be called once before any list or pool is used.
     */
    public static MainGameLogic sharedMainGameLogic()
    {
        if (gameLogic == null)
            gameLogic = new MainGameLogic();
        return gameLogic;
    }

    /**
     * Rebuilds godPowerList as the discovered god power ordinals in ascending order and sets
     * numGodPower to their count. Example: with only ordinals 2 and 4 discovered, godPowerList
     * starts [2, 4] and numGodPower is 2; entries past numGodPower keep older values and must be
     * ignored.
     */
    public void UpdateGodPowerList()
    {
        int i;
        numGodPower = 0;
        for (i=0; i<Total_GodPowerType; i++)
        {
            if (discoveredGodPower[i] == true)
            {
                godPowerList[numGodPower] = i;
                numGodPower ++;
            }
        }
    }

    /**
     * Turns a point in one sub-map's local 256-by-256 layout into world coordinates: flips y,
     * rotates by Rotation quarter turns, offsets by the cell's column and row times 256, then
     * clamps both axes to 20..1004. Example: Position (10, 30), Row 1, Column 2, Rotation 0 gives
     * local (10, 226) and world (522, 482); with Rotation 1 local becomes (226, 246) and world
     * (738, 502).
     */
    public CGPoint CalcMapPosition(CGPoint Position, int Row, int Column, int Rotation)
    {
        CGPoint ReturnPosition = CGPoint.ccp (Column*256, Row*256);
        // Layout y runs the opposite way from world y, so it is mirrored within the 256 span
        // before rotating.
        CGPoint curPosition = CGPoint.ccp(Position.x, 256-Position.y);
        // Rotation 0 or any value outside 1..3 leaves the point unrotated; InitMap draws Rotation
        // from 0..3 once per cell.
        switch (Rotation)
        {
            case 1 : curPosition = CGPoint.ccp(curPosition.y, 256-curPosition.x); break;
            case 2 : curPosition = CGPoint.ccp(256-curPosition.x, 256-curPosition.y); break;
            case 3 : curPosition = CGPoint.ccp(256-curPosition.y, curPosition.x); break;
        }

        ReturnPosition = CGPoint.ccpAdd(ReturnPosition, curPosition);
        float newX = ReturnPosition.x;
        float newY = ReturnPosition.y;
        // The clamp uses fixed bounds whatever the grid size: a result x of 1030 becomes 1004 and
        // an x of 5 becomes 20.
        if (ReturnPosition.x > 1004)
        {
            newX = 1004;
        }
        else if (ReturnPosition.x < 20)
        {
            newX = 20;
        }

        if (ReturnPosition.y > 1004)
        {
            newY = 1004;
        }
        else if (ReturnPosition.y < 20)
        {
            newY = 20;
        }

        return CGPoint.ccp(newX, newY);
    }

    /**
     * Map grid layout from initData: subMapRow by subMapCol cells, totalMapSize of them, and
     * startMapPosition holds the startMapSize border cell indexes. The arrays below hold per-cell
     * counts for the current battle, indexed subMapCol*row + column.
     */
    public int startMapSize;
    public int subMapRow;
    public int subMapCol;
    public int totalMapSize;
    public int[] startMapPosition = new int[AppDef.Start_Map_Size];
    public boolean[] mapCanHaveBoss = new boolean[AppDef.Total_Map_Size];
    public int[] mapBossCount = new int[AppDef.Total_Map_Size];
    public int[] mapEnemyCount = new int[AppDef.Total_Map_Size];
    public int[] mapWoodCount = new int[AppDef.Total_Map_Size];
    public int[] mapStoneCount = new int[AppDef.Total_Map_Size];
    /**
     * Builds the battlefield: decides per cell how many bosses, enemies, wood and stone to place,
     * then instantiates them from a random layout and rotation per cell, places the exit and
     * positions the existing troops. It depends on battleMapType and battleMapLevel being set and
     * on mainGameLayer being assigned.
     */
    public void InitMap()
    {
        // The spatial grid is emptied first; every object created below is added to it again, and
        // the troops are re-added at the end.
        AI_ResetList();

        // Level data columns 0 to 3 give the total enemy, boss, wood and stone counts to spread
        // over the map.
        int EnemyCount = GameDataControl.sharedGameDataControl().getMapLevelData(battleMapType, battleMapLevel, 0);
        int BossCount = GameDataControl.sharedGameDataControl().getMapLevelData(battleMapType, battleMapLevel, 1);
        int WoodCount = GameDataControl.sharedGameDataControl().getMapLevelData(battleMapType, battleMapLevel, 2);
        int StoneCount = GameDataControl.sharedGameDataControl().getMapLevelData(battleMapType, battleMapLevel, 3);
        int CanHaveBossMapCount = 0;
        int MapValue;
        // Resets the enemy counts before the full rounds are added below.
        for (int i=0; i<subMapRow; i++)
        {
            for (int j=0; j<subMapCol; j++)
            {
                MapValue = subMapCol*i + j;
                mapEnemyCount[MapValue] = 0;
            }
        }

        // Gives every cell one enemy for each full round of totalMapSize-1 that fits in the total;
        // the rest is spread randomly later. Example with 9 cells and 20 enemies: 20 to 12 and
        // then to 4, so each cell gets 2 and 4 remain. The start cell also gets these but is
        // zeroed in the next loop.
        while (EnemyCount > totalMapSize-1)
        {
            EnemyCount -= totalMapSize-1;
            for (int i=0; i<subMapRow; i++)
            {
                for (int j=0; j<subMapCol; j++)
                {
                    MapValue = subMapCol*i + j;
                    mapEnemyCount[MapValue] += 1;
                }
            }
        }

        // The start cell is a random border cell from the list built in initData.
        int RandIndex = MathTool.getRandom(startMapSize);
        int StartMap = startMapPosition[RandIndex];
        // Number of layouts available for this map type; layout 0 is used for the start cell.
        int MapSize = MapControl.sharedMapControl().GetMapSize(battleMapType);

        // A cell index is subMapCol*row + column. Example with 4 columns: index 6 is column 2 of
        // row 1.
        int StartMapColumn = StartMap%subMapCol;
        int StartMapRow = StartMap/subMapCol;

        for (int i=0; i<subMapRow; i++)
        {
            for (int j=0; j<subMapCol; j++)
            {
                MapValue = subMapCol*i + j;
                mapBossCount[MapValue] = 0;

                // The start cell and its up to eight neighbours cannot hold a boss. Example: start
                // at row 1, column 2 blocks rows 0 to 2 and columns 1 to 3. CanHaveBossMapCount
                // counts the cells left eligible.
                if (i > StartMapRow-2 && i < StartMapRow + 2 && j > StartMapColumn-2 && j < StartMapColumn+2)
                {
                    mapCanHaveBoss[MapValue] = false;
                }
                else
                {
                    mapCanHaveBoss[MapValue] = true;
                    CanHaveBossMapCount += 1;
                }

                // When the wood total covers one per non-start cell, every cell gets one up front
                // and only one such round is taken off at the loop's end; the same applies to
                // stone.
                if (WoodCount >= totalMapSize-1)
                {
                    mapWoodCount[MapValue] = 1;
                }
                else
                {
                    mapWoodCount[MapValue] = 0;
                }

                if (StoneCount >= totalMapSize-1)
                {
                    mapStoneCount[MapValue] = 1;
                }
                else
                {
                    mapStoneCount[MapValue] = 0;
                }
            }
        }
        if (WoodCount >= totalMapSize-1)    WoodCount -= totalMapSize-1;
        if (StoneCount >= totalMapSize-1)    StoneCount -= totalMapSize-1;

        // counter numbers the non-start cells in visit order, so totalMapSize-counter is how many
        // non-start cells remain including the current one, and it is the range of each random
        // draw below.
        int counter = 0;
        int RandIndex1;
        for (int i=0; i<subMapRow; i++)
        {
            for (int j=0; j<subMapCol; j++)
            {
                MapValue = subMapCol*i + j;
                if (MapValue != StartMap)
                {
                    counter += 1;
                    // Selection sampling: each eligible cell gets a boss with odds BossCount out
                    // of the eligible cells still unvisited, and both counts shrink as cells pass.
                    // Example with 2 bosses and 5 eligible cells: the first eligible cell draws
                    // from 5 and takes a boss on 0 or 1.
                    if (mapCanHaveBoss[MapValue] == true && BossCount > 0)
                    {
                        RandIndex1 = MathTool.getRandom(CanHaveBossMapCount);
                        if (RandIndex1 < BossCount)
                        {
                            mapBossCount[MapValue] = 1;
                            BossCount -= 1;
                        }
                        else
                            mapBossCount[MapValue] = 0;
                        CanHaveBossMapCount -= 1;
                    }

                    // A random extra enemy is added only while bosses plus enemies in the cell are
                    // below 3, using the same shrinking-range draw. Example with 9 cells: the
                    // first non-start cell draws from 8 and the last from 1.
                    if (mapBossCount[MapValue] + mapEnemyCount[MapValue] < 3)
                    {
                        RandIndex1 = MathTool.getRandom(totalMapSize-counter);
                        if (RandIndex1 < EnemyCount)
                        {
                            mapEnemyCount[MapValue] += 1;
                            EnemyCount -= 1;
                        }
                    }

                    // Wood and stone are drawn independently, and a random addition is only made
                    // while the cell holds fewer than 2 wood and stone together.
                    RandIndex1 = MathTool.getRandom(totalMapSize-counter);
                    if (RandIndex1 < WoodCount && mapWoodCount[MapValue] + mapStoneCount[MapValue] < 2)
                    {
                        mapWoodCount[MapValue] += 1;
                        WoodCount -= 1;
                    }
                    else
                        mapWoodCount[MapValue] += 0;

                    RandIndex1 = MathTool.getRandom(totalMapSize-counter);
                    if (RandIndex1 < StoneCount && mapWoodCount[MapValue] + mapStoneCount[MapValue] < 2)
                    {
                        mapStoneCount[MapValue] += 1;
                        StoneCount -= 1;
                    }
                    else
                        mapStoneCount[MapValue] += 0;
                }
                else
                {
                    mapBossCount[MapValue] = 0;
                    mapEnemyCount[MapValue] = 0;
                    mapWoodCount[MapValue] = 0;
                    mapStoneCount[MapValue] = 0;
                }
            }

        }

        int objectIndex, RandIndex2;
        for (int i=0; i<subMapRow; i++)
        {
            for (int j=0; j<subMapCol; j++)
            {
                // ItemPositionIndex counts item slots already taken by wood, so stone uses the
                // following slots of the same layout list.
                int ItemPositionIndex = 0;
                MapValue = subMapCol*i + j;
                // Non-start cells pick a random layout and add 1, so they skip layout 0, which the
                // start cell always uses.
                if (MapValue != StartMap)
                    RandIndex1 = MathTool.getRandom(MapSize-1)+1;
                else
                    RandIndex1 = 0;

                // One rotation per cell is applied to every object from that layout, so the
                // layout's positions stay consistent with each other.
                int rotation = MathTool.getRandom(4);
                Map CurMap = MapControl.sharedMapControl().GetMap(battleMapType, RandIndex1);

                CGPoint Position;
                MapObjectLocation CurLocation;
                if (mapBossCount[MapValue] > 0)
                {
                    // Boss slots are read by index from the layout's bossLocationList, so a layout
                    // is expected to list at least as many boss positions as the cell was given.
                    for (objectIndex=0; objectIndex<mapBossCount[MapValue]; objectIndex++)
                    {
                        CurLocation = CurMap.bossLocationList.get(objectIndex);
                        Position = CalcMapPosition (CurLocation.pos, i, j, rotation);

                        // Levels 0 to 2 map each map type to a species' first boss type plus
                        // battleMapType, e.g. level 0 on map type 1 gives Boss_Tiger01 + 1. Level
                        // 3 picks a random row 0 to 3 and computes row*Total_MapType +
                        // battleMapType; with row 2 that is 2*Total_MapType + battleMapType.
                        switch (battleMapLevel)
                        {
                            case 0 :
                                if (battleMapType == 0)
                                    RandIndex1 = battleMapType + Boss_Pig01;
                                else if (battleMapType == 1)
                                    RandIndex1 = battleMapType + Boss_Tiger01;
                                else if (battleMapType == 2)
                                    RandIndex1 = battleMapType + Boss_Dinosaur01;
                                else if (battleMapType == 3)
                                    RandIndex1 = battleMapType + Boss_Mammath01;
                                break;

                            case 1 :
                                if (battleMapType == 0)
                                    RandIndex1 = battleMapType + Boss_Tiger01;
                                else if (battleMapType == 1)
                                    RandIndex1 = battleMapType + Boss_Pig01;
                                else if (battleMapType == 2)
                                    RandIndex1 = battleMapType + Boss_Tiger01;
                                else if (battleMapType == 3)
                                    RandIndex1 = battleMapType + Boss_Dinosaur01;
                                break;

                            case 2 :
                                if (battleMapType == 0)
                                    RandIndex1 = battleMapType + Boss_Dinosaur01;
                                else if (battleMapType == 1)
                                    RandIndex1 = battleMapType + Boss_Mammath01;
                                else if (battleMapType == 2)
                                    RandIndex1 = battleMapType + Boss_Mammath01;
                                else if (battleMapType == 3)
                                    RandIndex1 = battleMapType + Boss_Pig01;
                                break;

                            case 3 :
                                RandIndex2 = MathTool.getRandom(4);
                                RandIndex1 = (RandIndex2*Total_MapType)+battleMapType;
                                break;
                        }
                        CreateEnemy (RandIndex1, battleMapLevel, Position);
                    }
                }

                if (mapEnemyCount[MapValue] > 0)
                {
                    // The loop also stops at the layout's number of enemy slots, so enemies beyond
                    // that count are not created.
                    for (objectIndex=0; objectIndex<mapEnemyCount[MapValue] && objectIndex<CurMap.enemyLocationList.size(); objectIndex++)
                    {
                        CurLocation = CurMap.enemyLocationList.get(objectIndex);
                        Position = CalcMapPosition (CurLocation.pos, i, j, rotation);

                        switch (battleMapLevel)
                        {
                            case 0 :
                                if (battleMapType == 0)
                                    RandIndex1 = battleMapType + Enemy_Pig01;
                                else if (battleMapType == 1)
                                    RandIndex1 = battleMapType + Enemy_Tiger01;
                                else if (battleMapType == 2)
                                    RandIndex1 = battleMapType + Enemy_Dinosaur01;
                                else if (battleMapType == 3)
                                    RandIndex1 = battleMapType + Enemy_Mammath01;
                                break;

                            case 1 :
                                if (battleMapType == 0)
                                    RandIndex1 = battleMapType + Enemy_Tiger01;
                                else if (battleMapType == 1)
                                    RandIndex1 = battleMapType + Enemy_Pig01;
                                else if (battleMapType == 2)
                                    RandIndex1 = battleMapType + Enemy_Tiger01;
                                else if (battleMapType == 3)
                                    RandIndex1 = battleMapType + Enemy_Dinosaur01;
                                break;

                            case 2 :
                                if (battleMapType == 0)
                                    RandIndex1 = battleMapType + Enemy_Dinosaur01;
                                else if (battleMapType == 1)
                                    RandIndex1 = battleMapType + Enemy_Mammath01;
                                else if (battleMapType == 2)
                                    RandIndex1 = battleMapType + Enemy_Mammath01;
                                else if (battleMapType == 3)
                                    RandIndex1 = battleMapType + Enemy_Pig01;
                                break;

                            case 3 :
                                RandIndex2 = MathTool.getRandom(4);
                                // Same row formula as for bosses, moved past the bosses by
                                // NORMAL_ENEMY so it lands on a regular enemy type.
                                RandIndex1 = (RandIndex2*Total_MapType)+battleMapType+NORMAL_ENEMY;
                                break;
                        }
                        CreateEnemy (RandIndex1, battleMapLevel, Position);
                    }
                }

                if (mapWoodCount[MapValue] > 0)
                {
                    for (objectIndex=0; objectIndex<mapWoodCount[MapValue]; objectIndex++)
                    {
                        // Wood takes item slots from index 0 upward; with 1 wood and 1 stone, wood
                        // uses slot 0 and stone uses slot 1.
                        CurLocation = CurMap.itemLocationList.get(objectIndex);
                        Position = CalcMapPosition (CurLocation.pos, i, j, rotation);
                        // The resource tier follows the map level: level 2 places Item_Wood01 + 2.
                        AddItem(Position, Item_Wood01+battleMapLevel);
                        ItemPositionIndex += 1;
                    }
                }

                if (mapStoneCount[MapValue] > 0)
                {
                    for (objectIndex=0; objectIndex<mapStoneCount[MapValue]; objectIndex++)
                    {
                        CurLocation = CurMap.itemLocationList.get(objectIndex+ItemPositionIndex);
                        Position = CalcMapPosition (CurLocation.pos, i, j, rotation);
                        AddItem(Position, Item_Stone01+battleMapLevel);
                    }
                }

                for (int k=0; k<CurMap.blockLocationList.size(); k++)
                {
                    CurLocation = CurMap.blockLocationList.get(k);
                    // Only block entries of type 0 are turned into objects here.
                    if (CurLocation.type == 0)
                    {
                        // CREATE ITEM
                        Position = CalcMapPosition (CurLocation.pos, i, j, rotation);
                        // Blocks with a positive boundaryType become solid building items (30
                        // selects Item_Building01, any other positive value Item_Building02);
                        // blocks with boundaryType 0 are only drawn by the layer and get no logic
                        // object, so nothing collides with them.
                        if (CurLocation.boundaryType > 0)
                        {
                            if (CurLocation.boundaryType == 30)
                                AddItem(Position, Item_Building01);
                            else
                                AddItem(Position, Item_Building02);
                        }
                        else
                            mainGameLayer.AddItemDisplay(Position.x, Position.y);
                    }
                }
            }
        }

        // The exit sits on the start cell's outer edge: x is 20 in the first column, 20 short of
        // the right edge in the last column, otherwise the cell's centre. For a corner cell y uses
        // the cell centre so the exit is on the side edge. Example with 4 columns: start at column
        // 0, row 2 gives x 20 and y 640.
        float ExitX, ExitY;
        if (StartMapColumn == 0)
            ExitX = 20;
        else if (StartMapColumn == subMapCol-1)
            ExitX = subMapCol*256-20;
        else
            ExitX = StartMapColumn*256+128;

        if (StartMapRow == 0)
        {
            if (StartMapColumn == 0 || StartMapColumn == subMapCol-1)
                ExitY = StartMapRow*256+128;
            else
                ExitY = 20;
        }
        else if (StartMapRow == subMapRow-1)
        {
            if (StartMapColumn == 0 || StartMapColumn == subMapCol-1)
                ExitY = StartMapRow*256+128;
            else
                ExitY = subMapRow*256-20;
        }
        else
            ExitY = StartMapRow*256+128;

        homePosition = CGPoint.ccp(ExitX, ExitY);
        AddItem (homePosition, Item_Exit);

        HumanLogic CurHuman;
        // Troops are laid out four per row from 68 units into the start cell, 40 apart. Example:
        // the sixth troop (i = 5) goes to column 1, row 1, which is 108 units right and 108 up
        // from the cell's corner.
        for (int i=0; i<humanList.size(); i++)
        {
            CurHuman = (HumanLogic)humanList.get(i);
            CurHuman.pos = CGPoint.ccp(StartMapColumn*256+68+(i%4)*40, StartMapRow*256+68+(i/4)*40);
            CurHuman.isMoveWithVelocity = false;

            // Adds the troop's display node to the battle layer at its new position.
            mainGameLayer.CreateHuman ((Human)CurHuman.displayLayer, CurHuman.pos.x, CurHuman.pos.y);
            // Troops get fresh frame groups because InitGame reset humanUpdateIndex to 0 before
            // calling this.
            CurHuman.updateFrameIndex = humanUpdateIndex%Total_Collision_Group;
            humanUpdateIndex += 1;

            CurHuman.ShowHP(isShowCHP);

            // A route drawn in an earlier battle is dropped so it cannot steer the troop here.
            if (isScratchPath)
                CurHuman.ClearScratchPoint();

            // Clears movement orders, shows the idle pose and deselects the troop; HP is restored
            // to full for every battle.
            CurHuman.ReachTargetPosition();
            CurHuman.RunIdleAnimation();
            CurHuman.SetSelected(false);
            CurHuman.curHP = CurHuman.maxHP;
            ((Human) CurHuman.displayLayer).ShowHP(isShowCHP);
            ((Human) CurHuman.displayLayer).UpdateHPChange(0);
            ((Human) CurHuman.displayLayer).HideAllEffect();
            // Returned-to-tribe troops from the last battle are brought back on the field and
            // added to the grid emptied at the start.
            CurHuman.isReturnTribe = false;
            AI_AddBoundaryObject(CurHuman);
        }

        // The camera starts centred on the start cell with nothing selected.
        cameraLockTarget = null;
        mainGameLayer.FollowLockTarget(CGPoint.ccp(StartMapColumn*256+128, StartMapRow*256+128));
        selectHumanList.clear();
    }

    /**
     * Starts a village from scratch: empties all state through ClearGame, then hires DEFAULT_TROOP
     * villagers, each of which CreateTroop also puts into team 0.
     */
    public void ResetGame()
    {
        ClearGame();

        for (int i=0; i<DEFAULT_TROOP; i++)
        {
            CreateTroop(Villager);
        }
    }

    /**
     * Returns every live object to its pool and resets the village to its defaults: stock, day 1,
     * level 1 (or the maximum when DEBUG_MAX_LEVEL is set), research flags, visited maps, god
     * powers, teams and tutorial flags.
     */
    public void ClearGame()
    {
        isShowTutorialMap = false;
        isShowTutorialHunting = false;
        isShowTutorialVillage = false;
        isShowTutorialRecruit = false;
        isShowTutorialResearch = false;
        isShowTutorialGodPower = false;

        HumanLogic CurHuman;
        EnemyLogic CurEnemy;
        ItemLogic CurItem;
        int i;
        // All live objects are queued without duplicates so that UpdateLogicList detaches and
        // pools each one exactly once.
        for (i=0; i<humanList.size(); i++)
        {
            CurHuman = (HumanLogic)humanList.get(i);
            if (removeHumanList.contains(CurHuman) == false)
                removeHumanList.add(CurHuman);
        }

        for (i=0; i<enemyList.size(); i++)
        {
            CurEnemy = (EnemyLogic)enemyList.get(i);
            if (removeEnemyList.contains(CurEnemy) == false)
                removeEnemyList.add(CurEnemy);
        }

        for (i=0; i<itemList.size(); i++)
        {
            CurItem = (ItemLogic)itemList.get(i);
            if (removeItemList.contains(CurItem) == false)
                removeItemList.add(CurItem);
        }

        UpdateLogicList();

        humanList.clear();
        enemyList.clear();
        itemList.clear();

        removeHumanList.clear();
        removeEnemyList.clear();
        removeItemList.clear();

        days = 1;
        wonderDays = -1;
        prevWonderDays = -1;
        villageLevel = 1;
        population = AppDef.DEFAULT_POPULATION;
        totalFood = AppDef.DEFAULT_FOOD;
        food = AppDef.DEFAULT_FOOD;
        wood = AppDef.DEFAULT_WOOD;
        stone = AppDef.DEFAULT_STONE;
        // A debug switch that starts the village at the top level.
        if (AppDef.DEBUG_MAX_LEVEL)
        {
            villageLevel = AppDef.Max_Village_Level;
        }
        battleFood = 0;
        battleWood = 0;
        battleStone = 0;
        battleLostTroops = 0;
        killCount = 0;

        // Only basic troop 0 starts researched.
        for (i=0; i<AppDef.Total_BasicTroop; i++)
        {
            if (i == 0)
                discoveredTroop[i] = true;
            else
                discoveredTroop[i] = false;
        }

        // TRAP is the only god power known at the start, so godPowerList is rebuilt with it as its
        // single entry.
        numGodPower = 0;
        for (i=0; i<Total_GodPowerType; i++)
        {
            if (i == TRAP)
            {
                discoveredGodPower[i] = true;
                godPowerList[numGodPower] = i;
                numGodPower ++;
            }
            else
                discoveredGodPower[i] = false;
        }

        // Limits and godPowerLeft are re-read for the level just reset.
        UpdateVillageLimit();

        for (int j=0; j<Total_MapType; j++)
        {
            for (int k=0; k<AppDef.Total_MapLevel; k++)
                visitedMap[j][k] = false;
        }
        selectedGodPower = -1;

        // teamList must already hold MAX_TEAM lists, which initData creates.
        for (i=0; i<AppDef.MAX_TEAM; i++)
        {
            teamList.get(i).clear();
            teamSelected[i] = false;
        }
    }

    /**
     * Applies the removals queued during the frame. First, anything targeting a removed object
     * drops that target; then removed objects are struck from attacker records, teams and the
     * selection; then they are detached from display, the live lists and the grid; finally they
     * move to the free pools. Deferring this keeps the live lists stable while the per-frame loops
     * walk them by index.
     */
    public void UpdateLogicList()
    {
        int size1 = humanList.size();
        int size2 = enemyList.size();
        int size3 = itemList.size();
        HumanLogic CurHuman;
        EnemyLogic CurEnemy;
        ItemLogic CurItem;
        int i, j, tempsize;
        // Both flags are taken before the remove lists are cleared at the end, since they also
        // decide the troop display refresh.
        boolean isRemoveHuman = (removeHumanList.size() > 0) ? true : false;
        boolean isRemoveEnemy = (removeEnemyList.size() > 0) ? true : false;

        // Troops chasing an enemy that is being removed stop chasing and go back to their idle
        // target state.
        if (isRemoveEnemy)
        {
            for (i=0; i<size1; i++)
            {
                CurHuman = (HumanLogic)humanList.get(i);
                if (CurHuman.targetEnemy != null && removeEnemyList.contains(CurHuman.targetEnemy))
                {
                    CurHuman.isMoveToEnemy = false;
                    CurHuman.targetEnemy = null;
                    CurHuman.ReachTargetPosition();
                }
            }
        }

        // Enemies targeting a removed troop likewise drop the target.
        if (isRemoveHuman)
        {
            for (j=0; j<size2; j++)
            {
                CurEnemy = (EnemyLogic)enemyList.get(j);
                if (CurEnemy.targetHuman != null && removeHumanList.contains(CurEnemy.targetHuman))
                {
                    CurEnemy.isMoveToHuman = false;
                    CurEnemy.targetHuman = null;
                    CurEnemy.ReachTargetPosition();
                }
            }
        }

        size1 = removeHumanList.size();
        size2 = removeEnemyList.size();
        size3 = removeItemList.size();
        tempsize = enemyList.size();
        // Each removed troop is dropped from every enemy's attacker list, from teams 0 to 2 and
        // from the selection; UnselectHuman also releases the camera if it followed that troop.
        for (i=0; i<size1; i++)
        {
            CurHuman = (HumanLogic)removeHumanList.get(i);
            for (j=0; j<tempsize; j++)
            {
                CurEnemy = (EnemyLogic)enemyList.get(j);
                CurEnemy.RemoveAttackedByHuman(CurHuman);
            }
            teamList.get(0).remove(CurHuman);
            teamList.get(1).remove(CurHuman);
            teamList.get(2).remove(CurHuman);
            UnselectHuman(CurHuman);
        }

        tempsize = humanList.size();
        // Each removed enemy is dropped from every troop's attacker list.
        for (i=0; i<size2; i++)
        {
            CurEnemy = (EnemyLogic)removeEnemyList.get(i);
            for (j=0; j<tempsize; j++)
            {
                CurHuman = (HumanLogic)humanList.get(j);
                CurHuman.RemoveAttackedByEnemy(CurEnemy);
            }
        }

        // AI_RemoveBoundaryObject uses the cell stored on the object, so it must run while row_AI
        // and col_AI still reflect the last grid update.
        for (i=0; i<size1; i++)
        {
            CurHuman = (HumanLogic)removeHumanList.get(i);
            CurHuman.RemoveFromParent();
            humanList.remove(CurHuman);
            AI_RemoveBoundaryObject(CurHuman);
        }

        for (i=0; i<size2; i++)
        {
            CurEnemy = (EnemyLogic)removeEnemyList.get(i);
            CurEnemy.RemoveFromParent();
            enemyList.remove(CurEnemy);
            AI_RemoveBoundaryObject(CurEnemy);
        }

        for (i=0; i<size3; i++)
        {
            CurItem = (ItemLogic)removeItemList.get(i);
            CurItem.RemoveFromParent();
            itemList.remove(CurItem);
            AI_RemoveBoundaryObject(CurItem);
        }


        // Removed objects are appended to the free pools, where CreateTroop and CreateEnemy take
        // them from the end.
        if (size1 > 0)
        {
            freeHumanList.addAll(removeHumanList);
            removeHumanList.clear();
        }
        if (size2 > 0)
        {
            freeEnemyList.addAll(removeEnemyList);
            removeEnemyList.clear();
        }
        if (size3 > 0)
        {
            freeItemList.addAll(removeItemList);
            removeItemList.clear();
        }
        // Team counts only change when troops leave, so the troop display is refreshed only then.
        if (isRemoveHuman == true)
            UpdateMainGameTroopsDisplay();
    }

    /**
     * Advances every active troop and enemy by dt, then re-buckets them in the grid in a second
     * pass, after all positions have moved. Troops that returned to the tribe are skipped in both
     * passes; GoBackTribe took them out of the grid, and bucketing them would add them back.
     */
    public void UpdateLogicTimer(float dt)
    {
        int i;
        HumanLogic CurHuman;
        EnemyLogic CurEnemy;
        int size = humanList.size();
        for (i=0; i<size; i++)
        {
            CurHuman = (HumanLogic)humanList.get(i);
            if (CurHuman.isReturnTribe == false)
                CurHuman.Update(dt);
        }

        int size2 = enemyList.size();
        for (i=0; i<size2; i++)
        {
            CurEnemy = (EnemyLogic)enemyList.get(i);
            CurEnemy.Update(dt);
        }

        for (i=0; i<size; i++)
        {
            CurHuman = (HumanLogic)humanList.get(i);
            if (CurHuman.isReturnTribe == false)
                AI_UpdateBoundaryObject(CurHuman);
        }
        for (i=0; i<size2; i++)
        {
            CurEnemy = (EnemyLogic)enemyList.get(i);
            AI_UpdateBoundaryObject(CurEnemy);
        }

    }

    /**
     * Lets each active troop and enemy refresh its target boundary data; Update calls this on
     * every tenth frame.
     */
    public void UpdateTargetBoundary()
    {
        HumanLogic CurHuman;
        EnemyLogic CurEnemy;
        int size = humanList.size();
        int i;
        for (i=0; i<size; i++)
        {
            CurHuman = (HumanLogic)humanList.get(i);
            if (CurHuman.isReturnTribe == false)
                CurHuman.UpdateTargetBoundary();
        }

        size = enemyList.size();
        for (i=0; i<size; i++)
        {
            CurEnemy = (EnemyLogic)enemyList.get(i);
            CurEnemy.UpdateTargetBoundary();
        }

    }

    /**
     * Runs each active troop's and enemy's status update at the end of the frame; troops also
     * reset their per-frame state after it.
     */
    public void UpdateStatus()
    {
        HumanLogic CurHuman;
        EnemyLogic CurEnemy;
        int size = humanList.size();
        int i;
        for (i=0; i<size; i++)
        {
            CurHuman = (HumanLogic)humanList.get(i);
            if (CurHuman.isReturnTribe == false)
            {
                CurHuman.UpdateStatus();
                CurHuman.frameReset();
            }
        }

        size = enemyList.size();
        for (i=0; i<size; i++)
        {
            CurEnemy = (EnemyLogic)enemyList.get(i);
            CurEnemy.UpdateStatus();
        }
    }

    /**
     * True when no troop is left on the field, whether all returned to the tribe or the list is
     * empty, which makes Update end the battle.
     */
    public boolean CheckEndGame()
    {
        HumanLogic CurHuman;
        int counter = 0;
        int size = humanList.size();
        int i;
        for (i=0; i<size; i++)
        {
            CurHuman = (HumanLogic)humanList.get(i);
            if (CurHuman.isReturnTribe == false)
                counter ++;
        }

        return (counter == 0) ? true : false;
    }

    /**
     * Clears every active troop's boost display first and only then lets each unstunned Shaman,
     * WitchDoctor and Mystic apply its boost to the troop list, so a boost set this frame is not
     * wiped by a later reset.
     */
    public void CheckCanBoost()
    {
        HumanLogic CurHuman;
        int size = humanList.size();
        int i;
        for (i=0; i<size; i++)
        {
            CurHuman = (HumanLogic)humanList.get(i);
            if (CurHuman.isReturnTribe == false)
            {
                CurHuman.SetDisplayBoost(-1);
            }
        }
        for (i=0; i<size; i++)
        {
            CurHuman = (HumanLogic)humanList.get(i);
            if (CurHuman.isReturnTribe == false && CurHuman.isStun == false)
            {
                if (CurHuman.baseType == Shaman)
                {
                    BoostControl.sharedBoostControl().boostTarget(AppDef.BoostType.Boost_Regenerate.ordinal(), humanList, CurHuman);
                }
                else if (CurHuman.baseType == WitchDoctor)
                {
                    BoostControl.sharedBoostControl().boostTarget(AppDef.BoostType.Boost_MoveSpeed.ordinal(), humanList, CurHuman);
                }
                else if (CurHuman.baseType == Mystic)
                {
                    BoostControl.sharedBoostControl().boostTarget(AppDef.BoostType.Boost_Damage.ordinal(), humanList, CurHuman);
                }
            }
        }

    }

    /**
     * Starts attacks when a target is within reach: centre distance minus the target's radius must
     * be below the attacker's attackRange. Example: distance 50, target radius 12 and attackRange
     * 40 gives 38 < 40, so it attacks. Only troops and enemies that are not stunned, not
     * animating, not dying and able to attack are considered.
     */
    public void CheckCanAttack()
    {
        HumanLogic CurHuman;
        EnemyLogic CurEnemy;
        EnemyLogic TargetEnemy;
        HumanLogic TargetHuman;
        int FrameIndex = frameCount%Total_Collision_Group;
        int size = humanList.size();
        float tempDistance;
        int i;
        for (i=0; i<size; i++)
        {
            CurHuman = (HumanLogic)humanList.get(i);
            if (CurHuman.isReturnTribe == false && CurHuman.isStun == false && CurHuman.canAttack == true &&
                CurHuman.isRunningAnimation == false && CurHuman.willDie == false)
            {
                // A troop already chasing a target strikes it once in reach; trap enemies are
                // never attacked.
                if (CurHuman.isMoveToEnemy == true)
                {
                    if (CurHuman.targetEnemy.isTrap == false)
                    {
                        tempDistance = CGPoint.ccpLength(CGPoint.ccpSub(CurHuman.targetEnemy.pos, CurHuman.pos));
                        if (tempDistance - CurHuman.targetEnemy.radiusSize < CurHuman.attackRange)
                        {
                            CurHuman.AttackTarget(CurHuman.targetEnemy);
                            CurHuman.targetEnemy.AttackedByHuman(CurHuman);
                        }
                    }
                }
                else if (CurHuman.isMoveToTarget == false)
                {
                    TargetEnemy = FindNearestEnemy(CurHuman, 1);
                    if (TargetEnemy != null && TargetEnemy.isTrap == false)
                    {
                        CurHuman.AttackTarget(TargetEnemy);
                        TargetEnemy.AttackedByHuman(CurHuman);
                    }
                }
                else if (isScratchPath)
                {
                    TargetEnemy = CurHuman.targetEnemy;
                    if (TargetEnemy != null && TargetEnemy.isTrap == false)
                    {
                        boolean Attack = false;
                        if (CurHuman.targetEnemy.pos.x == CurHuman.pos.x && CurHuman.targetEnemy.pos.y == CurHuman.pos.y)
                        {
                            Attack = true;
                        }
                        else
                        {
                            tempDistance = CGPoint.ccpLength(CGPoint.ccpSub(CurHuman.targetEnemy.pos, CurHuman.pos));
                            if (tempDistance - CurHuman.targetEnemy.radiusSize < CurHuman.attackRange)
                            {
                                Attack = true;
                            }
                        }
                        if (Attack == true)
                        {
                            // Marks the troop as engaged, drops the route and strikes, so
                            // CheckCanMove stops following the path.
                            CurHuman.isMoveToEnemy = true;
                            CurHuman.isMoveToTarget = false;
                            CurHuman.ClearScratchPoint();
                            CurHuman.AttackTarget(CurHuman.targetEnemy);
                            CurHuman.targetEnemy.AttackedByHuman(CurHuman);
                        }
                    }
                }
            }
        }

        // Enemies that have been hit retaliate first: they keep their current target if it is one
        // of their attackers, otherwise they pick a random attacker.
        size = enemyList.size();
        int targetSize;
        for (i=0; i<size; i++)
        {
            CurEnemy = (EnemyLogic)enemyList.get(i);
            if (CurEnemy.isStun == false && CurEnemy.canAttack == true && CurEnemy.isRunningAnimation == false &&
                CurEnemy.willDie == false)
            {
                if (CurEnemy.attackerList.size() > 0)
                {
                    if (CurEnemy.attackerList.contains(CurEnemy.targetHuman) == true)
                    {
                        tempDistance = CGPoint.ccpLength(CGPoint.ccpSub(CurEnemy.targetHuman.pos, CurEnemy.pos));
                        if (tempDistance - CurEnemy.targetHuman.radiusSize < CurEnemy.attackRange)
                        {
                            CurEnemy.AttackTarget(CurEnemy.targetHuman);
                            CurEnemy.targetHuman.AttackedByEnemy(CurEnemy);
                        }
                        else if (CurEnemy.updateFrameIndex == FrameIndex)
                        {
                            if (AI_CheckMovement(CurEnemy, CurEnemy.targetHuman.pos) == true)
                            {
                                CurEnemy.MoveWithHuman();
                            }
                        }
                    }
                    else
                    {
                        targetSize = CurEnemy.attackerList.size();
                        CurEnemy.targetHuman = (HumanLogic)CurEnemy.attackerList.get(MathTool.getRandom(targetSize));
                        tempDistance = CGPoint.ccpLength(CGPoint.ccpSub(CurEnemy.targetHuman.pos, CurEnemy.pos));
                        if (tempDistance - CurEnemy.targetHuman.radiusSize < CurEnemy.attackRange)
                        {
                            CurEnemy.AttackTarget(CurEnemy.targetHuman);
                            CurEnemy.targetHuman.AttackedByEnemy(CurEnemy);
                        }
                        else if (CurEnemy.updateFrameIndex == FrameIndex)
                        {
                            if (AI_CheckMovementWithDirection(CurEnemy, CurEnemy.targetHuman.pos) == true)
                            {
                                CurEnemy.MoveWithHuman();
                            }
                        }
                    }
                }
                else if (CurEnemy.isMoveToHuman == true)
                {
                    tempDistance = CGPoint.ccpLength(CGPoint.ccpSub(CurEnemy.targetHuman.pos, CurEnemy.pos));
                    if (tempDistance - CurEnemy.targetHuman.radiusSize < CurEnemy.attackRange)
                    {
                        CurEnemy.AttackTarget(CurEnemy.targetHuman);
                        CurEnemy.targetHuman.AttackedByEnemy(CurEnemy);
                    }
                }
                else
                {
                    TargetHuman = FindNearestHuman(CurEnemy, 1);
                    if (TargetHuman != null)
                    {
                        CurEnemy.AttackTarget(TargetHuman);
                        TargetHuman.AttackedByEnemy(CurEnemy);
                    }
                }
            }
        }
    }

    /**
     * Chooses chase targets. Troops with a fresh order flag (canMove) and no current order lock
     * onto the nearest enemy within the larger of chase and attack range. Enemies are drawn first
     * to an unclaimed trap within 200 units, then to the nearest troop within chase range, then to
     * a random attacker.
     */
    public void CheckChaseTarget()
    {
        HumanLogic CurHuman;
        EnemyLogic CurEnemy;
        EnemyLogic TargetEnemy;
        HumanLogic TargetHuman;
        ItemLogic trapItem;

        int size = humanList.size();
        int i;
        for (i=0; i<size; i++)
        {
            CurHuman = (HumanLogic)humanList.get(i);
            if (CurHuman.isReturnTribe == false && CurHuman.isStun == false && CurHuman.isRunningAnimation == false &&
                CurHuman.willDie == false && CurHuman.canAttack == true)
            {
                if (CurHuman.canMove == true)
                {
                    if (CurHuman.isMoveToEnemy == false && CurHuman.isMoveToTarget == false && CurHuman.isSliding == false)
                    {
                        TargetEnemy = FindNearestEnemy(CurHuman, 0);
                        if (TargetEnemy != null)
                        {
                            CurHuman.targetEnemy = TargetEnemy;
                            CurHuman.isMoveToEnemy = true;
                            CurHuman.isMoveToTarget = false;
                        }
                    }
                }
                else
                {
                    if (isScratchPath == true && CurHuman.isMoveToTarget == true && CurHuman.targetEnemy != null)
                    {
                        TargetEnemy = FindNearestEnemy(CurHuman, 0);
                        if (TargetEnemy == CurHuman.targetEnemy)
                        {
                            CurHuman.ClearScratchPoint();
                            CurHuman.isMoveToEnemy = true;
                            CurHuman.isMoveToTarget = false;
                        }
                    }
                }
            }
        }

        size = enemyList.size();
        for (i=0; i<size; i++)
        {
            CurEnemy = (EnemyLogic)enemyList.get(i);
            // Enemies qualify when they are free to act, not sliding, and either have a fresh
            // order, are already chasing, or are wandering randomly.
            if (CurEnemy.isStun == false && CurEnemy.isRunningAnimation == false && CurEnemy.willDie == false &&
                CurEnemy.canAttack == true && ((CurEnemy.canMove == true ||
                CurEnemy.isMoveToHuman == true || (CurEnemy.isMoveToTarget == true && CurEnemy.isRandomMove == true))
                && CurEnemy.isSliding == false))
            {
                // A trap found here is marked attracted so FindNearestTrap skips it for the other
                // enemies, and this enemy walks to its position instead of chasing.
                trapItem = FindNearestTrap(CurEnemy);
                if (trapItem != null)
                {
                    CurEnemy.isMoveToTarget = true;
                    CurEnemy.isRandomMove = false;
                    CurEnemy.targetPosition = trapItem.pos;
                    trapItem.isAttracted = true;
                }
                else
                {
                    TargetHuman = FindNearestHuman(CurEnemy, 0);
                    if (TargetHuman != null)
                    {
                        CurEnemy.targetHuman = TargetHuman;
                        CurEnemy.isMoveToHuman = true;
                        CurEnemy.isMoveToTarget = false;

                        // A boss that starts chasing switches the music through BossChase; this
                        // runs on every frame the condition holds.
                        if (CurEnemy.type < NORMAL_ENEMY)
                            BossChase();
                    }
                    else if (CurEnemy.attackerList.size() > 0)
                    {
                        int targetSize = CurEnemy.attackerList.size();
                        CurEnemy.targetHuman = (HumanLogic)CurEnemy.attackerList.get(MathTool.getRandom(targetSize));
                        CurEnemy.isMoveToHuman = true;
                        CurEnemy.isMoveToTarget = false;

                        if (CurEnemy.type < NORMAL_ENEMY)
                            BossChase();
                    }
                }

            }
        }
    }

    /**
     * Drives movement. A fresh order (canMove true) plans a waypoint toward the target and starts
     * moving. For objects already moving, reaching the waypoint resumes toward the next one, and
     * otherwise the path is re-planned on the object's frame group.
     */
    public void CheckCanMove()
    {
        HumanLogic CurHuman;
        EnemyLogic CurEnemy;
        int FrameIndex = frameCount%Total_Collision_Group;
        int size = humanList.size();
        int i;
        for (i=0; i<size; i++)
        {
            CurHuman = (HumanLogic)humanList.get(i);
            if (CurHuman.isReturnTribe == false && CurHuman.isStun == false && CurHuman.isRunningAnimation == false &&
                CurHuman.willDie == false && CurHuman.canAttack == true)
            {
                if (CurHuman.canMove == true)
                {
                    if (CurHuman.isMoveToEnemy == true)
                    {
                        // AI_CheckMovementWithDirection stores a waypoint in midwayPosition and
                        // returns true when steering found a point to go to.
                        if (AI_CheckMovementWithDirection(CurHuman, CurHuman.targetEnemy.pos) == true)
                        {
                            CurHuman.MoveWithEnemy();
                        }
                    }
                    else if (CurHuman.isMoveToTarget == true)
                    {
                        if (AI_CheckMovementWithDirection(CurHuman, CurHuman.targetPosition) == true)
                        {
                            CurHuman.MoveTargetWithDuration();
                        }
                    }
                }
                else
                {
                    if (CurHuman.isSliding == false)
                    {
                        if (CurHuman.isMoveToEnemy == true)
                        {
                            // The stored waypoint has been reached, so the troop continues from
                            // it.
                            if (CurHuman.CheckReachDestination(CurHuman.midwayPosition) == true)
                            {
                                CurHuman.ResumeMovement();
                            }
                            else if (CurHuman.updateFrameIndex == FrameIndex)
                            {
                                if (AI_CheckMovement(CurHuman, CurHuman.targetEnemy.pos) == true)
                                {
                                    CurHuman.MoveWithEnemy();
                                }
                            }
                        }
                        else if (CurHuman.isMoveToTarget == true)
                        {
                            // A troop that has arrived at its target position is stopped there.
                            if (CurHuman.CheckReachDestination(CurHuman.targetPosition) == true)
                            {
                                CurHuman.ReachTargetPosition();
                            }
                            else if (CurHuman.CheckReachDestination(CurHuman.midwayPosition, true) == true)
                            {
                                CurHuman.ResumeMovement();
                            }
                            else
                            {
                                // The route is only re-planned when the troop is not in the middle
                                // of a rotation.
                                if (CurHuman.rotationType == NO_Rotation)
                                {
                                    if (AI_CheckMovement(CurHuman, CurHuman.targetPosition) == true)
                                    {
                                        CurHuman.MoveWithTarget ();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        size = enemyList.size();
        for (i=0; i<size; i++)
        {
            CurEnemy = (EnemyLogic)enemyList.get(i);
            if (CurEnemy.isStun == false && CurEnemy.isRunningAnimation == false && CurEnemy.willDie == false &&
                CurEnemy.canAttack == true)
            {
                if (CurEnemy.canMove == true)
                {
                    if (CurEnemy.isMoveToHuman == true)
                    {
                        if (AI_CheckMovementWithDirection(CurEnemy, CurEnemy.targetHuman.pos) == true)
                        {
                            CurEnemy.MoveWithHuman();
                        }
                    }
                    else if (CurEnemy.isMoveToTarget == true)
                    {
                        // A wandering or trap-bound enemy with a fresh order is stopped at once if
                        // it already stands at its target.
                        if (CurEnemy.CheckReachDestination(CurEnemy.targetPosition) == true)
                        {
                            CurEnemy.ReachTargetPosition();
                        }
                        else if (AI_CheckMovementWithDirection(CurEnemy, CurEnemy.targetPosition) == true)
                        {
                            CurEnemy.MoveWithTarget ();
                        }
                    }
                }
                else if (CurEnemy.isSliding == false)
                {
                    if (CurEnemy.isMoveToHuman == true)
                    {
                        if (CurEnemy.CheckReachDestination(CurEnemy.midwayPosition) == true)
                        {
                            CurEnemy.ResumeMovement();
                        }
                        else if (CurEnemy.updateFrameIndex == FrameIndex)
                        {
                            if (AI_CheckMovement(CurEnemy, CurEnemy.targetHuman.pos) == true)
                            {
                                CurEnemy.MoveWithHuman();
                            }
                        }
                    }
                    else if (CurEnemy.isMoveToTarget == true)
                    {
                        if (CurEnemy.CheckReachDestination(CurEnemy.targetPosition) == true)
                        {
                            CurEnemy.ReachTargetPosition();
                        }
                        else if (CurEnemy.CheckReachDestination(CurEnemy.midwayPosition) == true)
                        {
                            CurEnemy.ResumeMovement();
                        }
                    }
                }

            }
        }
    }

    /**
     * Resolves contacts by testing every moving troop and enemy on its frame group against every
     * other object. A contact counts only when both components of the direction returned by
     * IsCollide are non-zero; touching a chased target counts as reaching it, otherwise the mover
     * slides away along the returned direction.
     */
    public void CheckCollision ()
    {
        HumanLogic CurHuman, TargetHuman;
        EnemyLogic CurEnemy, TargetEnemy;
        ItemLogic TargetItem;
        int size = humanList.size();
        int size2 = enemyList.size();
        int size3 = itemList.size();
        int j;
        int FrameIndex = frameCount%Total_Collision_Group;
        boolean IsReachTarget;
        CGPoint Direction;

        for (int i=0; i<size; i++)
        {
            CurHuman = (HumanLogic)humanList.get(i);

            if (CurHuman.isRunningAnimation == false && CurHuman.willDie == false && CurHuman.canAttack == true &&
                    CurHuman.isReturnTribe == false && CurHuman.canMove == false)
            {
                if (CurHuman.updateFrameIndex == FrameIndex)
                {
                    for (j=0; j<size; j++)
                    {
                        TargetHuman = (HumanLogic)humanList.get(j);
                        if (CurHuman == TargetHuman || TargetHuman.isReturnTribe == true)
                            continue;

                        Direction = CurHuman.IsCollide(TargetHuman);
                        if (Direction.x != 0 && Direction.y != 0)
                        {
                            CurHuman.SlideWithCollidePosition(Direction);
                        }
                    }

                    for (j=0; j<size2; j++)
                    {
                        IsReachTarget = false;
                        TargetEnemy = (EnemyLogic)enemyList.get(j);

                        Direction = CurHuman.IsCollide(TargetEnemy);
                        if (Direction.x != 0 && Direction.y != 0)
                        {
                            // Touching the enemy it is chasing counts as reaching it rather than a
                            // collision to slide away from.
                            if (CurHuman.isMoveToEnemy == true && CurHuman.targetEnemy == TargetEnemy)
                            {
                                IsReachTarget = true;
                                CurHuman.ReachEnemy();
                            }
                            if (IsReachTarget == false)
                                CurHuman.SlideWithCollidePosition(Direction);
                        }
                    }

                    for (j=0; j<size3; j++)
                    {
                        TargetItem = (ItemLogic)itemList.get(j);

                        Direction = CurHuman.IsCollide(TargetItem);
                        if (Direction.x != 0 && Direction.y != 0)
                        {
                            // Troops collect resource items by touching them and can leave through
                            // the exit only after 30 seconds of battle time have passed, since
                            // timeLeft starts at MAX_GAME_TIME and decreases by dt. Other items
                            // block.
                            if (TargetItem.type >= Item_Food01)
                            {
                                GetItem(TargetItem);
                            }
                            else if (TargetItem.type == Item_Exit && timeLeft < AppDef.MAX_GAME_TIME-30)
                            {
                                // GO BACK TO TRIBE
                                GoBackTribe(CurHuman);
                            }
                            else
                                CurHuman.SlideWithCollidePosition(Direction);
                        }
                    }
                }
            }
        }

        for (int i=0; i<size2; i++)
        {
            CurEnemy = (EnemyLogic)enemyList.get(i);

            if (CurEnemy.isRunningAnimation == false && CurEnemy.willDie == false && CurEnemy.canAttack == true &&
                CurEnemy.canMove == false)
            {
                if (CurEnemy.updateFrameIndex == FrameIndex)
                {
                    for (j=0; j<size; j++)
                    {
                        IsReachTarget = false;
                        TargetHuman = (HumanLogic)humanList.get(j);
                        if (TargetHuman.isReturnTribe == false)
                        {
                            Direction = CurEnemy.IsCollide(TargetHuman);

                            if (Direction.x != 0 && Direction.y != 0)
                            {
                                if (CurEnemy.isMoveToHuman == true && CurEnemy.targetHuman == TargetHuman)
                                {
                                    IsReachTarget = true;
                                    CurEnemy.ReachHuman();
                                }
                                if (IsReachTarget == false)
                                    CurEnemy.SlideWithCollidePosition(Direction);
                            }
                        }
                    }

                    for (j=0; j<size2; j++)
                    {
                        TargetEnemy = (EnemyLogic)enemyList.get(j);

                        if (CurEnemy == TargetEnemy)
                            continue;

                        Direction = CurEnemy.IsCollide(TargetEnemy);
                        if (Direction.x != 0 && Direction.y != 0)
                        {
                            CurEnemy.SlideWithCollidePosition(Direction);
                        }
                    }

                    for (j=0; j<size3; j++)
                    {
                        TargetItem = (ItemLogic)itemList.get(j);

                        Direction = CurEnemy.IsCollide(TargetItem);
                        if (Direction.x != 0 && Direction.y != 0)
                        {
                            // Enemies spring traps by walking into them; the trap is then consumed
                            // through GetItem.
                            if (TargetItem.type == Item_Trap)
                            {
                                CurEnemy.InTrap();
                                GetItem(TargetItem);
                            }
                            else
                                CurEnemy.SlideWithCollidePosition(Direction);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the enemy with the smallest edge distance (centre distance minus radius) below the
     * limit, or null. Type 0 uses the larger of chase and attack range, any other value attack
     * range. Each hit lowers the limit, so the closest wins. Example with limit 40: edge distances
     * 30 then 20 return the second. Trap enemies are included; callers check isTrap.
     */
    public EnemyLogic FindNearestEnemy(HumanLogic CurHuman, int Type)
    {
        EnemyLogic curEnemy;
        EnemyLogic returnEnemy = null;
        int size = enemyList.size();
        float MaxDistance;
        float tempDistance;
        if (Type == 0)
            MaxDistance = Math.max(CurHuman.chaseRange, CurHuman.attackRange);
        else
            MaxDistance = CurHuman.attackRange;

        for (int i=0; i<size; i++)
        {
            curEnemy = (EnemyLogic)enemyList.get(i);
            tempDistance = CGPoint.ccpLength(CGPoint.ccpSub(curEnemy.pos, CurHuman.pos));
            if (tempDistance - curEnemy.radiusSize < MaxDistance)
            {
                MaxDistance = tempDistance - curEnemy.radiusSize;
                returnEnemy = curEnemy;
            }
        }

        return returnEnemy;
    }

    /**
     * Same search for troops, skipping any that returned to the tribe; Type 0 limits it to
     * chaseRange, any other value to attackRange.
     */
    public HumanLogic FindNearestHuman(EnemyLogic CurEnemy, int Type)
    {
        HumanLogic curHuman;
        HumanLogic returnHuman = null;
        int size = humanList.size();
        float MaxDistance;
        float tempDistance;
        if (Type == 0)
            MaxDistance = CurEnemy.chaseRange;
        else
            MaxDistance = CurEnemy.attackRange;

        for (int i=0; i<size; i++)
        {
            curHuman = (HumanLogic)humanList.get(i);
            if (curHuman.isReturnTribe == false)
            {
                tempDistance = CGPoint.ccpLength(CGPoint.ccpSub(curHuman.pos, CurEnemy.pos));
                if (tempDistance - curHuman.radiusSize < MaxDistance)
                {
                    MaxDistance = tempDistance - curHuman.radiusSize;
                    returnHuman = curHuman;
                }
            }
        }

        return returnHuman;
    }

    /**
     * Looks only at traps no enemy has claimed yet, within 200 units of the enemy's centre; after
     * a hit the bound becomes that trap's distance minus its radius, so a later trap has to be
     * closer than that to replace it.
     */
    public ItemLogic FindNearestTrap(EnemyLogic CurEnemy)
    {
        ItemLogic curItem;
        ItemLogic returnItem = null;
        int size = itemList.size();
        float MaxDistance = 200.0f;
        float tempDistance;

        for (int i=0; i<size; i++)
        {
            curItem = (ItemLogic)itemList.get(i);
            if (curItem.type == Item_Trap && curItem.isAttracted == false)
            {
                tempDistance = CGPoint.ccpLength(CGPoint.ccpSub(curItem.pos, CurEnemy.pos));
                if (tempDistance < MaxDistance)
                {
                    MaxDistance = tempDistance - curItem.radiusSize;
                    returnItem = curItem;
                }
            }
        }

        return returnItem;
    }

    /**
     * Clears the movement orders, target, attackers and return flag of every surviving troop after
     * a battle, so InitMap starts each one from a clean state.
     */
    public void ResetHumanList()
    {
        int size = humanList.size();
        HumanLogic curHuman;
        for (int i=0; i<size; i++)
        {
            curHuman = (HumanLogic)humanList.get(i);
            curHuman.isMoveToTarget = false;
            curHuman.isMoveToEnemy = false;
            curHuman.targetEnemy = null;
            curHuman.attackerList.clear();
            curHuman.isReturnTribe = false;
        }
    }

    /**
     * Creates one empty list per grid cell under the key "row_col". It must run before any grid
     * method, because looking up a missing key in the HashMap returns null.
     */
    public void AI_Create()
    {
        for (int i=0; i<AppDef.AI_GRID_ROW; i++)
        {
            for (int j=0; j<AppDef.AI_GRID_COLUMN; j++)
            {
                boundaryObjectList.put (String.format("%d_%d", i, j), new ArrayList<ObjectLogic>());
            }
        }
    }

    /**
     * Empties each cell's list in place instead of replacing it.
     */
    public void AI_ResetList()
    {
        for (int i=0; i<AppDef.AI_GRID_ROW; i++)
        {
            for (int j=0; j<AppDef.AI_GRID_COLUMN; j++)
            {
                ArrayList<ObjectLogic> list = boundaryObjectList.get(String.format("%d_%d", i, j));
                list.clear();
            }
        }
    }

    /**
     * Adds an object to the list of the cell containing its position and records that cell on the
     * object. There is no clamping here, unlike AI_UpdateBoundaryObject, so the position must lie
     * inside the grid.
     */
    public void AI_AddBoundaryObject(ObjectLogic NewObject)
    {
        CGPoint RowCol = AI_GetRowCol(NewObject.pos);
        // AI_GetRowCol returns the column in x and the row in y; the casts truncate them to whole
        // cells.
        int Row = (int)RowCol.y;
        int Col = (int)RowCol.x;
        ArrayList<ObjectLogic> list = boundaryObjectList.get(String.format("%d_%d", Row, Col));
        list.add(NewObject);

        NewObject.row_AI = Row;
        NewObject.col_AI = Col;
    }

    /**
     * Uses the cell recorded on the object, not its current position, because the object may have
     * moved since it was last bucketed.
     */
    public void AI_RemoveBoundaryObject(ObjectLogic RemoveObject)
    {
        ArrayList<ObjectLogic> list = boundaryObjectList.get(String.format("%d_%d", RemoveObject.row_AI, RemoveObject.col_AI));
        list.remove(RemoveObject);
    }

    /**
     * Moves an object between cell lists when its position has left its recorded cell, with row
     * and column clamped to the grid so objects at or past the edge stay in the border cells.
     * Nothing changes when the cell is the same.
     */
    public void AI_UpdateBoundaryObject(ObjectLogic UpdateObject)
    {
        CGPoint rowCol = AI_GetRowCol(UpdateObject.pos);
        int Row = (int)rowCol.y;
        int Col = (int)rowCol.x;

        if (Row < 0) Row = 0;
        if (Row >= AppDef.AI_GRID_ROW) Row = AppDef.AI_GRID_ROW-1;

        if (Col < 0) Col = 0;
        if (Col >= AppDef.AI_GRID_COLUMN) Col = AppDef.AI_GRID_COLUMN-1;

        if (UpdateObject.row_AI != Row || UpdateObject.col_AI != Col)
        {
            ArrayList<ObjectLogic> list = boundaryObjectList.get(String.format("%d_%d", UpdateObject.row_AI, UpdateObject.col_AI));
            list.remove(UpdateObject);

            ArrayList<ObjectLogic> list1 = boundaryObjectList.get(String.format("%d_%d", Row, Col));
            list1.add(UpdateObject);

            UpdateObject.row_AI = Row;
            UpdateObject.col_AI = Col;
        }
    }

    /**
     * Returns a new list holding the objects in the given cell and its in-grid neighbours, up to
     * nine cells; a corner cell such as (0, 0) gathers four. Because it is a copy, callers can
     * walk it while the grid changes.
     */
    public ArrayList<ObjectLogic> AI_GetSurroundObject(int Row, int Col)
    {
        ArrayList<ObjectLogic> array;

        ArrayList<ObjectLogic> list = boundaryObjectList.get(String.format("%d_%d", Row, Col));
        array = new ArrayList<ObjectLogic>(list);

        for (int i=-1; i<=1; i++)
        {
            if (Row+i < 0 || Row+i >= AppDef.AI_GRID_ROW)
                continue;

            for (int j=-1; j<=1; j++)
            {
                if (Col+j < 0 || Col+j >= AppDef.AI_GRID_COLUMN)
                    continue;

                if (i == 0 && j == 0)
                    continue;

                ArrayList<ObjectLogic> list1 = boundaryObjectList.get(String.format("%d_%d", Row+i, Col+j));
                array.addAll(list1);
            }
        }

        return array;
    }

    /**
     * Same contact rules as CheckCollision, but each mover is only tested against objects in its
     * own and neighbouring grid cells, using the cell from the last UpdateLogicTimer bucketing;
     * Update uses this version every frame.
     */
    public void AI_CheckCollision ()
    {
        HumanLogic CurHuman;
        EnemyLogic CurEnemy;
        ObjectLogic CurObject;
        int size = humanList.size();
        int size2 = enemyList.size();
        int FrameIndex = frameCount%Total_Collision_Group;
        boolean IsReachTarget = false;
        CGPoint Direction;
        int size3;
        int j;
        ArrayList<ObjectLogic> tempArray;

        for (int i=0; i<size; i++)
        {
            CurHuman = (HumanLogic)humanList.get(i);

            if (CurHuman.isRunningAnimation == false && CurHuman.willDie == false && CurHuman.canAttack == true &&
                    CurHuman.isReturnTribe == false && CurHuman.canMove == false)
            {
                if (CurHuman.updateFrameIndex == FrameIndex)
                {
                    tempArray = AI_GetSurroundObject(CurHuman.row_AI, CurHuman.col_AI);
                    size3 = tempArray.size();
                    for (j=0; j<size3; j++)
                    {
                        CurObject = tempArray.get(j);
                        if (CurHuman == CurObject)
                            continue;

                        // The neighbour list mixes kinds, so the object's class decides which rule
                        // applies.
                        if (CurObject instanceof HumanLogic)
                        {
                            if (((HumanLogic)CurObject).isReturnTribe == true)
                                continue;

                            Direction = CurHuman.IsCollide(CurObject);
                            if (Direction.x != 0 && Direction.y != 0)
                            {
                                CurHuman.SlideWithCollidePosition(Direction);
                            }

                        }
                        else if (CurObject instanceof EnemyLogic)
                        {
                            IsReachTarget = false;
                            Direction = CurHuman.IsCollide(CurObject);
                            if (Direction.x != 0 && Direction.y != 0)
                            {
                                if (CurHuman.targetEnemy == CurObject)
                                {
                                    IsReachTarget = true;
                                    CurHuman.ReachEnemy();
                                }
                                if (IsReachTarget == false)
                                    CurHuman.SlideWithCollidePosition(Direction);
                            }

                        }
                        else if (CurObject instanceof ItemLogic)
                        {
                            Direction = CurHuman.IsCollide(CurObject);
                            if (Direction.x != 0 && Direction.y != 0)
                            {
                                // Resource items are collected and the exit returns the troop
                                // after the first 30 seconds, as in CheckCollision; other items
                                // block.
                                if (CurObject.type >= Item_Food01)
                                {
                                    GetItem((ItemLogic)CurObject);
                                }
                                else if (CurObject.type == Item_Exit && timeLeft < AppDef.MAX_GAME_TIME-30)
                                {
                                    // GO BACK TO TRIBE
                                    GoBackTribe(CurHuman);
                                }
                                else
                                    CurHuman.SlideWithCollidePosition(Direction);
                            }
                        }
                    }
                }
            }
        }

        for (int i=0; i<size2; i++)
        {
            CurEnemy = (EnemyLogic)enemyList.get(i);

            if (CurEnemy.isRunningAnimation == false && CurEnemy.willDie == false && CurEnemy.canAttack == true &&
                    CurEnemy.canMove == false)
            {
                if (CurEnemy.updateFrameIndex == FrameIndex)
                {
                    tempArray = AI_GetSurroundObject(CurEnemy.row_AI, CurEnemy.col_AI);
                    size3 = tempArray.size();
                    for (j=0; j<size3; j++)
                    {
                        CurObject = tempArray.get(j);
                        if (CurEnemy == CurObject)
                            continue;

                        if (CurObject instanceof HumanLogic)
                        {
                            IsReachTarget = false;
                            Direction = CurEnemy.IsCollide(CurObject);
                            if (Direction.x != 0 && Direction.y != 0)
                            {
                                if (CurEnemy.isMoveToHuman == true && CurEnemy.targetHuman == CurObject)
                                {
                                    IsReachTarget = true;
                                    CurEnemy.ReachHuman();
                                }
                                if (IsReachTarget == false)
                                    CurEnemy.SlideWithCollidePosition(Direction);
                            }

                        }
                        else if (CurObject instanceof EnemyLogic)
                        {
                            Direction = CurEnemy.IsCollide(CurObject);
                            if (Direction.x != 0 && Direction.y != 0)
                            {
                                CurEnemy.SlideWithCollidePosition(Direction);
                            }
                        }
                        else if (CurObject instanceof ItemLogic)
                        {
                            Direction = CurEnemy.IsCollide(CurObject);
                            if (Direction.x != 0 && Direction.y != 0)
                            {
                                // A trap catches the enemy and is consumed; other items block it.
                                if (CurObject.type == Item_Trap)
                                {
                                    CurEnemy.InTrap();
                                    GetItem((ItemLogic)CurObject);
                                }
                                else
                                    CurEnemy.SlideWithCollidePosition(Direction);
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Plans one step toward TargetPosition and stores it in midwayPosition: the detour point when
     * steering moved the object, or the target itself with a false result when steering returned
     * the current position. It asks steering to choose a side by the object's current heading.
     */
    public boolean AI_CheckMovement(ObjectLogic CurObject, CGPoint TargetPosition)
    {
        CGPoint ResultPosition;
        boolean isMoved = true;

        ResultPosition = AI_CheckDirectionWithObject(CurObject, TargetPosition, true);
        if (ResultPosition.x == CurObject.pos.x && ResultPosition.y == CurObject.pos.y)
        {
            CurObject.midwayPosition = TargetPosition;
            isMoved = false;
        }
        else
        {
            CurObject.midwayPosition = ResultPosition;
        }

        return isMoved;
    }

    /**
     * Same as AI_CheckMovement, but steering picks the side with the smaller turn instead of the
     * one nearest the current heading; true means a waypoint other than the current position was
     * found.
     */
    public boolean AI_CheckMovementWithDirection(ObjectLogic CurObject, CGPoint TargetPosition)
    {
        CGPoint ResultPosition;
        boolean isMoved = false;

        ResultPosition = AI_CheckDirectionWithObject(CurObject, TargetPosition, false);
        if (ResultPosition.x == CurObject.pos.x && ResultPosition.y == CurObject.pos.y)
        {
            CurObject.midwayPosition = TargetPosition;
        }
        else
        {
            CurObject.midwayPosition = ResultPosition;
            isMoved = true;
        }

        return isMoved;
    }

    /**
     * Obstacle-avoiding steering. If nothing blocks the straight line within the target distance,
     * the target is returned. Otherwise the code follows tangents around the blocking circle,
     * anticlockwise and clockwise separately, chaining onto each next blocker, until a clear line
     * is found or the turn passes half a circle. It returns a detour point on the chosen side, or
     * the start position when neither side is clear.
     */
    public CGPoint AI_CheckDirectionWithObject (ObjectLogic CurObject, CGPoint TargetPosition, boolean CheckWithDirection)
    {
        int ObjectSize = (int)CurObject.radiusSize;
        CGPoint StartPoint = CurObject.pos;
        CGPoint Direction = CGPoint.ccpSub(TargetPosition, StartPoint);
        // The straight-line distance is kept as the first filter: only a blocker closer than the
        // target matters.
        float DistanceLength = CGPoint.ccpLength(Direction);
        Direction = CGPoint.ccpNormalize(Direction);

        CGPoint ReturnPosition = StartPoint;
        CGPoint ClockwiseDirection, AnticlockwiseDirection;
        CGPoint[] ResultPosition = new CGPoint[2];
        ResultPosition[0] = StartPoint;
        ResultPosition[1] = StartPoint;

        float CurrentObjectAngle;
        // All turn angles below are measured relative to the direct heading to the target.
        float OriginalAngle = CGPoint.ccpToAngle(Direction);
        float anticlockwiseRotateAngle, clockwiseRotateAngle;

        ObjectLogic PrevClockwiseCollideObject;
        ObjectLogic PrevAnticlockwiseCollideObject;

        ObjectLogic CollideObject = AI_CheckDirectionCollideWithObject(CurObject, Direction, TargetPosition, DistanceLength);
        if (CollideObject != null)
        {
            float MoveDistance;
            PrevClockwiseCollideObject = PrevAnticlockwiseCollideObject = CollideObject;

            // CHECK ANTICLOCKWISE FIRST (0  -  6.28)
            GeometryMethod.CCTwoPoint twoPoint = GeometryMethod.GetCircleTangentByPoint(StartPoint, CollideObject.pos, CollideObject.radiusSize+ObjectSize+1);
            // The blocker is widened by both radii plus 1 so a path along a tangent clears it; the
            // two tangent results are used as direction vectors for the two sides.
            AnticlockwiseDirection = twoPoint._pointOne;
            ClockwiseDirection = twoPoint._pointTwo;

            // CHECK CLOCKWISE (0  -  -6.28)
            clockwiseRotateAngle = CGPoint.ccpToAngle(ClockwiseDirection) - OriginalAngle;
            // Clockwise turns are kept negative and anticlockwise turns positive. Example: a
            // clockwise tangent at +0.3 rad becomes 0.3 - 2π ≈ -5.98.
            if (clockwiseRotateAngle > 0)
                clockwiseRotateAngle = (float) (clockwiseRotateAngle-2*Math.PI);

            anticlockwiseRotateAngle = CGPoint.ccpToAngle(AnticlockwiseDirection) - OriginalAngle;

            if (anticlockwiseRotateAngle < 0)
                anticlockwiseRotateAngle = (float) (anticlockwiseRotateAngle+2*Math.PI);

            boolean[] IsFound = new boolean[2];
            do
            {
                // Only obstacles nearer than the far side of the previous blocker count, so the
                // search stays in the area being skirted.
                DistanceLength = CGPoint.ccpLength(CGPoint.ccpSub(PrevAnticlockwiseCollideObject.pos, StartPoint)) + PrevAnticlockwiseCollideObject.radiusSize + ObjectSize;
                CollideObject = AI_CheckDirectionCollideWithObject(CurObject, AnticlockwiseDirection, TargetPosition, DistanceLength);
                if (CollideObject != null)
                {
                    PrevAnticlockwiseCollideObject = CollideObject;
                    twoPoint = GeometryMethod.GetCircleTangentByPoint(StartPoint, CollideObject.pos, CollideObject.radiusSize+ObjectSize+1);
                    AnticlockwiseDirection = twoPoint._pointOne;
                    anticlockwiseRotateAngle = CGPoint.ccpToAngle(AnticlockwiseDirection) - OriginalAngle;
                    if (anticlockwiseRotateAngle < 0)
                        anticlockwiseRotateAngle = (float) (anticlockwiseRotateAngle + 2*Math.PI);
                }
                else
                {
                    IsFound[0] = true;
                    // The detour point lies along the clear tangent at the previous blocker's
                    // centre distance plus its radius. Example: a blocker 50 away with radius 10
                    // gives a point 60 units along the tangent.
                    MoveDistance = PrevAnticlockwiseCollideObject.radiusSize + CGPoint.ccpLength(CGPoint.ccpSub(PrevAnticlockwiseCollideObject.pos, StartPoint));
                    ResultPosition[0] = CGPoint.ccpAdd(StartPoint, CGPoint.ccpMult(AnticlockwiseDirection, MoveDistance));
                }

            } while (anticlockwiseRotateAngle < Math.PI && CollideObject != null && IsFound[0] == false);

            do
            {
                DistanceLength = CGPoint.ccpLength(CGPoint.ccpSub(PrevClockwiseCollideObject.pos, StartPoint)) + PrevClockwiseCollideObject.radiusSize + ObjectSize;
                CollideObject = AI_CheckDirectionCollideWithObject(CurObject, ClockwiseDirection, TargetPosition, DistanceLength);
                if (CollideObject != null)
                {
                    PrevClockwiseCollideObject = CollideObject;
                    twoPoint = GeometryMethod.GetCircleTangentByPoint(StartPoint, CollideObject.pos, CollideObject.radiusSize+ObjectSize+1);
                    ClockwiseDirection = twoPoint._pointTwo;

                    clockwiseRotateAngle = CGPoint.ccpToAngle(ClockwiseDirection) - OriginalAngle;
                    if (clockwiseRotateAngle > 0)
                        clockwiseRotateAngle = (float) (clockwiseRotateAngle-2*Math.PI);
                }
                else
                {
                    IsFound[1] = true;
                    MoveDistance = PrevClockwiseCollideObject.radiusSize + CGPoint.ccpLength(CGPoint.ccpSub(PrevClockwiseCollideObject.pos, StartPoint));
                    ResultPosition[1] = CGPoint.ccpAdd(StartPoint, CGPoint.ccpMult(ClockwiseDirection, MoveDistance));
                }
            } while (clockwiseRotateAngle > -Math.PI && CollideObject != null && IsFound[1] == false);


            if (IsFound[0] == true && IsFound[1] == true)
            {
                if (CheckWithDirection == true)
                {
                    // Heading mode: the current facing is taken relative to the direct heading and
                    // wrapped to -π..π; the side whose turn is closer to it wins. Example: facing
                    // -0.2, clockwise -0.5 and anticlockwise 0.6 give differences 0.3 and 0.8, so
                    // the clockwise point is used.
                    CurrentObjectAngle = CurObject.GetDirectionRadian();
                    CurrentObjectAngle = CurrentObjectAngle - OriginalAngle;
                    if (CurrentObjectAngle > Math.PI)
                        CurrentObjectAngle = CurrentObjectAngle - (float) (2*Math.PI);
                    else if (CurrentObjectAngle < -Math.PI)
                        CurrentObjectAngle = CurrentObjectAngle + (float) (2*Math.PI);

                    float ClockwiseDiff = Math.abs(CurrentObjectAngle-clockwiseRotateAngle);
                    float AnticlockwiseDiff = Math.abs(CurrentObjectAngle-anticlockwiseRotateAngle);
                    if (ClockwiseDiff > Math.PI) ClockwiseDiff = (float) (2.0*Math.PI-ClockwiseDiff);
                    if (AnticlockwiseDiff > Math.PI) AnticlockwiseDiff = (float) (2.0*Math.PI-AnticlockwiseDiff);

                    if (ClockwiseDiff > AnticlockwiseDiff)
                    {
                        ReturnPosition = ResultPosition[0];
                    }
                    else
                    {
                        ReturnPosition = ResultPosition[1];
                    }
                }
                else
                {
                    // Smallest-turn mode: a negative sum means the clockwise turn is the larger
                    // one, so the anticlockwise point is used. Example: clockwise -1.0 and
                    // anticlockwise 0.4 sum to -0.6, which chooses anticlockwise.
                    if (clockwiseRotateAngle + anticlockwiseRotateAngle < 0)
                    {
                        ReturnPosition = ResultPosition[0];
                    }
                    else
                    {
                        ReturnPosition = ResultPosition[1];
                    }
                }
            }
            else if (IsFound[0] == true)
            {
                ReturnPosition = ResultPosition[0];
            }
            else if (IsFound[1] == true)
            {
                ReturnPosition = ResultPosition[1];
            }
        }
        else
        {
            ReturnPosition = TargetPosition;
        }

        return ReturnPosition;
    }

    /**
     * Finds the nearest object in the 3x3 cells around CurObject whose circle overlaps the ray
     * from its position along Direction. Troops are blocked only by other troops not moving by
     * velocity and by trap or building items; enemies ignore every item but buildings. The result
     * is null when the nearest blocker is beyond HighPassFilter or contains the target position,
     * so a chased target never blocks the path to itself.
     */
    public ObjectLogic AI_CheckDirectionCollideWithObject(ObjectLogic CurObject, CGPoint Direction, CGPoint TargetPosition, float HighPassFilter)
    {
        int i, j, k;
        int size;
        ObjectLogic NearestObject = null;
        // Starts far above any reachable distance so the first blocker found is accepted.
        float NearestDistance = 100000000;
        boolean IsHuman = false;
        boolean IsEnemy = false;

        if (CurObject instanceof HumanLogic)
            IsHuman = true;
        else if (CurObject instanceof EnemyLogic)
            IsEnemy = true;

        for (j=-1; j<=1; j++)
        {
            if (CurObject.row_AI+j < 0 || CurObject.row_AI+j >= AppDef.AI_GRID_ROW)
                continue;

            for (k=-1; k<=1; k++)
            {
                if (CurObject.col_AI+k < 0 || CurObject.col_AI+k >= AppDef.AI_GRID_COLUMN)
                    continue;

                ArrayList<ObjectLogic> list = boundaryObjectList.get(String.format("%d_%d", CurObject.row_AI+j, CurObject.col_AI+k));

                size = list.size();
                for (i=0; i<size; i++)
                {
                    ObjectLogic TempObject = list.get(i);

                    // An object at exactly the same position is skipped; this is how the mover
                    // skips itself, and it also skips anything stacked on it.
                    if (CurObject.pos.x == TempObject.pos.x && CurObject.pos.y == TempObject.pos.y)
                        continue;

                    if (IsHuman == true)
                    {
                        if (TempObject instanceof ItemLogic && (TempObject.type == Item_Trap || TempObject.type == Item_Building01 ||
                                TempObject.type == Item_Building02) == false)
                            continue;

                        if (TempObject instanceof HumanLogic && TempObject.isMoveWithVelocity == true)
                            continue;
                    }
                    if (IsEnemy == true)
                    {
                        if (TempObject instanceof ItemLogic && (TempObject.type == Item_Building01 ||
                                TempObject.type == Item_Building02) == false)
                            continue;
                    }

                    // Here x is the distance along the ray and y the sideways distance from it to
                    // the other object's centre.
                    CGPoint twoDistance = GeometryMethod.PerpendicularDistanceForPointVector(CurObject.pos, Direction, TempObject.pos);
                    float ProjectionDistance = twoDistance.x;
                    float PerpendicularDistance = twoDistance.y;
                    // Overlap means the sideways gap is under the two radii combined. Example: gap
                    // 15 against radii 10 + 8 blocks; a projection of 40 minus radius 10 puts the
                    // blocker 30 ahead, and only positive values, objects ahead, are kept.
                    if (PerpendicularDistance < TempObject.radiusSize + CurObject.radiusSize)
                    {
                        // GET THE REAL NEAREST DISTANCE
                        ProjectionDistance = (ProjectionDistance - TempObject.radiusSize);
                        if (ProjectionDistance > 0 && ProjectionDistance < NearestDistance)
                        {
                            NearestDistance = ProjectionDistance;
                            NearestObject = TempObject;
                        }

                    }
                }
            }
        }

        if (NearestDistance > HighPassFilter) NearestObject = null;
        if (NearestObject != null && NearestObject.CheckOnClick(TargetPosition) != null) NearestObject = null;
        return NearestObject;
    }

    /**
     * Converts a world position to fractional grid coordinates, column in x and row in y; callers
     * truncate them, and only AI_UpdateBoundaryObject clamps them.
     */
    public CGPoint AI_GetRowCol(CGPoint Position)
    {
        return (CGPoint.ccp(Position.x/AppDef.AI_GRID_WIDTH, Position.y/AppDef.AI_GRID_HEIGHT));
    }

    public MainGameLogic()
    {
    }

    /**
     * One-time setup: creates the lists, fills the pools with Max_Slots troops and Max_Enemy
     * enemies each paired with a display layer, creates MAX_TEAM teams, lists the border cells
     * that can be start cells and builds the spatial grid. A second call would replace the lists
     * and pools.
     */
    public void initData()
    {
        humanList = new ArrayList();
        enemyList = new ArrayList();
        itemList = new ArrayList();
        removeHumanList = new ArrayList();
        removeEnemyList = new ArrayList();
        removeItemList = new ArrayList();
        freeHumanList = new ArrayList();
        freeEnemyList = new ArrayList();
        freeItemList = new ArrayList();
        selectHumanList = new ArrayList();

        villageLevel = 1;

        endGameTime = -1;
        isShowCHP = true;
        isShowMHP = true;

        HumanLogic NewHuman;
        Human NewHumanLayer;
        EnemyLogic NewEnemy;
        Enemy NewEnemyLayer;
        for (int i=0; i<AppDef.Max_Slots; i++)
        {
            NewHuman = new HumanLogic(0, 0, 0);
            freeHumanList.add(NewHuman);

            NewHumanLayer = new Human(NewHuman);
            NewHuman.SetLayer(NewHumanLayer);
            // Each pooled troop starts as type 0 at level 1 until CreateTroop changes it.
            NewHuman.ChangeType(0, 1);
        }

        for (int i=0; i<AppDef.Max_Enemy; i++)
        {
            NewEnemy = new EnemyLogic(0, 0, 0);
            freeEnemyList.add(NewEnemy);

            NewEnemyLayer = new Enemy(NewEnemy);
            NewEnemy.SetLayer(NewEnemyLayer);
        }

        ArrayList<HumanLogic> tempTeamList;
        teamList = new ArrayList<>();
        for (int i=0; i<AppDef.MAX_TEAM; i++)
        {
            tempTeamList = new ArrayList<>();
            teamList.add(tempTeamList);
            teamSelected[i] = false;
        }


        subMapRow = AppDef.Sub_Map_Rows;
        subMapCol = AppDef.Sub_Map_Columns;
        // Border cell count is twice rows plus columns, minus the four corners counted twice.
        // Example: a 4-by-5 grid has 2*(4+5) - 4 = 14 border cells, and startMapPosition must have
        // room for them.
        startMapSize = (subMapRow+subMapCol)*2 - 4;
        totalMapSize = subMapRow*subMapCol;
        int counter = 0;
        for (int i=0; i<subMapRow; i++)
        {
            for (int j=0; j<subMapCol; j++)
            {
                // Cells are visited row by row: both side columns of every row, plus the inner
                // cells of the first and last rows.
                if (j == 0 || j == subMapCol-1)
                {
                    startMapPosition[counter] = subMapCol*i + j;
                    counter += 1;
                }
                else if (i == 0)
                {
                    startMapPosition[counter] = subMapCol*i + j;
                    counter += 1;
                }
                else if (i == subMapRow-1)
                {
                    startMapPosition[counter] = subMapCol*i + j;
                    counter += 1;
                }
            }
        }

        AI_Create();

        // Route drawing and camera lock are on by default.
        isScratchPath = true;
        isLockTarget = true;
    }

    public void SetMainGameLayer(MainGameLayer layer) { mainGameLayer = layer; }

    public void setResultLayer(ResultLayer Layer) { resultLayer = Layer; }
    public void setPauseLayer(PauseLayer Layer) { pauseLayer = Layer; }
    public void setOptionLayer(OptionLayer Layer) { optionLayer = Layer; }

    /**
     * Creates the option layer on first use and keeps it for later calls.
     */
    public OptionLayer getOptionLayer() {
        if (optionLayer == null)
            optionLayer = new OptionLayer();

        return optionLayer;
    }

    /**
     * Uses the stored layer directly, so getOptionLayer or setOptionLayer must have run first.
     */
    public void showOptionLayer(OptionDelegate Delegate)
    {
        optionLayer.ShowOptionUI(Delegate);
    }

    public void showOptionLayerWithQuit(OptionDelegate Delegate)
    {
        optionLayer.ShowOptionUIWithQuit(Delegate);
    }

    public void SetTribeInfoLayer(TribeInformationLayer layer)
    {
        tribeInfoLayer = layer;
    }

    public void SetTribeLayer(TribeLayer layer)
    {
        tribeLayer = layer;
    }

    public void SetResultLayer(ResultLayer layer)
    {
        resultLayer = layer;
    }

    public void SetMainMapLayer(MainMapLayer layer)
    {
        mapLayer = layer;
    }

    /**
     * tribeInfoLayer must have been set through SetTribeInfoLayer.
     */
    public void HideTribeInfoLayer()
    {
        tribeInfoLayer.setVisible(false);
    }

    public void ShowTribeInfoLayer()
    {
        tribeInfoLayer.setVisible(true);
    }

    public void SetMapCanClick(boolean canClick)
    {
        mapLayer.setCanClick(canClick);
    }

    public void SetTribeCanClick(boolean canClick)
    {
        tribeLayer.setCanClick(canClick);
    }

    /**
     * Starts a new village and runs the first wonder check for the starting population.
     */
    public void NewGame()
    {
        ResetGame();
        CheckWonder();
    }

    /**
     * When set, the first StartGame call after InitGame only shows the whole map and clears the
     * flag, so the following call starts the battle; InitGame itself clears it.
     */
    public boolean browseWholeMap = false;
    /**
     * Prepares a battle: resets frame and group counters before InitMap assigns groups from them,
     * refills god powers, zeroes battle tallies, marks the map visited, builds it and refreshes
     * the displays. timeLeft is set after InitMap, and no team is selected at the start.
     */
    public void InitGame()
    {
        frameCount = 0;
        humanUpdateIndex = 0;
        enemyUpdateIndex = 0;

        godPowerLeft = godPowerLimit;
        battleFood = 0;
        battleWood = 0;
        battleStone = 0;
        battleLostTroops = 0;
        visitedMap[battleMapType][battleMapLevel] = true;

        InitMap();
        UpdateMainGameTroopsDisplay();
        UpdateMainGameResourceDisplay();
        mainGameLayer.GodPowerChargeUp();
        mainGameLayer.UpdateGodPowerLeft(godPowerLeft);
        timeLeft = AppDef.MAX_GAME_TIME;
        rechargeGodPower = 0;
        for (int i=0; i<AppDef.MAX_TEAM; i++)
        {
            teamSelected[i] = false;
        }
        browseWholeMap = false;
    }

    /**
     * Either previews the map (see browseWholeMap) or begins play: clears any end-of-battle timer,
     * lets Update run and enables input.
     */
    public void StartGame()
    {
        if (browseWholeMap == true)
        {
            mainGameLayer.BrowseWholeMap();
            browseWholeMap = false;
        }
        else
        {
            endGameTime = -1;
            isGameInProcessing = true;
            SoundMgr.sharedSoundMgr().playSound(SoundMgr.SoundEffect.SE_HitOrder);
            mainGameLayer.setCanClick(true);
        }
    }

    /**
     * Leaves a battle for the main menu: every live troop, enemy and item is queued and pooled
     * through UpdateLogicList, so the troops on the field are returned to the free pool.
     */
    public void QuitGame()
    {

        HumanLogic CurHuman;
        EnemyLogic CurEnemy;
        ItemLogic CurItem;
        int i;
        for (i=0; i<humanList.size(); i++)
        {
            CurHuman = (HumanLogic)humanList.get(i);
            if (removeHumanList.contains(CurHuman) == false)
                removeHumanList.add(CurHuman);
        }

        for (i=0; i<enemyList.size(); i++)
        {
            CurEnemy = (EnemyLogic)enemyList.get(i);
            if (removeEnemyList.contains(CurEnemy) == false)
                removeEnemyList.add(CurEnemy);
        }

        for (i=0; i<itemList.size(); i++)
        {
            CurItem = (ItemLogic)itemList.get(i);
            if (removeItemList.contains(CurItem) == false)
                removeItemList.add(CurItem);
        }

        UpdateLogicList();

        isGameInProcessing = false;
        humanList.clear();
        removeHumanList.clear();
        enemyList.clear();
        removeEnemyList.clear();
        itemList.clear();
        removeItemList.clear();

        GameControl.sharedGameControl().replaceScene(GameControl.SceneType.MainMenuSceneType);
    }

    /**
     * Pauses only a running game; pauseLayer must be set.
     */
    public void PauseGame()
    {
        if (isGameInProcessing == true)
        {
            isGameInProcessing = false;
            mainGameLayer.setCanClick(false);
            pauseLayer.ShowPauseUI();
        }
    }

    /**
     * Resumes only while paused.
     */
    public void ResumeGame()
    {
        if (isGameInProcessing == false)
        {
            isGameInProcessing = true;
            mainGameLayer.setCanClick(true);
            pauseLayer.HidePauseUI();
        }
    }

    /**
     * Advances the wonder streak and reports whether it has lasted long enough. Population below
     * WONDER_POPULATION resets the streak to -1, so qualifying calls count 0, 1, 2 and so on.
     * Example: with a hold of 3 days, the fourth consecutive qualifying call returns true.
     */
    public boolean CheckWonder()
    {
        prevWonderDays = wonderDays;
        if (population < AppDef.WONDER_POPULATION)
            wonderDays = -1;
        else
            wonderDays ++;
        return (wonderDays >= AppDef.WONDER_HOLD_DAYS);
    }

    /**
     * Per-frame entry point, doing nothing unless a game is running. During play it flushes
     * removals, checks for the end, then runs boost, movement timers, attack, chase, move,
     * collision and status in that order, so decisions see positions from the previous steps.
     * After the end it waits 2 seconds before the result scene.
     */
    public void Update(float dt)
    {
        if (isGameInProcessing == true)
        {
            if (endGameTime >= 0)
            {
                // endGameTime starts at 0 in ShowResult; ShowResultEndGame stops the game, so this
                // branch fires only once.
                endGameTime += dt;
                if (endGameTime >= 2)
                {
                    ShowResultEndGame();
                }
            }
            else
            {
                frameCount += 1;

                timeLeft -= dt;
                // Once time has run out the battle ends through ShowResult, the same as when no
                // troop is left.
                if (timeLeft > 0)
                {

                    UpdateMainGameTimeBar();
                    // Removals from the previous frame are applied first so no step below sees
                    // dead or collected objects.
                    UpdateLogicList();
                    if (CheckEndGame() == true)
                    {
                        ShowResult();
                    }
                    else
                    {
                        CheckCanBoost();
                        UpdateLogicTimer(dt);
                        // Target boundaries are refreshed only on every tenth frame.
                        if (frameCount%10 == 0)
                            UpdateTargetBoundary();
                        CheckCanAttack();
                        CheckChaseTarget();
                        CheckCanMove();
                        AI_CheckCollision();
                        UpdateStatus();
                        // Counts the god power cooldown down and reports the remaining fraction of
                        // RECHARGE_TIME to the layer until it is charged again.
                        if (rechargeGodPower > 0)
                        {
                            rechargeGodPower -= dt;
                            if (rechargeGodPower <= 0)
                            {
                                mainGameLayer.GodPowerChargeUp();
                            }
                            else
                            {
                                mainGameLayer.GodPowerCharging(rechargeGodPower/AppDef.RECHARGE_TIME);
                            }
                        }
                        // The camera target is re-picked before the camera is moved to it.
                        if (isLockTarget == true)
                        {

                            UpdateLockTarget();
                            UpdateLockCameraTarget();
                        }
                    }
                }
                else
                {
                    ShowResult();
                }
            }
        }
    }

    /**
     * Grid cells by row and column; entries start null until something stores a Grid in them.
     */
    public Grid[][] allGrid = new Grid[AppDef.Num_Row][AppDef.Num_Column];
    public Grid GetGrid(int Row, int Column)
    {
        return allGrid[Row][Column];
    }

    public boolean GetDiscoverGodPower(int Type)
    {
        return discoveredGodPower[Type];
    }

    public boolean GetDiscoverTroop(int Type)
    {
        return discoveredTroop[Type];
    }

    /**
     * Returns null for an index past the end; a negative index throws from ArrayList.get.
     */
    public HumanLogic GetTroops(int Index)
    {
        return (Index < humanList.size()) ? (HumanLogic)humanList.get(Index) : null;
    }

    public int GetTroopsCount()
    {
        return humanList.size();
    }

    /**
     * Returns 2 when a map's linear index (type + Total_MapType*level) is below villageLevel, 1
     * when the map's level is the village's current tier, else 0. Example with 4 map types and
     * villageLevel 6: tier (6-1)/4 = 1; type 1 level 1 has index 5 → 2; type 2 level 1 has index 6
     * → 1; any level 2 map → 0.
     */
    public int GetCanVisitMap(int VisitType, int VisitLevel)
    {
        int Value;
        int CurLevel = (villageLevel-1)/Total_MapType;
        Value = VisitType + Total_MapType*VisitLevel;
        return (Value < villageLevel) ? 2 : ((VisitLevel == CurLevel) ? 1 : 0);
    }

    public boolean GetVisitMap(int VisitType, int VisitLevel)
    {
        return visitedMap[VisitType][VisitLevel];
    }

    public void SetDiscoverGodPower(int Type, boolean IsYes)
    {
        discoveredGodPower[Type] = IsYes;
    }

    public void SetDiscoverTroop(int Type, boolean IsYes)
    {
        discoveredTroop[Type] = IsYes;
    }

    public void SetVisitMap(int VisitType, int VisitLevel, boolean IsYes)
    {
        visitedMap[VisitType][VisitLevel] = IsYes;
    }

    /**
     * Stores the troop HP bar setting and applies it to every live troop; InitMap applies it again
     * at each battle start.
     */
    public void SetShowCHP(boolean isShow)
    {
        isShowCHP = isShow;
        int size = humanList.size();
        HumanLogic CurHuman;
        for (int i=0; i<size; i++)
        {
            CurHuman = (HumanLogic)humanList.get(i);
            CurHuman.ShowHP(isShowCHP);
        }
    }

    /**
     * Stores the enemy HP bar setting and applies it to every live enemy; CreateEnemy applies it
     * to new ones.
     */
    public void SetShowMHP(boolean isShow)
    {
        isShowMHP = isShow;
        int size = enemyList.size();
        EnemyLogic CurEnemy;
        for (int i=0; i<size; i++)
        {
            CurEnemy = (EnemyLogic)enemyList.get(i);
            CurEnemy.ShowHP(isShowMHP);
        }
    }

    /**
     * Compacted list of discovered god power ordinals; OnSelectGodPower takes a slot index into
     * it, and only the first numGodPower entries are valid.
     */
    public int[] godPowerList = new int[AppDef.GodPowerType.Total_GodPowerType.ordinal()];
    public int GetNumGodPower() { return numGodPower; }
    public int GetGodPower(int Index) { return godPowerList[Index]; }

    /**
     * Hires a level 1 troop of the given type from the end of the free pool, or does nothing when
     * the pool is empty. It gets the next frame group and joins team 0; UpdateTeam toggles
     * membership, and a new troop is not yet a member.
     */
    public void CreateTroop(int Type)
    {

        if (freeHumanList.size() == 0)
        {
            return;
        }

        int size = freeHumanList.size();
        HumanLogic NewHuman = (HumanLogic)freeHumanList.get(size-1);
        NewHuman.ChangeType(Type, 1);
        NewHuman.updateFrameIndex = humanUpdateIndex%Total_Collision_Group;
        humanUpdateIndex += 1;

        humanList.add(NewHuman);
        freeHumanList.remove(size-1);
        Human NewHumanLayer = (Human)NewHuman.displayLayer;
        NewHumanLayer.UpdateLayer();

        // ADD TO TEAM
        UpdateTeam(NewHuman, 0);
    }

    /**
     * Rebuilds a saved troop with its level, experience, rider stats and team flags; it takes a
     * troop from the free pool without checking that one is there. Team membership is set directly
     * rather than toggled. UpdateAbility runs after the stored values are assigned so abilities
     * reflect them.
     */
    public void CreateTroop(int Type, int Level, int Exp, float RiderHP, float RiderMovement, float RiderDamage, boolean IsTeam01, boolean IsTeam02, boolean IsTeam03)
    {
        int size = freeHumanList.size();
        HumanLogic NewHuman = (HumanLogic)freeHumanList.get(size-1);
        NewHuman.ChangeType(Type, Level);

        NewHuman.SetTeam (IsTeam01, 0);
        if (IsTeam01 == true)
            teamList.get(0).add(NewHuman);
        NewHuman.SetTeam (IsTeam02, 1);
        if (IsTeam02 == true)
            teamList.get(1).add(NewHuman);
        NewHuman.SetTeam (IsTeam03, 2);
        if (IsTeam03 == true)
            teamList.get(2).add(NewHuman);

        NewHuman.updateFrameIndex = humanUpdateIndex%Total_Collision_Group;
        humanUpdateIndex += 1;

        humanList.add(NewHuman);
        freeHumanList.remove(size-1);
        Human NewHumanLayer = (Human)NewHuman.displayLayer;
        NewHumanLayer.UpdateLayer();

        NewHuman.level = Level;
        NewHuman.exp = Exp;
        NewHuman.riderHP = RiderHP;
        NewHuman.riderMovementTime = RiderMovement;
        NewHuman.riderDamage = RiderDamage;
        NewHuman.UpdateAbility();
    }

    /**
     * Releases a troop at once instead of through the remove list: it returns to the free pool,
     * gives back one population up to populationLimit and leaves every team.
     */
    public void DismissTroop(HumanLogic CurHuman)
    {
        CurHuman.RemoveFromParent();
        freeHumanList.add(CurHuman);
        humanList.remove(CurHuman);

        population ++;
        if (population >= populationLimit)
            population = populationLimit;
        tribeInfoLayer.UpdateContent();

        for (int i=0; i<AppDef.MAX_TEAM; i++)
        {
            teamList.get(i).remove(CurHuman);
        }

        if (tribeLayer != null)
        {
            tribeLayer.ShowTroopHireTab();
        }

        SoundMgr.sharedSoundMgr().playSound(SoundMgr.SoundEffect.SE_Fail);
    }

    /**
     * Spawns an enemy from the end of the free pool at Position, with LevelRange passed to
     * ChangeWithLevel; the pool is expected to hold one. It gets the next frame group, a display
     * node, the idle pose and a grid cell.
     */
    public void CreateEnemy(int Type, int LevelRange, CGPoint Position)
    {
        int size = freeEnemyList.size();
        EnemyLogic NewEnemy = (EnemyLogic)freeEnemyList.get(size-1);
        NewEnemy.ChangeWithLevel(Type, Position, LevelRange);
        NewEnemy.ShowHP(isShowMHP);
        NewEnemy.updateFrameIndex = enemyUpdateIndex%Total_Collision_Group;
        enemyUpdateIndex += 1;

        enemyList.add(NewEnemy);
        freeEnemyList.remove(size-1);
        Enemy NewEnemyLayer = (Enemy)NewEnemy.displayLayer;
        NewEnemyLayer.UpdateLayer();

        mainGameLayer.CreateEnemy(NewEnemyLayer, Position.x, Position.y);

        NewEnemy.RunIdleAnimation();
        AI_AddBoundaryObject(NewEnemy);
    }

    /**
     * Counts the loss and queues the troop; it leaves the lists at the next UpdateLogicList.
     */
    public void KillHuman(HumanLogic CurHuman)
    {
        battleLostTroops ++;

        SoundMgr.sharedSoundMgr().playSound(SoundMgr.SoundEffect.SE_Death);
        removeHumanList.add(CurHuman);
    }

    /**
     * Counts the kill, queues the enemy and drops a food item worth its dropCount, whose tier
     * AddItem picks from that value.
     */
    public void KillEnemy(EnemyLogic CurEnemy)
    {
        killCount ++;
        removeEnemyList.add(CurEnemy);
        if (CurEnemy.type < NORMAL_ENEMY)
            BossDie();
        AddItem(CurEnemy.pos, Item_Food01, CurEnemy.dropCount);
    }

    /**
     * Guards against queuing the same enemy twice, so it can only be ridden once.
     */
    public void RideEnemy(HumanLogic CurHuman, EnemyLogic CurEnemy)
    {
        if (removeEnemyList.contains(CurEnemy) == false)
        {
            CurHuman.RideEnemy(CurEnemy.type);
            removeEnemyList.add(CurEnemy);
        }
    }

    /**
     * With WillUnselect true, clicking a selected troop deselects it and clicking another replaces
     * the selection; with false, troops are only added. When locking is on, the camera follows the
     * most recently selected troop.
     */
    public void AddSelectHuman(HumanLogic CurHuman, boolean WillUnselect)
    {
        boolean isContain = selectHumanList.contains(CurHuman);

        if (isContain)
        {
            if (WillUnselect == true)
            {
                CurHuman.SetSelected(false);
                selectHumanList.remove(CurHuman);
            }
        }
        else
        {
            if (WillUnselect == true)
            {
                ResetSelectHuman();
            }
            CurHuman.SetSelected(true);
            selectHumanList.add(CurHuman);
        }

        if (isLockTarget && selectHumanList.size() > 0)
        {
            int size = selectHumanList.size();
            cameraLockTarget = selectHumanList.get(size-1);
        }
    }

    /**
     * Drops the troop from the selection and releases the camera if it was following it.
     */
    public void UnselectHuman(HumanLogic CurHuman)
    {
        boolean isContain = selectHumanList.contains(CurHuman);
        if (isContain)
        {
            CurHuman.SetSelected(false);
            selectHumanList.remove(CurHuman);
        }
        // The camera may follow an unselected human too, picked by UpdateLockTarget.
        if (cameraLockTarget != null && cameraLockTarget == CurHuman)
        {
            cameraLockTarget = null;
        }
    }

    /**
     * Deselects everyone; the camera is released only when it followed the last troop in the
     * selection.
     */
    public void ResetSelectHuman()
    {

        HumanLogic CurHuman = null;
        for (int i=0; i<selectHumanList.size(); i++)
        {
            CurHuman = selectHumanList.get(i);
            CurHuman.SetSelected(false);
        }
        selectHumanList.clear();

        if (cameraLockTarget != null && cameraLockTarget == CurHuman)
        {
            cameraLockTarget = null;
        }
    }

    /**
     * Box selection: clears team and individual selection, then selects each on-field troop whose
     * position plus bgPosition falls inside rect. With locking on, the camera follows the last
     * troop found, or is released when none was.
     */
    public void OnSelectArea(CGRect rect, CGPoint bgPosition)
    {
        HumanLogic CurHuman;
        CGPoint Position;
        int size = humanList.size();
        HumanLogic LastHuman = null;
        UnselectAllTeam();
        ResetSelectHuman();

        for (int i=0; i<size; i++)
        {
            CurHuman = (HumanLogic)humanList.get(i);
            if (CurHuman.isReturnTribe == false)
            {
                Position = CGPoint.ccpAdd(CurHuman.pos, bgPosition);
                if (CGRect.containsPoint(rect, CGPoint.make(Position.x, Position.y)) == true)
                {
                    AddSelectHuman(CurHuman, false);
                    LastHuman = CurHuman;
                }
            }
        }
        if (isLockTarget == true)
        {
            if (LastHuman != null)
            {
                cameraLockTarget = LastHuman;
                SoundMgr.sharedSoundMgr().playSound(SoundMgr.SoundEffect.SE_SelectC);
            }
            else
                cameraLockTarget = null;
        }
    }

    /**
     * Handles a tap with this priority: an enemy under it becomes the target of the selected
     * troops; otherwise an on-field troop under it becomes the only selection; otherwise the
     * selected troops are ordered to walk there.
     */
    public void OnClickPosition(float x, float y)
    {
        CGPoint Position = CGPoint.ccp(x, y);
        boolean IsFound;

        EnemyLogic CurEnemy;
        int size = enemyList.size();
        int i;
        for (i=0; i<size; i++)
        {
            CurEnemy = (EnemyLogic)enemyList.get(i);
            IsFound = CurEnemy.CheckOnSelect(Position);
            if (IsFound == true)
            {
                UpdateSelectedHumanTarget(CurEnemy);
                if (selectHumanList.size() > 0)
                    SoundMgr.sharedSoundMgr().playSound(SoundMgr.SoundEffect.SE_HitOrder);
                return;
            }
        }

        HumanLogic CurHuman;
        size = humanList.size();
        for (i=0; i<size; i++)
        {
            CurHuman = (HumanLogic)humanList.get(i);
            if (CurHuman.isReturnTribe == false)
            {
                IsFound = CurHuman.CheckOnSelect(Position);
                if (IsFound == true)
                {
                    UnselectAllTeam();
                    ResetSelectHuman();
                    AddSelectHuman(CurHuman, false);
                    SoundMgr.sharedSoundMgr().playSound(SoundMgr.SoundEffect.SE_SelectC);
                    return;
                }
            }
        }

        UpdateSelectedHumanTargetPosition(Position);
        SoundMgr.sharedSoundMgr().playSound(SoundMgr.SoundEffect.SE_Walk);
    }

    /**
     * Returns the first on-field troop under the point, or null.
     */
    public HumanLogic OnClickHuman(float x, float y)
    {
        CGPoint Position = CGPoint.ccp(x, y);
        boolean IsFound;
        HumanLogic CurHuman;
        int size = humanList.size();
        for (int i=0; i<size; i++)
        {
            CurHuman = (HumanLogic)humanList.get(i);
            if (CurHuman.isReturnTribe == false)
            {
                IsFound = CurHuman.CheckOnSelect(Position);
                if (IsFound == true)
                {
                    SoundMgr.sharedSoundMgr().playSound(SoundMgr.SoundEffect.SE_Walk);
                    return CurHuman;
                }
            }
        }

        return null;
    }

    /**
     * Returns the first enemy under the point, or null.
     */
    public EnemyLogic OnClickEnemy(float x, float y)
    {
        CGPoint Position = CGPoint.ccp(x, y);
        boolean IsFound;
        EnemyLogic CurEnemy;
        int size = enemyList.size();
        for (int i=0; i<size; i++)
        {
            CurEnemy = (EnemyLogic)enemyList.get(i);
            IsFound = CurEnemy.CheckOnSelect(Position);
            if (IsFound == true)
                return CurEnemy;
        }

        return null;
    }

    /**
     * Orders every selected troop to chase the enemy; clearing isRunningAnimation lets them act on
     * the next frame.
     */
    public void UpdateSelectedHumanTarget(EnemyLogic CurEnemy)
    {
        HumanLogic CurHuman;
        for (int i=0; i<selectHumanList.size(); i++)
        {
            CurHuman = selectHumanList.get(i);
            CurHuman.targetEnemy = CurEnemy;
            CurHuman.isMoveToEnemy = true;
            CurHuman.isMoveToTarget = false;
            CurHuman.isRunningAnimation = false;
        }
    }

    /**
     * Which teams are currently selected as groups; SelectTeam and UnselectTeam keep it in step
     * with the selection.
     */
    public boolean teamSelected[] = new boolean[AppDef.MAX_TEAM];
    /**
     * Orders every selected troop to walk to Position. canMove marks a fresh order so CheckCanMove
     * plans a new path; any drawn route is dropped, and the troop is removed from the attacker
     * list of the enemy it was fighting.
     */
    public void UpdateSelectedHumanTargetPosition(CGPoint Position)
    {
        HumanLogic CurHuman;
        for (int i=0; i<selectHumanList.size(); i++)
        {
            CurHuman = selectHumanList.get(i);
            CurHuman.targetPosition = Position;
            CurHuman.isMoveToEnemy = false;
            CurHuman.isMoveToTarget = true;
            CurHuman.canMove = true;
            CurHuman.isRunningAnimation = false;

            if (isScratchPath == true)
                CurHuman.ClearScratchPoint();

            if (CurHuman.targetEnemy != null)
            {
                CurHuman.targetEnemy.RemoveAttackedByHuman(CurHuman);
            }
            CurHuman.targetEnemy = null;
        }

        if (selectHumanList.size() > 0)
            mainGameLayer.ShowWalk(Position);
    }

    public void MoveSelectedHuman()
    {
        HumanLogic CurHuman;
        boolean isMoveToEnemy;
        for (int i=0; i<selectHumanList.size(); i++)
        {
            CurHuman = selectHumanList.get(i);
            isMoveToEnemy = CurHuman.isMoveToEnemy;
        }
    }

    /**
     * Returns the boundary under the point, checking on-field troops before enemies, or null.
     */
    public BoundaryObject GetTargetBoundary(CGPoint Position)
    {
        BoundaryObject IsFound;
        HumanLogic CurHuman;
        EnemyLogic CurEnemy;
        int size, i;
        size = humanList.size();
        for (i=0; i<size; i++)
        {
            CurHuman = (HumanLogic)humanList.get(i);
            if (CurHuman.isReturnTribe == false)
            {
                IsFound = CurHuman.CheckOnClick(Position);
                if (IsFound != null)
                    return IsFound;
            }
        }

        size = enemyList.size();
        for (i=0; i<size; i++)
        {
            CurEnemy = (EnemyLogic)enemyList.get(i);
            IsFound = CurEnemy.CheckOnClick(Position);
            if (IsFound != null)
                return IsFound;
        }

        return null;
    }

    /**
     * Collects objects whose edge lies within Radius of Position: Type 0 troops on the field, 1
     * enemies, 2 both. Example: an enemy 30 away with radius 8 is caught by a radius of 25, since
     * 22 < 25.
     */
    public ArrayList<ObjectLogic> GetAreaTarget(CGPoint Position, float Radius, int Type)
    {
        ArrayList<ObjectLogic> tempArray = new ArrayList<>();
        int size;
        int i;
        float tempDistance;
        if (Type == 0 || Type == 2)
        {
            size = humanList.size();
            for (i=0; i<size; i++)
            {
                HumanLogic CurHuman = (HumanLogic)humanList.get(i);
                if (CurHuman.isReturnTribe == false)
                {
                    tempDistance = CGPoint.ccpLength(CGPoint.ccpSub(CurHuman.pos, Position));
                    if (tempDistance - CurHuman.radiusSize < Radius)
                        tempArray.add(CurHuman);
                }
            }
        }

        if (Type == 1 || Type == 2)
        {
            size = enemyList.size();
            for (i=0; i<size; i++)
            {
                EnemyLogic CurEnemy = (EnemyLogic)enemyList.get(i);
                tempDistance = CGPoint.ccpLength(CGPoint.ccpSub(CurEnemy.pos, Position));
                if (tempDistance - CurEnemy.radiusSize < Radius)
                    tempArray.add(CurEnemy);
            }
            return tempArray;
        }

        return tempArray;
    }

    /**
     * Spreads an enemy's target to idle enemies within 75 units, and from each of those to their
     * own neighbours. Each recruit is marked as chasing before the recursive call, so it is not
     * recruited again and the chain ends.
     */
    public void EnemyReinforce (EnemyLogic CurEnemy)
    {
        int size = enemyList.size();
        EnemyLogic ReinforceEnemy;
        for (int i=0; i<size; i++)
        {
            ReinforceEnemy = (EnemyLogic)enemyList.get(i);
            if (ReinforceEnemy != CurEnemy && ReinforceEnemy.isMoveToHuman == false &&
                    CGPoint.ccpLength(CGPoint.ccpSub(CurEnemy.pos, ReinforceEnemy.pos)) < 75)
            {
                ReinforceEnemy.isMoveToTarget = false;
                ReinforceEnemy.isMoveToHuman = true;
                ReinforceEnemy.targetHuman = CurEnemy.targetHuman;
                EnemyReinforce (ReinforceEnemy);
            }
        }
    }

    /**
     * Gives experience to every troop except those that have both returned to the tribe and have
     * no HP left.
     */
    public void AddExp(int AddedExp)
    {
        HumanLogic CurHuman;
        int size = humanList.size();
        for (int i=0; i<size; i++)
        {
            CurHuman = (HumanLogic)humanList.get(i);
            if (CurHuman.isReturnTribe == true && CurHuman.curHP <= 0) {}
            else
                CurHuman.AddExp (AddedExp);
        }
    }

    /**
     * Creates an item whose attracted flag is preset; a trap created already attracted is skipped
     * by FindNearestTrap.
     */
    public void AddItemWithAttract(CGPoint Position, int Type, boolean IsAttract)
    {
        ItemLogic NewItem = new ItemLogic(Type, Position.x, Position.y);
        NewItem.isAttracted = IsAttract;

        itemList.add(NewItem);
        Item NewItemLayer = new Item();
        NewItem.SetLayer(NewItemLayer);
        NewItemLayer.UpdateLayer();

        mainGameLayer.CreateItem(NewItemLayer, Position.x, Position.y);
        AI_AddBoundaryObject(NewItem);
    }

    /**
     * Creates an item at Position, registers it on the display and in the grid, and records it as
     * backTribe when it is the exit.
     */
    public void AddItem(CGPoint Position, int Type)
    {
        ItemLogic NewItem = new ItemLogic(Type, Position.x, Position.y);

        itemList.add(NewItem);
        Item NewItemLayer = new Item();
        NewItem.SetLayer(NewItemLayer);
        NewItemLayer.UpdateLayer();

        mainGameLayer.CreateItem(NewItemLayer, Position.x, Position.y);

        if (Type == Item_Exit)
            backTribe = NewItem;
        AI_AddBoundaryObject(NewItem);
    }

    /**
     * For the first tier of food, wood or stone, raises the tier by value: above 100 by one, above
     * 500 by two, above 1000 by three. Example: food worth 600 becomes Item_Food01 + 2. The value
     * is also passed to setBoundary.
     */
    public void AddItem(CGPoint Position, int Type, int Value)
    {
        if (Type == Item_Food01 || Type == Item_Wood01 || Type == Item_Stone01)
        {
            if (Value > 1000)
                Type += 3;
            else if (Value > 500)
                Type += 2;
            else if (Value > 100)
                Type += 1;
        }

        ItemLogic NewItem = new ItemLogic(Type, Position.x, Position.y);
        itemList.add(NewItem);
        NewItem.setBoundary(Value, Value);

        Item NewItemLayer = new Item();
        NewItem.SetLayer(NewItemLayer);
        NewItemLayer.UpdateLayer();

        mainGameLayer.CreateItem(NewItemLayer, Position.x, Position.y);

        if (Type == Item_Exit)
            backTribe = NewItem;
        AI_AddBoundaryObject(NewItem);
    }

    /**
     * Adds the item's value to the battle tally and refreshes the display. Food is shown as a
     * percentage of population with integer division, e.g. 30 food and 120 people show 25, and 0
     * when population is 0. Wood and stone show stock plus battle gains.
     */
    public void GetItem(ItemLogic CurItem)
    {
        int GetValue = CurItem.GetResultValue();

        if (CurItem.type == Item_Food01 || CurItem.type == Item_Food02 || CurItem.type == Item_Food03 || CurItem.type == Item_Food04)
        {
            battleFood += GetValue;
            GetValue = (population > 0) ? battleFood*100/population : 0;
            mainGameLayer.UpdateResourceValue(0, GetValue);
            SoundMgr.sharedSoundMgr().playSound(SoundMgr.SoundEffect.SE_Item);
        }
        else if (CurItem.type == Item_Wood01 || CurItem.type == Item_Wood02 || CurItem.type == Item_Wood03 || CurItem.type == Item_Wood04)
        {
            battleWood += GetValue;
            mainGameLayer.UpdateResourceValue(1, battleWood + wood);
            SoundMgr.sharedSoundMgr().playSound(SoundMgr.SoundEffect.SE_Item);
        }
        else if (CurItem.type == Item_Stone01 || CurItem.type == Item_Stone02 || CurItem.type == Item_Stone03 || CurItem.type == Item_Stone04)
        {
            battleStone += GetValue;
            mainGameLayer.UpdateResourceValue(2, battleStone + stone);
            SoundMgr.sharedSoundMgr().playSound(SoundMgr.SoundEffect.SE_Item);
        }

        // The item is retyped before being queued, so other contacts in the same frame no longer
        // treat it as a trap or a resource of its old type.
        CurItem.type = Item_Building01;
        removeItemList.add(CurItem);
    }

    /**
     * Moves the selected troops to Position and around it, 40 units apart, and returns false when
     * nothing is selected. Legs of the spiral grow 1, 1, 2, 2, 3, 3, turning right, down, left,
     * up; offsets run (0,0), (40,0), (40,-40), (0,-40), (-40,-40), (-40,0), (-40,40) and so on.
     */
    public boolean TeleportEffect(CGPoint Position)
    {
        int size = selectHumanList.size();
        if (size > 0)
        {
            HumanLogic CurHuman;
            int UpdateCount = 1;
            int MaxUpdateCount = 1;
            int MaxUpdateTime = 2;
            int Direction = 0;
            CGPoint LastPosition = Position;

            // Place the humans along a square spiral around the target position
            for (int i=0; i<size; i++)
            {
                CurHuman = selectHumanList.get(i);
                CurHuman.pos = LastPosition;
                switch (Direction)
                {
                    case 0 : LastPosition = CGPoint.ccp(LastPosition.x+40, LastPosition.y); break;
                    case 1 : LastPosition = CGPoint.ccp(LastPosition.x, LastPosition.y-40); break;
                    case 2 : LastPosition = CGPoint.ccp(LastPosition.x-40, LastPosition.y); break;
                    case 3 : LastPosition = CGPoint.ccp(LastPosition.x, LastPosition.y+40); break;
                }

                UpdateCount -= 1;
                if (UpdateCount == 0)
                {
                    MaxUpdateTime -= 1;
                    if (MaxUpdateTime == 0)
                    {
                        MaxUpdateCount += 1;
                        MaxUpdateTime = 2;
                    }
                    UpdateCount = MaxUpdateCount;
                    Direction = (Direction + 1) % 4;
                }
            }

            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Fires the armed god power at Position, spends one charge and starts the cooldown. Healing
     * and storm act on the troop list; thunder, earthquake and trap act on the enemy list.
     * Teleportation with no troops selected disarms it without spending a charge or starting the
     * cooldown.
     */
    public void OnUseGodPower(CGPoint Position)
    {
        boolean isAttract;

        if (selectedGodPower == HEALING)
        {
            godPowerLeft -= 1;
            GodPowerControl.sharedGodPowerControl().attackTarget(HEALING, humanList, Position);
            SoundMgr.sharedSoundMgr().playSound(SoundMgr.SoundEffect.SE_Healing);
        }

        else if (selectedGodPower == STORM)
        {
            godPowerLeft -= 1;
            GodPowerControl.sharedGodPowerControl().attackTarget(STORM, humanList, Position);
            SoundMgr.sharedSoundMgr().playSound(SoundMgr.SoundEffect.SE_Wind);
        }

        else if (selectedGodPower == THUNDER)
        {
            godPowerLeft -= 1;
            GodPowerControl.sharedGodPowerControl().attackTarget(THUNDER, enemyList, Position);
            SoundMgr.sharedSoundMgr().playSound(SoundMgr.SoundEffect.SE_Thunder);
            SoundMgr.sharedSoundMgr().vibrate();
        }

        else if (selectedGodPower == EARTHQUAKE)
        {
            godPowerLeft -= 1;
            GodPowerControl.sharedGodPowerControl().attackTarget(EARTHQUAKE, enemyList, Position);
            SoundMgr.sharedSoundMgr().playSound(SoundMgr.SoundEffect.SE_EarthQuakes);
            SoundMgr.sharedSoundMgr().vibrate();
        }

        else if (selectedGodPower == TRAP)
        {
            godPowerLeft -= 1;
            // The trap starts attracted when the god power reports it already drew enemies, so
            // FindNearestTrap will not assign it again.
            isAttract = GodPowerControl.sharedGodPowerControl().attackTarget(TRAP, enemyList, Position);
            AddItemWithAttract(Position, Item_Trap, isAttract);
        }

        else if (selectedGodPower == TELEPORTATION)
        {
            if (TeleportEffect(Position) == false)
            {
                selectedGodPower = -1;
                return;
            }
            godPowerLeft -= 1;

            mainGameLayer.TeleportEffect(Position);
            SoundMgr.sharedSoundMgr().playSound(SoundMgr.SoundEffect.SE_Teleport);
        }

        else if (selectedGodPower == TIMEREVERSE)
        {
            godPowerLeft -= 1;
            // Adds 60 seconds capped at MAX_GAME_TIME and reports the elapsed fraction. Example:
            // 150 left of 180 becomes 180, and the effect gets 0.
            timeLeft += 60;
            if (timeLeft >= AppDef.MAX_GAME_TIME)
                timeLeft = AppDef.MAX_GAME_TIME;

            float rate = timeLeft/AppDef.MAX_GAME_TIME;
            mainGameLayer.ReverseTimeEffect(1 - rate);
            SoundMgr.sharedSoundMgr().playSound(SoundMgr.SoundEffect.SE_Reverse);
        }

        rechargeGodPower = AppDef.RECHARGE_TIME;
        mainGameLayer.UseGodPower();
        mainGameLayer.UpdateGodPowerLeft(godPowerLeft);
    }

    public void OnUnselectGodPower()
    {
        selectedGodPower = -1;
    }

    /**
     * Type is a slot in godPowerList, not a god power ordinal. The power is armed only when
     * discovered, at least one charge is left and the cooldown has finished.
     */
    public void OnSelectGodPower (int Type)
    {
        int i;
        i = godPowerList[Type];
        if (discoveredGodPower[i] == true && godPowerLeft > 0 && rechargeGodPower <= 0)
        {
            selectedGodPower = i;
            mainGameLayer.UpdateSelectedGodPower(i);
        }
    }

    /**
     * When locking is turned on, the camera moves to the most recently selected troop.
     */
    public void OnSwitchLockTarget()
    {
        isLockTarget = !isLockTarget;

        if (isLockTarget && selectHumanList.size() > 0)
        {
            int size = selectHumanList.size();
            cameraLockTarget = selectHumanList.get(size-1);
        }
    }

    /**
     * Picks a camera target when none is set: the last selected troop, or else the last troop in
     * the list that is alive and on the field.
     */
    public void UpdateLockTarget()
    {
        if (cameraLockTarget == null)
        {
            if (selectHumanList.size() > 0)
            {
                int size = selectHumanList.size();
                cameraLockTarget = selectHumanList.get(size-1);
            }
            else
            {
                HumanLogic CurHuman;
                for (int i=0; i<humanList.size(); i++)
                {
                    CurHuman = (HumanLogic)humanList.get(i);
                    if (CurHuman.curHP > 0 && CurHuman.isReturnTribe == false)
                        cameraLockTarget = CurHuman;
                }
            }
        }
    }

    /**
     * TargetType 0 aims the skill at the troops, any other value at the enemies.
     */
    public void RunSkillAttack (ObjectLogic Attacker, int TargetType, int Type)
    {
        if (TargetType == 0)
        {
            SkillControl.sharedSkillControl().attackTarget(Type, humanList, Attacker);
        }
        else
        {
            SkillControl.sharedSkillControl().attackTarget(Type, enemyList, Attacker);
        }
    }

    /**
     * Shows the member counts of teams 0 to 2; does nothing before mainGameLayer is set.
     */
    public void UpdateMainGameTroopsDisplay()
    {
        if (mainGameLayer != null)
        {
            mainGameLayer.UpdateTroopValue (0, teamList.get(0).size());
            mainGameLayer.UpdateTroopValue (1, teamList.get(1).size());
            mainGameLayer.UpdateTroopValue (2, teamList.get(2).size());
        }
    }

    /**
     * Food is shown as a percentage of population, as in GetItem; wood and stone as stock plus
     * battle gains.
     */
    public void UpdateMainGameResourceDisplay()
    {
        if (population > 0)
        {
            int GetValue = battleFood*100/population;
            mainGameLayer.UpdateResourceValue(0, GetValue);
        }
        else
        {
            mainGameLayer.UpdateResourceValue(0, 0);
        }

        mainGameLayer.UpdateResourceValue(1, battleWood + wood);
        mainGameLayer.UpdateResourceValue(2, battleStone + stone);
    }

    /**
     * Passes the elapsed fraction of battle time. Example: 45 left of 180 gives 0.75.
     */
    public void UpdateMainGameTimeBar()
    {
        float rate = timeLeft/AppDef.MAX_GAME_TIME;
        mainGameLayer.UpdateTimeBar(1 - rate);
    }

    /**
     * With several troops selected the camera follows their average position, e.g. troops at (100,
     * 0) and (300, 200) centre it on (200, 100); otherwise it follows cameraLockTarget.
     */
    public void UpdateLockCameraTarget()
    {
        if (isLockTarget == true)
        {
            int size = selectHumanList.size();
            if (size > 1)
            {
                HumanLogic CurHuman;
                CGPoint CentrePosition = CGPoint.zero();
                for (int i=0; i<size; i++)
                {
                    CurHuman = selectHumanList.get(i);
                    CentrePosition = CGPoint.ccpAdd(CentrePosition, CurHuman.pos);
                }
                CentrePosition = CGPoint.ccpMult(CentrePosition, (float)(1.0/size));
                mainGameLayer.FollowLockTarget(CentrePosition);
            }
            else
            {
                if (cameraLockTarget != null)
                    mainGameLayer.FollowLockTarget(cameraLockTarget.pos);
            }
        }
    }

    /**
     * Takes a troop off the field without removing it from humanList: it is flagged as returned,
     * which every loop checks. Enemies chasing it stop, its attacker entries go, it leaves the
     * selection and the grid, and its display node is detached. It survives the battle and is
     * reset by ResetHumanList.
     */
    public void GoBackTribe(HumanLogic CurHuman)
    {
        CurHuman.isReturnTribe = true;
        backTribe.ShowBackTribeEffect();

        int size = enemyList.size();
        EnemyLogic CurEnemy;
        // Enemies that targeted this troop stop chasing it and look for a new target later.
        for (int j=0; j<size; j++)
        {
            CurEnemy = (EnemyLogic)enemyList.get(j);
            if (CurEnemy.targetHuman != null && CurHuman == CurEnemy.targetHuman)
            {
                CurEnemy.isMoveToHuman = false;
                CurEnemy.targetHuman = null;
            }
        }

        for (int j=0; j<size; j++)
        {
            CurEnemy = (EnemyLogic)enemyList.get(j);
            CurEnemy.RemoveAttackedByHuman(CurHuman);
        }

        UnselectHuman(CurHuman);
        // If the camera followed this troop, a new target is picked at once.
        UpdateLockTarget();

        AI_RemoveBoundaryObject(CurHuman);
        CurHuman.RemoveFromParent();
        SoundMgr.sharedSoundMgr().playSound(SoundMgr.SoundEffect.SE_BackHome);
    }

    /**
     * Switches the background music to the boss track.
     */
    public void BossChase()
    {
        SoundMgr.sharedSoundMgr().playBGM(SoundMgr.BGM.BGM_Boss, false);
    }

    public void BossDie()
    {
        int bossActive = 0;
        int size = enemyList.size();
        EnemyLogic CurEnemy;
        for (int i=0; i<size; i++)
        {
            CurEnemy = (EnemyLogic)enemyList.get(i);
            if (CurEnemy.curHP > 0 && CurEnemy.targetHuman != null && CurEnemy.type < NORMAL_ENEMY)
                bossActive += 1;
        }
    }

    /**
     * Ends the battle: every troop still on the field is killed and counted as lost, the removals
     * are applied, and endGameTime starts the 2-second wait in Update.
     */
    public void ShowResult()
    {
        int size;
        HumanLogic CurHuman;
        size = humanList.size();
        for (int i=0; i<size; i++)
        {
            CurHuman = (HumanLogic)humanList.get(i);
            if (CurHuman.isReturnTribe == false && removeHumanList.contains(CurHuman) == false)
                KillHuman(CurHuman);
        }

        UpdateLogicList();
        endGameTime = 0;
    }

    /**
     * Opens the result scene and stops play, sends the enemies and items back to their pools, and
     * keeps the surviving troops with their battle state cleared.
     */
    public void ShowResultEndGame()
    {
        GameControl.sharedGameControl().replaceScene(GameControl.SceneType.ResultSceneType);
        isGameInProcessing = false;

        UpdateLogicList();
        freeEnemyList.addAll(enemyList);
        freeItemList.addAll(itemList);

        enemyList.clear();
        removeEnemyList.clear();
        itemList.clear();
        removeItemList.clear();

        ResetHumanList();
    }



    public boolean IsSubmitScore = false;
    public boolean IsCheckSubmitScore = false;
    public boolean IsNoCharacter = false;
    public boolean IsNewRecord = false;
    public boolean IsShowNewRecordPopup = false;

    public void submitScore()
    {
    }

    /**
     * Ends a day: battle gains join the stock, then population moves toward food. It grows by half
     * the surplus, rounded down, or shrinks by half the shortfall, rounded up and not below 0.
     * Example: food 100 and 60 people gives +20 = 80; food 50 and 75 people gives 13 fewer = 62.
     * The result is capped at populationLimit and all food is used up.
     */
    public void ProcessNextDay()
    {
        totalFood += battleFood;
        food += battleFood;
        wood += battleWood;
        stone += battleStone;
        days ++;

        int diff = food - population;
        int populationDiff;
        if (diff > 0)
        {
            populationDiff = diff/2;
            population += populationDiff;
        }
        else if (diff < 0)
        {
            populationDiff = ((diff*-1-1)/2)+1;
            if (populationDiff > population) // POPULATION DIE
                population = 0;
            else
                population -= populationDiff;
        }

        if (population >= populationLimit)
            population = populationLimit;
        food = 0;
    }

    /**
     * Reads population, troop and god power limits for villageLevel and refills godPowerLeft to
     * the new limit.
     */
    public void UpdateVillageLimit()
    {
        populationLimit = GameDataControl.sharedGameDataControl().getVillageLimitData (villageLevel, POPULATION_LIMIT);
        troopLimit = GameDataControl.sharedGameDataControl().getVillageLimitData (villageLevel, TROOP_LIMIT);
        godPowerLimit = GameDataControl.sharedGameDataControl().getVillageLimitData (villageLevel, GOD_POWER_LIMIT);
        godPowerLeft = godPowerLimit;
    }

    /**
     * Hires a researched troop type when more than one person is left, enough people are available
     * and food, wood and stone cover the cost. On success it spends them and points the hire tab
     * at the newest troop, the last entry in humanList; otherwise it shows the matching shortage
     * message.
     */
    public void OnCreateTroop(int Type)
    {
        if (population > 1 && discoveredTroop[Type] == true)
        {
            int reqFood = GameDataControl.sharedGameDataControl().getTroopResourceData(Type, FOOD);
            int reqWood = GameDataControl.sharedGameDataControl().getTroopResourceData(Type, WOOD);
            int reqStone = GameDataControl.sharedGameDataControl().getTroopResourceData(Type, STONE);
            int reqPeople = GameDataControl.sharedGameDataControl().getTroopResourceData(Type, PEOPLE);
            if (reqPeople > population)
            {
                if (tribeLayer != null)
                    tribeLayer.ShowNotEnoughPeople(tribeLayer.hireLayer);
            }
            else
            {
                if (reqFood > food || reqWood > wood || reqStone > stone)
                {
                    if (tribeLayer != null)
                        tribeLayer.ShowNotEnoughResource(tribeLayer.hireLayer);
                }
                else
                {
                    CreateTroop(Type);
                    food -= reqFood;
                    wood -= reqWood;
                    stone -= reqStone;
                    population -= reqPeople;
                    if (tribeInfoLayer != null)
                        tribeInfoLayer.UpdateContent();
                    if (tribeLayer != null)
                        tribeLayer.ShowTroopHireTabWithEffect(humanList.size()-1);
                    SoundMgr.sharedSoundMgr().playSound(SoundMgr.SoundEffect.SE_HitOrder);
                }
            }
        }
    }

    /**
     * Researches a troop type. Types 3 and up need the type three below researched first, e.g.
     * type 4 needs type 1; otherwise the same people and resource checks as hiring apply, and the
     * cost is spent on success.
     */
    public void OnDiscoverTroop(int Type)
    {
        if (discoveredTroop[Type] == false)
        {
            if (Type >= 3 && discoveredTroop[Type-3] == false)
            {
                tribeLayer.ShowPrevTroop(tribeLayer);
                tribeLayer.setCanClick(false);
            }
            else
            {
                int reqFood = GameDataControl.sharedGameDataControl().getDiscoverResourceData(Type, FOOD);
                int reqWood = GameDataControl.sharedGameDataControl().getDiscoverResourceData(Type, WOOD);
                int reqStone = GameDataControl.sharedGameDataControl().getDiscoverResourceData(Type, STONE);
                int reqPeople = GameDataControl.sharedGameDataControl().getDiscoverResourceData(Type, PEOPLE);
                if (reqPeople > population)
                {
                    if (tribeLayer != null)
                        tribeLayer.ShowNotEnoughPeople(tribeLayer.researchLayer);
                }
                else
                {
                    if (reqFood > food || reqWood > wood || reqStone > stone)
                    {
                        if (tribeLayer != null)
                            tribeLayer.ShowNotEnoughResource(tribeLayer.researchLayer);
                    }
                    else
                    {
                        discoveredTroop[Type] = true;
                        food -= reqFood;
                        wood -= reqWood;
                        stone -= reqStone;
                        population -= reqPeople;
                        if (tribeInfoLayer != null)
                            tribeInfoLayer.UpdateContent();
                        if (tribeLayer != null)
                            tribeLayer.ShowTroopResearchTabWithEffect(Type);
                        SoundMgr.sharedSoundMgr().playSound(SoundMgr.SoundEffect.SE_Cheer);
                    }
                }
            }
        }
    }

    /**
     * Raises the village one level using the costs for the next level. Population must reach the
     * people requirement but is not spent; food, wood and stone are. New limits, the info panel,
     * the village tab and the map are refreshed.
     */
    public void OnVillageLevelUp()
    {
        if (villageLevel < AppDef.Max_Village_Level)
        {
            int reqFood = GameDataControl.sharedGameDataControl().getVillageUpgradeResourceData (villageLevel+1, FOOD);
            int reqWood = GameDataControl.sharedGameDataControl().getVillageUpgradeResourceData (villageLevel+1, WOOD);
            int reqStone = GameDataControl.sharedGameDataControl().getVillageUpgradeResourceData (villageLevel+1, STONE);
            int reqPeople = GameDataControl.sharedGameDataControl().getVillageUpgradeResourceData (villageLevel+1, PEOPLE);

            if (reqPeople > population)
            {
                if (tribeLayer != null)
                {
                    tribeLayer.ShowNotEnoughPeople(tribeLayer);
                    tribeLayer.setCanClick(false);
                }
            }
            else
            {
                if (reqFood > food || reqWood > wood || reqStone > stone)
                {
                    if (tribeLayer != null)
                    {
                        tribeLayer.ShowNotEnoughResource(tribeLayer);
                        tribeLayer.setCanClick(false);
                    }
                }
                else
                {
                    food -= reqFood;
                    wood -= reqWood;
                    stone -= reqStone;
                    villageLevel ++;
                    UpdateVillageLimit();
                    if (tribeInfoLayer != null)
                        tribeInfoLayer.UpdateContent();
                    if (tribeLayer != null)
                        tribeLayer.ShowVillageTab();
                    if (mapLayer != null)
                        mapLayer.UpdateMap();

                    SoundMgr.sharedSoundMgr().playSound(SoundMgr.SoundEffect.SE_Cheer);
                }
            }
        }
    }

    /**
     * Learns a god power when people and resources suffice, spending all four, then rebuilds
     * godPowerList so the new power gets a slot.
     */
    public void OnLearnGodPower(int Type)
    {
        if (discoveredGodPower[Type] == false)
        {
            int reqFood = GameDataControl.sharedGameDataControl().getGodPowerResourceData(Type, FOOD);
            int reqWood = GameDataControl.sharedGameDataControl().getGodPowerResourceData(Type, WOOD);
            int reqStone = GameDataControl.sharedGameDataControl().getGodPowerResourceData(Type, STONE);
            int reqPeople = GameDataControl.sharedGameDataControl().getGodPowerResourceData(Type, PEOPLE);
            if (reqPeople > population)
            {
                if (tribeLayer != null)
                {
                    tribeLayer.ShowNotEnoughPeople(tribeLayer);
                    tribeLayer.setCanClick(false);
                }
            }
            else
            {
                if (reqFood > food || reqWood > wood || reqStone > stone)
                {
                    if (tribeLayer != null)
                    {
                        tribeLayer.ShowNotEnoughResource(tribeLayer);
                        tribeLayer.setCanClick(false);
                    }
                }
                else
                {
                    food -= reqFood;
                    wood -= reqWood;
                    stone -= reqStone;
                    population -= reqPeople;

                    discoveredGodPower[Type] = true;
                    if (tribeInfoLayer != null)
                        tribeInfoLayer.UpdateContent();
                    if (tribeLayer != null)
                        tribeLayer.ShowGodPowerTab();

                    SoundMgr.sharedSoundMgr().playSound(SoundMgr.SoundEffect.SE_Cheer);
                    UpdateGodPowerList();
                }
            }
        }
    }

    /**
     * MAX_TEAM team lists created by initData; a troop can belong to several teams.
     */
    public ArrayList<ArrayList<HumanLogic>> teamList = new ArrayList<>();
    /**
     * Toggles a troop's membership in a team, keeping the troop's own team flag in step, and
     * refreshes the hire tab when it is shown.
     */
    public void UpdateTeam(HumanLogic MemberLogic, int TeamIndex)
    {
        if (teamList.get(TeamIndex).contains(MemberLogic))
        {
            teamList.get(TeamIndex).remove(MemberLogic);
            MemberLogic.SetTeam(false, TeamIndex);
        }
        else
        {
            teamList.get(TeamIndex).add(MemberLogic);
            MemberLogic.SetTeam(true, TeamIndex);
        }

        if (tribeLayer != null)
        {
            tribeLayer.ShowTroopHireTabTeam();
        }
    }

    public boolean IsTeamMember (HumanLogic MemberLogic, int TeamIndex)
    {
        return teamList.get(TeamIndex).contains(MemberLogic);
    }

    /**
     * Selecting the first team replaces the current selection; further teams add their on-field
     * members to it.
     */
    public void SelectTeam (int TeamIndex)
    {
        HumanLogic CurHuman;
        boolean IsNoSelectedTeam = true;
        int i;
        for (i=0; i<AppDef.MAX_TEAM; i++)
        {
            if (teamSelected[i] == true)
                IsNoSelectedTeam = false;
        }

        if (IsNoSelectedTeam == true)
        {
            ResetSelectHuman();
        }
        teamSelected[TeamIndex] = true;
        int size = teamList.get(TeamIndex).size();

        for (i=0; i<size; i++)
        {
            CurHuman = teamList.get(TeamIndex).get(i);
            if (CurHuman.isReturnTribe == false)
                AddSelectHuman(CurHuman, false);
        }
    }

    /**
     * Deselects the team's members unless another still-selected team also contains them.
     */
    public void UnselectTeam (int TeamIndex)
    {
        int size = teamList.get(TeamIndex).size();
        int j;
        teamSelected[TeamIndex] = false;
        for (int i=0; i<size; i++)
        {
            HumanLogic CurHuman = teamList.get(TeamIndex).get(i);
            boolean IsRemoveFromSelectList = true;
            for (j=0; j<AppDef.MAX_TEAM; j++)
            {
                if (teamSelected[j] == true && CurHuman.GetTeam(j) == true)
                {
                    IsRemoveFromSelectList = false;
                }
            }
            if (IsRemoveFromSelectList == true)
            {
                UnselectHuman(CurHuman);
            }
        }
    }

    /**
     * Clears every team selection and its check mark on the battle layer, which must be set.
     */
    public void UnselectAllTeam()
    {
        for (int i=0; i<AppDef.MAX_TEAM; i++)
        {
            UnselectTeam(i);
            teamSelected[i] = false;
            mainGameLayer.UpdateTeamCheck(i, false);
        }
    }

    /**
     * True as soon as one live troop belongs to no team.
     */
    public boolean CheckHaveTroopNoTeam()
    {
        int size = humanList.size();
        HumanLogic CurHuman;
        for (int i=0; i<size; i++)
        {
            CurHuman = (HumanLogic)humanList.get(i);
            boolean HaveTeam = false;
            for (int j=0; j<AppDef.MAX_TEAM; j++)
            {
                if (CurHuman.GetTeam(j) == true)
                {
                    HaveTeam = true;
                    break;
                }
            }
            if (HaveTeam == false)
                return true;
        }

        return false;
    }

    /**
     * Saving is delegated to GameControl; the slot index is not passed on.
     */
    public void SaveSlot(int Index)
    {
        GameControl.sharedGameControl().saveGame();
    }

    /**
     * Clears all state before loading, so loaded troops enter empty lists, then derives limits,
     * god power charges and godPowerList from the loaded level and flags.
     */
    public void LoadSlot(int Index)
    {
        ClearGame();
        GameControl.sharedGameControl().loadGame();
        UpdateVillageLimit();
        UpdateGodPowerList();
    }

    /**
     * Route-drawing mode; initData turns it on, and several attack, chase and move branches depend
     * on it.
     */
    public boolean isScratchPath = false;



    /**
     * Re-plans a troop's waypoint toward its chased enemy or its target position through
     * AI_CheckMovement. A troop with neither order is stopped and reports false.
     */
    public boolean UpdateHumanMidwayPosition (HumanLogic CurHuman)
    {
        boolean isMoved;

        if (CurHuman.isMoveToEnemy == true)
        {
            isMoved = AI_CheckMovement(CurHuman, CurHuman.targetEnemy.pos);
        }
        else if (CurHuman.isMoveToTarget == true)
        {
            isMoved = AI_CheckMovement(CurHuman, CurHuman.targetPosition);
        }
        else
        {
            CurHuman.ReachTargetPosition();
            isMoved = false;
        }

        return isMoved;
    }

    /**
     * Same re-planning for an enemy, toward its chased troop or its target position.
     */
    public boolean UpdateEnemyMidwayPosition (EnemyLogic CurEnemy)
    {
        boolean isMoved;

        if (CurEnemy.isMoveToHuman == true)
        {
            isMoved = AI_CheckMovement(CurEnemy, CurEnemy.targetHuman.pos);
        }
        else if (CurEnemy.isMoveToTarget == true)
        {
            isMoved = AI_CheckMovement(CurEnemy, CurEnemy.targetPosition);
        }
        else
        {
            CurEnemy.ReachTargetPosition();
            isMoved = false;
        }

        return isMoved;
    }

    /**
     * Asks every troop still on the field to show its position.
     */
    public void ShowHumanPosition()
    {
        int size = humanList.size();
        HumanLogic CurHuman;
        for (int i=0; i<size; i++)
        {
            CurHuman = (HumanLogic)humanList.get(i);
            if (CurHuman.isReturnTribe == false)
                CurHuman.ShowPosition();
        }
    }

}
