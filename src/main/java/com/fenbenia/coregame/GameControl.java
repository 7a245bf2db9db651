/*
 * Central singleton that switches cocos2d scenes and persists game progress and settings.
 * replaceScene first drops the layer references MainGameLogic holds for the scene being left. It
 * then records the new SceneType and either starts the director with the new scene or fades to it.
 * saveGame and loadGame copy MainGameLogic's counters, discovery flags, visited maps and troop
 * list to and from the private SharedPreferences file PREF_AT, under keys prefixed Slot00.
 * saveConfig and loadConfig do the same for the sound and HP display toggles. The back-button and
 * keyboard helpers share the _isShowEditText flag, and hideTextField needs setEditText to have
 * been called first.
 */
package com.fenbenia.coregame;

import android.content.SharedPreferences;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.fenbenia.coregame.layer.EndingLayer;
import com.fenbenia.coregame.layer.GameOverLayer;
import com.fenbenia.coregame.layer.HelpLayer;
import com.fenbenia.coregame.layer.LoadDefaultLayer;
import com.fenbenia.coregame.layer.MainGameLayer;
import com.fenbenia.coregame.layer.MainMapSuperLayer;
import com.fenbenia.coregame.layer.MainMenuLayer;
import com.fenbenia.coregame.layer.OpeningLayer;
import com.fenbenia.coregame.layer.ResultLayer;
import com.fenbenia.coregame.logic.HumanLogic;
import com.fenbenia.coregame.logic.MainGameLogic;
import com.fenbenia.framework.CDEFramework;
import com.fenbenia.framework.ui.CDEUIController;

import java.util.HashMap;
import java.util.Timer;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.ccColor3B;

public class GameControl 
{
	////////////////////////////////////////////////
	// Enumulator
	////////////////////////////////////////////////		
	public enum SceneType
	{
		NoSceneType ,
		LoadDefaultSceneType,		
		MainMenuSceneType,
		MainGameSceneType,		
		ResultSceneType,
		MainMapSceneType,
		GoodEndSceneType,
		GameOverSceneType,
		OpeningSceneType,
		LoadingSceneType,
		HelpSceneType
	}
	
	public enum Language
	{
		English,
		Chinese,
		Korean
	}
	
	////////////////////////////////////////////////
	// Define
	////////////////////////////////////////////////	
	public static final boolean iDreamSkyVersion					= true;
	
	public static final boolean skipAnimation						= false;
	
	public static final boolean debugResource						= false;	
	
	public static final boolean testTroopType						= false;
	
	/**
	 * Read by IngameStringMgr.loadData to choose which of its language branches runs.
	 */
	public static final Language languageVerison				    = Language.Chinese;
	
	////////////////////////////////////////////////
	// Member
	////////////////////////////////////////////////			
	long startTime;
	
	private EditText _editText = null;
	private InputMethodManager _imm = null;
	
	/**
	 * Tells onBackButton whether the on-screen text field is showing; hideTextField clears it.
	 */
	boolean _isShowEditText = false;
	
	Timer _timer = new Timer();
	
	HashMap<String, Object> _gameData = new HashMap<String, Object>(); 
	
	/**
	 * Set by replaceScene before it builds the next scene, and read on the following call to
	 * decide which layer references in MainGameLogic to release.
	 */
	public SceneType curSceneType = SceneType.NoSceneType;
	
