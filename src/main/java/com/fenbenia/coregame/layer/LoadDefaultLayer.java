/*
 * Shows a centred logo sprite as a splash screen, then, after half a second of frame time, loads
 * the game's resources in one frame and switches to the main menu scene. The loading covers every
 * image and animation definition resource, a set of standalone images, the game logic data and the
 * configuration. The constructor adds the logo and schedules update, which the framework then
 * calls every frame with the elapsed seconds. The two share only the isStart flag and the
 * startTime countdown. Once the countdown reaches zero the flag drops, so the loading block runs a
 * single time even though update stays scheduled.
 */
package com.fenbenia.coregame.layer;

import com.fenbenia.ancienttribe.skynet.R;
import com.fenbenia.coregame.GameControl;
import com.fenbenia.coregame.logic.MainGameLogic;
import com.fenbenia.framework.drawengine.nodeelement.CDELayer;
import com.fenbenia.framework.utility.baseobject.Image;
import com.fenbenia.framework.utility.function.ExtensionCommon;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * Splash layer whose only job is to delay one frame's worth of heavy loading until the logo has
 * had time to appear on screen.
 */
public class LoadDefaultLayer extends CDELayer {
	
	/**
	 * True until the loading block has run; it guards update so the countdown and the loading
	 * happen at most once for this layer.
	 */
	boolean isStart;
	/**
	 * Seconds left before loading starts, counted down by the frame delta in update.
	 */
	float startTime;

	/**
	 * Builds the logo, sets up the countdown and starts the per-frame callback; nothing is loaded
	 * here, so the constructor returns quickly and the logo can be drawn before the slow work
	 * begins.
	 */
	@SuppressWarnings("deprecation")
	public LoadDefaultLayer() {
		
		CCSprite lblLoading = CCSprite.sprite("CDE_LOGO.png");
		this.addChild(lblLoading, 1);
		// Halving the director's width and height puts the sprite at the centre of the screen, for
		// example 400 by 240 on an 800 by 480 display.
		lblLoading.setPosition(CCDirector.sharedDirector().getWidth()/2,
								CCDirector.sharedDirector().getHeight()/2);
		
		// The flag and the countdown are set before scheduling so the first update call already
		// sees a valid state.
		isStart = true;
		startTime = 0.50f;
		
		// The name refers to the update method below, which the framework calls every frame from
		// now on; it is never unscheduled here, so later calls simply fall through the isStart
		// check.
		this.schedule("update");
	}	
	
