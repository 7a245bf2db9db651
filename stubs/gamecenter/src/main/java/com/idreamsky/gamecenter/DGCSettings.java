// Stand-in for the iDreamSky game-center SDK: the product credentials given to DGC.initialize.
// Nothing signs in here, so they are not kept.
package com.idreamsky.gamecenter;

public class DGCSettings {
	public DGCSettings(String productKey, String productSecret) {
	}
}
