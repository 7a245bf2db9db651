/*
 * Builds and serves the game's balance tables: combat stats for troops, riders, bosses and
 * enemies, resource costs for discovering and training troops and for god powers, village upgrade
 * costs and limits, the troop-plus-mount type mapping, the troop experience curve, per-map level
 * data, and localized troop and god-power text. One lazily created instance allocates every table
 * in its constructor, sized from enum ordinals and constants inherited from AppDef, then fills
 * them through initData from literal assignments, raw CSV resources read through CSVReaderMgr, and
 * strings from IngameStringMgr. The int fields cache enum ordinals so the tables can be addressed
 * as plain arrays. The getters only read the tables, scaling human, boss and enemy stats by level
 * and adding random variance to rider stats on each call. The village and experience getters take
 * a 1-based level, while getMapLevelData uses its level index as given.
 */
package com.fenbenia.coregame;

import com.fenbenia.ancienttribe.skynet.R;
import com.fenbenia.framework.utility.filereadwrite.CSVReader;
import com.fenbenia.framework.utility.filereadwrite.CSVReaderMgr;
import com.fenbenia.framework.utility.function.MathTool;

public class GameDataControl extends AppDef
{
	/**
	 * Holds the single instance handed out by sharedGameDataControl; it stays null until the first
	 * call, so every table is built on first access.
	 */
	static GameDataControl gameDataControl;
	/**
	 * Creates the instance on the first call and returns the same object after that. Because the
	 * constructor runs initData, the first caller pays for all CSV parsing and string lookups, and
	 * the raw resources and the string manager must be usable by then.
	 */
	public static GameDataControl sharedGameDataControl()
	{
		// The null check is the only guard against building the tables twice; nothing here
		// synchronizes it, so the first call is expected to happen before any concurrent access.
		if (gameDataControl == null)
			gameDataControl = new GameDataControl();
		
		return gameDataControl;
	}
	
	//Data Index Def
	int HP = AbilityType.HP.ordinal();
	int Damage = AbilityType.Damage.ordinal();
	int AttackRange = AbilityType.AttackRange.ordinal();
	int AttackSpeed = AbilityType.AttackSpeed.ordinal();
	int MoveSpeed = AbilityType.MoveSpeed.ordinal();
	int EffectType = AbilityType.EffectType.ordinal();
	int EffectValue = AbilityType.EffectValue.ordinal();
	int LevelUpEffectType = AbilityType.LevelUpEffectType.ordinal();
	int LevelUpEffectChange = AbilityType.LevelUpEffectChange.ordinal(); 
	/**
	 * Total_AbilityType is the ordinal of the closing enum entry, so it equals the number of real
	 * ability entries before it and sets the column count of riderData and humanData; HP through
	 * LevelUpEffectChange must therefore all have smaller ordinals.
	 */
	int Total_AbilityType = AbilityType.Total_AbilityType.ordinal();
	
	
	/**
	 * Base troop ordinals index the rows of humanData, discoverResource, troopResource,
	 * troopRider, troopName and troopDesc; initHumanData also uses them as the source rows that
	 * the mounted variants copy from.
	 */
	int Villager = HumanType.Villager.ordinal();
	int Slinger = HumanType.Slinger.ordinal();
	int Shaman = HumanType.Shaman.ordinal();
	int Berserker = HumanType.Berserker.ordinal();
	int Hunter = HumanType.Hunter.ordinal();
	int WitchDoctor = HumanType.WitchDoctor.ordinal();
	int Warrior = HumanType.Warrior.ordinal();
	int Spearman = HumanType.Spearman.ordinal();
	int Mystic = HumanType.Mystic.ordinal();
	
	/**
	 * Resource ordinals are the column indices of every cost table here (discover, troop, god
	 * power and village upgrade), so callers of the resource getters pass one of these as Index.
	 */
	int FOOD = ResourceType.FOOD.ordinal();
	int WOOD = ResourceType.WOOD.ordinal();
	int STONE = ResourceType.STONE.ordinal();
	int PEOPLE = ResourceType.PEOPLE.ordinal();
	int Total_ResourceType = ResourceType.Total_ResourceType.ordinal();
		
	/**
	 * God-power ordinals index the rows of godPowerResource, godPowerName and godPowerDesc;
	 * Total_GodPowerType sizes all three.
	 */
	int HEALING = GodPowerType.HEALING.ordinal();
	int STORM = GodPowerType.STORM.ordinal();
	int THUNDER = GodPowerType.THUNDER.ordinal();
	int EARTHQUAKE = GodPowerType.EARTHQUAKE.ordinal();
	int TRAP = GodPowerType.TRAP.ordinal();
	int TELEPORTATION = GodPowerType.TELEPORTATION.ordinal();
	int TIMEREVERSE = GodPowerType.TIMEREVERSE.ordinal();
	int Total_GodPowerType = GodPowerType.Total_GodPowerType.ordinal();
	
	/**
	 * Rider ordinals are the row indices of riderData; getRiderData expects one of these as its
	 * Type argument.
	 */
	int Rider_Pig01 = RiderType.Rider_Pig01.ordinal();
	int Rider_Pig02 = RiderType.Rider_Pig02.ordinal();
	int Rider_Pig03 = RiderType.Rider_Pig03.ordinal();
	int Rider_Pig04 = RiderType.Rider_Pig04.ordinal();
	int Rider_Dinosaur01 = RiderType.Rider_Dinosaur01.ordinal();
	int Rider_Dinosaur02 = RiderType.Rider_Dinosaur02.ordinal();
	int Rider_Dinosaur03 = RiderType.Rider_Dinosaur03.ordinal();
	int Rider_Dinosaur04 = RiderType.Rider_Dinosaur04.ordinal();
	int Rider_Mammath01 = RiderType.Rider_Mammath01.ordinal();
	int Rider_Mammath02 = RiderType.Rider_Mammath02.ordinal();
	int Rider_Mammath03 = RiderType.Rider_Mammath03.ordinal();
	int Rider_Mammath04 = RiderType.Rider_Mammath04.ordinal();
	int Rider_Tiger01 = RiderType.Rider_Tiger01.ordinal();
	int Rider_Tiger02 = RiderType.Rider_Tiger02.ordinal();
	int Rider_Tiger03 = RiderType.Rider_Tiger03.ordinal();
	int Rider_Tiger04 = RiderType.Rider_Tiger04.ordinal();
	int Total_RiderType = RiderType.Total_RiderType.ordinal();
	
	/**
	 * These enemy ability ordinals index columns of bossData and enemyData in the same rows as HP,
	 * Damage, AttackRange, AttackSpeed and MoveSpeed from AbilityType, so the rows depend on both
	 * enums' ordinals falling inside Total_Enemy_AbilityType.
	 */
	int SkillType = EnemyAbilityType.SkillType.ordinal();
	int DropCount = EnemyAbilityType.DropCount.ordinal();
	int ExpEarn = EnemyAbilityType.ExpEarn.ordinal();
	int SkillAttackCount = EnemyAbilityType.SkillAttackCount.ordinal();
	int Total_Enemy_AbilityType = EnemyAbilityType.Total_Enemy_AbilityType.ordinal();
	
	
	int Boss_Pig01 = EnemyType.Boss_Pig01.ordinal();
	int Boss_Pig02 = EnemyType.Boss_Pig02.ordinal();
	int Boss_Pig03 = EnemyType.Boss_Pig03.ordinal();
	int Boss_Pig04 = EnemyType.Boss_Pig04.ordinal();
	int Boss_Dinosaur01 = EnemyType.Boss_Dinosaur01.ordinal();
	int Boss_Dinosaur02 = EnemyType.Boss_Dinosaur02.ordinal();
	int Boss_Dinosaur03 = EnemyType.Boss_Dinosaur03.ordinal();
	int Boss_Dinosaur04 = EnemyType.Boss_Dinosaur04.ordinal();
	int Boss_Mammath01 = EnemyType.Boss_Mammath01.ordinal();
	int Boss_Mammath02 = EnemyType.Boss_Mammath02.ordinal();
	int Boss_Mammath03 = EnemyType.Boss_Mammath03.ordinal();
	int Boss_Mammath04 = EnemyType.Boss_Mammath04.ordinal();
	int Boss_Tiger01 = EnemyType.Boss_Tiger01.ordinal();
	int Boss_Tiger02 = EnemyType.Boss_Tiger02.ordinal();
	int Boss_Tiger03 = EnemyType.Boss_Tiger03.ordinal();
	int Boss_Tiger04 = EnemyType.Boss_Tiger04.ordinal();
	/**
	 * Unlike the other totals, this count comes from an AppDef constant rather than an enum
	 * ordinal, and it alone sets the row count of bossData, so the boss CSV may hold at most this
	 * many rows.
	 */
	int Total_BossType = AppDef.Total_BossType;
	
	
	/**
	 * Enemy ordinals are never used directly as array indices; each is offset by NORMAL_ENEMY, so
	 * the first normal enemy maps to row or column 0 in enemyData and troopRider.
	 */
	int Enemy_Pig01 = EnemyType.Enemy_Pig01.ordinal();
	int Enemy_Pig02 = EnemyType.Enemy_Pig02.ordinal();
	int Enemy_Pig03 = EnemyType.Enemy_Pig03.ordinal();
	int Enemy_Pig04 = EnemyType.Enemy_Pig04.ordinal();
	int Enemy_Dinosaur01 = EnemyType.Enemy_Dinosaur01.ordinal();
	int Enemy_Dinosaur02 = EnemyType.Enemy_Dinosaur02.ordinal();
	int Enemy_Dinosaur03 = EnemyType.Enemy_Dinosaur03.ordinal();
	int Enemy_Dinosaur04 = EnemyType.Enemy_Dinosaur04.ordinal();
	int Enemy_Mammath01 = EnemyType.Enemy_Mammath01.ordinal();
	int Enemy_Mammath02 = EnemyType.Enemy_Mammath02.ordinal();
	int Enemy_Mammath03 = EnemyType.Enemy_Mammath03.ordinal();
	int Enemy_Mammath04 = EnemyType.Enemy_Mammath04.ordinal();
	int Enemy_Tiger01 = EnemyType.Enemy_Tiger01.ordinal();
	int Enemy_Tiger02 = EnemyType.Enemy_Tiger02.ordinal();
	int Enemy_Tiger03 = EnemyType.Enemy_Tiger03.ordinal();
	int Enemy_Tiger04 = EnemyType.Enemy_Tiger04.ordinal();
	/**
	 * Total_EnemyType, also taken from AppDef, sizes both the rows of enemyData and the columns of
	 * troopRider, so enemy ordinals minus NORMAL_ENEMY must stay below it.
	 */
	int Total_EnemyType = AppDef.Total_EnemyType;
	
	/**
	 * Each troop's Pig, Dinosaur and Mammath variants are handled as one inclusive ordinal range
	 * from its Pig01 entry to its Mammath04 entry in initHumanData, so these variants must stay
	 * contiguous in HumanType for the copy loops to reach exactly them.
	 */
	int Villager_Pig01 = HumanType.Villager_Pig01.ordinal();
	int Villager_Pig02 = HumanType.Villager_Pig02.ordinal();
	int Villager_Pig03 = HumanType.Villager_Pig03.ordinal();
	int Villager_Pig04 = HumanType.Villager_Pig04.ordinal();
	int Villager_Dinosaur01 = HumanType.Villager_Dinosaur01.ordinal();
	int Villager_Dinosaur02 = HumanType.Villager_Dinosaur02.ordinal();
	int Villager_Dinosaur03 = HumanType.Villager_Dinosaur03.ordinal();
	int Villager_Dinosaur04 = HumanType.Villager_Dinosaur04.ordinal();
	int Villager_Mammath01 = HumanType.Villager_Mammath01.ordinal();
	int Villager_Mammath02 = HumanType.Villager_Mammath02.ordinal();
	int Villager_Mammath03 = HumanType.Villager_Mammath03.ordinal();
	int Villager_Mammath04 = HumanType.Villager_Mammath04.ordinal();
	
	int Slinger_Pig01 = HumanType.Slinger_Pig01.ordinal();
	int Slinger_Pig02 = HumanType.Slinger_Pig02.ordinal();
	int Slinger_Pig03 = HumanType.Slinger_Pig03.ordinal();
	int Slinger_Pig04 = HumanType.Slinger_Pig04.ordinal();
	int Slinger_Dinosaur01 = HumanType.Slinger_Dinosaur01.ordinal();
	int Slinger_Dinosaur02 = HumanType.Slinger_Dinosaur02.ordinal();
	int Slinger_Dinosaur03 = HumanType.Slinger_Dinosaur03.ordinal();
	int Slinger_Dinosaur04 = HumanType.Slinger_Dinosaur04.ordinal();
	int Slinger_Mammath01 = HumanType.Slinger_Mammath01.ordinal();
	int Slinger_Mammath02 = HumanType.Slinger_Mammath02.ordinal();
	int Slinger_Mammath03 = HumanType.Slinger_Mammath03.ordinal();
	int Slinger_Mammath04 = HumanType.Slinger_Mammath04.ordinal();
	
