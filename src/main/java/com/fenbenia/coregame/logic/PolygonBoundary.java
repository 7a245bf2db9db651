/*
 * Represents a polygon collision shape. Its vertices are stored relative to the owner as
 * interleaved x,y floats: oriVertexArray holds the unrotated shape and vertexArray the rotated
 * copy. centre builds up the mean of the vertices as they are set. The click and polygon tests
 * split the shape into a fan of triangles from vertex 0 and call
 * BoundaryControl.CheckInsideTriangle; results come back in a ReturnCGPoint.
 */
package com.fenbenia.coregame.logic;

import java.nio.FloatBuffer;

import org.cocos2d.types.CGPoint;

public class PolygonBoundary extends BoundaryObject
{
	public int numVertex;
	public FloatBuffer vertexArray;
	public FloatBuffer oriVertexArray;
	
	public PolygonBoundary(int NumberVertex)
	{
		numVertex = NumberVertex;
		// Each buffer holds 2 floats per vertex. All access uses absolute put/get, so the buffer
		// position never moves.
		vertexArray = FloatBuffer.allocate(numVertex * 2);
		oriVertexArray = FloatBuffer.allocate(numVertex * 2);
		
		centre = CGPoint.ccp(0, 0);
		oriCentre = centre;
	}
	
	/**
	 * The vertex values are copied into fresh buffers, while centre and oriCentre refer to the
	 * same CGPoint objects as the source.
	 */
	public PolygonBoundary(PolygonBoundary CloneObject)
	{
		this(CloneObject.numVertex);
		
		centre = CloneObject.centre;
		oriCentre = CloneObject.oriCentre;
		
		for (int i=0; i<(CloneObject.numVertex * 2); i++)
		{
			vertexArray.put(i, CloneObject.vertexArray.get(i));
			oriVertexArray.put(i, CloneObject.oriVertexArray.get(i));
		}
	}
	
	public void SetVertexWithIndex(float x, float y, int Index)
	{
		vertexArray.put(Index * 2, x);
		vertexArray.put(Index * 2 + 1, y);
		oriVertexArray.put(Index * 2, x);
		oriVertexArray.put(Index * 2 + 1, y);
		
		// Adding x/n and y/n for each vertex gives the mean once all n vertices have been set
		// exactly once; for example, the square (0,0),(2,0),(2,2),(0,2) gives (1,1). Setting the
		// same index twice counts it twice.
		centre = CGPoint.ccpAdd(centre, CGPoint.ccp(x / numVertex, y / numVertex));
		oriCentre = centre;
	}
	
