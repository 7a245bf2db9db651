/*
 * Shows the tribe's status bar: icons with numeric labels for day, village level, population,
 * troops, wood and stone, plus an option button. The constructor registers the layer with the
 * shared MainGameLogic, builds every sprite and label, and then fills the labels once through
 * UpdateContent, which reads the current values back from that same logic object. Touch events are
 * converted to GL coordinates and passed to the GUI dispatch methods only while the layer is both
 * clickable and visible. Releasing the option button forwards to the super layer, so setSuperLayer
 * must be called before that button is used.
 */
package com.fenbenia.coregame.layer;

import android.view.MotionEvent;

import com.fenbenia.coregame.CommonFunc;
import com.fenbenia.coregame.logic.MainGameLogic;
import com.fenbenia.framework.drawengine.nodeelement.CDELabelAtlas;
import com.fenbenia.framework.drawengine.nodeelement.CDELayer;
import com.fenbenia.framework.drawengine.nodeelement.CDESprite;
import com.fenbenia.framework.ui.CDEButton;
import com.fenbenia.framework.ui.CDEUIBase;
import com.fenbenia.framework.utility.function.ExtensionCommon;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGPoint;

public class TribeInformationLayer extends CDELayer
{
	/**
	 * Owner that opens the options screen; it is set only through setSuperLayer and is
	 * dereferenced when the option button is released.
	 */
	MainMapSuperLayer	mapSuperLayer;
	
	CDESprite imgDay;
	CDESprite imgVillage;
	CDESprite imgPopulation;
	CDESprite imgTroop;
	CDESprite imgWood;
	CDESprite imgStone;
	CDESprite imgFood;
	
	/**
	 * Every label starts as "0". The top-row labels use the Num_set_2 atlas, and the wood and
	 * stone labels use Num_set_1 with smaller size arguments.
	 */
	CDELabelAtlas lblDay;
	CDELabelAtlas lblVillage;
	CDELabelAtlas lblPopulation;
	CDELabelAtlas lblTroop;
	CDELabelAtlas lblWood;
	CDELabelAtlas lblStone;
	CDELabelAtlas lblFood;
		
	CDEButton btnOption;
	CDEButton btnHelp;

	
    public TribeInformationLayer()
    {
    	super();
    	setIsTouchEnabled(true);
    	
    	MainGameLogic.sharedMainGameLogic().SetTribeInfoLayer(this);
    	
    	// The top-row icons share a small second offset (3 to 9) and rising first offsets. Wood
    	// and stone sit at second offset 271, beside the option button at 270.
    	imgDay = ExtensionCommon.spriteByKey("Timebar_sun_021");
    	CommonFunc.SET_POSITION_BY_TOP_LEFT(imgDay, 9.0f, 9.0f);
		addChild(imgDay);
	
		imgVillage = ExtensionCommon.spriteByKey("Icon_Tribe_002");
		CommonFunc.SET_POSITION_BY_TOP_LEFT(imgVillage, 138.0f, 3.0f);
		addChild(imgVillage);
	
		imgPopulation = ExtensionCommon.spriteByKey("Icon_Population_005");
		CommonFunc.SET_POSITION_BY_TOP_LEFT(imgPopulation, 272.0f, 4.0f);
		addChild(imgPopulation);
	
		imgTroop = ExtensionCommon.spriteByKey("Btn_Troops2_000");
		CommonFunc.SET_POSITION_BY_TOP_LEFT(imgTroop, 453.0f, 3.0f);
		addChild(imgTroop);
	
		imgWood = ExtensionCommon.spriteByKey("Res_wood_019");
		CommonFunc.SET_POSITION_BY_TOP_LEFT(imgWood, 4.0f, 271.0f);
		addChild(imgWood);
		
		imgStone = ExtensionCommon.spriteByKey("Res_stone_018");
		CommonFunc.SET_POSITION_BY_TOP_LEFT(imgStone, 71.0f, 271.0f);
		addChild(imgStone);

		// Labels
		lblDay = CDELabelAtlas.label("0", "Num_set_2", 14, 24, '0');
		CommonFunc.SET_POSITION_BY_TOP_LEFT(lblDay, 43.0f, 36.0f);
		addChild(lblDay);
	
		lblVillage = CDELabelAtlas.label("0", "Num_set_2", 14, 24, '0');
		CommonFunc.SET_POSITION_BY_TOP_LEFT(lblVillage, 192.0f, 36.0f);
		addChild(lblVillage);
		
		lblPopulation = CDELabelAtlas.label("0", "Num_set_2", 14, 24, '0');
		CommonFunc.SET_POSITION_BY_TOP_LEFT(lblPopulation, 329.0f, 36.0f);
		addChild(lblPopulation);
	
		lblTroop = CDELabelAtlas.label("0", "Num_set_2", 14, 24, '0');
		CommonFunc.SET_POSITION_BY_TOP_LEFT(lblTroop, 485.0f, 36.0f);
		addChild(lblTroop);
	
		btnOption = CDEButton.animButtonWithScale("Option_Button", 1.2f);
		CommonFunc.SET_POSITION_BY_TOP_LEFT(btnOption, 421.0f, 270.0f);
		addChild(btnOption);
		
		lblWood = CDELabelAtlas.label("0", "Num_set_1", 10, 14, '0');
		CommonFunc.SET_POSITION_BY_TOP_LEFT(lblWood, 25.0f, 313.0f);
		addChild(lblWood);
		
		lblStone = CDELabelAtlas.label("0", "Num_set_1", 10, 14, '0');
		CommonFunc.SET_POSITION_BY_TOP_LEFT(lblStone, 95.0f, 313.0f);
		addChild(lblStone);
	
		// Runs after every child is added. UpdateContent then replaces the placeholder "0" in each
		// label with the current values from the shared logic.
		initGUIList();
		UpdateContent();
	}
    
