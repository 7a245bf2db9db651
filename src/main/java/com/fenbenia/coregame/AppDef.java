/*
 * Holds game-wide settings and enumerations: public static tuning values (map sizes, grid cell
 * sizes, limits, default resources), message strings, and the enums that name grids, attacks, god
 * powers, resources, items, unit and enemy types, animations and body parts. Every numeric field
 * is non-final, so other code can change it at runtime. Derived fields such as Start_Map_Size,
 * Total_Map_Size and Total_SkillType are computed only once, when the class is initialized.
 * Several enums end with a Total_ member whose ordinal equals the number of members before it. The
 * count fields Total_BossType, Total_BasicTroop and NORMAL_ENEMY must stay in step with the enum
 * orders.
 */
package com.fenbenia.coregame;

public class AppDef 
{
    public enum GridType
    {
    	NONE,
    	HumanGrid,
        EnemyGrid,
    }

    public enum RangeType    
    {    
        StraightLine,
        Surrounding, 
        Knockback,
    }

	public static boolean DEBUG_MAX_LEVEL = false;
	/**
	 * The IPAD_ pair holds the same values as Sub_Map_Rows and Sub_Map_Columns, but nothing links
	 * the two pairs, so changing one pair leaves the other as it was.
	 */
	public static int IPAD_Sub_Map_Rows = 4;
	public static int IPAD_Sub_Map_Columns = 4;
	
	/**
	 * It has no initializer, so it starts at 0 until other code assigns it.
	 */
	public static int AI_ENHANCE_SEARCH;
	
	public static int Sub_Map_Rows = 4;
	public static int Sub_Map_Columns = 4;
	/**
	 * Computed once at class initialization: (4 + 4) * 2 - 4 = 12, the number of cells on the
	 * outer ring of a 4 by 4 grid. Assigning new Sub_Map_Rows or Sub_Map_Columns later does not
	 * update it.
	 */
	public static int Start_Map_Size = (Sub_Map_Rows+Sub_Map_Columns)*2-4;
	/**
	 * Also fixed at class initialization: 4 * 4 = 16 cells.
	 */
	public static int Total_Map_Size = Sub_Map_Rows*Sub_Map_Columns;
	public static int Num_Row = 10;
	public static int Num_Column = 15;
	/**
	 * With 32 by 32 cells, 15 columns and 10 rows span 480 by 320 units.
	 */
	public static int Grid_Width = 32;
	public static int Grid_Height = 32;
	public static int MAX_GAME_TIME = 300;
	public static int RECHARGE_TIME = 20;
	public static float Sliding_Time = 0.5f;
	public static int Max_Troop_Level = 10;  
	public static int Max_Village_Level = 20;
	public static int Collision_Detection = 40000;
	public static int Max_Slots = 15;
	public static int Max_Enemy = 35;
	public static int WONDER_POPULATION = 10000;
	public static int WONDER_HOLD_DAYS = 3;
	public static float TRAP_HP_VALUE = 1;
	public static int Total_Collision_Group = 2;
	public static int DEFAULT_POPULATION = 20;
	public static int DEFAULT_FOOD = 0;
	public static int DEFAULT_WOOD = 0;
	public static int DEFAULT_STONE = 0;
	public static int DEFAULT_TROOP = 3;
	public static int NUM_HURT_EFFECT = 3;
	public static int NUM_SAVE_SLOT = 1;
	public static int Random_Move_Distance = 70;
	public static int MAX_CLOUD = 10; 
	public static int NUM_HELP_PAGE = 14;  
	public static int MAX_TEAM = 3;
	/**
	 * The AI grid is 8 by 8 cells of 128 by 128, so it spans 1024 by 1024 units, a coarser grid
	 * than the 32-unit one above.
	 */
	public static int AI_GRID_ROW = 8;
	public static int AI_GRID_COLUMN = 8;	

	public static int AI_GRID_WIDTH = 128;
	public static int AI_GRID_HEIGHT = 128;
	
