/*
 * A singleton bridge from the game to the DGC game-center SDK. initializeDream must be called
 * first: it stores the activity that the dashboard, leaderboard, score and achievement calls use
 * to post their SDK work to the UI thread. Until then _activity is null. Because it is passed to
 * DGC.initialize as the delegate, it also receives SDK callbacks, such as challenge creation,
 * which returns a map of generated values.
 */
package com.fenbenia.framework;

import android.app.Activity;
import android.content.Intent;
import android.text.format.DateFormat;

import com.idreamsky.gamecenter.Contender;
import com.idreamsky.gamecenter.DGC;
import com.idreamsky.gamecenter.DGCDelegate;
import com.idreamsky.gamecenter.DGCSettings;

import java.util.Date;
import java.util.HashMap;
import java.util.Random;

public class iDreamLogic extends DGCDelegate {

    private Activity _activity;
    private static iDreamLogic _sharediDreamLogic = null;
    
	private String kDGCProductKey = "YOUR_PRODUCT_KEY";
	private String kDGCProductSecret = "YOUR_PRODUCT_SECRET";
	private String kDGCDisplayName = "Ancient Tribe";
	private String kDGCShortDisplayName = "Ancient Tribe";
	/**
	 * Three leaderboard IDs, looked up by position and passed as boardID.
	 */
	public static String [] leaderboardIDForRankType ={"317503","317513","317523" };
	
    public static iDreamLogic sharediDreamLogic() {
		// Locking on the class means concurrent first calls still create only one instance.
		synchronized(iDreamLogic.class) {
            if (_sharediDreamLogic == null) {
                _sharediDreamLogic = new iDreamLogic();
            }
            return _sharediDreamLogic;
        }		
    }
	
    public void initializeDream(Activity activity) {
    	_activity = activity;
		activity.runOnUiThread(new Runnable() {
	        public void run() {
	            // Runs on the UI thread and registers this object as the SDK delegate.
	            DGC.initialize(_activity,  new DGCSettings(kDGCProductKey, kDGCProductSecret) , iDreamLogic.this);
	        }
	    });
    }
    
    public void launchDashboard() {
    	_activity.runOnUiThread(new Runnable() {
	        public void run() {
                DGC.showDashboard();
	        }
	    });
    }
    
    /**
     * boardID is final so the posted Runnable can capture it.
     */
    public void launchDashboardWithLeaderboard(final String boardID) {
    	_activity.runOnUiThread(new Runnable() {
	        public void run() {
                DGC.showLeaderboard(boardID);
	        }
	    });
    }
    
    public void launchDashboardWithLeaderboardList() {
    	_activity.runOnUiThread(new Runnable() {
	        public void run() {
                DGC.showLeaderboards();
	        }
	    });
    }
    
    /**
     * The score and board are captured and reported later on the UI thread, not during this call.
     */
    public void sumbitHighScore(final int score, final String boardID) {
    	_activity.runOnUiThread(new Runnable() {
	        public void run(){
                DGC.reportScore(score, boardID);
	        }
	    });
    }
    
    void unlockAchievement (final String achievementID) {
    	_activity.runOnUiThread(new Runnable() {
	        public void run() {
                DGC.updateAchievement(1.f, achievementID);
	        }
	    });
    }
    
//  ------------------ Challenge Implementation ------------------ //
    @Override
    public HashMap<String, String> onChallengeCreate(String challengeModeIdentifier) {
    	super.onChallengeCreate(challengeModeIdentifier);
        Random random = new Random();
        HashMap<String, String>  data = new HashMap<String, String>();
        // Expression is a random 0–99 followed directly by the current time formatted with a
        // 12-hour clock and no AM/PM marker.
        data.put("Expression", "" + new Random().nextInt(100) + DateFormat.format("yyyy-MM-dd hh:mm:ss", new Date()));
        // Both values are independent random integers from 0 to 9999.
        data.put("value1", String.valueOf(random.nextInt(10000)));
        data.put("value2", String.valueOf(random.nextInt(10000)));
        return data;
    }
    
    @Override
    public void onDashboardAppear() {
    	super.onDashboardAppear();
    }
    
    public void sendChallengeResult (int score) {
    	// Unlike the other SDK calls, this one runs on the caller's thread.
    	DGC.finishChallenge(score);
    }
    
	@Override
    public void onChallengeStart(String challengeModeIdentifier, Contender contender, final HashMap<String, String> data) {
    }
    
    private void startActivity(Intent intent) {
    }
};