	/**
	 * Has no per-frame work, so the labels change only when UpdateContent is called.
	 */
	public void update(float fDelta)
	{
		
	}
	
	@Override
	public void onSceneActive()
	{	
	}
	
    @Override
    public boolean ccTouchesBegan(MotionEvent event) 
    {    	
    	// Touches are ignored while the layer is hidden or its clicks are disabled; setVisible
    	// keeps both flags in step.
    	if(canClick_ == true && visible_ == true)
    	{
	    	// Each pointer of a multi-touch event is converted from Android view coordinates
	    	// (origin top left) to cocos2d GL coordinates (origin bottom left) before it reaches
	    	// the GUI list.
	    	int size = event.getPointerCount();	
	    	
	    	for(int n = 0; n < size; n++)
	    	{
	    		boolean isHandle = false;
		    	CGPoint tempLocation = CGPoint.make(event.getX(n),event.getY(n));
		    	tempLocation = CCDirector.sharedDirector().convertToGL(tempLocation);
		    	GUITouchesBegan(event.getPointerId(n), tempLocation,isHandle);
	    	}
    	}
    	// Returning false means this layer never reports the event as consumed.
    	return false;
    }
    
    @Override
    public boolean ccTouchesMoved(MotionEvent event) 
    {    	
    	if(canClick_ == true && visible_ == true)
    	{
	    	int size = event.getPointerCount();	    	
	    	
	    	for(int n = 0; n < size; n++)
	    	{
	    		boolean isHandle = false;
		    	CGPoint tempLocation = CGPoint.make(event.getX(n),event.getY(n));
		    	tempLocation = CCDirector.sharedDirector().convertToGL(tempLocation);
		    	GUITouchesMoved(event.getPointerId(n), tempLocation, isHandle);
	    	}
    	}
		return false;
    }
            
    @Override
    public boolean ccTouchesEnded(MotionEvent event) 
    {    	
		if(canClick_ == true && visible_ == true)
		{    	
			int size = event.getPointerCount();	    	
	    	
	    	for(int n = 0; n < size; n++)
	    	{
	    		boolean isHandle = false;
		    	CGPoint tempLocation = CGPoint.make(event.getX(n),event.getY(n));
		    	tempLocation = CCDirector.sharedDirector().convertToGL(tempLocation);
		    	GUITouchesEnded(event.getPointerId(n), tempLocation,isHandle);
	    	}
		}
    	return false;
    }
	
	@Override
	public void buttonTouchBegan(CDEUIBase button)
	{
	}

	@Override
	public void buttonTouchMoveOut(CDEUIBase button)
	{
	}

	@Override
	public void buttonTouchEnded(CDEUIBase button)
	{
		// Only the option button has an action; a release on any other control does nothing.
		if (button == btnHelp)
		{
			// the help button has no action
		}
		else if (button == btnOption)
		{
			// setSuperLayer must have been called first, otherwise mapSuperLayer is null here.
			mapSuperLayer.showOption();
		}
	}

	@Override
	public void buttonClicked(CDEUIBase button)
	{
	}
	
	/**
	 * Re-reads six counters from the shared logic and formats each as a plain decimal integer, so
	 * 12 days shows as "12". Call it after any of those values change.
	 */
	public void UpdateContent()
	{
		lblDay.setString(String.format("%d",MainGameLogic.sharedMainGameLogic().days));
		lblVillage.setString(String.format("%d",MainGameLogic.sharedMainGameLogic().villageLevel));		
		lblPopulation.setString(String.format("%d",MainGameLogic.sharedMainGameLogic().population));
		lblTroop.setString(String.format("%d",MainGameLogic.sharedMainGameLogic().GetTroopsCount()));
		lblWood.setString(String.format("%d",MainGameLogic.sharedMainGameLogic().wood));
		lblStone.setString(String.format("%d",MainGameLogic.sharedMainGameLogic().stone));
	}
	
	/**
	 * Ties clickability to visibility, so hiding the bar also stops its touch handlers and showing
	 * it re-enables them.
	 */
	@Override
	public void setVisible(boolean IsVisible)
	{
		super.setVisible(IsVisible);
		setCanClick(IsVisible);
	}
	    
	public void setSuperLayer(MainMapSuperLayer MapSuperLayer)
	{
		mapSuperLayer = MapSuperLayer;
	}
}
