// Stand-in for the iDreamSky game-center SDK: the opponent of a challenge (a type only).
package com.idreamsky.gamecenter;

public class Contender {
}
