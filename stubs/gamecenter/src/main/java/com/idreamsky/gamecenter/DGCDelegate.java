// Stand-in for the iDreamSky game-center SDK: the callbacks the SDK makes to the game. Each does
// nothing here; the game overrides them.
package com.idreamsky.gamecenter;

import java.util.HashMap;

public class DGCDelegate {
	public DGCDelegate() {
	}

	/** A challenge of the mode is being created; returns its parameters. */
	public HashMap<String, String> onChallengeCreate(String challengeModeIdentifier) {
		return new HashMap<String, String>();
	}

	public void onChallengeStart(String challengeModeIdentifier, Contender contender, HashMap<String, String> data) {
	}

	public void onDashboardAppear() {
	}
}
