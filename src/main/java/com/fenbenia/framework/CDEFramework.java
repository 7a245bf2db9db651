/*
 * Base Android activity that sets up the cocos2d OpenGL view and forwards lifecycle events to the
 * shared CCDirector. onCreate first calls createGLSurface. That sizes the surface to either the
 * whole display or the largest centred rectangle keeping projectedSize's aspect ratio, and sets
 * the scale factor and the landscape flag. onCreate then stores the application context and
 * configures the director with those values. setProjectedSize only has an effect if called before
 * onCreate runs. getSoftwareVersion and isDebuggable read the static context, so they depend on
 * onCreate having run.
 */
package com.fenbenia.framework;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.fenbenia.coregame.SoundMgr;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CDEFramework extends Activity {

    private CCGLSurfaceView mGLSurfaceView;
    /**
     * Static and shared by every instance; it stays null until onCreate assigns it.
     */
    private static Context CONTEXT;
    boolean isLandscape;//是否为横屏
    CGSize projectedSize=null;
    float contentScaleFactor=1.0f;


  public void setProjectedSize(CGSize projectedSize) {
    this.projectedSize = projectedSize;
  }

  protected void createGLSurface(){
        if(mGLSurfaceView!=null)
        {
            mGLSurfaceView.getParent();
        }
        /* The projected size will adapt to the screen size as much as possible
        *  But the w/h ratio will be fixed as the projected size
        *  If NULL, the w/h of projected size will change with the screen size*/
        CGRect frameRect;
        if(projectedSize!=null)
        {
            float designRatio=projectedSize.width/projectedSize.height;
            frameRect=getAppFrameRect(designRatio);
            // Example: a 480×320 design on a 1280×800 display. The fitted rectangle is 1200×800,
            // so the scale is 480 / 1200 = 0.4.
            contentScaleFactor=projectedSize.width / frameRect.size.width;

        }
        else
        {
            // With no design size, the surface covers the full display at scale 1.
            frameRect=getAppFrameRect();
            contentScaleFactor=1.0f;
        }

        mGLSurfaceView = new CDESurfaceView(this, frameRect.size);
        // Landscape only when width exceeds height; a square frame counts as portrait.
        isLandscape=frameRect.size.width>frameRect.size.height;

    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        createGLSurface();

        // Set after the surface is built; the static helpers below rely on it.
        CONTEXT = getApplicationContext();

        //从CCDirector中，获取单例,GLSurfaceView显示的管理
        CCDirector.sharedDirector().setOpenGLView(mGLSurfaceView);

        CCDirector.sharedDirector().setLandscape(isLandscape);
        CCDirector.sharedDirector().setDisplayFPS(false);
        CCDirector.sharedDirector().setAnimationInterval(1.0f / 60);
        CCDirector.sharedDirector().setContentScaleFactor(contentScaleFactor);


    }
    public static Context getContext()
    {
        return CONTEXT;
    }

    private CGRect getAppFrameRect(){
        WindowManager w = getWindowManager();
        return CGRect.make(0, 0, w.getDefaultDisplay().getWidth(), w.getDefaultDisplay().getHeight());
    }
    private CGRect getAppFrameRect(float targetRatio){
        WindowManager w = getWindowManager();
        CGSize size = CGSize.make(w.getDefaultDisplay().getWidth(), w.getDefaultDisplay().getHeight());
        float currentRation = size.width/size.height;
        CGSize newSize = CGSize.make(size.width, size.height);
        CGPoint offset = CGPoint.make(0, 0);
        // A display wider than the target trims width and centres horizontally. For example,
        // 1280×800 against 1.5 gives width 1200 and x offset 40. A narrower display trims height
        // instead, and an equal ratio keeps the full size.
        if (currentRation > targetRatio)
        {
            newSize.width = size.height * targetRatio;
            offset.x = (size.width-newSize.width)/2;
        }
        else if (currentRation < targetRatio)
        {
            newSize.height = size.width / targetRatio;
            offset.y = (size.height-newSize.height)/2;
        }
        return CGRect.make(offset, newSize);
    }
    /**
     * Returns an empty string if the package lookup fails.
     */
    public static String getSoftwareVersion()
    {

        String versionName ="";
        try{
            PackageManager manager =CONTEXT.getPackageManager();
            PackageInfo info=manager.getPackageInfo(CONTEXT.getPackageName(),0);
            versionName=info.versionName;
        }  catch (PackageManager.NameNotFoundException nameNotFoundException) {
            Log.e(CONTEXT.getClass().getSimpleName(),"Package name not found",nameNotFoundException);
            nameNotFoundException.printStackTrace();
        }

        return versionName;
    }
    public boolean isDebuggable()
    {
        int flags=0;
        try{
            PackageManager manager=CONTEXT.getPackageManager();
            PackageInfo info=manager.getPackageInfo(CONTEXT.getPackageName(), 0);
            flags=info.applicationInfo.flags;
        }catch(PackageManager.NameNotFoundException nameNotFoundException)
        {
            Log.e(CONTEXT.getClass().getSimpleName(),"Package name not found",nameNotFoundException);
            nameNotFoundException.printStackTrace();
        }
        // On a failed lookup, flags stays 0, so this reports false.
        return (0!=(flags&ApplicationInfo.FLAG_DEBUGGABLE));
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onPause() {
        super.onPause();
        //游戏进入后台，停止游戏的所有动作行为
        CCDirector.sharedDirector().onPause();

    }
    @Override
    public void onResume() {
        super.onResume();
        //游戏从后台回到前台，游戏继续
        CCDirector.sharedDirector().onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Background music is stopped before the director is ended.
        SoundMgr.sharedSoundMgr().stopBGM();
    	//结束导演类
        CCDirector.sharedDirector().end();

    }
    public CCGLSurfaceView getmGLSurfaceView() {
        return mGLSurfaceView;
    }
}