	int Shaman_Pig01 = HumanType.Shaman_Pig01.ordinal();
	int Shaman_Pig02 = HumanType.Shaman_Pig02.ordinal();
	int Shaman_Pig03 = HumanType.Shaman_Pig03.ordinal();
	int Shaman_Pig04 = HumanType.Shaman_Pig04.ordinal();
	int Shaman_Dinosaur01 = HumanType.Shaman_Dinosaur01.ordinal();
	int Shaman_Dinosaur02 = HumanType.Shaman_Dinosaur02.ordinal();
	int Shaman_Dinosaur03 = HumanType.Shaman_Dinosaur03.ordinal();
	int Shaman_Dinosaur04 = HumanType.Shaman_Dinosaur04.ordinal();
	int Shaman_Mammath01 = HumanType.Shaman_Mammath01.ordinal();
	int Shaman_Mammath02 = HumanType.Shaman_Mammath02.ordinal();
	int Shaman_Mammath03 = HumanType.Shaman_Mammath03.ordinal();
	int Shaman_Mammath04 = HumanType.Shaman_Mammath04.ordinal();
	
	int Berserker_Pig01 = HumanType.Berserker_Pig01.ordinal();
	int Berserker_Pig02 = HumanType.Berserker_Pig02.ordinal();
	int Berserker_Pig03 = HumanType.Berserker_Pig03.ordinal();
	int Berserker_Pig04 = HumanType.Berserker_Pig04.ordinal();
	int Berserker_Dinosaur01 = HumanType.Berserker_Dinosaur01.ordinal();
	int Berserker_Dinosaur02 = HumanType.Berserker_Dinosaur02.ordinal();
	int Berserker_Dinosaur03 = HumanType.Berserker_Dinosaur03.ordinal();
	int Berserker_Dinosaur04 = HumanType.Berserker_Dinosaur04.ordinal();
	int Berserker_Mammath01 = HumanType.Berserker_Mammath01.ordinal();
	int Berserker_Mammath02 = HumanType.Berserker_Mammath02.ordinal();
	int Berserker_Mammath03 = HumanType.Berserker_Mammath03.ordinal();
	int Berserker_Mammath04 = HumanType.Berserker_Mammath04.ordinal();
	
	int Hunter_Pig01 = HumanType.Hunter_Pig01.ordinal();
	int Hunter_Pig02 = HumanType.Hunter_Pig02.ordinal();
	int Hunter_Pig03 = HumanType.Hunter_Pig03.ordinal();
	int Hunter_Pig04 = HumanType.Hunter_Pig04.ordinal();
	int Hunter_Dinosaur01 = HumanType.Hunter_Dinosaur01.ordinal();
	int Hunter_Dinosaur02 = HumanType.Hunter_Dinosaur02.ordinal();
	int Hunter_Dinosaur03 = HumanType.Hunter_Dinosaur03.ordinal();
	int Hunter_Dinosaur04 = HumanType.Hunter_Dinosaur04.ordinal();
	int Hunter_Mammath01 = HumanType.Hunter_Mammath01.ordinal();
	int Hunter_Mammath02 = HumanType.Hunter_Mammath02.ordinal();
	int Hunter_Mammath03 = HumanType.Hunter_Mammath03.ordinal();
	int Hunter_Mammath04 = HumanType.Hunter_Mammath04.ordinal();
	
	int WitchDoctor_Pig01 = HumanType.WitchDoctor_Pig01.ordinal();
	int WitchDoctor_Pig02 = HumanType.WitchDoctor_Pig02.ordinal();
	int WitchDoctor_Pig03 = HumanType.WitchDoctor_Pig03.ordinal();
	int WitchDoctor_Pig04 = HumanType.WitchDoctor_Pig04.ordinal();
	int WitchDoctor_Dinosaur01 = HumanType.WitchDoctor_Dinosaur01.ordinal();
	int WitchDoctor_Dinosaur02 = HumanType.WitchDoctor_Dinosaur02.ordinal();
	int WitchDoctor_Dinosaur03 = HumanType.WitchDoctor_Dinosaur03.ordinal();
	int WitchDoctor_Dinosaur04 = HumanType.WitchDoctor_Dinosaur04.ordinal();
	int WitchDoctor_Mammath01 = HumanType.WitchDoctor_Mammath01.ordinal();
	int WitchDoctor_Mammath02 = HumanType.WitchDoctor_Mammath02.ordinal();
	int WitchDoctor_Mammath03 = HumanType.WitchDoctor_Mammath03.ordinal();
	int WitchDoctor_Mammath04 = HumanType.WitchDoctor_Mammath04.ordinal();
	
	int Warrior_Pig01 = HumanType.Warrior_Pig01.ordinal();
	int Warrior_Pig02 = HumanType.Warrior_Pig02.ordinal();
	int Warrior_Pig03 = HumanType.Warrior_Pig03.ordinal();
	int Warrior_Pig04 = HumanType.Warrior_Pig04.ordinal();
	int Warrior_Dinosaur01 = HumanType.Warrior_Dinosaur01.ordinal();
	int Warrior_Dinosaur02 = HumanType.Warrior_Dinosaur02.ordinal();
	int Warrior_Dinosaur03 = HumanType.Warrior_Dinosaur03.ordinal();
	int Warrior_Dinosaur04 = HumanType.Warrior_Dinosaur04.ordinal();
	int Warrior_Mammath01 = HumanType.Warrior_Mammath01.ordinal();
	int Warrior_Mammath02 = HumanType.Warrior_Mammath02.ordinal();
	int Warrior_Mammath03 = HumanType.Warrior_Mammath03.ordinal();
	int Warrior_Mammath04 = HumanType.Warrior_Mammath04.ordinal();
	
	int Spearman_Pig01 = HumanType.Spearman_Pig01.ordinal();
	int Spearman_Pig02 = HumanType.Spearman_Pig02.ordinal();
	int Spearman_Pig03 = HumanType.Spearman_Pig03.ordinal();
	int Spearman_Pig04 = HumanType.Spearman_Pig04.ordinal();
	int Spearman_Dinosaur01 = HumanType.Spearman_Dinosaur01.ordinal();
	int Spearman_Dinosaur02 = HumanType.Spearman_Dinosaur02.ordinal();
	int Spearman_Dinosaur03 = HumanType.Spearman_Dinosaur03.ordinal();
	int Spearman_Dinosaur04 = HumanType.Spearman_Dinosaur04.ordinal();
	int Spearman_Mammath01 = HumanType.Spearman_Mammath01.ordinal();
	int Spearman_Mammath02 = HumanType.Spearman_Mammath02.ordinal();
	int Spearman_Mammath03 = HumanType.Spearman_Mammath03.ordinal();
	int Spearman_Mammath04 = HumanType.Spearman_Mammath04.ordinal();
	
	int Mystic_Pig01 = HumanType.Mystic_Pig01.ordinal();
	int Mystic_Pig02 = HumanType.Mystic_Pig02.ordinal();
	int Mystic_Pig03 = HumanType.Mystic_Pig03.ordinal();
	int Mystic_Pig04 = HumanType.Mystic_Pig04.ordinal();
	int Mystic_Dinosaur01 = HumanType.Mystic_Dinosaur01.ordinal();
	int Mystic_Dinosaur02 = HumanType.Mystic_Dinosaur02.ordinal();
	int Mystic_Dinosaur03 = HumanType.Mystic_Dinosaur03.ordinal();
	int Mystic_Dinosaur04 = HumanType.Mystic_Dinosaur04.ordinal();
	int Mystic_Mammath01 = HumanType.Mystic_Mammath01.ordinal();
	int Mystic_Mammath02 = HumanType.Mystic_Mammath02.ordinal();
	int Mystic_Mammath03 = HumanType.Mystic_Mammath03.ordinal();
	int Mystic_Mammath04 = HumanType.Mystic_Mammath04.ordinal();
	
	
	/**
	 * The Tiger variants are copied in a separate four-entry range per troop (Tiger01 to Tiger04),
	 * so each troop's four Tiger entries must also be contiguous in HumanType.
	 */
	int Villager_Tiger01 = HumanType.Villager_Tiger01.ordinal();
	int Villager_Tiger02 = HumanType.Villager_Tiger02.ordinal();
	int Villager_Tiger03 = HumanType.Villager_Tiger03.ordinal();
	int Villager_Tiger04 = HumanType.Villager_Tiger04.ordinal();
	int Slinger_Tiger01 = HumanType.Slinger_Tiger01.ordinal();
	int Slinger_Tiger02 = HumanType.Slinger_Tiger02.ordinal();
	int Slinger_Tiger03 = HumanType.Slinger_Tiger03.ordinal();
	int Slinger_Tiger04 = HumanType.Slinger_Tiger04.ordinal();
	int Shaman_Tiger01 = HumanType.Shaman_Tiger01.ordinal();
	int Shaman_Tiger02 = HumanType.Shaman_Tiger02.ordinal();
	int Shaman_Tiger03 = HumanType.Shaman_Tiger03.ordinal();
	int Shaman_Tiger04 = HumanType.Shaman_Tiger04.ordinal();
	int Berserker_Tiger01 = HumanType.Berserker_Tiger01.ordinal();
	int Berserker_Tiger02 = HumanType.Berserker_Tiger02.ordinal();
	int Berserker_Tiger03 = HumanType.Berserker_Tiger03.ordinal();
	int Berserker_Tiger04 = HumanType.Berserker_Tiger04.ordinal();
	int Hunter_Tiger01 = HumanType.Hunter_Tiger01.ordinal();
	int Hunter_Tiger02 = HumanType.Hunter_Tiger02.ordinal();
	int Hunter_Tiger03 = HumanType.Hunter_Tiger03.ordinal();
	int Hunter_Tiger04 = HumanType.Hunter_Tiger04.ordinal();
	int WitchDoctor_Tiger01 = HumanType.WitchDoctor_Tiger01.ordinal();
	int WitchDoctor_Tiger02 = HumanType.WitchDoctor_Tiger02.ordinal();
	int WitchDoctor_Tiger03 = HumanType.WitchDoctor_Tiger03.ordinal();
	int WitchDoctor_Tiger04 = HumanType.WitchDoctor_Tiger04.ordinal();
	int Warrior_Tiger01 = HumanType.Warrior_Tiger01.ordinal();
	int Warrior_Tiger02 = HumanType.Warrior_Tiger02.ordinal();
	int Warrior_Tiger03 = HumanType.Warrior_Tiger03.ordinal();
	int Warrior_Tiger04 = HumanType.Warrior_Tiger04.ordinal();
	int Spearman_Tiger01 = HumanType.Spearman_Tiger01.ordinal();
	int Spearman_Tiger02 = HumanType.Spearman_Tiger02.ordinal();
	int Spearman_Tiger03 = HumanType.Spearman_Tiger03.ordinal();
	int Spearman_Tiger04 = HumanType.Spearman_Tiger04.ordinal();
	int Mystic_Tiger01 = HumanType.Mystic_Tiger01.ordinal();
	int Mystic_Tiger02 = HumanType.Mystic_Tiger02.ordinal();
	int Mystic_Tiger03 = HumanType.Mystic_Tiger03.ordinal();
	int Mystic_Tiger04 = HumanType.Mystic_Tiger04.ordinal();
	
	
	
	/**
	 * Total_HumanType counts base troops plus every mounted variant and sets the row count of
	 * humanData, discoverResource and troopResource, so any variant ordinal is a valid row there.
	 */
	int Total_HumanType = HumanType.Total_HumanType.ordinal();
	
	/**
	 * Village limit ordinals are the columns of villageLimit and the Index argument of
	 * getVillageLimitData.
	 */
	int POPULATION_LIMIT = VillageLimitType.POPULATION_LIMIT.ordinal();
	int TROOP_LIMIT = VillageLimitType.TROOP_LIMIT.ordinal();
	int GOD_POWER_LIMIT = VillageLimitType.GOD_POWER_LIMIT.ordinal();
	int Total_LimitType = VillageLimitType.Total_LimitType.ordinal();
	
	/**
	 * Base rider stats, one row per rider ordinal and one column per ability ordinal; getRiderData
	 * randomizes a value from here on each read instead of returning it as stored.
	 */
	float riderData[][];
	/**
	 * Stats per human type at level 1, including mounted variants; base rows come from the
	 * humandata CSV and variant rows are overwritten with copies of their base troop's row.
	 */
	float humanData[][];
	/**
	 * Boss stats, one row per CSV row, read by getBossData with the Type argument used as the row
	 * index as given.
	 */
	float bossData[][];
	/**
	 * Normal enemy stats, with row 0 belonging to enemy ordinal NORMAL_ENEMY; getEnemyData
	 * subtracts that offset before indexing.
	 */
	float enemyData[][];
	/**
	 * Resources needed to unlock each troop type; only the base troop rows are assigned, so
	 * mounted-variant rows keep Java's default of zero in every column.
	 */
	int discoverResource[][];
	/**
	 * Per-unit training cost for each troop type; as with discoverResource, only base troop rows
	 * are filled and variant rows read as zero.
	 */
	int troopResource[][];
	int godPowerResource[][];
	/**
	 * Cost to reach each village level, where row 0 belongs to level 1 because
	 * getVillageUpgradeResourceData subtracts one from the level.
	 */
	int villageUpgradeResource[][];
	/**
	 * Population, troop and god-power caps per village level, with the same level-minus-one row
	 * indexing as the upgrade costs.
	 */
	int villageLimit[][];
	/**
	 * Maps a base troop and a ridden normal enemy to the HumanType ordinal of the mounted variant,
	 * with rows indexed by base troop and columns by enemy ordinal minus NORMAL_ENEMY.
	 */
	int troopRider[][];
	/**
	 * Experience per troop level, where entry 0 belongs to level 1; getLevelupExp subtracts one
	 * from the level before indexing.
	 */
	int levelupExp[];
	/**
	 * Per map type and per level, four integers read from the leveldata CSV; what each of the four
	 * columns means is left to the callers.
	 */
	int mapLevelData[][][];
	
