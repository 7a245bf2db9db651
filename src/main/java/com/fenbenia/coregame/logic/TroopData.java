/*
 * A per-troop record of class, level, experience and rider bonuses, plus one team-membership flag
 * per team slot.
 */
package com.fenbenia.coregame.logic;

import com.fenbenia.coregame.AppDef;

public class TroopData {
  int type;   // player class
  int level;
  int exp;    // experience point
  
  float riderMovementTime;
  float riderDamage; // bonus damage
  float riderHP;    // bonus hp
  
  /**
   * Index must be between 0 and MAX_TEAM − 1; anything else throws ArrayIndexOutOfBoundsException.
   */
  boolean[] isTeam = new boolean[AppDef.MAX_TEAM];
  
  public void SetTeam(boolean IsTeam, int Index) {
    isTeam[Index] = IsTeam;
  }
  
  public boolean GetTeam(int Index) {
    return isTeam[Index];
  }
}