	/**
	 * Unlike the other fields it is package-private, so only classes in com.fenbenia.coregame can
	 * read it.
	 */
	static int boardIDs[] = new int[] {96004, 96014, 96024};

	
    public enum GameDifficulty  
    {
    	EASY,
        NORM, 
        HARD,
    }    	

    public enum HumanStatus
    {    	
    	MovingStatus,
        AttackingStatus,
        StuningStatus, 
        RidingStatus,
        DieStatus,
        IdleStatus,
    }
    
    public enum RotationType
    {
    	NO_Rotation,
    	Clockwise_Rotation,    	
        Anticlockwise_Rotation,    	
    }
    
    public enum AttackType
    {
    	Normal_Attack,
        Dash_Attack,
        Stun_Attack,
        Flame_Attack,
        Knockback_Attack,        
        /**
         * This sentinel has ordinal 5, the number of real attack types, and Total_SkillType is
         * computed from it. New attack types must go above it.
         */
        Total_AttackType,
    }    
 
    public enum BoostType
    {
    	Boost_Regenerate,
        Boost_MoveSpeed,
        Boost_Damage,        
        Total_BoostType,
    } 
    
    public enum MoveDirection
    {
    	Bottom,
    	Top,
        Left,
        Right,
        BottomLeft,
        BottomRight,
        TopLeft,
        TopRight,      
    }

    
    public enum GodPowerType
    {
        HEALING,    
        STORM,            
        THUNDER,
        EARTHQUAKE,
        TRAP,
        TELEPORTATION,
        TIMEREVERSE,
        /**
         * Ordinal 7, the count of god powers above it. A power placed after it would be left out
         * of that count.
         */
        Total_GodPowerType,            
    }
    
    public enum VillageLimitType
    {
        POPULATION_LIMIT,
    	TROOP_LIMIT,
        GOD_POWER_LIMIT,        
        Total_LimitType,
    }
        
    public enum MapType
    {
    	Forest,
        Desert,
        Volcano,
        Snowland,
        /**
         * Ordinal 4, which equals Total_MapLevel. Nothing ties the two together, so adding a map
         * type does not change Total_MapLevel.
         */
        Total_MapType,
    }
    
    public enum ResourceType
    {
    	FOOD,
    	WOOD,
    	STONE,
    	PEOPLE,
    	/**
    	 * Ordinal 4, the number of resource kinds above it.
    	 */
    	Total_ResourceType,    	
    }
    
    /**
     * Unlike most enums here it has no Total_ member, so code that needs its size can use
     * values().length.
     */
    public enum ItemType
    {
        Item_Trap,
    	Item_Exit,  
    	Item_Building01,
        Item_Building02,
        Item_Food01,
    	Item_Food02,
    	Item_Food03,
    	Item_Food04,
        Item_Wood01,
    	Item_Wood02,
    	Item_Wood03,
    	Item_Wood04,
        Item_Stone01,
    	Item_Stone02,
    	Item_Stone03,
    	Item_Stone04,
    }
    
    /**
     * These lookups and the ones below run once, when AppDef is first initialized, so each message
     * keeps whatever IngameStringMgr returned at that moment. The plain literals between them are
     * not looked up at all.
     */
    public static String Msg_Village_Level_Up = IngameStringMgr.sharedStringMgr().getString(1);
	public static String Msg_No_Troops = IngameStringMgr.sharedStringMgr().getString(36);
	public static String Msg_Learn_GodPower = "Learn God Power";
	public static String Msg_Hire_Troop = "Hire Troop";
	public static String Msg_Dismiss_Troop = "Dismiss Troop";
	public static String Msg_Research_Troop = "Research Troop";
	public static String Msg_Learned_GodPower = "Learn God Power";
	public static String Msg_Research_Prev_Troop = IngameStringMgr.sharedStringMgr().getString(37);
	public static String Msg_Not_Enough_Resource = IngameStringMgr.sharedStringMgr().getString(38);
	public static String Msg_Not_Enough_People = IngameStringMgr.sharedStringMgr().getString(39);
	public static String Msg_Not_Team = IngameStringMgr.sharedStringMgr().getString(40);
	