	/**
	 * Localized troop names and descriptions, filled only for the base troop ordinals and sized by
	 * Total_BasicTroop.
	 */
	String troopName[];
	String troopDesc[];
	String godPowerName[];
	String godPowerDesc[];
	
	/**
	 * Field initializers run before this body, so every ordinal and Total_* field is already set
	 * when the arrays are sized here. All tables are allocated before initData runs because each
	 * init method writes into an existing array rather than creating one.
	 */
	public GameDataControl()
	{
		riderData = new float[Total_RiderType][Total_AbilityType];
		
		humanData = new float[Total_HumanType][Total_AbilityType];
		
		bossData = new float[Total_BossType][Total_Enemy_AbilityType];
		
		enemyData = new float[Total_EnemyType][Total_Enemy_AbilityType];
		
		discoverResource = new int[Total_HumanType][Total_ResourceType];
		
		troopResource = new int[Total_HumanType][Total_ResourceType];
		
		godPowerResource = new int[Total_GodPowerType][Total_ResourceType];
		
		villageUpgradeResource = new int[Max_Village_Level][Total_ResourceType];

		villageLimit = new int[Max_Village_Level][Total_LimitType];
		
		// Only Total_BasicTroop rows exist, so every base troop ordinal passed to troopRider and
		// getRiderType must be smaller than that constant.
		troopRider = new int[Total_BasicTroop][Total_EnemyType];
		
		levelupExp = new int[Max_Troop_Level];
		
		// The middle dimension is Total_MapLevel, and initMapLevelData also uses it to split flat
		// CSV rows into type and level, so the CSV must list Total_MapLevel rows per map type in
		// order.
		mapLevelData = new int[AppDef.MapType.Total_MapType.ordinal()][Total_MapLevel][4];
		
		// These four arrays start with null entries; any slot that initDesc does not assign stays
		// null.
		troopName = new String[Total_BasicTroop];
		troopDesc = new String[Total_BasicTroop];
		godPowerName = new String[Total_GodPowerType];
		godPowerDesc = new String[Total_GodPowerType];
		
		// Loading happens inside the constructor, so a missing resource or an oversized CSV would
		// fail while the singleton is being created.
		initData();
	}
	
	/**
	 * initHumanData must run before initTroopRider only in the sense that both rely on the same
	 * ordinals; the one real order dependency is inside initHumanData, where base rows are read
	 * before variants copy them. Being public, initData can be called again to reload, which
	 * overwrites the same arrays in place.
	 */
	public void initData()
	{
		initRiderData();
		initHumanData();
		initBossData();
		initEnemyData();
		initDiscoverData();
		initTroopData();
		initGodPowerData();
		initVillageUpgradeData();
		initVillageLimitData();
		initTroopRider();
		initLevelupExp();
		initMapLevelData();
		initDesc();
	}
	
	/**
	 * Fills each rider's base stats from literals; only HP, Damage and MoveSpeed get nonzero
	 * values, and all effect and level-up columns are set to zero. Every value stays fixed here
	 * and gets its variance when read through getRiderData.
	 */
	public void initRiderData()
	{
		//Rider_Pig01
		riderData[Rider_Pig01][HP] = 450;
		riderData[Rider_Pig01][Damage] = 20;
		riderData[Rider_Pig01][AttackRange] = 0;
		riderData[Rider_Pig01][AttackSpeed] = 0;
		riderData[Rider_Pig01][MoveSpeed] = 90;
		riderData[Rider_Pig01][EffectType] = 0;
		riderData[Rider_Pig01][EffectValue] = 0;
		riderData[Rider_Pig01][LevelUpEffectType] = 0;
		riderData[Rider_Pig01][LevelUpEffectChange] = 0;
		
		//Rider_Pig02
		riderData[Rider_Pig02][HP] = 300;
		riderData[Rider_Pig02][Damage] = 0;
		riderData[Rider_Pig02][AttackRange] = 0;
		riderData[Rider_Pig02][AttackSpeed] = 0;
		riderData[Rider_Pig02][MoveSpeed] = 120;
		riderData[Rider_Pig02][EffectType] = 0;
		riderData[Rider_Pig02][EffectValue] = 0;
		riderData[Rider_Pig02][LevelUpEffectType] = 0;
		riderData[Rider_Pig02][LevelUpEffectChange] = 0;
		
		//Rider_Pig03
		riderData[Rider_Pig03][HP] = 300;
		riderData[Rider_Pig03][Damage] = 40;
		riderData[Rider_Pig03][AttackRange] = 0;
		riderData[Rider_Pig03][AttackSpeed] = 0;
		riderData[Rider_Pig03][MoveSpeed] = 60;
		riderData[Rider_Pig03][EffectType] = 0;
		riderData[Rider_Pig03][EffectValue] = 0;
		riderData[Rider_Pig03][LevelUpEffectType] = 0;
		riderData[Rider_Pig03][LevelUpEffectChange] = 0;
		
		//Rider_Pig04
		riderData[Rider_Pig04][HP] = 600;
		riderData[Rider_Pig04][Damage] = 0;
		riderData[Rider_Pig04][AttackRange] = 0;
		riderData[Rider_Pig04][AttackSpeed] = 0;
		riderData[Rider_Pig04][MoveSpeed] = 60;
		riderData[Rider_Pig04][EffectType] = 0;
		riderData[Rider_Pig04][EffectValue] = 0;
		riderData[Rider_Pig04][LevelUpEffectType] = 0;
		riderData[Rider_Pig04][LevelUpEffectChange] = 0;
		
		//Rider_Mammath01
		riderData[Rider_Mammath01][HP] = 450;
		riderData[Rider_Mammath01][Damage] = 60;
		riderData[Rider_Mammath01][AttackRange] = 0;
		riderData[Rider_Mammath01][AttackSpeed] = 0;
		riderData[Rider_Mammath01][MoveSpeed] = 30;
		riderData[Rider_Mammath01][EffectType] = 0;
		riderData[Rider_Mammath01][EffectValue] = 0;
		riderData[Rider_Mammath01][LevelUpEffectType] = 0;
		riderData[Rider_Mammath01][LevelUpEffectChange] = 0;
		
		//Rider_Mammath02
		riderData[Rider_Mammath02][HP] = 300;
		riderData[Rider_Mammath02][Damage] = 40;
		riderData[Rider_Mammath02][AttackRange] = 0;
		riderData[Rider_Mammath02][AttackSpeed] = 0;
		riderData[Rider_Mammath02][MoveSpeed] = 60;
		riderData[Rider_Mammath02][EffectType] = 0;
		riderData[Rider_Mammath02][EffectValue] = 0;
		riderData[Rider_Mammath02][LevelUpEffectType] = 0;
		riderData[Rider_Mammath02][LevelUpEffectChange] = 0;

		//Rider_Mammath03
		riderData[Rider_Mammath03][HP] = 30;
		riderData[Rider_Mammath03][Damage] = 8;
		riderData[Rider_Mammath03][AttackRange] = 0;
		riderData[Rider_Mammath03][AttackSpeed] = 0;
		riderData[Rider_Mammath03][MoveSpeed] = 0;
		riderData[Rider_Mammath03][EffectType] = 0;
		riderData[Rider_Mammath03][EffectValue] = 0;
		riderData[Rider_Mammath03][LevelUpEffectType] = 0;
		riderData[Rider_Mammath03][LevelUpEffectChange] = 0;
		
		
		//Rider_Mammath04
		riderData[Rider_Mammath04][HP] = 600;
		riderData[Rider_Mammath04][Damage] = 40;
		riderData[Rider_Mammath04][AttackRange] = 0;
		riderData[Rider_Mammath04][AttackSpeed] = 0;
		riderData[Rider_Mammath04][MoveSpeed] = 0;
		riderData[Rider_Mammath04][EffectType] = 0;
		riderData[Rider_Mammath04][EffectValue] = 0;
		riderData[Rider_Mammath04][LevelUpEffectType] = 0;
		riderData[Rider_Mammath04][LevelUpEffectChange] = 0;
		
		//Rider_Dinosaur01
		riderData[Rider_Dinosaur01][HP] = 150;
		riderData[Rider_Dinosaur01][Damage] = 60;
		riderData[Rider_Dinosaur01][AttackRange] = 0;
		riderData[Rider_Dinosaur01][AttackSpeed] = 0;
		riderData[Rider_Dinosaur01][MoveSpeed] = 90;
		riderData[Rider_Dinosaur01][EffectType] = 0;
		riderData[Rider_Dinosaur01][EffectValue] = 0;
		riderData[Rider_Dinosaur01][LevelUpEffectType] = 0;
		riderData[Rider_Dinosaur01][LevelUpEffectChange] = 0;
		
		//Rider_Dinosaur02
		riderData[Rider_Dinosaur02][HP] = 0;
		riderData[Rider_Dinosaur02][Damage] = 40;
		riderData[Rider_Dinosaur02][AttackRange] = 0;
		riderData[Rider_Dinosaur02][AttackSpeed] = 0;
		riderData[Rider_Dinosaur02][MoveSpeed] = 120;
		riderData[Rider_Dinosaur02][EffectType] = 0;
		riderData[Rider_Dinosaur02][EffectValue] = 0;
		riderData[Rider_Dinosaur02][LevelUpEffectType] = 0;
		riderData[Rider_Dinosaur02][LevelUpEffectChange] = 0;
		
		//Rider_Dinosaur03
		riderData[Rider_Dinosaur03][HP] = 0;
		riderData[Rider_Dinosaur03][Damage] = 80;
		riderData[Rider_Dinosaur03][AttackRange] = 0;
		riderData[Rider_Dinosaur03][AttackSpeed] = 0;
		riderData[Rider_Dinosaur03][MoveSpeed] = 60;
		riderData[Rider_Dinosaur03][EffectType] = 0;
		riderData[Rider_Dinosaur03][EffectValue] = 0;
		riderData[Rider_Dinosaur03][LevelUpEffectType] = 0;
		riderData[Rider_Dinosaur03][LevelUpEffectChange] = 0;
		
		//Rider_Dinosaur04
		riderData[Rider_Dinosaur04][HP] = 300;
		riderData[Rider_Dinosaur04][Damage] = 40;
		riderData[Rider_Dinosaur04][AttackRange] = 0;
		riderData[Rider_Dinosaur04][AttackSpeed] = 0;
		riderData[Rider_Dinosaur04][MoveSpeed] = 60;
		riderData[Rider_Dinosaur04][EffectType] = 0;
		riderData[Rider_Dinosaur04][EffectValue] = 0;
		riderData[Rider_Dinosaur04][LevelUpEffectType] = 0;
		riderData[Rider_Dinosaur04][LevelUpEffectChange] = 0;
		
		//Rider_Tiger01
		riderData[Rider_Tiger01][HP] = 75;
		riderData[Rider_Tiger01][Damage] = 15;
		riderData[Rider_Tiger01][AttackRange] = 0;
		riderData[Rider_Tiger01][AttackSpeed] = 0;
		riderData[Rider_Tiger01][MoveSpeed] = 180;
		riderData[Rider_Tiger01][EffectType] = 0;
		riderData[Rider_Tiger01][EffectValue] = 0;
		riderData[Rider_Tiger01][LevelUpEffectType] = 0;
		riderData[Rider_Tiger01][LevelUpEffectChange] = 0;
		
		//Rider_Tiger02
		riderData[Rider_Tiger02][HP] = 35;
		riderData[Rider_Tiger02][Damage] = 10;
		riderData[Rider_Tiger02][AttackRange] = 0;
		riderData[Rider_Tiger02][AttackSpeed] = 0;
		riderData[Rider_Tiger02][MoveSpeed] = 240;
		riderData[Rider_Tiger02][EffectType] = 0;
		riderData[Rider_Tiger02][EffectValue] = 0;
		riderData[Rider_Tiger02][LevelUpEffectType] = 0;
		riderData[Rider_Tiger02][LevelUpEffectChange] = 0;

		//Rider_Tiger03
		riderData[Rider_Tiger03][HP] = 35;
		riderData[Rider_Tiger03][Damage] = 20;
		riderData[Rider_Tiger03][AttackRange] = 0;
		riderData[Rider_Tiger03][AttackSpeed] = 0;
		riderData[Rider_Tiger03][MoveSpeed] = 120;
		riderData[Rider_Tiger03][EffectType] = 0;
		riderData[Rider_Tiger03][EffectValue] = 0;
		riderData[Rider_Tiger03][LevelUpEffectType] = 0;
		riderData[Rider_Tiger03][LevelUpEffectChange] = 0;
		
		//Rider_Tiger04
		riderData[Rider_Tiger04][HP] = 150;
		riderData[Rider_Tiger04][Damage] = 10;
		riderData[Rider_Tiger04][AttackRange] = 0;
		riderData[Rider_Tiger04][AttackSpeed] = 0;
		riderData[Rider_Tiger04][MoveSpeed] = 120;
		riderData[Rider_Tiger04][EffectType] = 0;
		riderData[Rider_Tiger04][EffectValue] = 0;
		riderData[Rider_Tiger04][LevelUpEffectType] = 0;
		riderData[Rider_Tiger04][LevelUpEffectChange] = 0;
	}
	
