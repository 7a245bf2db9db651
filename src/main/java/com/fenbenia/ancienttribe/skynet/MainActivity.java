/*
 * Runs the game in a full-screen Android activity. onCreate sets up the window and a 534x320
 * projected size, then lets the framework set up. It then puts the framework's GL surface view
 * into the inflated main layout, initializes the shared dream logic and sound singletons, and
 * opens the loading scene. Pause, resume and destroy drive background music, and the Back key
 * shows a quit dialog, pausing the main game first if it is the current scene.
 */
package com.fenbenia.ancienttribe.skynet;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.fenbenia.coregame.GameControl;
import com.fenbenia.coregame.GameControl.SceneType;
import com.fenbenia.coregame.SoundMgr;
import com.fenbenia.coregame.logic.MainGameLogic;
import com.fenbenia.framework.CDEFramework;
import com.fenbenia.framework.iDreamLogic;

import org.cocos2d.types.CGSize;

public class MainActivity extends CDEFramework {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // no title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // fullscreen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // disable screen timeouts
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // setup standard game size
        setProjectedSize(CGSize.make(534, 320));
        
        // The window feature request above must come before any content is added by setContentView
        // below, or Android rejects it.
        super.onCreate(savedInstanceState);
        
        // Put glView into the layout
        LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mainView = inflater.inflate(R.layout.main, null);
        // The glLayout view must be a ViewGroup for the cast below; the surface view is added
        // there centered and sized to its content.
        View view = mainView.findViewById(R.id.glLayout);
        ((ViewGroup)view).addView(getmGLSurfaceView(), new FrameLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT , Gravity.CENTER));
        
        setContentView(mainView);
        
        // Runs only after the content view is set; this activity is passed in here and to the
        // sound setup below.
        iDreamLogic.sharediDreamLogic().initializeDream(this);
        
		// init all sound stuff
		SoundMgr.sharedSoundMgr().initSounds(this);
		
		// start game at Loading screen
		GameControl.sharedGameControl().replaceScene(SceneType.LoadDefaultSceneType);
    }
    
    @Override
    public void onPause() {
    	super.onPause();

    	// Pause music
    	SoundMgr.sharedSoundMgr().stopBGM(false);
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	
    	// Resume music
    	SoundMgr.sharedSoundMgr().resumeBGM();
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	
    	// Stop music
    	SoundMgr.sharedSoundMgr().stopBGM(false);
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
        boolean beHeld = false;
        
        // Returning true for Back consumes the key, so the framework's default Back handling is
        // skipped and the dialog decides whether to quit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	popupBack();
        	beHeld = true;
        } else {
        	// Every other key goes to the framework, and its result is returned unchanged.
        	beHeld = super.onKeyDown(keyCode, event);
        }

        return beHeld;
	}
    
    //------
	// Popup
	//------
	public void popupBack() {
		// pause the game while the popup is shown
		if (GameControl.sharedGameControl().curSceneType == SceneType.MainGameSceneType) {
			// Only the main game scene is paused; other scenes are left as they are.
			MainGameLogic.sharedMainGameLogic().PauseGame();
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Because the dialog is not cancelable, Back or an outside touch cannot dismiss it, and
        // only its two buttons close it.
        builder.setMessage(getContext().getString(R.string.BackButton_Popup))
               .setCancelable(false)
               .setPositiveButton(getContext().getString(R.string.BackButton_Popup_Quit), new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                   		// Ends the whole process at once rather than finishing the activity.
                   		System.exit(0);
                   }
               })
               .setNegativeButton(getContext().getString(R.string.BackButton_Popup_Cancel), new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                        // Only closes the dialog.
                        dialog.cancel();
                   }
               });
        AlertDialog alert = builder.create();
        alert.show();
	}
}