	/**
	 * These are literal keys, not fetched through IngameStringMgr, so they never change.
	 */
	public static String kGKLeaderboardCategory_TotalPopulation = "cde.Hunter.Leaderboard.TotalPopulation";
	public static String kGKLeaderboardCategory_TotalTroops = "cde.Hunter.Leaderboard.TotalTroops";
	public static String kGKLeaderboardCategory_TotalKills = "cde.Hunter.Leaderboard.TotalKills";
	
	/**
	 * Matches the nine base types at HumanType ordinals 0 to 8, Villager through Mystic.
	 */
	public static int Total_BasicTroop = 9;
	/**
	 * Total_BossType, NORMAL_ENEMY and Total_EnemyType all equal 16. EnemyType lists 16 Boss_
	 * members at ordinals 0 to 15, then 16 Enemy_ members, so NORMAL_ENEMY is the ordinal of
	 * Enemy_Pig01.
	 */
	public static int Total_BossType = 16; 
	public static int NORMAL_ENEMY = 16;
	public static int Total_EnemyType = 16;
	/**
	 * Computed at class initialization: Total_AttackType has ordinal 5, so this is 4, the number
	 * of attack types after Normal_Attack.
	 */
	public static int Total_SkillType = AttackType.Total_AttackType.ordinal() - 1;
	public static int Total_MapLevel = 4;
    
    /**
     * The //0, //5 markers give ordinals. The order is 9 base types, then 12 Pig, Dinosaur and
     * Mammath variants for each base type, then the Tiger variants added after Mystic_Mammath04
     * rather than beside each base type. Inserting a member anywhere shifts every ordinal after
     * it.
     */
    public enum HumanType
    {    		   		
   		Villager,//0
   		Slinger,
   		Shaman,
   		Berserker,
   		Hunter,
   		WitchDoctor,//5
   		Warrior,
   		Spearman,
   		Mystic,
   		
   		Villager_Pig01,
   		Villager_Pig02,//10
   		Villager_Pig03,
   		Villager_Pig04,
   		Villager_Dinosaur01,
   		Villager_Dinosaur02,
   		Villager_Dinosaur03,//15
   		Villager_Dinosaur04,   		   		
   		Villager_Mammath01,
   		Villager_Mammath02,
   		Villager_Mammath03,
   		Villager_Mammath04,//20
   		
   		Slinger_Pig01,
   		Slinger_Pig02,
   		Slinger_Pig03,
   		Slinger_Pig04,
   		Slinger_Dinosaur01,//25
   		Slinger_Dinosaur02,
   		Slinger_Dinosaur03,  
   		Slinger_Dinosaur04,
   		Slinger_Mammath01,
   		Slinger_Mammath02,//30
   		Slinger_Mammath03,
   		Slinger_Mammath04,
   		
   		Shaman_Pig01,
   		Shaman_Pig02,
   		Shaman_Pig03,//35
   		Shaman_Pig04,
   		Shaman_Dinosaur01,
   		Shaman_Dinosaur02,
   		Shaman_Dinosaur03,
   		Shaman_Dinosaur04,//40
   		Shaman_Mammath01,
   		Shaman_Mammath02,
   		Shaman_Mammath03,
   		Shaman_Mammath04,
   		
   		Berserker_Pig01,   		
   		Berserker_Pig02,
   		Berserker_Pig03,
   		Berserker_Pig04,
   		Berserker_Dinosaur01,
   		Berserker_Dinosaur02,
   		Berserker_Dinosaur03,
   		Berserker_Dinosaur04,
   		Berserker_Mammath01,
   		Berserker_Mammath02,
   		Berserker_Mammath03,
   		Berserker_Mammath04,
   		
   		Hunter_Pig01,
   		Hunter_Pig02,
   		Hunter_Pig03,
   		Hunter_Pig04,
   		Hunter_Dinosaur01,
   		Hunter_Dinosaur02,
   		Hunter_Dinosaur03,   		
   		Hunter_Dinosaur04,
   		Hunter_Mammath01,
   		Hunter_Mammath02,   		
   		Hunter_Mammath03,
   		Hunter_Mammath04,
   		