	/**
	 * Loads the humandata CSV into the first rows of humanData, then fills every mounted variant
	 * row by copying all nine columns from its base troop. The copies give each variant the same
	 * level-1 stats as its unmounted troop, so getHumanData scales them identically.
	 */
	public void initHumanData()
	{
		// The CSV is read through the framework reader manager; each row is expected to carry nine
		// numeric columns in ability order, HP first and LevelUpEffectChange last.
		CSVReader csvReader = CSVReaderMgr.sharedCSVReaderMgr().createReader(R.raw.humandata);
		int Row = csvReader.getRows();
		
		// Row i of the CSV lands in humanData row i, so the file's row order must follow HumanType
		// ordinal order, and more rows than Total_HumanType would run past the array.
		for (int i = 0; i < Row; i++)
		{
			humanData[i][HP] = csvReader.getFloat(i, 0);
			humanData[i][Damage] = csvReader.getFloat(i, 1);
			humanData[i][AttackRange] = csvReader.getFloat(i, 2);
			humanData[i][AttackSpeed] = csvReader.getFloat(i, 3);
			humanData[i][MoveSpeed] = csvReader.getFloat(i, 4);
			humanData[i][EffectType] = csvReader.getFloat(i, 5);
			humanData[i][EffectValue] = csvReader.getFloat(i, 6);
			humanData[i][LevelUpEffectType] = csvReader.getFloat(i, 7);
			humanData[i][LevelUpEffectChange] = csvReader.getFloat(i, 8);
		}
		
		// Runs after the CSV loop so the Villager row already holds its loaded stats; any CSV
		// values in the variant rows are overwritten here. The inclusive range covers every
		// ordinal from Villager_Pig01 through Villager_Mammath04.
		for (int i = Villager_Pig01; i <= Villager_Mammath04; i++)
		{
			humanData[i][HP] = humanData[Villager][HP];
			humanData[i][Damage] = humanData[Villager][Damage];
			humanData[i][AttackRange] = humanData[Villager][AttackRange];
			humanData[i][AttackSpeed] = humanData[Villager][AttackSpeed];
			humanData[i][MoveSpeed] = humanData[Villager][MoveSpeed];
			humanData[i][EffectType] = humanData[Villager][EffectType];
			humanData[i][EffectValue] = humanData[Villager][EffectValue];
			humanData[i][LevelUpEffectType] = humanData[Villager][LevelUpEffectType];
			humanData[i][LevelUpEffectChange] = humanData[Villager][LevelUpEffectChange];
		}
		
		// The Tiger variants sit in their own ordinal block, so they need a separate four-entry
		// copy from the same base row.
		for (int i = Villager_Tiger01; i <= Villager_Tiger04; i++)
		{
			humanData[i][HP] = humanData[Villager][HP];
			humanData[i][Damage] = humanData[Villager][Damage];
			humanData[i][AttackRange] = humanData[Villager][AttackRange];
			humanData[i][AttackSpeed] = humanData[Villager][AttackSpeed];
			humanData[i][MoveSpeed] = humanData[Villager][MoveSpeed];
			humanData[i][EffectType] = humanData[Villager][EffectType];
			humanData[i][EffectValue] = humanData[Villager][EffectValue];
			humanData[i][LevelUpEffectType] = humanData[Villager][LevelUpEffectType];
			humanData[i][LevelUpEffectChange] = humanData[Villager][LevelUpEffectChange];
		}
		
		// Berserker variants follow the same pattern: each Pig, Dinosaur and Mammath variant, then
		// each Tiger variant below, receives an exact copy of the Berserker row.
		for (int i = Berserker_Pig01; i <= Berserker_Mammath04; i++)
		{
			humanData[i][HP] = humanData[Berserker][HP];
			humanData[i][Damage] = humanData[Berserker][Damage];
			humanData[i][AttackRange] = humanData[Berserker][AttackRange];
			humanData[i][AttackSpeed] = humanData[Berserker][AttackSpeed];
			humanData[i][MoveSpeed] = humanData[Berserker][MoveSpeed];
			humanData[i][EffectType] = humanData[Berserker][EffectType];
			humanData[i][EffectValue] = humanData[Berserker][EffectValue];
			humanData[i][LevelUpEffectType] = humanData[Berserker][LevelUpEffectType];
			humanData[i][LevelUpEffectChange] = humanData[Berserker][LevelUpEffectChange];
		}
		
		for (int i = Berserker_Tiger01; i <= Berserker_Tiger04; i++)
		{
			humanData[i][HP] = humanData[Berserker][HP];
			humanData[i][Damage] = humanData[Berserker][Damage];
			humanData[i][AttackRange] = humanData[Berserker][AttackRange];
			humanData[i][AttackSpeed] = humanData[Berserker][AttackSpeed];
			humanData[i][MoveSpeed] = humanData[Berserker][MoveSpeed];
			humanData[i][EffectType] = humanData[Berserker][EffectType];
			humanData[i][EffectValue] = humanData[Berserker][EffectValue];
			humanData[i][LevelUpEffectType] = humanData[Berserker][LevelUpEffectType];
			humanData[i][LevelUpEffectChange] = humanData[Berserker][LevelUpEffectChange];
		}
		
		// Warrior, Slinger, Hunter, Spearman, Shaman, WitchDoctor and Mystic repeat the two-range
		// copy; adding a troop means adding both of its loops or its variants keep whatever the
		// CSV held.
		for (int i = Warrior_Pig01; i <= Warrior_Mammath04; i++)
		{
			humanData[i][HP] = humanData[Warrior][HP];
			humanData[i][Damage] = humanData[Warrior][Damage];
			humanData[i][AttackRange] = humanData[Warrior][AttackRange];
			humanData[i][AttackSpeed] = humanData[Warrior][AttackSpeed];
			humanData[i][MoveSpeed] = humanData[Warrior][MoveSpeed];
			humanData[i][EffectType] = humanData[Warrior][EffectType];
			humanData[i][EffectValue] = humanData[Warrior][EffectValue];
			humanData[i][LevelUpEffectType] = humanData[Warrior][LevelUpEffectType];
			humanData[i][LevelUpEffectChange] = humanData[Warrior][LevelUpEffectChange];
		}
		
		for (int i = Warrior_Tiger01; i <= Warrior_Tiger04; i++)
		{
			humanData[i][HP] = humanData[Warrior][HP];
			humanData[i][Damage] = humanData[Warrior][Damage];
			humanData[i][AttackRange] = humanData[Warrior][AttackRange];
			humanData[i][AttackSpeed] = humanData[Warrior][AttackSpeed];
			humanData[i][MoveSpeed] = humanData[Warrior][MoveSpeed];
			humanData[i][EffectType] = humanData[Warrior][EffectType];
			humanData[i][EffectValue] = humanData[Warrior][EffectValue];
			humanData[i][LevelUpEffectType] = humanData[Warrior][LevelUpEffectType];
			humanData[i][LevelUpEffectChange] = humanData[Warrior][LevelUpEffectChange];
		}
		
		for (int i = Slinger_Pig01; i <= Slinger_Mammath04; i++)
		{
			humanData[i][HP] = humanData[Slinger][HP];
			humanData[i][Damage] = humanData[Slinger][Damage];
			humanData[i][AttackRange] = humanData[Slinger][AttackRange];
			humanData[i][AttackSpeed] = humanData[Slinger][AttackSpeed];
			humanData[i][MoveSpeed] = humanData[Slinger][MoveSpeed];
			humanData[i][EffectType] = humanData[Slinger][EffectType];
			humanData[i][EffectValue] = humanData[Slinger][EffectValue];
			humanData[i][LevelUpEffectType] = humanData[Slinger][LevelUpEffectType];
			humanData[i][LevelUpEffectChange] = humanData[Slinger][LevelUpEffectChange];
		}
		
		for (int i = Slinger_Tiger01; i <= Slinger_Tiger04; i++)
		{
			humanData[i][HP] = humanData[Slinger][HP];
			humanData[i][Damage] = humanData[Slinger][Damage];
			humanData[i][AttackRange] = humanData[Slinger][AttackRange];
			humanData[i][AttackSpeed] = humanData[Slinger][AttackSpeed];
			humanData[i][MoveSpeed] = humanData[Slinger][MoveSpeed];
			humanData[i][EffectType] = humanData[Slinger][EffectType];
			humanData[i][EffectValue] = humanData[Slinger][EffectValue];
			humanData[i][LevelUpEffectType] = humanData[Slinger][LevelUpEffectType];
			humanData[i][LevelUpEffectChange] = humanData[Slinger][LevelUpEffectChange];
		}

		for (int i = Hunter_Pig01; i <= Hunter_Mammath04; i++)
		{
			humanData[i][HP] = humanData[Hunter][HP];
			humanData[i][Damage] = humanData[Hunter][Damage];
			humanData[i][AttackRange] = humanData[Hunter][AttackRange];
			humanData[i][AttackSpeed] = humanData[Hunter][AttackSpeed];
			humanData[i][MoveSpeed] = humanData[Hunter][MoveSpeed];
			humanData[i][EffectType] = humanData[Hunter][EffectType];
			humanData[i][EffectValue] = humanData[Hunter][EffectValue];
			humanData[i][LevelUpEffectType] = humanData[Hunter][LevelUpEffectType];
			humanData[i][LevelUpEffectChange] = humanData[Hunter][LevelUpEffectChange];
		}
		
		for (int i = Hunter_Tiger01; i <= Hunter_Tiger04; i++)
		{
			humanData[i][HP] = humanData[Hunter][HP];
			humanData[i][Damage] = humanData[Hunter][Damage];
			humanData[i][AttackRange] = humanData[Hunter][AttackRange];
			humanData[i][AttackSpeed] = humanData[Hunter][AttackSpeed];
			humanData[i][MoveSpeed] = humanData[Hunter][MoveSpeed];
			humanData[i][EffectType] = humanData[Hunter][EffectType];
			humanData[i][EffectValue] = humanData[Hunter][EffectValue];
			humanData[i][LevelUpEffectType] = humanData[Hunter][LevelUpEffectType];
			humanData[i][LevelUpEffectChange] = humanData[Hunter][LevelUpEffectChange];
		}
		
		for (int i = Spearman_Pig01; i <= Spearman_Mammath04; i++)
		{
			humanData[i][HP] = humanData[Spearman][HP];
			humanData[i][Damage] = humanData[Spearman][Damage];
			humanData[i][AttackRange] = humanData[Spearman][AttackRange];
			humanData[i][AttackSpeed] = humanData[Spearman][AttackSpeed];
			humanData[i][MoveSpeed] = humanData[Spearman][MoveSpeed];
			humanData[i][EffectType] = humanData[Spearman][EffectType];
			humanData[i][EffectValue] = humanData[Spearman][EffectValue];
			humanData[i][LevelUpEffectType] = humanData[Spearman][LevelUpEffectType];
			humanData[i][LevelUpEffectChange] = humanData[Spearman][LevelUpEffectChange];
		}
		
		for (int i = Spearman_Tiger01; i <= Spearman_Tiger04; i++)
		{
			humanData[i][HP] = humanData[Spearman][HP];
			humanData[i][Damage] = humanData[Spearman][Damage];
			humanData[i][AttackRange] = humanData[Spearman][AttackRange];
			humanData[i][AttackSpeed] = humanData[Spearman][AttackSpeed];
			humanData[i][MoveSpeed] = humanData[Spearman][MoveSpeed];
			humanData[i][EffectType] = humanData[Spearman][EffectType];
			humanData[i][EffectValue] = humanData[Spearman][EffectValue];
			humanData[i][LevelUpEffectType] = humanData[Spearman][LevelUpEffectType];
			humanData[i][LevelUpEffectChange] = humanData[Spearman][LevelUpEffectChange];
		}
		
		for (int i = Shaman_Pig01; i <= Shaman_Mammath04; i++)
		{
			humanData[i][HP] = humanData[Shaman][HP];
			humanData[i][Damage] = humanData[Shaman][Damage];
			humanData[i][AttackRange] = humanData[Shaman][AttackRange];
			humanData[i][AttackSpeed] = humanData[Shaman][AttackSpeed];
			humanData[i][MoveSpeed] = humanData[Shaman][MoveSpeed];
			humanData[i][EffectType] = humanData[Shaman][EffectType];
			humanData[i][EffectValue] = humanData[Shaman][EffectValue];
			humanData[i][LevelUpEffectType] = humanData[Shaman][LevelUpEffectType];
			humanData[i][LevelUpEffectChange] = humanData[Shaman][LevelUpEffectChange];
		}
		
		for (int i = Shaman_Tiger01; i <= Shaman_Tiger04; i++)
		{
			humanData[i][HP] = humanData[Shaman][HP];
			humanData[i][Damage] = humanData[Shaman][Damage];
			humanData[i][AttackRange] = humanData[Shaman][AttackRange];
			humanData[i][AttackSpeed] = humanData[Shaman][AttackSpeed];
			humanData[i][MoveSpeed] = humanData[Shaman][MoveSpeed];
			humanData[i][EffectType] = humanData[Shaman][EffectType];
			humanData[i][EffectValue] = humanData[Shaman][EffectValue];
			humanData[i][LevelUpEffectType] = humanData[Shaman][LevelUpEffectType];
			humanData[i][LevelUpEffectChange] = humanData[Shaman][LevelUpEffectChange];
		}
		
		for (int i = WitchDoctor_Pig01; i <= WitchDoctor_Mammath04; i++)
		{
			humanData[i][HP] = humanData[WitchDoctor][HP];
			humanData[i][Damage] = humanData[WitchDoctor][Damage];
			humanData[i][AttackRange] = humanData[WitchDoctor][AttackRange];
			humanData[i][AttackSpeed] = humanData[WitchDoctor][AttackSpeed];
			humanData[i][MoveSpeed] = humanData[WitchDoctor][MoveSpeed];
			humanData[i][EffectType] = humanData[WitchDoctor][EffectType];
			humanData[i][EffectValue] = humanData[WitchDoctor][EffectValue];
			humanData[i][LevelUpEffectType] = humanData[WitchDoctor][LevelUpEffectType];
			humanData[i][LevelUpEffectChange] = humanData[WitchDoctor][LevelUpEffectChange];
		}
		
		for (int i = WitchDoctor_Tiger01; i <= WitchDoctor_Tiger04; i++)
		{
			humanData[i][HP] = humanData[WitchDoctor][HP];
			humanData[i][Damage] = humanData[WitchDoctor][Damage];
			humanData[i][AttackRange] = humanData[WitchDoctor][AttackRange];
			humanData[i][AttackSpeed] = humanData[WitchDoctor][AttackSpeed];
			humanData[i][MoveSpeed] = humanData[WitchDoctor][MoveSpeed];
			humanData[i][EffectType] = humanData[WitchDoctor][EffectType];
			humanData[i][EffectValue] = humanData[WitchDoctor][EffectValue];
			humanData[i][LevelUpEffectType] = humanData[WitchDoctor][LevelUpEffectType];
			humanData[i][LevelUpEffectChange] = humanData[WitchDoctor][LevelUpEffectChange];
		}
		
		for (int i = Mystic_Pig01; i <= Mystic_Mammath04; i++)
		{
			humanData[i][HP] = humanData[Mystic][HP];
			humanData[i][Damage] = humanData[Mystic][Damage];
			humanData[i][AttackRange] = humanData[Mystic][AttackRange];
			humanData[i][AttackSpeed] = humanData[Mystic][AttackSpeed];
			humanData[i][MoveSpeed] = humanData[Mystic][MoveSpeed];
			humanData[i][EffectType] = humanData[Mystic][EffectType];
			humanData[i][EffectValue] = humanData[Mystic][EffectValue];
			humanData[i][LevelUpEffectType] = humanData[Mystic][LevelUpEffectType];
			humanData[i][LevelUpEffectChange] = humanData[Mystic][LevelUpEffectChange];
		}

		for (int i = Mystic_Tiger01; i <= Mystic_Tiger04; i++)
		{
			humanData[i][HP] = humanData[Mystic][HP];
			humanData[i][Damage] = humanData[Mystic][Damage];
			humanData[i][AttackRange] = humanData[Mystic][AttackRange];
			humanData[i][AttackSpeed] = humanData[Mystic][AttackSpeed];
			humanData[i][MoveSpeed] = humanData[Mystic][MoveSpeed];
			humanData[i][EffectType] = humanData[Mystic][EffectType];
			humanData[i][EffectValue] = humanData[Mystic][EffectValue];
			humanData[i][LevelUpEffectType] = humanData[Mystic][LevelUpEffectType];
			humanData[i][LevelUpEffectChange] = humanData[Mystic][LevelUpEffectChange];
		}
	}
	
