/*
 * Shows a centred modal box with a text label and OK/Cancel buttons, and calls a named method on
 * its delegate. SetContent fills in the text, locks the delegate's clicks, stores the delegate and
 * the method name, and pops the box in from scale 0. buttonTouchEnded hides the box and, for OK,
 * invokes the stored method by reflection; after either button it calls closeMessageBox. The layer
 * starts hidden, and it passes touches to its buttons only while it is visible and clickable.
 */
package com.fenbenia.coregame.layer;

import android.view.MotionEvent;

import com.fenbenia.coregame.CommonFunc;
import com.fenbenia.framework.drawengine.action.interval.CDEScaleTo;
import com.fenbenia.framework.drawengine.nodeelement.CDELabel;
import com.fenbenia.framework.drawengine.nodeelement.CDELayer;
import com.fenbenia.framework.drawengine.nodeelement.CDESprite;
import com.fenbenia.framework.ui.CDEButton;
import com.fenbenia.framework.ui.CDEUIBase;

import java.lang.reflect.Method;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class MessageBoxLayer extends CDELayer {

	/**
	 * Turns clicks back on whenever the scene becomes active.
	 */
	@Override
	public void onSceneActive() {
		canClick_ = true;
	}

	public MessageBoxLayer()
	{
		imgBG = new CDESprite("MessageBox_BG_000");
		// Centred on screen by using half the screen width and height.
		imgBG.setPosition(CCDirector.sharedDirector().getiWidth()/2.0f, CCDirector.sharedDirector().getiHeight()/2.0f);
		addChild(imgBG);
		
		lblContent =  CDELabel.makeLabel("ABC", CGSize.make(290, 130),
                									 CDELabel.TextAlignment.CENTER, "Arial", 16);
        // The label and the buttons are children of the background, so they are positioned
        // relative to it and scale with it during the pop-in.
        CommonFunc.SET_POSITION_BY_PARENT(lblContent, imgBG, 23, 25);
        imgBG.addChild(lblContent);
        lblContent.setColor(new ccColor3B(255, 255, 255));
        
		btnOK = CDEButton.animButtonWithScale("MessageBox_Correct_002", 1.2f);
        CommonFunc.SET_POSITION_BY_PARENT(btnOK, imgBG, 64, 168);
        imgBG.addChild(btnOK);
        
        btnCancel = CDEButton.animButtonWithScale("MessageBox_Wrong_001", 1.2f);
        CommonFunc.SET_POSITION_BY_PARENT(btnCancel, imgBG, 234, 168);
        imgBG.addChild(btnCancel);
        
        initGUIList();
        this.setVisible(false);
        setIsTouchEnabled(true);
        _isinitAccelerometer = false;
        
        
    	initGUIList();
        schedule("update");
	}
	
    public void update(float dt) {
    }	
	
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


    public boolean ccTouchesMoved(MotionEvent event) {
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
	
	CDESprite imgBG;
	CDELabel lblContent;
	CDEButton btnOK, btnCancel;
	MessageBoxDelegate target;
	String func;
	
	// Type: 0 = Yes/No, otherwise OK only
	public void SetContent(String Msg, int Type, MessageBoxDelegate Target, String Func)
	{
		// The caller's clicks are locked before the box appears, so touches reach only this box
		// until closeMessageBox unlocks them.
		Target.setCanClick(false);
		lblContent.setString(Msg);
		target = Target;
		func = Func;
		visible_ = true;

		canClick_ = true;
		
		if (Type == 0){
			btnCancel.setVisible(true);
			// In Yes/No mode OK sits at x 64 and Cancel at x 234. In OK-only mode OK moves to x
			// 149, which is exactly (64 + 234) / 2, centring the single button.
			CommonFunc.SET_POSITION_BY_PARENT(btnOK, imgBG, 64, 168);
		}
		else {
			CommonFunc.SET_POSITION_BY_PARENT(btnOK, imgBG, 149, 168);
			btnCancel.setVisible(false);
		}
        // Scales from 0 to 1 over 0.1 s, and the label and buttons grow with the background.
        imgBG.setScale(0);
        CCAction A0 = CDEScaleTo.action_3(0.1f, 1); 
        imgBG.runAction(A0);
	}
	
    boolean _isinitAccelerometer;

	public void buttonClicked(CDEUIBase button) {
	}

	public void buttonTouchBegan(CDEUIBase button) {
	}

	public void buttonTouchEnded(CDEUIBase button) {
		// Clicks are turned off first so further touches are not passed on until the next
		// SetContent or scene activation.
		canClick_ = false;
		if(button==btnOK) {
			setVisible(false);
			// A null func means the box has no callback.
			if (target != null && func != null) {
				try {
		            // getMethod finds only public methods with no parameters. A wrong name or a
		            // callback that throws is thrown on, not shown as a confirmed action.
		            Method invocation = target.getClass().getMethod(func);
		            invocation.invoke(target);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}
		else {
			// Cancel only hides the box; the stored method is not called.
			setVisible(false);
		}
		// Runs after either button, and after the callback in the OK case. It needs target to have
		// been set by an earlier SetContent.
		target.closeMessageBox();
	}

	public void buttonTouchMoveOut(CDEUIBase button) {
	}
	
}