	@Override
	public ReturnCGPoint CheckCollision(CGPoint SelfObjectCentre, BoundaryObject TargetBoundary, CGPoint TargetObjectCentre)
	{
		ReturnCGPoint returnObject = new ReturnCGPoint();
		
		// Despite the names, selfPos holds the circle's world centre and targetPos each vertex of
		// this polygon. A hit means any vertex lies within the circle, and it reports this
		// object's centre.
		if (TargetBoundary instanceof CircleBoundary)
		{
			CGPoint selfPos = CGPoint.ccpAdd(TargetObjectCentre, TargetBoundary.centre);
			
			// A shape with fewer than 3 vertices never collides, so returnObject keeps its default
			// miss.
			if (numVertex > 2)
			{
				for (int i=0; i<numVertex; i++)
				{
					CGPoint targetPos = CGPoint.ccp(SelfObjectCentre.x + vertexArray.get(i * 2), SelfObjectCentre.y + vertexArray.get(i * 2 + 1));
					
					CGPoint Diff = CGPoint.ccpSub(targetPos, selfPos);
					float length = CGPoint.ccpLengthSQ(Diff);
					
					// Comparing squared lengths avoids a square root; a vertex exactly at
					// radiusSquare counts as a hit.
					if (length > ((CircleBoundary) TargetBoundary).radiusSquare)
					{
						returnObject.isTrue = false;
					}
					else
					{
						returnObject.isTrue = true;
						returnObject.x = SelfObjectCentre.x;
						returnObject.y = SelfObjectCentre.y;
						
						break;
					}
				}
			}
		}
		else if (TargetBoundary instanceof PolygonBoundary)
		{
			int TarNumVertex = ((PolygonBoundary) TargetBoundary).numVertex;
			
			// The test only asks whether a vertex of the target lies inside one of this polygon's
			// fan triangles, and it returns at the first one found.
			if (numVertex > 2 && TarNumVertex > 2)
			{
				CGPoint selfPos, targetPos01, targetPos02;
				CGPoint oriPos = CGPoint.ccp(SelfObjectCentre.x + vertexArray.get(0), SelfObjectCentre.y + vertexArray.get(1));
				
				for (int j=0; j<TarNumVertex; j++)
				{
					selfPos = CGPoint.ccpAdd(TargetObjectCentre, 
										CGPoint.ccp(((PolygonBoundary) TargetBoundary).vertexArray.get(j * 2), ((PolygonBoundary) TargetBoundary).vertexArray.get(j * 2 + 1)));
					
					// The fan (0, i+1, i+2) yields numVertex − 2 triangles; a pentagon, for
					// example, gives 3.
					for (int i=0; i<(numVertex - 2); i++)
					{
						targetPos01 = CGPoint.ccpAdd(SelfObjectCentre, 
												CGPoint.ccp(vertexArray.get((i + 1) * 2), vertexArray.get((i + 1) * 2 + 1)));
						targetPos02 = CGPoint.ccpAdd(SelfObjectCentre, 
								CGPoint.ccp(vertexArray.get((i + 2) * 2), vertexArray.get((i + 2) * 2 + 1)));
						
						if (BoundaryControl.CheckInsideTriangle(oriPos, targetPos01, targetPos02, selfPos))
						{
							returnObject.isTrue = true;
							returnObject.x = SelfObjectCentre.x;
							returnObject.y = SelfObjectCentre.y;
							
							return returnObject;
						}
					}
				}
			}
		}
		
		return returnObject;
	}
	
	@Override
	public boolean CheckClick(CGPoint SelfObjectCentre, CGPoint Position)
	{
		CGPoint selfPos = CGPoint.ccpAdd(SelfObjectCentre, 
										CGPoint.ccp(vertexArray.get(0), vertexArray.get(1)));
		
		// With fewer than 3 vertices the loop never runs, so the click misses.
		for (int i=0; i<(numVertex - 2); i++)
		{
			CGPoint targetPos01 = CGPoint.ccpAdd(SelfObjectCentre, 
											CGPoint.ccp(vertexArray.get((i + 1) * 2), vertexArray.get((i + 1) * 2 + 1)));
			CGPoint targetPos02 = CGPoint.ccpAdd(SelfObjectCentre, 
												CGPoint.ccp(vertexArray.get((i + 2) * 2), vertexArray.get((i + 2) * 2 + 1)));
			
			if (BoundaryControl.CheckInsideTriangle(selfPos, targetPos01, targetPos02, Position))
			{
				return true;
			}
		}
		
		return false;
	}
	
	@Override
	public boolean CheckMoveAwayBoundary(CGPoint SelfObjectCentre, CGPoint MovingPosition, CGPoint MovingVelocity)
	{
		// Direction points from the moving point to this boundary's world centre. A positive dot
		// product means it is heading toward the boundary, so zero, perpendicular or opposite
		// velocity counts as moving away.
		CGPoint Direction = CGPoint.ccpSub(CGPoint.ccpAdd(SelfObjectCentre, centre), MovingPosition);
		return !(CGPoint.ccpDot(MovingVelocity, Direction) > 0);
	}
	
	@Override
	public void UpdateWithDirectionVector(CGPoint Direction)
	{
		CGPoint vertex;
		
		for (int i=0; i<numVertex; i++)
		{
			// Each call rotates the original vertices, not the current ones, so repeated calls
			// never build up rounding error; Direction is a rotation vector such as one from
			// ccpForAngle.
			vertex = CGPoint.ccpRotate(CGPoint.ccp(oriVertexArray.get(i * 2), oriVertexArray.get(i * 2 + 1)), Direction);
			vertexArray.put(i * 2, vertex.x);
			vertexArray.put(i * 2 + 1, vertex.y);
		}
		
		centre = CGPoint.ccpRotate(oriCentre, Direction);
	}
}