   		WitchDoctor_Pig01,
   		WitchDoctor_Pig02,
   		WitchDoctor_Pig03,
   		WitchDoctor_Pig04,
   		WitchDoctor_Dinosaur01,
   		WitchDoctor_Dinosaur02,
   		WitchDoctor_Dinosaur03, 
   		WitchDoctor_Dinosaur04,
   		WitchDoctor_Mammath01,
   		WitchDoctor_Mammath02,
   		WitchDoctor_Mammath03,
   		WitchDoctor_Mammath04,
   		
   		Warrior_Pig01,
   		Warrior_Pig02,
   		Warrior_Pig03,
   		Warrior_Pig04,
   		Warrior_Dinosaur01,
   		Warrior_Dinosaur02,
   		Warrior_Dinosaur03,
   		Warrior_Dinosaur04,
   		Warrior_Mammath01,  
   		Warrior_Mammath02, 
   		Warrior_Mammath03, 
   		Warrior_Mammath04,
   		
   		Spearman_Pig01,
   		Spearman_Pig02,
   		Spearman_Pig03,
   		Spearman_Pig04,
   		
   		Spearman_Dinosaur01,
   		Spearman_Dinosaur02,
   		Spearman_Dinosaur03,
   		Spearman_Dinosaur04,
   		Spearman_Mammath01,
   		Spearman_Mammath02,
   		Spearman_Mammath03,
   		Spearman_Mammath04,
   		
   		Mystic_Pig01,
   		Mystic_Pig02,
   		Mystic_Pig03,
   		Mystic_Pig04,
   		
   		Mystic_Dinosaur01,
   		Mystic_Dinosaur02, 
   		Mystic_Dinosaur03,   		
   		Mystic_Dinosaur04,
   		Mystic_Mammath01,
   		Mystic_Mammath02,
   		Mystic_Mammath03,
   		Mystic_Mammath04,

   		Villager_Tiger01,
   		Villager_Tiger02,
   		Villager_Tiger03,
   		Villager_Tiger04,   		   		
   		
   		Slinger_Tiger01,   		
   		Slinger_Tiger02,   		   		
   		Slinger_Tiger03,   		   		
   		Slinger_Tiger04,   		
   		
   		Shaman_Tiger01,
   		Shaman_Tiger02,
   		Shaman_Tiger03,
   		Shaman_Tiger04,
   		
   		Berserker_Tiger01,   		
   		Berserker_Tiger02,   		
   		Berserker_Tiger03,
   		Berserker_Tiger04,
   		
   		Hunter_Tiger01,
   		Hunter_Tiger02,
   		Hunter_Tiger03,
   		Hunter_Tiger04,
   		
   		WitchDoctor_Tiger01,
   		WitchDoctor_Tiger02,
   		WitchDoctor_Tiger03,
   		WitchDoctor_Tiger04,
   		
   		Warrior_Tiger01,
   		Warrior_Tiger02,
   		Warrior_Tiger03,
   		Warrior_Tiger04,
   		
   		Spearman_Tiger01,
   		Spearman_Tiger02,
   		Spearman_Tiger03,
   		Spearman_Tiger04,
   		
   		Mystic_Tiger01,
   		Mystic_Tiger02,
   		Mystic_Tiger03,
   		Mystic_Tiger04,
   		
   		/**
   		 * Ordinal 153: 9 base types, plus 9 * 12 Pig, Dinosaur and Mammath variants, plus 9 * 4
   		 * Tiger variants.
   		 */
   		Total_HumanType,   		
    }
    
    public enum RiderType
    {    		   		
   		Rider_Pig01,
   		Rider_Pig02,
   		Rider_Pig03,
   		Rider_Pig04,
   		Rider_Dinosaur01,   		
   		Rider_Dinosaur02,
   		Rider_Dinosaur03,
   		Rider_Dinosaur04,
   		Rider_Mammath01,   		
   		Rider_Mammath02,
   		Rider_Mammath03,   		
   		Rider_Mammath04,
   		Rider_Tiger01,   		
   		Rider_Tiger02,
   		Rider_Tiger03,
   		Rider_Tiger04,
   		   		