	////////////////////////////////////////////////
	// Singleton
	////////////////////////////////////////////////	
	private static GameControl sharedGameControl;
	/**
	 * Runs once, on the first sharedGameControl call, and makes the click sound the UI
	 * controller's default effect.
	 */
	protected GameControl( )
	{	
		CDEUIController.sharedController().setDefaultSoundEffect(SoundMgr.SoundEffect.SE_Click);
	}
	/**
	 * Lazily creates the single instance on the first call; later calls return that same object.
	 */
	public static GameControl sharedGameControl()
	{
		if ( sharedGameControl==null )
		{
			sharedGameControl = new GameControl();
		}
		
		return sharedGameControl;
	}
	
	
	////////////////////////////////////////////////////
	// Logic
	////////////////////////////////////////////////////
	/************************
	/* boolean onBackButton()
	/************************/
	public boolean onBackButton()
	{
		// Returns true only while the text field is not flagged as shown; while it is flagged, the
		// back press is reported as not handled by returning false.
		if ( !_isShowEditText )
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/************************
	/* void replaceScene( SceneType sceneType )
	/************************/
	public void replaceScene( SceneType sceneType )
	{
		//! lock UI handling
		CDEUIController.sharedController().lockUIHandling_	= true;		
		
		//! Dealloc lastScene
		if ( curSceneType==SceneType.MainMapSceneType )
		{
			// Leaving the map scene: the map, tribe info and tribe layer references are cleared so
			// MainGameLogic no longer holds that scene's layers once it is replaced.
			MainGameLogic.sharedMainGameLogic().SetMainMapLayer	   ( null );
			MainGameLogic.sharedMainGameLogic().SetTribeInfoLayer  ( null );
			MainGameLogic.sharedMainGameLogic().SetTribeLayer	   ( null );
		}		
		else if ( curSceneType==SceneType.MainGameSceneType )
		{
			// Leaving the battle scene drops the main game and pause layer references in the same
			// way.
			MainGameLogic.sharedMainGameLogic().SetMainGameLayer( null );	
			MainGameLogic.sharedMainGameLogic().setPauseLayer  ( null );
		}
		
		//! Change Scene
		curSceneType		   = sceneType;
		
		//Create transition scene
		CCScene CurScene = null; 
		// curSceneType already holds the new type here, so each layer's constructor runs after the
		// switch is recorded. Each case wraps one freshly built layer in a CommonScene.
		switch ( curSceneType )		
		{
			case LoadDefaultSceneType: 	CurScene   = new CommonScene( new LoadDefaultLayer() );		break;
			case MainMenuSceneType:		CurScene   = new CommonScene( new MainMenuLayer() );		break;
			case MainGameSceneType:		CurScene   = new CommonScene( new MainGameLayer() );		break;
			case ResultSceneType:		CurScene   = new CommonScene( new ResultLayer() );			break; 
			case MainMapSceneType:		CurScene   = new CommonScene( new MainMapSuperLayer() );	break; 
			case GoodEndSceneType:		CurScene   = new CommonScene( new EndingLayer() );		break;
			case GameOverSceneType:		CurScene   = new CommonScene( new GameOverLayer() );		break;
			case OpeningSceneType:		CurScene   = new CommonScene( new OpeningLayer() );		break;
			case HelpSceneType:			CurScene   = new CommonScene( new HelpLayer() );			break;
			default:																				break;
		}		
		
		// With no running scene, as on the first call after start-up, the director is started
		// directly and onSceneActive is invoked right after. Later calls swap scenes through a 1.0
		// second fade through white (255, 255, 255).
		if ( CCDirector.sharedDirector().getRunningScene()==null )
		{
			CCDirector.sharedDirector().runWithScene( CurScene );
			CurScene.onSceneActive();
		}
		else
		{
			CCDirector.sharedDirector().replaceScene( CCFadeTransition.transition(1.0f, CurScene, new ccColor3B( 255, 255, 255 )) );
		}		
	}
	
	/************************
	/* void saveGame()
	/************************/
	public void saveGame()
	{
		// Mode 0 is Context.MODE_PRIVATE, so the PREF_AT file belongs to this app. Every game key
		// uses slot number 0, which %02d formats as Slot00, giving keys such as Slot00_Days.
		SharedPreferences settings = CCDirector.sharedDirector().getActivity().getSharedPreferences( "PREF_AT", 0 );
		SharedPreferences.Editor gameData = settings.edit();		
		
		MainGameLogic CurLogic = MainGameLogic.sharedMainGameLogic();
		String tmp = "";		
		
		// The format string has no specifier, so the extra 0 is ignored and the key is plain
		// HaveSave; loadGame and getHaveSave read this exact key.
		tmp = String.format( "HaveSave", 0 );		
		gameData.putBoolean( tmp, true );
		
		// Basic Info
		tmp = String.format( "Slot%02d_TMap", 0 );	gameData.putBoolean( tmp, CurLogic.isShowTutorialMap 	);
		tmp = String.format( "Slot%02d_THunt", 0 );	gameData.putBoolean( tmp, CurLogic.isShowTutorialHunting 	);
		tmp = String.format( "Slot%02d_TVillage", 0 );	gameData.putBoolean( tmp, CurLogic.isShowTutorialVillage 	);
		tmp = String.format( "Slot%02d_TRecruit", 0 );	gameData.putBoolean( tmp, CurLogic.isShowTutorialRecruit 	);
		tmp = String.format( "Slot%02d_TResearch", 0 );	gameData.putBoolean( tmp, CurLogic.isShowTutorialResearch	);
		tmp = String.format( "Slot%02d_TGodPower", 0 );	gameData.putBoolean( tmp, CurLogic.isShowTutorialGodPower 	);
		tmp = String.format( "Slot%02d_Days", 0 );			gameData.putInt( tmp, CurLogic.days 				);
		tmp = String.format( "Slot%02d_WonderDays", 0 );			gameData.putInt( tmp, CurLogic.wonderDays 				);
		tmp = String.format( "Slot%02d_PrevWonderDays", 0 );			gameData.putInt( tmp, CurLogic.prevWonderDays 				);
		tmp = String.format( "Slot%02d_VillageLevel", 0 );	gameData.putInt( tmp, CurLogic.villageLevel 		);
		tmp = String.format( "Slot%02d_Population", 0 );	gameData.putInt( tmp, CurLogic.population 		);	
		tmp = String.format( "Slot%02d_TotalFood", 0 );			gameData.putInt( tmp, CurLogic.totalFood 				);
		tmp = String.format( "Slot%02d_Food", 0 );			gameData.putInt( tmp, CurLogic.food 				);
		tmp = String.format( "Slot%02d_Wood", 0 );			gameData.putInt( tmp, CurLogic.wood 				);
		tmp = String.format( "Slot%02d_Stone", 0 );			gameData.putInt( tmp, CurLogic.stone 				);
		tmp = String.format( "Slot%02d_KillCount", 0 );		gameData.putInt( tmp, CurLogic.killCount 			);
		
		// discover troop type		
		for ( int i=0; i<AppDef.Total_BasicTroop; ++i )
		{
			// One key per troop type index, e.g. i=4 gives Slot00_DiscoveredTroop04; loadGame
			// rebuilds the same keys with the same loop bound.
			tmp = String.format( "Slot%02d_DiscoveredTroop%02d", 0, i );
			gameData.putBoolean( tmp, CurLogic.discoveredTroop[i] );
		}
		
		// discover god power
		for ( int i=0; i<AppDef.GodPowerType.Total_GodPowerType.ordinal(); ++i )
		{
			tmp = String.format( "Slot%02d_DiscoveredGodPower%02d", 0, i );
			gameData.putBoolean( tmp, CurLogic.discoveredGodPower[i] );
		}
		
		// mark visit map
		for ( int type=0; type<AppDef.MapType.Total_MapType.ordinal(); ++type )
		{
			for ( int level=0; level<AppDef.Total_MapLevel; ++level )
			{
				// Two-level key over map type and level, e.g. type 1, level 2 gives
				// Slot00_VisitMap_01_02. The loop reads visitedMap[type][level], so the array must
				// be at least Total_MapType by Total_MapLevel.
				tmp = String.format( "Slot%02d_VisitMap_%02d_%02d", 0, type, level );
				gameData.putBoolean( tmp, CurLogic.visitedMap[type][level] );
			}
		}
		
		// troops
		int TroopCount = CurLogic.GetTroopsCount();
		// The count is stored first so loadGame knows how many indexed troop entries to read.
		// Entries left over from an earlier, larger save stay in the file, but they lie past the
		// count and are not read back.
		tmp = String.format( "Slot%02d_TroopCount", 0 );	gameData.putInt( tmp, TroopCount );
		for ( int i=0; i<TroopCount; ++i )
		{
			HumanLogic CurTroop = CurLogic.GetTroops(i);
			tmp = String.format( "Slot%02d_Troop_%02d_Type", 0, i );	 	gameData.putInt( tmp, CurTroop.type );
			tmp = String.format( "Slot%02d_Troop_%02d_Level", 0, i );		gameData.putInt( tmp, CurTroop.level );
			tmp = String.format( "Slot%02d_Troop_%02d_Exp", 0, i );		gameData.putInt( tmp, CurTroop.exp );
			tmp = String.format( "Slot%02d_Troop_%02d_RHP", 0, i );		gameData.putFloat( tmp, CurTroop.riderHP );
			tmp = String.format( "Slot%02d_Troop_%02d_RSpeed", 0, i );	gameData.putFloat( tmp, CurTroop.riderMovementTime );
			tmp = String.format( "Slot%02d_Troop_%02d_RDamage", 0, i );	gameData.putFloat( tmp, CurTroop.riderDamage );
			
			//! Team
			for ( int t=0; t<AppDef.MAX_TEAM; ++t )
			{
				// One flag per team slot, e.g. troop 3, team 1 gives Slot00_Troop_03_T01.
				tmp = String.format( "Slot%02d_Troop_%02d_T%02d", 0, i, t );		gameData.putBoolean( tmp, CurTroop.GetTeam( t ) );
			}
		}

		// commit writes the editor's changes synchronously before returning; its boolean result is
		// not checked here.
		gameData.commit();		
	}
	
	/************************
	/* void loadGame()
	/************************/
	public void loadGame()
	{
		SharedPreferences settings = CCDirector.sharedDirector().getActivity().getSharedPreferences( "PREF_AT", 0);
		// Without the HaveSave flag nothing is read, and MainGameLogic keeps whatever values it
		// already has.
		boolean HaveSave = settings.getBoolean( "HaveSave", false );
		if ( HaveSave )
		{
			MainGameLogic gameLogic = MainGameLogic.sharedMainGameLogic();
			String tmp = "";
			
			// Basic Info
			tmp = String.format( "Slot%02d_TMap", 0 ); 	gameLogic.isShowTutorialMap 		= settings.getBoolean( tmp, false );
			tmp = String.format( "Slot%02d_THunt", 0 ); 		gameLogic.isShowTutorialHunting 	= settings.getBoolean( tmp, false );
			tmp = String.format( "Slot%02d_TVillage", 0 ); 	gameLogic.isShowTutorialVillage 	= settings.getBoolean( tmp, false );
			tmp = String.format( "Slot%02d_TRecruit", 0 ); 	gameLogic.isShowTutorialRecruit 	= settings.getBoolean( tmp, false );
			tmp = String.format( "Slot%02d_TResearch", 0 ); 	gameLogic.isShowTutorialResearch 	= settings.getBoolean( tmp, false );
			tmp = String.format( "Slot%02d_TGodPower", 0 ); 	gameLogic.isShowTutorialGodPower 	= settings.getBoolean( tmp, false );
			// Each getter falls back to a default when its key is absent: days and village level
			// start at 1, the wonder counters at -1, and resources at the AppDef defaults.
			tmp = String.format( "Slot%02d_Days", 0 ); 			gameLogic.days 				= settings.getInt( tmp, 1 );
			tmp = String.format( "Slot%02d_WonderDays", 0 ); 			gameLogic.wonderDays 				= settings.getInt( tmp, -1 );
			tmp = String.format( "Slot%02d_PrevWonderDays", 0 ); 			gameLogic.prevWonderDays 				= settings.getInt( tmp, -1 );
			tmp = String.format( "Slot%02d_VillageLevel", 0 ); 	gameLogic.villageLevel 		= settings.getInt( tmp, 1 );
			tmp = String.format( "Slot%02d_Population", 0 ); 	gameLogic.population 		= settings.getInt( tmp, AppDef.DEFAULT_POPULATION );
			tmp = String.format( "Slot%02d_TotalFood", 0 ); 			gameLogic.totalFood 				= settings.getInt( tmp, AppDef.DEFAULT_FOOD );
			tmp = String.format( "Slot%02d_Food", 0 ); 			gameLogic.food 				= settings.getInt( tmp, AppDef.DEFAULT_FOOD );
			tmp = String.format( "Slot%02d_Wood", 0 ); 			gameLogic.wood 				= settings.getInt( tmp, AppDef.DEFAULT_WOOD );
			tmp = String.format( "Slot%02d_Stone", 0 ); 			gameLogic.stone 				= settings.getInt( tmp, AppDef.DEFAULT_STONE );
			tmp = String.format( "Slot%02d_KillCount", 0 ); 		gameLogic.killCount 			= settings.getInt( tmp, 0 );
			
			// discover troop type		
			for ( int i=0; i<AppDef.Total_BasicTroop; ++i )
			{
				tmp = String.format( "Slot%02d_DiscoveredTroop%02d", 0, i );
				gameLogic.SetDiscoverTroop( i, settings.getBoolean( tmp, false ) );
			}
			
			// discover god power
			for ( int i=0; i<AppDef.GodPowerType.Total_GodPowerType.ordinal(); ++i )
			{
				tmp = String.format( "Slot%02d_DiscoveredGodPower%02d", 0, i );
				gameLogic.SetDiscoverGodPower( i, settings.getBoolean( tmp, false ) );
			}
			
			// mark visit map
			for ( int type=0; type<AppDef.MapType.Total_MapType.ordinal(); ++type )
			{
				for ( int level=0; level<AppDef.Total_MapLevel; ++level )
				{
					tmp = String.format( "Slot%02d_VisitMap_%02d_%02d", 0, type, level );
					gameLogic.SetVisitMap( type, level, settings.getBoolean( tmp, false ) );
				}
			}

			tmp = String.format( "Slot%02d_TroopCount", 0 );	int TroopCount = settings.getInt( tmp, 0 );			
			int 	type		= 0;
			int 	level		= 0;
			int 	exp			= 0;
			float 	rhp			= 0.0f;
			float 	rMovementTime		= 0;
			float 	rDamage		= 0;
			// The array has three slots because CreateTroop takes exactly three team flags, so the
			// inner loop relies on AppDef.MAX_TEAM being at most 3. The array and the scalars
			// above are reused for every troop and overwritten on each iteration.
			boolean[] team = new boolean[3];
			for ( int i=0; i<TroopCount; ++i )
			{
				tmp = String.format( "Slot%02d_Troop_%02d_Type", 0, i );		type 	= settings.getInt( tmp, 0 );
				tmp = String.format( "Slot%02d_Troop_%02d_Level", 0, i );		level 	= settings.getInt( tmp, 0 );
				tmp = String.format( "Slot%02d_Troop_%02d_Exp", 0, i );		exp 	= settings.getInt( tmp, 0 );
				tmp = String.format( "Slot%02d_Troop_%02d_RHP", 0, i );		rhp 		= settings.getFloat( tmp, 0 );
				tmp = String.format( "Slot%02d_Troop_%02d_RSpeed", 0, i );	rMovementTime 	= settings.getFloat( tmp, 0 );
				tmp = String.format( "Slot%02d_Troop_%02d_RDamage", 0, i );	rDamage 	= settings.getFloat( tmp, 0 );
				for ( int t=0; t<AppDef.MAX_TEAM; ++t )
				{
					tmp = String.format( "Slot%02d_Troop_%02d_T%02d", 0, i, t );		team[t] = settings.getBoolean( tmp, false );
				}
				
				// Troops are recreated in index order by passing this index's stored values to
				// CreateTroop, rather than by assigning fields directly.
				gameLogic.CreateTroop( type, level, exp, rhp, rMovementTime, rDamage, team[0], team[1], team[2] );
			}
		}
	}
	
	/************************
	/* boolean getHaveSave()
	/************************/
	public boolean getHaveSave()
	{
		SharedPreferences settings = CCDirector.sharedDirector().getActivity().getSharedPreferences( "PREF_AT", 0);
		// Checks for saved progress without loading anything, by reading the same HaveSave key
		// that saveGame sets.
		return settings.getBoolean( "HaveSave", false );	
	}
	
	/************************
	/* void saveConfig()
	/************************/
	public void saveConfig()
	{
		// Settings share the PREF_AT file and the Slot00 prefix with the save data. The editor
		// only touches the four keys put here, so saved progress is left as it is.
		SharedPreferences settings = CCDirector.sharedDirector().getActivity().getSharedPreferences( "PREF_AT", 0 );
		SharedPreferences.Editor gameData = settings.edit();		
		
		MainGameLogic CurLogic = MainGameLogic.sharedMainGameLogic();
		String tmp = "";		
		
		tmp = String.format( "Slot%02d_SEOn", 0 );		gameData.putBoolean( tmp, SoundMgr.sharedSoundMgr().getIsSEOn() );
		tmp = String.format( "Slot%02d_BGMOn", 0 );		gameData.putBoolean( tmp, SoundMgr.sharedSoundMgr().getIsBGMOn() );
		tmp = String.format( "Slot%02d_ShowCHP", 0 );	gameData.putBoolean( tmp, CurLogic.isShowCHP );
		tmp = String.format( "Slot%02d_ShowMHP", 0 );	gameData.putBoolean( tmp, CurLogic.isShowMHP );
		
		gameData.commit();		
	}
	
	/************************
	/* void loadConfig()
	/************************/
	public void loadConfig()
	{
		SharedPreferences settings = CCDirector.sharedDirector().getActivity().getSharedPreferences( "PREF_AT", 0);
		MainGameLogic gameLogic = MainGameLogic.sharedMainGameLogic();
		String tmp = "";
		
		// Missing keys default to true, so with no stored config the sound effects, the music and
		// both HP displays start enabled.
		tmp = String.format( "Slot%02d_SEOn", 0 ); 			SoundMgr.sharedSoundMgr().setSE_OnOff( settings.getBoolean( tmp, true ) );
		tmp = String.format( "Slot%02d_BGMOn", 0 ); 		SoundMgr.sharedSoundMgr().setBGM_OnOff( settings.getBoolean( tmp, true ) );
		tmp = String.format( "Slot%02d_ShowCHP", 0 ); 		gameLogic.isShowCHP = settings.getBoolean( tmp, true );
		tmp = String.format( "Slot%02d_ShowMHP", 0 ); 		gameLogic.isShowMHP = settings.getBoolean( tmp, true );
	}
	
	////////////////////////////////////////////////
	// Event
	////////////////////////////////////////////////			
	public void setEditText( EditText editText, InputMethodManager u_imm )
	{
		// Stores the text field and input manager that hideTextField uses. This must be called
		// before hideTextField, which dereferences both.
		_editText = editText;
		_imm = u_imm;
	}
	
	public void hideTextField()
	{
		// Hides the soft keyboard for the field's window, with flags 0 adding no extra hide
		// conditions. It then clears the flag so onBackButton returns true again.
		_imm.hideSoftInputFromWindow( _editText.getWindowToken(), 0 );
		_isShowEditText = false;
	}
	
	////////////////////////////////////////////////
	// System
	////////////////////////////////////////////////
	public String getString( int ID )
	{
		// Resolves an Android string resource ID through the framework's stored Context, unlike
		// IngameStringMgr, which looks ids up in a CSV table.
		return CDEFramework.getContext().getString( ID );
	}
}