	/**
	 * Loads boss stats from the bossdata CSV, one row per boss, into bossData in file order; rows
	 * beyond Total_BossType would overflow the array.
	 */
	public void initBossData()
	{
		CSVReader csvReader = CSVReaderMgr.sharedCSVReaderMgr().createReader(R.raw.bossdata);
		int Row = csvReader.getRows();
		
		for (int i = 0; i < Row; i++)
		{
			// HP and Damage are parsed as integers and widened to float on assignment, while the
			// range and speed columns are read as floats, so the CSV can hold fractions only in
			// those three columns.
			bossData[i][HP] = csvReader.getInteger(i, 0);
			bossData[i][Damage] = csvReader.getInteger(i, 1);
			bossData[i][AttackRange] = csvReader.getFloat(i, 2);
			bossData[i][AttackSpeed] = csvReader.getFloat(i, 3);
			bossData[i][MoveSpeed] = csvReader.getFloat(i, 4);
			// The last four columns are addressed with the EnemyAbilityType ordinals, stored in
			// the same row as the AbilityType-indexed stats.
			bossData[i][SkillType] = csvReader.getInteger(i, 5);
			bossData[i][DropCount] = csvReader.getInteger(i, 6);
			bossData[i][ExpEarn] = csvReader.getInteger(i, 7);
			bossData[i][SkillAttackCount] = csvReader.getInteger(i, 8);
		}
	}
	
	/**
	 * Loads normal enemy stats from the enemydata CSV with the same nine-column layout and integer
	 * or float parsing as the boss table.
	 */
	public void initEnemyData()
	{
		CSVReader csvReader = CSVReaderMgr.sharedCSVReaderMgr().createReader(R.raw.enemydata);
		int Row = csvReader.getRows();
		
		// CSV row i belongs to enemy ordinal NORMAL_ENEMY + i, matching the offset getEnemyData
		// removes, so the file must list enemies in EnemyType order.
		for (int i = 0; i < Row; i++)
		{
			enemyData[i][HP] = csvReader.getInteger(i, 0);
			enemyData[i][Damage] = csvReader.getInteger(i, 1);
			enemyData[i][AttackRange] = csvReader.getFloat(i, 2);
			enemyData[i][AttackSpeed] = csvReader.getFloat(i, 3);
			enemyData[i][MoveSpeed] = csvReader.getFloat(i, 4);
			enemyData[i][SkillType] = csvReader.getInteger(i, 5);
			enemyData[i][DropCount] = csvReader.getInteger(i, 6);
			enemyData[i][ExpEarn] = csvReader.getInteger(i, 7);
			enemyData[i][SkillAttackCount] = csvReader.getInteger(i, 8);
		}
	}
	
	/**
	 * Sets the unlock cost for each base troop. Villager costs nothing, and no troop needs FOOD or
	 * PEOPLE; for example Warrior needs 1000 WOOD and 1500 STONE.
	 */
	public void initDiscoverData()
	{
		discoverResource[Villager][FOOD] = 0;
		discoverResource[Villager][WOOD] = 0;
		discoverResource[Villager][STONE] = 0;
		discoverResource[Villager][PEOPLE] = 0;
		
		discoverResource[Berserker][FOOD] = 0;
		discoverResource[Berserker][WOOD] = 500;
		discoverResource[Berserker][STONE] = 0;
		discoverResource[Berserker][PEOPLE] = 0;
		
		discoverResource[Warrior][FOOD] = 0;
		discoverResource[Warrior][WOOD] = 1000;
		discoverResource[Warrior][STONE] = 1500;
		discoverResource[Warrior][PEOPLE] = 0;
		
		discoverResource[Slinger][FOOD] = 0;
		discoverResource[Slinger][WOOD] = 0;
		discoverResource[Slinger][STONE] = 250;
		discoverResource[Slinger][PEOPLE] = 0;
		
		discoverResource[Hunter][FOOD] = 0;
		discoverResource[Hunter][WOOD] = 500;
		discoverResource[Hunter][STONE] = 500;
		discoverResource[Hunter][PEOPLE] = 0;

		discoverResource[Spearman][FOOD] = 0;
		discoverResource[Spearman][WOOD] = 1500;
		discoverResource[Spearman][STONE] = 1000;
		discoverResource[Spearman][PEOPLE] = 0;

		discoverResource[Shaman][FOOD] = 0;
		discoverResource[Shaman][WOOD] = 2000;
		discoverResource[Shaman][STONE] = 2000;
		discoverResource[Shaman][PEOPLE] = 0;
		
		discoverResource[WitchDoctor][FOOD] = 0;
		discoverResource[WitchDoctor][WOOD] = 2000;
		discoverResource[WitchDoctor][STONE] = 2000;
		discoverResource[WitchDoctor][PEOPLE] = 0;
		
		discoverResource[Mystic][FOOD] = 0;
		discoverResource[Mystic][WOOD] = 2000;
		discoverResource[Mystic][STONE] = 2000;
		discoverResource[Mystic][PEOPLE] = 0;
	}
	
	/**
	 * Sets the per-unit training cost for each base troop; each value is one tenth of that troop's
	 * unlock cost, for example Warrior costs 100 WOOD and 150 STONE against an unlock of 1000 and
	 * 1500.
	 */
	public void initTroopData()
	{
		troopResource[Villager][FOOD] = 0;
		troopResource[Villager][WOOD] = 0;
		troopResource[Villager][STONE] = 0;
		// Every troop, including the free Villager, costs exactly one PEOPLE, so training is
		// always bounded by available population.
		troopResource[Villager][PEOPLE] = 1;
		
		troopResource[Berserker][FOOD] = 0;
		troopResource[Berserker][WOOD] = 50;
		troopResource[Berserker][STONE] = 0;
		troopResource[Berserker][PEOPLE] = 1;
		
		troopResource[Warrior][FOOD] = 0;
		troopResource[Warrior][WOOD] = 100;
		troopResource[Warrior][STONE] = 150;
		troopResource[Warrior][PEOPLE] = 1;
		
		troopResource[Slinger][FOOD] = 0;
		troopResource[Slinger][WOOD] = 0;
		troopResource[Slinger][STONE] = 25;
		troopResource[Slinger][PEOPLE] = 1;
		
		troopResource[Hunter][FOOD] = 0;
		troopResource[Hunter][WOOD] = 50;
		troopResource[Hunter][STONE] = 50;
		troopResource[Hunter][PEOPLE] = 1;

		troopResource[Spearman][FOOD] = 0;
		troopResource[Spearman][WOOD] = 150;
		troopResource[Spearman][STONE] = 100;
		troopResource[Spearman][PEOPLE] = 1;

		troopResource[Shaman][FOOD] = 0;
		troopResource[Shaman][WOOD] = 200;
		troopResource[Shaman][STONE] = 200;
		troopResource[Shaman][PEOPLE] = 1;
		
		troopResource[WitchDoctor][FOOD] = 0;
		troopResource[WitchDoctor][WOOD] = 200;
		troopResource[WitchDoctor][STONE] = 200;
		troopResource[WitchDoctor][PEOPLE] = 1;
		
		troopResource[Mystic][FOOD] = 0;
		troopResource[Mystic][WOOD] = 200;
		troopResource[Mystic][STONE] = 200;
		troopResource[Mystic][PEOPLE] = 1;
	}
	
	/**
	 * Sets the cost of each god power; WOOD and STONE are always equal, and PEOPLE is one tenth of
	 * them, for example THUNDER costs 2500, 2500 and 250.
	 */
	public void initGodPowerData()
	{
		godPowerResource[HEALING][FOOD] = 0;
		godPowerResource[HEALING][WOOD] = 1000;
		godPowerResource[HEALING][STONE] = 1000;
		godPowerResource[HEALING][PEOPLE] = 100;
		
		godPowerResource[STORM][FOOD] = 0;
		godPowerResource[STORM][WOOD] = 1500;
		godPowerResource[STORM][STONE] = 1500;
		godPowerResource[STORM][PEOPLE] = 150;
		
		godPowerResource[THUNDER][FOOD] = 0;
		godPowerResource[THUNDER][WOOD] = 2500;
		godPowerResource[THUNDER][STONE] = 2500;
		godPowerResource[THUNDER][PEOPLE] = 250;
		
		godPowerResource[EARTHQUAKE][FOOD] = 0;
		godPowerResource[EARTHQUAKE][WOOD] = 4000;
		godPowerResource[EARTHQUAKE][STONE] = 4000;
		godPowerResource[EARTHQUAKE][PEOPLE] = 400;
		
		// TRAP has every cost at zero, so a caller checking affordability always passes for it.
		godPowerResource[TRAP][FOOD] = 0;
		godPowerResource[TRAP][WOOD] = 0;
		godPowerResource[TRAP][STONE] = 0;
		godPowerResource[TRAP][PEOPLE] = 0;
		
		godPowerResource[TELEPORTATION][FOOD] = 0;
		godPowerResource[TELEPORTATION][WOOD] = 750;
		godPowerResource[TELEPORTATION][STONE] = 750;
		godPowerResource[TELEPORTATION][PEOPLE] = 75;
		
		godPowerResource[TIMEREVERSE][FOOD] = 0;
		godPowerResource[TIMEREVERSE][WOOD] = 3000;
		godPowerResource[TIMEREVERSE][STONE] = 3000;
		godPowerResource[TIMEREVERSE][PEOPLE] = 300;
	}
	
