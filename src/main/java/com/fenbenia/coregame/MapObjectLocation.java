/*
 * Holds one placed map object's kind, position, footprint radius and boundary type. The
 * constructor also caches the squared radius, which is not recomputed if radius is later
 * reassigned.
 */
package com.fenbenia.coregame;

import org.cocos2d.types.CGPoint;

public class MapObjectLocation {
	public int		type;			// 物体类型
	public CGPoint	pos;			// 物体位置
	public float	radius;			// 物体占地范围
	public float	radiusSq;
	public int		boundaryType;	// 界限类型
	public MapObjectLocation(int Type, CGPoint Position, float Radius, int BoundaryType){
		type 			= Type;
		pos 			= Position;
		boundaryType 	= BoundaryType;
		radius			= Radius;
		radiusSq		= radius * radius;
	}
}
