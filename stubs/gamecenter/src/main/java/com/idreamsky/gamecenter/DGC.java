// Stand-in for the iDreamSky game-center SDK: the static facade. No sign-in and no network: it keeps
// the delegate, tells it when the dashboard is asked for, keeps the best score reported per
// leaderboard, and logs every call.
package com.idreamsky.gamecenter;

import java.util.HashMap;

import android.app.Activity;
import android.util.Log;

public class DGC {
	private static final String TAG = "DGC";
	private static DGCDelegate delegate_;
	private static final HashMap<String, Integer> bestScores_ = new HashMap<String, Integer>();

	public static void initialize(Activity activity, DGCSettings settings, DGCDelegate delegate) {
		delegate_ = delegate;
		Log.i(TAG, "initialize (stand-in, no sign-in)");
	}

	public static void showDashboard() {
		Log.i(TAG, "showDashboard");
		dashboardAppears();
	}

	public static void showLeaderboard(String boardId) {
		Log.i(TAG, "showLeaderboard " + boardId);
		dashboardAppears();
	}

	public static void showLeaderboards() {
		Log.i(TAG, "showLeaderboards");
		dashboardAppears();
	}

	/** Keeps the best score reported for the board. */
	public static void reportScore(int score, String boardId) {
		Log.i(TAG, "reportScore " + score + " to " + boardId);
		Integer best = bestScores_.get(boardId);
		if (best == null || score > best)
			bestScores_.put(boardId, score);
	}

	/** Best score reported for the board so far, 0 if none. */
	public static int getBestScore(String boardId) {
		Integer best = bestScores_.get(boardId);
		return best == null ? 0 : best;
	}

	public static void updateAchievement(float progress, String achievementId) {
		Log.i(TAG, "updateAchievement " + achievementId + " " + progress);
	}

	public static void finishChallenge(int score) {
		Log.i(TAG, "finishChallenge " + score);
	}

	private static void dashboardAppears() {
		if (delegate_ != null)
			delegate_.onDashboardAppear();
	}
}