	/**
	 * Writes rows 0 through 19 explicitly, so Max_Village_Level must be at least 20 for this
	 * method to finish. WOOD and STONE are equal at every level and FOOD is always zero.
	 */
	public void initVillageUpgradeData()
	{
		// Row 0 belongs to level 1, the starting level, so reaching it costs nothing.
		villageUpgradeResource[0][FOOD] = 0;
		villageUpgradeResource[0][WOOD] = 0;
		villageUpgradeResource[0][STONE] = 0;
		villageUpgradeResource[0][PEOPLE] = 0;
		
		// From this row on, the PEOPLE cost equals the previous level's population limit: level 2
		// costs 50 PEOPLE, which is villageLimit[0]'s population of 50, and row 2's 105 matches
		// villageLimit[1]. Keep the two tables in step when changing either.
		villageUpgradeResource[1][FOOD] = 0;
		villageUpgradeResource[1][WOOD] = 50;
		villageUpgradeResource[1][STONE] = 50;
		villageUpgradeResource[1][PEOPLE] = 50;
		
		villageUpgradeResource[2][FOOD] = 0;
		villageUpgradeResource[2][WOOD] = 150;
		villageUpgradeResource[2][STONE] = 150;
		villageUpgradeResource[2][PEOPLE] = 105;
		
		villageUpgradeResource[3][FOOD] = 0;
		villageUpgradeResource[3][WOOD] = 300;
		villageUpgradeResource[3][STONE] = 300;
		villageUpgradeResource[3][PEOPLE] = 215;
		
		villageUpgradeResource[4][FOOD] = 0;
		villageUpgradeResource[4][WOOD] = 500;
		villageUpgradeResource[4][STONE] = 500;
		villageUpgradeResource[4][PEOPLE] = 380;
		
		villageUpgradeResource[5][FOOD] = 0;
		villageUpgradeResource[5][WOOD] = 750;
		villageUpgradeResource[5][STONE] = 750;
		villageUpgradeResource[5][PEOPLE] = 600;
		
		villageUpgradeResource[6][FOOD] = 0;
		villageUpgradeResource[6][WOOD] = 1050;
		villageUpgradeResource[6][STONE] = 1050;
		villageUpgradeResource[6][PEOPLE] = 875;
		
		villageUpgradeResource[7][FOOD] = 0;
		villageUpgradeResource[7][WOOD] = 1400;
		villageUpgradeResource[7][STONE] = 1400;
		villageUpgradeResource[7][PEOPLE] = 1205;
		
		villageUpgradeResource[8][FOOD] = 0;
		villageUpgradeResource[8][WOOD] = 1800;
		villageUpgradeResource[8][STONE] = 1800;
		villageUpgradeResource[8][PEOPLE] = 1590;
		
		villageUpgradeResource[9][FOOD] = 0;
		villageUpgradeResource[9][WOOD] = 2250;
		villageUpgradeResource[9][STONE] = 2250;
		villageUpgradeResource[9][PEOPLE] = 2030;
		
		villageUpgradeResource[10][FOOD] = 0;
		villageUpgradeResource[10][WOOD] = 2750;
		villageUpgradeResource[10][STONE] = 2750;
		villageUpgradeResource[10][PEOPLE] = 2525;
		
		villageUpgradeResource[11][FOOD] = 0;
		villageUpgradeResource[11][WOOD] = 3300;
		villageUpgradeResource[11][STONE] = 3300;
		villageUpgradeResource[11][PEOPLE] = 3075;
		
		villageUpgradeResource[12][FOOD] = 0;
		villageUpgradeResource[12][WOOD] = 3900;
		villageUpgradeResource[12][STONE] = 3900;
		villageUpgradeResource[12][PEOPLE] = 3680;
		
		villageUpgradeResource[13][FOOD] = 0;
		villageUpgradeResource[13][WOOD] = 4550;
		villageUpgradeResource[13][STONE] = 4550;
		villageUpgradeResource[13][PEOPLE] = 4340;
		
		villageUpgradeResource[14][FOOD] = 0;
		villageUpgradeResource[14][WOOD] = 5250;
		villageUpgradeResource[14][STONE] = 5250;
		villageUpgradeResource[14][PEOPLE] = 5055;
		
		villageUpgradeResource[15][FOOD] = 0;
		villageUpgradeResource[15][WOOD] = 6000;
		villageUpgradeResource[15][STONE] = 6000;
		villageUpgradeResource[15][PEOPLE] = 5825;
		
		villageUpgradeResource[16][FOOD] = 0;
		villageUpgradeResource[16][WOOD] = 6800;
		villageUpgradeResource[16][STONE] = 6800;
		villageUpgradeResource[16][PEOPLE] = 6650;
		
		villageUpgradeResource[17][FOOD] = 0;
		villageUpgradeResource[17][WOOD] = 7650;
		villageUpgradeResource[17][STONE] = 7650;
		villageUpgradeResource[17][PEOPLE] = 7530;
		
		villageUpgradeResource[18][FOOD] = 0;
		villageUpgradeResource[18][WOOD] = 8550;
		villageUpgradeResource[18][STONE] = 8550;
		villageUpgradeResource[18][PEOPLE] = 8465;
		
		villageUpgradeResource[19][FOOD] = 0;
		villageUpgradeResource[19][WOOD] = 9500;
		villageUpgradeResource[19][STONE] = 9500;
		villageUpgradeResource[19][PEOPLE] = 9455;
	}
	
	/**
	 * Caps per village level. The troop limit starts at 5 and gains one every two levels, reaching
	 * 15 at row 19. The god-power limit starts at 1 and also gains one every two levels from row
	 * 2, reaching 10.
	 */
	public void initVillageLimitData()
	{
		// Row 0 holds the level-1 caps; getVillageLimitData(1, POPULATION_LIMIT) returns 50.
		villageLimit[0][POPULATION_LIMIT] = 50;
		villageLimit[0][TROOP_LIMIT] = 5;
		villageLimit[0][GOD_POWER_LIMIT] = 1;
		
		villageLimit[1][POPULATION_LIMIT] = 105;
		villageLimit[1][TROOP_LIMIT] = 6;
		villageLimit[1][GOD_POWER_LIMIT] = 1;
		
		villageLimit[2][POPULATION_LIMIT] = 215;
		villageLimit[2][TROOP_LIMIT] = 6;
		villageLimit[2][GOD_POWER_LIMIT] = 2;
		
		villageLimit[3][POPULATION_LIMIT] = 380;
		villageLimit[3][TROOP_LIMIT] = 7;
		villageLimit[3][GOD_POWER_LIMIT] = 2;
		
		villageLimit[4][POPULATION_LIMIT] = 600;
		villageLimit[4][TROOP_LIMIT] = 7;
		villageLimit[4][GOD_POWER_LIMIT] = 3;
		
		villageLimit[5][POPULATION_LIMIT] = 875;
		villageLimit[5][TROOP_LIMIT] = 8;
		villageLimit[5][GOD_POWER_LIMIT] = 3;
		
		villageLimit[6][POPULATION_LIMIT] = 1205;
		villageLimit[6][TROOP_LIMIT] = 8;
		villageLimit[6][GOD_POWER_LIMIT] = 4;
		
		villageLimit[7][POPULATION_LIMIT] = 1590;
		villageLimit[7][TROOP_LIMIT] = 9;
		villageLimit[7][GOD_POWER_LIMIT] = 4;
		
		villageLimit[8][POPULATION_LIMIT] = 2030;
		villageLimit[8][TROOP_LIMIT] = 9;
		villageLimit[8][GOD_POWER_LIMIT] = 5;
		
		villageLimit[9][POPULATION_LIMIT] = 2525;
		villageLimit[9][TROOP_LIMIT] = 10;
		villageLimit[9][GOD_POWER_LIMIT] = 5;
		
		villageLimit[10][POPULATION_LIMIT] = 3075;
		villageLimit[10][TROOP_LIMIT] = 10;
		villageLimit[10][GOD_POWER_LIMIT] = 6;
		
		villageLimit[11][POPULATION_LIMIT] = 3680;
		villageLimit[11][TROOP_LIMIT] = 11;
		villageLimit[11][GOD_POWER_LIMIT] = 6;
		
		villageLimit[12][POPULATION_LIMIT] = 4340;
		villageLimit[12][TROOP_LIMIT] = 11;
		villageLimit[12][GOD_POWER_LIMIT] = 7;
		
		villageLimit[13][POPULATION_LIMIT] = 5055;
		villageLimit[13][TROOP_LIMIT] = 12;
		villageLimit[13][GOD_POWER_LIMIT] = 7;
		
		villageLimit[14][POPULATION_LIMIT] = 5825;
		villageLimit[14][TROOP_LIMIT] = 12;
		villageLimit[14][GOD_POWER_LIMIT] = 8;
		
		villageLimit[15][POPULATION_LIMIT] = 6650;
		villageLimit[15][TROOP_LIMIT] = 13;
		villageLimit[15][GOD_POWER_LIMIT] = 8;
		
		villageLimit[16][POPULATION_LIMIT] = 7530;
		villageLimit[16][TROOP_LIMIT] = 13;
		villageLimit[16][GOD_POWER_LIMIT] = 9;
		
		villageLimit[17][POPULATION_LIMIT] = 8465;
		villageLimit[17][TROOP_LIMIT] = 14;
		villageLimit[17][GOD_POWER_LIMIT] = 9;
		
		villageLimit[18][POPULATION_LIMIT] = 9455;
		villageLimit[18][TROOP_LIMIT] = 14;
		villageLimit[18][GOD_POWER_LIMIT] = 10;
		
		// The highest written row; its population cap of 10500 has no matching upgrade cost, since
		// the upgrade table's last PEOPLE entry is the previous row's 9455.
		villageLimit[19][POPULATION_LIMIT] = 10500;
		villageLimit[19][TROOP_LIMIT] = 15;
		villageLimit[19][GOD_POWER_LIMIT] = 10;
	}
	
