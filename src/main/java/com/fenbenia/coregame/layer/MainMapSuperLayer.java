/*
 * Groups the map screen's child layers under one parent and passes multi-touch to its own GUI list
 * while it accepts clicks. The constructor adds each child with a z-order: map 1, tribe 5, tribe
 * information 10, option 15 and help 20. Higher values draw above lower ones. It also links the
 * map, tribe and tribe-information layers back to this parent. showOption saves and clears the
 * click flags of those three layers before asking the game logic to open the option layer, and
 * hideOption puts the saved flags back, so hideOption relies on a prior showOption.
 */
package com.fenbenia.coregame.layer;

import android.view.MotionEvent;

import com.fenbenia.coregame.logic.MainGameLogic;
import com.fenbenia.framework.drawengine.nodeelement.CDELayer;
import com.fenbenia.framework.ui.CDEUIBase;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class MainMapSuperLayer extends CDELayer implements OptionDelegate {
    MainMapLayer layer;
    HelpLayer helpLayer;
    OptionLayer optionLayer;
    TribeLayer tlayer;
    TribeInformationLayer tilayer;
	/**
	 * Saved click flags in the order tribe information, map, tribe. They start all false, so
	 * calling hideOption before any showOption would switch clicks off on all three layers.
	 */
	boolean[] layerCanClick = new boolean[3];
	
    public MainMapSuperLayer()
    {
        // Touch is switched off for this parent layer itself.
        setIsTouchEnabled(false);
        optionLayer = new OptionLayer();
        addChild(optionLayer, 15);
        tilayer = new TribeInformationLayer();
        addChild(tilayer, 10);
        tilayer.setSuperLayer(this);

        layer = new MainMapLayer();
        addChild(layer, 1);
        layer.setSuperLayer(this);
        
        tlayer = new TribeLayer();
        addChild(tlayer,5);
        tlayer.setSuperLayer(this);
        // The map layer gets a direct reference to the tribe layer, so the tribe layer must be
        // created before this call.
        layer.SetTribeLayer(tlayer);
        
        
        helpLayer =new HelpLayer();
        addChild(helpLayer,20);
        // The help layer has the highest z-order but starts hidden.
        helpLayer.setVisible(false);
    }
    
    public void update(float dt)
    {
    }

    
    /**
     * Passes scene activation to every child in child-list order. A null child list means nothing
     * was added, and the method does nothing.
     */
    public void onSceneActive() {
        if (this.children_ != null ) {
            for (int i = 0; i < this.children_.size(); i++) {
                CCNode L = this.children_.get(i);
                L.onSceneActive();
            }
        }
    }
        
    
    /**
     * Each pointer's screen position is converted to GL coordinates, which have a bottom-left
     * origin, and handed to the GUI list with its pointer id. isHandle always goes in as false,
     * and this method returns false in every case.
     */
    public boolean ccTouchesBegan(MotionEvent event) {
       if (canClick_ && visible_) {
            int pointerNumber = event.getPointerCount();
            for (int i = 0; i < pointerNumber; i++) {
                boolean isHandle = false;	
                CGPoint tempLocation = CGPoint.make(event.getX(i), event.getY(i));
                tempLocation = CCDirector.sharedDirector().convertToGL(tempLocation);
                GUITouchesBegan(event.getPointerId(i), tempLocation, isHandle);
            }
        }
        return false;
    }

    public  boolean ccTouchesMoved(MotionEvent event) {
        if (canClick_ && visible_) {
            int pointerNumber = event.getPointerCount();
            for (int i = 0; i < pointerNumber; i++) {
                boolean isHandle = false;	
                CGPoint tempLocation = CGPoint.make(event.getX(i), event.getY(i));
                tempLocation = CCDirector.sharedDirector().convertToGL(tempLocation);
                GUITouchesMoved(event.getPointerId(i), tempLocation, isHandle);
            }
        }
        return false;
    }
    
    public boolean ccTouchesEnded(MotionEvent event) {
        if (canClick_ && visible_) {
            int pointerNumber = event.getPointerCount();
            for (int i = 0; i < pointerNumber; i++) {
                boolean isHandle = false;	
                CGPoint tempLocation = CGPoint.make(event.getX(i), event.getY(i));
                tempLocation = CCDirector.sharedDirector().convertToGL(tempLocation);
                GUITouchesEnded(event.getPointerId(i), tempLocation, isHandle);
            }
        }
        return false;
    }

    
	public void buttonClicked(CDEUIBase button) {
	}
	public void buttonTouchBegan(CDEUIBase button) {
	}
	public void buttonTouchEnded(CDEUIBase button) {
	}
	public void buttonTouchMoveOut(CDEUIBase button) {
	}


	/**
	 * The flags must be saved before they are cleared, otherwise hideOption would restore false
	 * everywhere.
	 */
	public void showOption()
	{
		layerCanClick[0]=tilayer.getCanClick();
		layerCanClick[1]=layer.getCanClick();
		layerCanClick[2]=tlayer.getCanClick();
		tilayer.setCanClick(false);
		layer.setCanClick(false);
		tlayer.setCanClick(false);
		
		MainGameLogic.sharedMainGameLogic().showOptionLayerWithQuit(this);
	}
	

	/**
	 * Called back by the option layer through OptionDelegate when it closes.
	 */
	public void hideOption() {
		tilayer.setCanClick(layerCanClick[0]);
		layer.setCanClick(layerCanClick[1]);
		tlayer.setCanClick(layerCanClick[2]);
	}



}