   		/**
   		 * Ordinal 16: four variants each of Pig, Dinosaur, Mammath and Tiger, in the same order as
   		 * the Boss_ and Enemy_ groups of EnemyType.
   		 */
   		Total_RiderType,   	
    }
    
    public enum HumanAnimation
    {
    	Human_Idle,
    	Human_Walk,
    	Human_NormalAttack,       
    }
	 
    public enum HumanParts 
    {
    	Right_Foot,    	
    	Left_Foot,       
    	Body,       
    	Right_Hand,  	
    	Left_Hand,       
    	Head,      
    	/**
    	 * Ordinal 6, the number of parts above it.
    	 */
    	Total_Parts,	
    }
    
    public enum EnemyAnimation
    {
    	Enemy_Idle,
    	Enemy_Walk,
    	Enemy_NormalAttack,       
    }
    
    public enum EnemyType
    {
    	Boss_Pig01,
    	Boss_Pig02,
    	Boss_Pig03,
    	Boss_Pig04,
    	Boss_Dinosaur01,
    	Boss_Dinosaur02,
    	Boss_Dinosaur03,
    	Boss_Dinosaur04,
    	Boss_Mammath01,
    	Boss_Mammath02,
    	Boss_Mammath03,
    	Boss_Mammath04,    	
    	Boss_Tiger01,
    	Boss_Tiger02,
    	Boss_Tiger03,
    	Boss_Tiger04,  
    	
    	Enemy_Pig01, 
    	Enemy_Pig02,    	
    	Enemy_Pig03,
    	Enemy_Pig04,
    	Enemy_Dinosaur01,
    	Enemy_Dinosaur02,    	
    	Enemy_Dinosaur03,
    	Enemy_Dinosaur04,
    	Enemy_Mammath01,
    	Enemy_Mammath02,
    	Enemy_Mammath03,
    	Enemy_Mammath04,
    	Enemy_Tiger01,    	
    	Enemy_Tiger02,  
    	Enemy_Tiger03,
    	Enemy_Tiger04,    	
    }
    
    /**
     * HP, Damage, AttackSpeed, AttackRange and MoveSpeed sit at the same ordinals, 0 to 4, as in
     * AbilityType. From ordinal 5 on the two enums differ, so an ordinal from one does not name
     * the same ability in the other.
     */
    public enum EnemyAbilityType 
    {
    	HP,
    	Damage,
        AttackSpeed,  
        AttackRange,  
        MoveSpeed,          
        SkillType,         
        DropCount,
        ExpEarn,
        SkillAttackCount,
        /**
         * Ordinal 9, the number of enemy ability kinds above it.
         */
        Total_Enemy_AbilityType,
    }
    
    public enum AnimationType
    {
    	Idle_Type,
    	Walk_Type,
    	Normal_Attack_Type,    	
    	Die_Type,    	
    }
    
    public enum EnemyParts
    {    	   	
    	Enemy_Right_Foot,    	
    	Enemy_Left_Foot,   
    	Enemy_Pat,
      	Enemy_Right_Hand,  	
    	Enemy_Left_Hand,       
    	Enemy_Body,       	
    	Enemy_Head, 
    	/**
    	 * Ordinal 7; EnemyParts has one part more than HumanParts, Enemy_Pat, placed between the
    	 * feet and the hands.
    	 */
    	Total_Enemy_Parts,	
    }
    
    public enum AbilityType 
    {
    	HP,
    	Damage,
        AttackSpeed,  
        AttackRange,  
        MoveSpeed,
        EffectType,
        EffectValue, 
        LevelUpEffectType,
        LevelUpEffectChange,
        /**
         * Ordinal 9 as well, the number of ability kinds above it.
         */
        Total_AbilityType,
    }
    
}