	/**
	 * Fills troopRider so that a base troop riding a given normal enemy resolves to its mounted
	 * HumanType ordinal. Each column is the enemy ordinal minus NORMAL_ENEMY, for example Villager
	 * riding Enemy_Pig03 stores Villager_Pig03. Only the sixteen Pig, Mammath, Dinosaur and Tiger
	 * enemies are mapped for the nine base troops, and any other cell keeps the default 0.
	 */
	public void initTroopRider()
	{
		//Villager
		troopRider[Villager][Enemy_Pig01 - NORMAL_ENEMY] = Villager_Pig01;
		// The enemy-to-variant pairing is by name, so each enemy type must be paired with the
		// variant of the same animal and number when adding or renaming entries.
		troopRider[Villager][Enemy_Pig02 - NORMAL_ENEMY] = Villager_Pig02;
		troopRider[Villager][Enemy_Pig03 - NORMAL_ENEMY] = Villager_Pig03;
		troopRider[Villager][Enemy_Pig04 - NORMAL_ENEMY] = Villager_Pig04;
		
		troopRider[Villager][Enemy_Mammath01 - NORMAL_ENEMY] = Villager_Mammath01;
		troopRider[Villager][Enemy_Mammath02 - NORMAL_ENEMY] = Villager_Mammath02;
		troopRider[Villager][Enemy_Mammath03 - NORMAL_ENEMY] = Villager_Mammath03;
		troopRider[Villager][Enemy_Mammath04 - NORMAL_ENEMY] = Villager_Mammath04;

		troopRider[Villager][Enemy_Dinosaur01 - NORMAL_ENEMY] = Villager_Dinosaur01;
		troopRider[Villager][Enemy_Dinosaur02 - NORMAL_ENEMY] = Villager_Dinosaur02;
		troopRider[Villager][Enemy_Dinosaur03 - NORMAL_ENEMY] = Villager_Dinosaur03;
		troopRider[Villager][Enemy_Dinosaur04 - NORMAL_ENEMY] = Villager_Dinosaur04;
		
		troopRider[Villager][Enemy_Tiger01 - NORMAL_ENEMY] = Villager_Tiger01;
		troopRider[Villager][Enemy_Tiger02 - NORMAL_ENEMY] = Villager_Tiger02;
		troopRider[Villager][Enemy_Tiger03 - NORMAL_ENEMY] = Villager_Tiger03;
		troopRider[Villager][Enemy_Tiger04 - NORMAL_ENEMY] = Villager_Tiger04;
		
		//Berserker
		troopRider[Berserker][Enemy_Pig01 - NORMAL_ENEMY] = Berserker_Pig01;
		troopRider[Berserker][Enemy_Pig02 - NORMAL_ENEMY] = Berserker_Pig02;
		troopRider[Berserker][Enemy_Pig03 - NORMAL_ENEMY] = Berserker_Pig03;
		troopRider[Berserker][Enemy_Pig04 - NORMAL_ENEMY] = Berserker_Pig04;
		
		troopRider[Berserker][Enemy_Mammath01 - NORMAL_ENEMY] = Berserker_Mammath01;
		troopRider[Berserker][Enemy_Mammath02 - NORMAL_ENEMY] = Berserker_Mammath02;
		troopRider[Berserker][Enemy_Mammath03 - NORMAL_ENEMY] = Berserker_Mammath03;
		troopRider[Berserker][Enemy_Mammath04 - NORMAL_ENEMY] = Berserker_Mammath04;
		
		troopRider[Berserker][Enemy_Dinosaur01 - NORMAL_ENEMY] = Berserker_Dinosaur01;
		troopRider[Berserker][Enemy_Dinosaur02 - NORMAL_ENEMY] = Berserker_Dinosaur02;
		troopRider[Berserker][Enemy_Dinosaur03 - NORMAL_ENEMY] = Berserker_Dinosaur03;
		troopRider[Berserker][Enemy_Dinosaur04 - NORMAL_ENEMY] = Berserker_Dinosaur04;
		
		troopRider[Berserker][Enemy_Tiger01 - NORMAL_ENEMY] = Berserker_Tiger01;
		troopRider[Berserker][Enemy_Tiger02 - NORMAL_ENEMY] = Berserker_Tiger02;
		troopRider[Berserker][Enemy_Tiger03 - NORMAL_ENEMY] = Berserker_Tiger03;
		troopRider[Berserker][Enemy_Tiger04 - NORMAL_ENEMY] = Berserker_Tiger04;
		
		//Warrior
		troopRider[Warrior][Enemy_Pig01 - NORMAL_ENEMY] = Warrior_Pig01;
		troopRider[Warrior][Enemy_Pig02 - NORMAL_ENEMY] = Warrior_Pig02;
		troopRider[Warrior][Enemy_Pig03 - NORMAL_ENEMY] = Warrior_Pig03;
		troopRider[Warrior][Enemy_Pig04 - NORMAL_ENEMY] = Warrior_Pig04;
		
		troopRider[Warrior][Enemy_Mammath01 - NORMAL_ENEMY] = Warrior_Mammath01;
		troopRider[Warrior][Enemy_Mammath02 - NORMAL_ENEMY] = Warrior_Mammath02;
		troopRider[Warrior][Enemy_Mammath03 - NORMAL_ENEMY] = Warrior_Mammath03;
		troopRider[Warrior][Enemy_Mammath04 - NORMAL_ENEMY] = Warrior_Mammath04;
		
		troopRider[Warrior][Enemy_Dinosaur01 - NORMAL_ENEMY] = Warrior_Dinosaur01;
		troopRider[Warrior][Enemy_Dinosaur02 - NORMAL_ENEMY] = Warrior_Dinosaur02;
		troopRider[Warrior][Enemy_Dinosaur03 - NORMAL_ENEMY] = Warrior_Dinosaur03;
		troopRider[Warrior][Enemy_Dinosaur04 - NORMAL_ENEMY] = Warrior_Dinosaur04;
		
		troopRider[Warrior][Enemy_Tiger01 - NORMAL_ENEMY] = Warrior_Tiger01;
		troopRider[Warrior][Enemy_Tiger02 - NORMAL_ENEMY] = Warrior_Tiger02;
		troopRider[Warrior][Enemy_Tiger03 - NORMAL_ENEMY] = Warrior_Tiger03;
		troopRider[Warrior][Enemy_Tiger04 - NORMAL_ENEMY] = Warrior_Tiger04;
				
		//Slinger
		troopRider[Slinger][Enemy_Pig01 - NORMAL_ENEMY] = Slinger_Pig01;
		troopRider[Slinger][Enemy_Pig02 - NORMAL_ENEMY] = Slinger_Pig02;
		troopRider[Slinger][Enemy_Pig03 - NORMAL_ENEMY] = Slinger_Pig03;
		troopRider[Slinger][Enemy_Pig04 - NORMAL_ENEMY] = Slinger_Pig04;
		
		troopRider[Slinger][Enemy_Mammath01 - NORMAL_ENEMY] = Slinger_Mammath01;
		troopRider[Slinger][Enemy_Mammath02 - NORMAL_ENEMY] = Slinger_Mammath02;
		troopRider[Slinger][Enemy_Mammath03 - NORMAL_ENEMY] = Slinger_Mammath03;
		troopRider[Slinger][Enemy_Mammath04 - NORMAL_ENEMY] = Slinger_Mammath04;
		
		troopRider[Slinger][Enemy_Dinosaur01 - NORMAL_ENEMY] = Slinger_Dinosaur01;
		troopRider[Slinger][Enemy_Dinosaur02 - NORMAL_ENEMY] = Slinger_Dinosaur02;
		troopRider[Slinger][Enemy_Dinosaur03 - NORMAL_ENEMY] = Slinger_Dinosaur03;
		troopRider[Slinger][Enemy_Dinosaur04 - NORMAL_ENEMY] = Slinger_Dinosaur04;
		
		troopRider[Slinger][Enemy_Tiger01 - NORMAL_ENEMY] = Slinger_Tiger01;
		troopRider[Slinger][Enemy_Tiger02 - NORMAL_ENEMY] = Slinger_Tiger02;
		troopRider[Slinger][Enemy_Tiger03 - NORMAL_ENEMY] = Slinger_Tiger03;
		troopRider[Slinger][Enemy_Tiger04 - NORMAL_ENEMY] = Slinger_Tiger04;
		
		//Hunter
		troopRider[Hunter][Enemy_Pig01 - NORMAL_ENEMY] = Hunter_Pig01;
		troopRider[Hunter][Enemy_Pig02 - NORMAL_ENEMY] = Hunter_Pig02;
		troopRider[Hunter][Enemy_Pig03 - NORMAL_ENEMY] = Hunter_Pig03;
		troopRider[Hunter][Enemy_Pig04 - NORMAL_ENEMY] = Hunter_Pig04;
		
		troopRider[Hunter][Enemy_Mammath01 - NORMAL_ENEMY] = Hunter_Mammath01;
		troopRider[Hunter][Enemy_Mammath02 - NORMAL_ENEMY] = Hunter_Mammath02;
		troopRider[Hunter][Enemy_Mammath03 - NORMAL_ENEMY] = Hunter_Mammath03;
		troopRider[Hunter][Enemy_Mammath04 - NORMAL_ENEMY] = Hunter_Mammath04;
		
		troopRider[Hunter][Enemy_Dinosaur01 - NORMAL_ENEMY] = Hunter_Dinosaur01;
		troopRider[Hunter][Enemy_Dinosaur02 - NORMAL_ENEMY] = Hunter_Dinosaur02;
		troopRider[Hunter][Enemy_Dinosaur03 - NORMAL_ENEMY] = Hunter_Dinosaur03;
		troopRider[Hunter][Enemy_Dinosaur04 - NORMAL_ENEMY] = Hunter_Dinosaur04;
		
		troopRider[Hunter][Enemy_Tiger01 - NORMAL_ENEMY] = Hunter_Tiger01;
		troopRider[Hunter][Enemy_Tiger02 - NORMAL_ENEMY] = Hunter_Tiger02;
		troopRider[Hunter][Enemy_Tiger03 - NORMAL_ENEMY] = Hunter_Tiger03;
		troopRider[Hunter][Enemy_Tiger04 - NORMAL_ENEMY] = Hunter_Tiger04;
		
		//Spearman
		troopRider[Spearman][Enemy_Pig01 - NORMAL_ENEMY] = Spearman_Pig01;
		troopRider[Spearman][Enemy_Pig02 - NORMAL_ENEMY] = Spearman_Pig02;
		troopRider[Spearman][Enemy_Pig03 - NORMAL_ENEMY] = Spearman_Pig03;
		troopRider[Spearman][Enemy_Pig04 - NORMAL_ENEMY] = Spearman_Pig04;
		
		troopRider[Spearman][Enemy_Mammath01 - NORMAL_ENEMY] = Spearman_Mammath01;
		troopRider[Spearman][Enemy_Mammath02 - NORMAL_ENEMY] = Spearman_Mammath02;
		troopRider[Spearman][Enemy_Mammath03 - NORMAL_ENEMY] = Spearman_Mammath03;
		troopRider[Spearman][Enemy_Mammath04 - NORMAL_ENEMY] = Spearman_Mammath04;
		
		troopRider[Spearman][Enemy_Dinosaur01 - NORMAL_ENEMY] = Spearman_Dinosaur01;
		troopRider[Spearman][Enemy_Dinosaur02 - NORMAL_ENEMY] = Spearman_Dinosaur02;
		troopRider[Spearman][Enemy_Dinosaur03 - NORMAL_ENEMY] = Spearman_Dinosaur03;
		troopRider[Spearman][Enemy_Dinosaur04 - NORMAL_ENEMY] = Spearman_Dinosaur04;
		
		troopRider[Spearman][Enemy_Tiger01 - NORMAL_ENEMY] = Spearman_Tiger01;
		troopRider[Spearman][Enemy_Tiger02 - NORMAL_ENEMY] = Spearman_Tiger02;
		troopRider[Spearman][Enemy_Tiger03 - NORMAL_ENEMY] = Spearman_Tiger03;
		troopRider[Spearman][Enemy_Tiger04 - NORMAL_ENEMY] = Spearman_Tiger04;
		
		//Shaman
		troopRider[Shaman][Enemy_Pig01 - NORMAL_ENEMY] = Shaman_Pig01;
		troopRider[Shaman][Enemy_Pig02 - NORMAL_ENEMY] = Shaman_Pig02;
		troopRider[Shaman][Enemy_Pig03 - NORMAL_ENEMY] = Shaman_Pig03;
		troopRider[Shaman][Enemy_Pig04 - NORMAL_ENEMY] = Shaman_Pig04;
		
		troopRider[Shaman][Enemy_Mammath01 - NORMAL_ENEMY] = Shaman_Mammath01;
		troopRider[Shaman][Enemy_Mammath02 - NORMAL_ENEMY] = Shaman_Mammath02;
		troopRider[Shaman][Enemy_Mammath03 - NORMAL_ENEMY] = Shaman_Mammath03;
		troopRider[Shaman][Enemy_Mammath04 - NORMAL_ENEMY] = Shaman_Mammath04;
				
		troopRider[Shaman][Enemy_Dinosaur01 - NORMAL_ENEMY] = Shaman_Dinosaur01;
		troopRider[Shaman][Enemy_Dinosaur02 - NORMAL_ENEMY] = Shaman_Dinosaur02;
		troopRider[Shaman][Enemy_Dinosaur03 - NORMAL_ENEMY] = Shaman_Dinosaur03;
		troopRider[Shaman][Enemy_Dinosaur04 - NORMAL_ENEMY] = Shaman_Dinosaur04;
		
		troopRider[Shaman][Enemy_Tiger01 - NORMAL_ENEMY] = Shaman_Tiger01;
		troopRider[Shaman][Enemy_Tiger02 - NORMAL_ENEMY] = Shaman_Tiger02;
		troopRider[Shaman][Enemy_Tiger03 - NORMAL_ENEMY] = Shaman_Tiger03;
		troopRider[Shaman][Enemy_Tiger04 - NORMAL_ENEMY] = Shaman_Tiger04;
		
		//WitchDoctor
		troopRider[WitchDoctor][Enemy_Pig01 - NORMAL_ENEMY] = WitchDoctor_Pig01;
		troopRider[WitchDoctor][Enemy_Pig02 - NORMAL_ENEMY] = WitchDoctor_Pig02;
		troopRider[WitchDoctor][Enemy_Pig03 - NORMAL_ENEMY] = WitchDoctor_Pig03;
		troopRider[WitchDoctor][Enemy_Pig04 - NORMAL_ENEMY] = WitchDoctor_Pig04;
		
		troopRider[WitchDoctor][Enemy_Mammath01 - NORMAL_ENEMY] = WitchDoctor_Mammath01;
		troopRider[WitchDoctor][Enemy_Mammath02 - NORMAL_ENEMY] = WitchDoctor_Mammath02;
		troopRider[WitchDoctor][Enemy_Mammath03 - NORMAL_ENEMY] = WitchDoctor_Mammath03;
		troopRider[WitchDoctor][Enemy_Mammath04 - NORMAL_ENEMY] = WitchDoctor_Mammath04;
				
		troopRider[WitchDoctor][Enemy_Dinosaur01 - NORMAL_ENEMY] = WitchDoctor_Dinosaur01;
		troopRider[WitchDoctor][Enemy_Dinosaur02 - NORMAL_ENEMY] = WitchDoctor_Dinosaur02;
		troopRider[WitchDoctor][Enemy_Dinosaur03 - NORMAL_ENEMY] = WitchDoctor_Dinosaur03;
		troopRider[WitchDoctor][Enemy_Dinosaur04 - NORMAL_ENEMY] = WitchDoctor_Dinosaur04;
		
		troopRider[WitchDoctor][Enemy_Tiger01 - NORMAL_ENEMY] = WitchDoctor_Tiger01;
		troopRider[WitchDoctor][Enemy_Tiger02 - NORMAL_ENEMY] = WitchDoctor_Tiger02;
		troopRider[WitchDoctor][Enemy_Tiger03 - NORMAL_ENEMY] = WitchDoctor_Tiger03;
		troopRider[WitchDoctor][Enemy_Tiger04 - NORMAL_ENEMY] = WitchDoctor_Tiger04;
		
		
		//Mystic
		troopRider[Mystic][Enemy_Pig01 - NORMAL_ENEMY] = Mystic_Pig01;
		troopRider[Mystic][Enemy_Pig02 - NORMAL_ENEMY] = Mystic_Pig02;
		troopRider[Mystic][Enemy_Pig03 - NORMAL_ENEMY] = Mystic_Pig03;
		troopRider[Mystic][Enemy_Pig04 - NORMAL_ENEMY] = Mystic_Pig04;
		
		troopRider[Mystic][Enemy_Mammath01 - NORMAL_ENEMY] = Mystic_Mammath01;
		troopRider[Mystic][Enemy_Mammath02 - NORMAL_ENEMY] = Mystic_Mammath02;
		troopRider[Mystic][Enemy_Mammath03 - NORMAL_ENEMY] = Mystic_Mammath03;
		troopRider[Mystic][Enemy_Mammath04 - NORMAL_ENEMY] = Mystic_Mammath04;
		
		troopRider[Mystic][Enemy_Dinosaur01 - NORMAL_ENEMY] = Mystic_Dinosaur01;
		troopRider[Mystic][Enemy_Dinosaur02 - NORMAL_ENEMY] = Mystic_Dinosaur02;
		troopRider[Mystic][Enemy_Dinosaur03 - NORMAL_ENEMY] = Mystic_Dinosaur03;
		troopRider[Mystic][Enemy_Dinosaur04 - NORMAL_ENEMY] = Mystic_Dinosaur04;
		
		troopRider[Mystic][Enemy_Tiger01 - NORMAL_ENEMY] = Mystic_Tiger01;
		troopRider[Mystic][Enemy_Tiger02 - NORMAL_ENEMY] = Mystic_Tiger02;
		troopRider[Mystic][Enemy_Tiger03 - NORMAL_ENEMY] = Mystic_Tiger03;
		troopRider[Mystic][Enemy_Tiger04 - NORMAL_ENEMY] = Mystic_Tiger04;
	}
	