	// Once the logo has been shown for startTime seconds, load all resources and go to the main menu
	public void update(float dt) {
		
		if(isStart) {
			
			// The countdown is frame-rate dependent in steps: at about 60 frames per second dt is
			// near 0.0167, so 0.5 seconds runs out after roughly 30 frames.
			startTime-=dt;
			// Using less-or-equal rather than equality catches the frame where the remaining time
			// jumps below zero, which is the usual case with floating point deltas.
			if(startTime<=0) {
				// The flag is cleared before the loading starts, so every later frame skips the
				// whole block.
				isStart = false;
				
				// Runs before any definition file is added, so the registrations below follow
				// whatever state initData sets up.
				ExtensionCommon.initData();
				
				// Each call passes a raw resource id to the same registration helper; the order of
				// these calls is the order in which the resources are handed over.
				ExtensionCommon.addImageDefFile(R.raw.c001_image);
				ExtensionCommon.addImageDefFile(R.raw.c002_image);
				ExtensionCommon.addImageDefFile(R.raw.c001_image);
				ExtensionCommon.addImageDefFile(R.raw.c002_image);
				ExtensionCommon.addImageDefFile(R.raw.c003_image);
				ExtensionCommon.addImageDefFile(R.raw.c004_image);
				ExtensionCommon.addImageDefFile(R.raw.c005_image);
				ExtensionCommon.addImageDefFile(R.raw.c006_image);
				ExtensionCommon.addImageDefFile(R.raw.c007_image);
				ExtensionCommon.addImageDefFile(R.raw.c008_image);
				ExtensionCommon.addImageDefFile(R.raw.c009_image);
				ExtensionCommon.addImageDefFile(R.raw.develop_ui_image);
				ExtensionCommon.addImageDefFile(R.raw.ending_ui_01_image);
				ExtensionCommon.addImageDefFile(R.raw.ending_ui_02_image);
				ExtensionCommon.addImageDefFile(R.raw.endingresult_ui_image);
				ExtensionCommon.addImageDefFile(R.raw.gameover_ui_image);
				ExtensionCommon.addImageDefFile(R.raw.godpower_ui_image);
				ExtensionCommon.addImageDefFile(R.raw.help_ui01_image);
				ExtensionCommon.addImageDefFile(R.raw.help_ui02_image);
				ExtensionCommon.addImageDefFile(R.raw.help_ui03_image);
				ExtensionCommon.addImageDefFile(R.raw.help_ui04_image);
				ExtensionCommon.addImageDefFile(R.raw.help_ui05_image);
				ExtensionCommon.addImageDefFile(R.raw.help_ui06_image);
				ExtensionCommon.addImageDefFile(R.raw.help_ui07_image);
				ExtensionCommon.addImageDefFile(R.raw.help_ui08_image);
				ExtensionCommon.addImageDefFile(R.raw.icon_effect2_image);
				ExtensionCommon.addImageDefFile(R.raw.icon_effect3_image);
				ExtensionCommon.addImageDefFile(R.raw.icon_effect4_image);
				ExtensionCommon.addImageDefFile(R.raw.icon_effect_image);
				ExtensionCommon.addImageDefFile(R.raw.loading_bg_image);
				ExtensionCommon.addImageDefFile(R.raw.m001_image);
				ExtensionCommon.addImageDefFile(R.raw.m002_image);
				ExtensionCommon.addImageDefFile(R.raw.m003_image);
				ExtensionCommon.addImageDefFile(R.raw.m004_image);
				ExtensionCommon.addImageDefFile(R.raw.m005_image);
				ExtensionCommon.addImageDefFile(R.raw.m006_image);
				ExtensionCommon.addImageDefFile(R.raw.m007_image);
				ExtensionCommon.addImageDefFile(R.raw.m008_image);
				ExtensionCommon.addImageDefFile(R.raw.m009_image);
				ExtensionCommon.addImageDefFile(R.raw.m010_image);
				ExtensionCommon.addImageDefFile(R.raw.m011_image);
				ExtensionCommon.addImageDefFile(R.raw.m012_image);
				ExtensionCommon.addImageDefFile(R.raw.m013_image);
				ExtensionCommon.addImageDefFile(R.raw.m014_image);
				ExtensionCommon.addImageDefFile(R.raw.m015_image);
				ExtensionCommon.addImageDefFile(R.raw.m016_image);
				ExtensionCommon.addImageDefFile(R.raw.m101_image);
				ExtensionCommon.addImageDefFile(R.raw.m102_image);
				ExtensionCommon.addImageDefFile(R.raw.m103_image);
				ExtensionCommon.addImageDefFile(R.raw.m104_image);
				ExtensionCommon.addImageDefFile(R.raw.m105_image);
				ExtensionCommon.addImageDefFile(R.raw.m106_image);
				ExtensionCommon.addImageDefFile(R.raw.m107_image);
				ExtensionCommon.addImageDefFile(R.raw.m108_image);
				ExtensionCommon.addImageDefFile(R.raw.m109_image);
				ExtensionCommon.addImageDefFile(R.raw.m110_image);
				ExtensionCommon.addImageDefFile(R.raw.m111_image);
				ExtensionCommon.addImageDefFile(R.raw.m112_image);
				ExtensionCommon.addImageDefFile(R.raw.m113_image);
				ExtensionCommon.addImageDefFile(R.raw.m114_image);
				ExtensionCommon.addImageDefFile(R.raw.m115_image);
				ExtensionCommon.addImageDefFile(R.raw.m116_image);
				ExtensionCommon.addImageDefFile(R.raw.main_ui_image);
				ExtensionCommon.addImageDefFile(R.raw.maingameplay_ui2_image);
				ExtensionCommon.addImageDefFile(R.raw.maingameplay_ui_image);
				ExtensionCommon.addImageDefFile(R.raw.map_desert_image);
				ExtensionCommon.addImageDefFile(R.raw.map_forest_image);
				ExtensionCommon.addImageDefFile(R.raw.map_ice_image);
				ExtensionCommon.addImageDefFile(R.raw.map_ui2_image);
				ExtensionCommon.addImageDefFile(R.raw.map_ui3_image);
				ExtensionCommon.addImageDefFile(R.raw.map_ui_image);
				ExtensionCommon.addImageDefFile(R.raw.map_volcao_image);
				ExtensionCommon.addImageDefFile(R.raw.messagebox_ui_image);
				ExtensionCommon.addImageDefFile(R.raw.opening_ui_image);
				ExtensionCommon.addImageDefFile(R.raw.pause_ui_image);
				ExtensionCommon.addImageDefFile(R.raw.place_ui01_image);
				ExtensionCommon.addImageDefFile(R.raw.place_ui02_image);
				ExtensionCommon.addImageDefFile(R.raw.resource_lv_image);
				ExtensionCommon.addImageDefFile(R.raw.result_ui_image);
				ExtensionCommon.addImageDefFile(R.raw.share_ui_image);
				ExtensionCommon.addImageDefFile(R.raw.tribe_ui01_image);
				ExtensionCommon.addImageDefFile(R.raw.tribe_ui02_image);
				ExtensionCommon.addImageDefFile(R.raw.tribe_ui03_image);
				ExtensionCommon.addImageDefFile(R.raw.wonder_ui_image);
				ExtensionCommon.addImageDefFile(R.raw.map_ui_texture02_image);
				
				// Object and animation definition resources go through the same addImageDefFile
				// call as the image definitions above, after all of them.
				ExtensionCommon.addImageDefFile(R.raw.character_mobject);
				ExtensionCommon.addImageDefFile(R.raw.monster_mobject);
				ExtensionCommon.addImageDefFile(R.raw.c001_hit001_manimation);
				ExtensionCommon.addImageDefFile(R.raw.c001_hit002_manimation);
				ExtensionCommon.addImageDefFile(R.raw.c001_hit003_manimation);
				ExtensionCommon.addImageDefFile(R.raw.c001_hit004_manimation);
				ExtensionCommon.addImageDefFile(R.raw.c001_hit005_manimation);
				ExtensionCommon.addImageDefFile(R.raw.c001_stay001_manimation);
				ExtensionCommon.addImageDefFile(R.raw.c001_stay002_manimation);
				ExtensionCommon.addImageDefFile(R.raw.c001_stay003_manimation);
				ExtensionCommon.addImageDefFile(R.raw.c001_stay004_manimation);
				ExtensionCommon.addImageDefFile(R.raw.c001_stay005_manimation);
				ExtensionCommon.addImageDefFile(R.raw.c001_walk001_manimation);
				ExtensionCommon.addImageDefFile(R.raw.c001_walk002_manimation);
				ExtensionCommon.addImageDefFile(R.raw.c001_walk003_manimation);
				ExtensionCommon.addImageDefFile(R.raw.c001_walk004_manimation);
				ExtensionCommon.addImageDefFile(R.raw.c001_walk005_manimation);
				ExtensionCommon.addImageDefFile(R.raw.m001_dash_manimation);
				ExtensionCommon.addImageDefFile(R.raw.m001_hit001_manimation);
				ExtensionCommon.addImageDefFile(R.raw.m001_stay001_manimation);
				ExtensionCommon.addImageDefFile(R.raw.m001_walk001_manimation);
				ExtensionCommon.addImageDefFile(R.raw.m005_dash_manimation);
				ExtensionCommon.addImageDefFile(R.raw.m005_hit001_manimation);
				ExtensionCommon.addImageDefFile(R.raw.m005_stay001_manimation);
				ExtensionCommon.addImageDefFile(R.raw.m005_walk001_manimation);
				ExtensionCommon.addImageDefFile(R.raw.m009_dash_manimation);
				ExtensionCommon.addImageDefFile(R.raw.m009_hit001_manimation);
				ExtensionCommon.addImageDefFile(R.raw.m009_stay001_manimation);
				ExtensionCommon.addImageDefFile(R.raw.m009_walk001_manimation);
				ExtensionCommon.addImageDefFile(R.raw.m013_dash_manimation);
				ExtensionCommon.addImageDefFile(R.raw.m013_hit001_manimation);
				ExtensionCommon.addImageDefFile(R.raw.m013_stay001_manimation);
				ExtensionCommon.addImageDefFile(R.raw.m013_walk001_manimation);
				ExtensionCommon.addImageDefFile(R.raw.m101_hit001_manimation);
				ExtensionCommon.addImageDefFile(R.raw.m101_stay001_manimation);
				ExtensionCommon.addImageDefFile(R.raw.m101_walk001_manimation);
				ExtensionCommon.addImageDefFile(R.raw.m105_hit001_manimation);
				ExtensionCommon.addImageDefFile(R.raw.m105_stay001_manimation);
				ExtensionCommon.addImageDefFile(R.raw.m105_walk001_manimation);
				ExtensionCommon.addImageDefFile(R.raw.m109_hit001_manimation);
				ExtensionCommon.addImageDefFile(R.raw.m109_stay001_manimation);
				ExtensionCommon.addImageDefFile(R.raw.m109_walk001_manimation);
				ExtensionCommon.addImageDefFile(R.raw.m113_hit001_manimation);
				ExtensionCommon.addImageDefFile(R.raw.m113_stay001_manimation);
				ExtensionCommon.addImageDefFile(R.raw.m113_walk001_manimation);
				
				// Each call gives a name, a file, a zero origin, a size and a point that is half
				// the size on each axis, the centre of the rectangle; here 54 by 54 gives 27, 27.
				Image.createImage("CSelect", "CSelect.png", CGPoint.zero(), CGSize.make(54, 54), CGPoint.make(27, 27));
				Image.createImage("CShadow", "CShadow.png", CGPoint.zero(), CGSize.make(32, 32), CGPoint.make(16, 16));
				Image.createImage("M001_Shadow", "M001_Shadow.png", CGPoint.zero(), CGSize.make(128, 128), CGPoint.make(64, 64));
				// The width is written as 512+22, so 534 by 512, and the centre point follows from
				// it: 534 / 2 = 267 and 512 / 2 = 256.
				Image.createImage("Img_WorldMap", "Map_BG.png", CGPoint.zero(), CGSize.make(512+22, 512), CGPoint.make(267, 256));
                // The eight map background tiles all share the same 256 by 256 size with centre
                // 128, 128, in pairs for desert, ice, volcano and forest.
                Image.createImage("Map_Desert01", "Map_DesertBG01.png", CGPoint.zero(), CGSize.make(256, 256), CGPoint.make(128, 128));
                Image.createImage("Map_Desert02", "Map_DesertBG02.png", CGPoint.zero(), CGSize.make(256, 256), CGPoint.make(128, 128));
                Image.createImage("Map_Ice01", "Map_IceBG01.png", CGPoint.zero(), CGSize.make(256, 256), CGPoint.make(128, 128));
                Image.createImage("Map_Ice02", "Map_IceBG02.png", CGPoint.zero(), CGSize.make(256, 256), CGPoint.make(128, 128));
                Image.createImage("Map_Volcano01", "Map_VolcanoBG01.png", CGPoint.zero(), CGSize.make(256, 256), CGPoint.make(128, 128));
                Image.createImage("Map_Volcano02", "Map_VolcanoBG02.png", CGPoint.zero(), CGSize.make(256, 256), CGPoint.make(128, 128));
                Image.createImage("Map_Forest01", "Map_ForestBG01.png", CGPoint.zero(), CGSize.make(256, 256), CGPoint.make(128, 128));
                Image.createImage("Map_Forest02", "Map_ForestBG02.png", CGPoint.zero(), CGSize.make(256, 256), CGPoint.make(128, 128));
                
                // Game logic data is initialised only after every image and definition has been
                // registered in this same frame.
                MainGameLogic.sharedMainGameLogic().initData();
        
                // The configuration is loaded after the logic data is initialised and before the
                // scene change.
                GameControl.sharedGameControl().loadConfig();
        
                // The new instance is not stored; only the work its constructor does takes place
                // here.
                new OptionLayer();
				// The main menu scene is requested last, in the same frame, so it starts only
				// after all of the loading above has returned.
				GameControl.sharedGameControl().replaceScene(GameControl.SceneType.MainMenuSceneType);
			}
		}
		
	}
	
}