	/**
	 * Builds a cumulative experience curve: entry 0 is 30, and each later entry adds 50 times the
	 * square of its index. Traced: entry 1 is 30 + 50 = 80, entry 2 is 80 + 200 = 280, entry 3 is
	 * 280 + 450 = 730.
	 */
	public void initLevelupExp()
	{
		for (int i = 0; i < Max_Troop_Level; i++)
		{
			// Entry 0 has no predecessor, so it is seeded with 30 instead of using the recurrence;
			// getLevelupExp(1) returns this value.
			if (i == 0)
				levelupExp[i] = 30;
			else
				levelupExp[i] = levelupExp[i - 1] + (i * 50) * i;
		}
	}
	
	/**
	 * Reads the leveldata CSV as one flat list and splits it into map type and level. With L =
	 * Total_MapLevel, row L + 2 lands at type 1, level 2, so the file must hold L rows per map
	 * type in MapType order.
	 */
	public void initMapLevelData()
	{
		CSVReader csvReader = CSVReaderMgr.sharedCSVReaderMgr().createReader(R.raw.leveldata);
		int Row = csvReader.getRows();
		
		for (int i = 0; i < Row; i++)
		{
			// Integer division picks the map type and the remainder picks the level, both
			// zero-based; more than Total_MapType times Total_MapLevel rows would overflow the
			// first dimension.
			int Type = i / Total_MapLevel;
			int Level = i % Total_MapLevel;
			
			mapLevelData[Type][Level][0] = csvReader.getInteger(i, 0);
			mapLevelData[Type][Level][1] = csvReader.getInteger(i, 1);
			mapLevelData[Type][Level][2] = csvReader.getInteger(i, 2);
			mapLevelData[Type][Level][3] = csvReader.getInteger(i, 3);
		}
	}
	
	/**
	 * Looks up localized names and descriptions by string ID; each description's ID is the
	 * corresponding name's ID plus one, for example Villager uses 17 and 18. Only base troops and
	 * the seven god powers are assigned.
	 */
	public void initDesc()
	{
		troopName[Villager] = IngameStringMgr.sharedStringMgr().getString(17);
		troopName[Slinger] = IngameStringMgr.sharedStringMgr().getString(23);
		troopName[Shaman] = IngameStringMgr.sharedStringMgr().getString(29);
		troopName[Berserker] = IngameStringMgr.sharedStringMgr().getString(19);
		troopName[Hunter] = IngameStringMgr.sharedStringMgr().getString(25);
		troopName[WitchDoctor] = IngameStringMgr.sharedStringMgr().getString(31);
		troopName[Warrior] = IngameStringMgr.sharedStringMgr().getString(21);
		troopName[Spearman] = IngameStringMgr.sharedStringMgr().getString(27);
		troopName[Mystic] = IngameStringMgr.sharedStringMgr().getString(33);
		
		troopDesc[Villager] = IngameStringMgr.sharedStringMgr().getString(18);
		troopDesc[Slinger] = IngameStringMgr.sharedStringMgr().getString(24);
		troopDesc[Shaman] = IngameStringMgr.sharedStringMgr().getString(30);
		troopDesc[Berserker] = IngameStringMgr.sharedStringMgr().getString(20);
		troopDesc[Hunter] = IngameStringMgr.sharedStringMgr().getString(26);
		troopDesc[WitchDoctor] = IngameStringMgr.sharedStringMgr().getString(32);
		troopDesc[Warrior] = IngameStringMgr.sharedStringMgr().getString(22);
		troopDesc[Spearman] = IngameStringMgr.sharedStringMgr().getString(28);
		troopDesc[Mystic] = IngameStringMgr.sharedStringMgr().getString(34);
		
		// God-power names and descriptions use the same name-then-description pairing, for example
		// HEALING uses 4 and 5.
		godPowerName[HEALING] = IngameStringMgr.sharedStringMgr().getString(4);
		godPowerName[STORM] = IngameStringMgr.sharedStringMgr().getString(6);
		godPowerName[THUNDER] = IngameStringMgr.sharedStringMgr().getString(8);
		godPowerName[EARTHQUAKE] = IngameStringMgr.sharedStringMgr().getString(42);
		godPowerName[TRAP] = IngameStringMgr.sharedStringMgr().getString(44);
		godPowerName[TELEPORTATION] = IngameStringMgr.sharedStringMgr().getString(10);
		godPowerName[TIMEREVERSE] = IngameStringMgr.sharedStringMgr().getString(12);
		
		godPowerDesc[HEALING] = IngameStringMgr.sharedStringMgr().getString(5);
		godPowerDesc[STORM] = IngameStringMgr.sharedStringMgr().getString(7);
		godPowerDesc[THUNDER] = IngameStringMgr.sharedStringMgr().getString(9);
		godPowerDesc[EARTHQUAKE] = IngameStringMgr.sharedStringMgr().getString(43);
		godPowerDesc[TRAP] = IngameStringMgr.sharedStringMgr().getString(45);
		godPowerDesc[TELEPORTATION] = IngameStringMgr.sharedStringMgr().getString(11);
		godPowerDesc[TIMEREVERSE] = IngameStringMgr.sharedStringMgr().getString(13);
	}
	
	/**
	 * Returns a human type's stat scaled to Level, where level 1 gives the stored value. One
	 * ability per type, named by its LevelUpEffectType column, grows linearly by
	 * LevelUpEffectChange per level, and HP also grows 10 percent of its base per level.
	 */
	public float getHumanData(int Type, int Index, int Level)
	{
		float returnValue = humanData[Type][Index];
		
		// The stored type is a float compared against the int Index, so it matches only when the
		// CSV holds exactly that ability's ordinal. Example: Damage base 10, change 2, level 4
		// gives 10 + 3 * 2 = 16.
		if (Index == humanData[Type][LevelUpEffectType])
			returnValue += (Level - 1) * humanData[Type][LevelUpEffectChange];
		
		// Uses the stored base HP, not the value already raised above, so the percentage does not
		// compound: base 100 at level 3 gains 100 * 0.1 * 2 = 20, giving 120. If LevelUpEffectType
		// also names HP, both increases are added.
		if (Index == HP)
			returnValue += humanData[Type][HP] * 0.1 * (Level - 1);
		
		return returnValue;
	}
	
	/**
	 * Returns a boss stat scaled to Level. HP gains 20 percent and Damage 10 percent of the base
	 * per level above 1, ExpEarn is multiplied by Level, and DropCount becomes Level times base
	 * times 1.1, left as a fraction. Other indices return the stored value unchanged.
	 */
	public float getBossData(int Type, int Index, int Level)
	{
		float returnValue = bossData[Type][Index];
		
		// Example: HP 500 at level 3 gives 500 + 500 * 0.4 = 700. A level below 1 makes the factor
		// negative, so level 0 returns 400 for the same base.
		if (Index == HP)
			returnValue += (returnValue * ((Level - 1) * 0.2));
		
		if (Index == Damage)
			returnValue += (returnValue * ((Level - 1) * 0.1));
		
		if (Index == ExpEarn)
			returnValue *= Level;
		
		// Example: a base DropCount of 2 at level 3 gives 3 * 2 * 1.1 = 6.6; rounding, if any, is
		// left to the caller.
		if (Index == DropCount)
			returnValue = Level * returnValue * 1.1f;
		
		return returnValue;
	}
	
	/**
	 * Applies the same level scaling as getBossData to normal enemies; Type is an EnemyType
	 * ordinal, not a row index.
	 */
	public float getEnemyData(int Type, int Index, int Level)
	{
		// Subtracting NORMAL_ENEMY turns the enemy ordinal into its enemyData row, so Type must be
		// at least NORMAL_ENEMY and below NORMAL_ENEMY plus Total_EnemyType.
		float returnValue = enemyData[Type - NORMAL_ENEMY][Index];
		
		if (Index == HP)
			returnValue += (returnValue * ((Level - 1) * 0.2));
		
		if (Index == Damage)
			returnValue += (returnValue * ((Level - 1) * 0.1));
		
		if (Index == ExpEarn)
			returnValue *= Level;
		
		if (Index == DropCount)
			returnValue = Level * returnValue * 1.1f;
		
		return returnValue;
	}
	
	/**
	 * Returns a rider stat with a random percentage adjustment applied on every call, so two reads
	 * of the same stat can differ; callers that need a stable value should read once and keep it.
	 */
	public float getRiderData(int Type, int Index)
	{
		float returnValue = riderData[Type][Index];
		
		// The result of MathTool.getRandom(41) is shifted down by 20 to give the percentage; a
		// draw of 30 gives a rate of 10.
		int rate = MathTool.getRandom(41) - 20;
		
		// The rate is applied as a percentage of the stored value: rate 10 turns a base of 450
		// into 495, and rate -20 turns it into 360. A stored zero stays zero whatever the rate.
		returnValue += rate * returnValue / 100.0;
		
		return returnValue;
	}
	
	/**
	 * Returns the raw unlock cost with no scaling; mounted-variant types return zero in every
	 * column because their rows are never assigned.
	 */
	public int getDiscoverResourceData(int Type, int Index)
	{
		return discoverResource[Type][Index];
	}
	
	public int getTroopResourceData(int Type, int Index)
	{
		return troopResource[Type][Index];
	}
	
	public int getGodPowerResourceData(int Type, int Index)
	{
		return godPowerResource[Type][Index];
	}
	
	/**
	 * Level is 1-based: level 1 reads row 0, which is all zero, and level 20 reads row 19. Passing
	 * 0 would index row -1.
	 */
	public int getVillageUpgradeResourceData(int Level, int Index)
	{
		return villageUpgradeResource[Level - 1][Index];
	}
	
	/**
	 * Same 1-based level convention as the upgrade costs, so getVillageLimitData(20, TROOP_LIMIT)
	 * returns 15.
	 */
	public int getVillageLimitData(int Level, int Index)
	{
		return villageLimit[Level - 1][Index];
	}
	
	/**
	 * Resolves the HumanType a troop becomes when it rides RideType. The troop comes back
	 * unchanged if it is already at or past Villager_Pig01, or if RideType is below NORMAL_ENEMY.
	 * Otherwise the mounted variant comes from troopRider, so a base troop on Enemy_Tiger02
	 * returns its Tiger02 variant.
	 */
	public int getRiderType(int OriginalType, int RideType)
	{
		// This check keeps troopRider from being indexed with a variant ordinal (it only has
		// Total_BasicTroop rows) or with a negative column, and assumes every base troop ordinal
		// is smaller than Villager_Pig01.
		if (OriginalType >= Villager_Pig01 || RideType < NORMAL_ENEMY)
			return OriginalType;
		
		return troopRider[OriginalType][RideType - NORMAL_ENEMY];
	}
	
	/**
	 * Level is 1-based: level 1 returns 30 and level 3 returns 280. Level must lie between 1 and
	 * Max_Troop_Level.
	 */
	public int getLevelupExp(int Level)
	{
		return levelupExp[Level - 1];
	}
	
	/**
	 * Unlike the village and experience getters, Level is used as a zero-based index here,
	 * matching the remainder computed in initMapLevelData, and Index selects one of the four CSV
	 * columns.
	 */
	public int getMapLevelData(int Type, int Level, int Index)
	{
		return mapLevelData[Type][Level][Index];
	}
	
	/**
	 * Returns null for any type initDesc did not assign, which includes every mounted variant
	 * ordinal below Total_BasicTroop.
	 */
	public String getTroopName(int Type)
	{
		return troopName[Type];
	}
	
	public String getTroopDesc(int Type)
	{
		return troopDesc[Type];
	}
	
	public String getGodPowerName(int Type)
	{
		return godPowerName[Type];
	}
	
	public String getGodPowerDesc(int Type)
	{
		return godPowerDesc[Type];
	}
}
