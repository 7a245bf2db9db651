/*
 * Logic for a player human unit built on ObjectLogic: it tracks grid row and column while moving,
 * deals facing-weighted damage, gains experience and levels, rides trap enemies, and follows
 * finger-drawn scratch paths. Visuals go to displayLayer cast to Human, so SetLayer with a Human
 * must come before animation, movement or ChangeType. Shared game state goes through the
 * MainGameLogic singleton, and stats are read from GameDataControl by type and level. ChangeType
 * resets the unit and rebuilds boundary, rider bonus and ability in that order.
 */
package com.fenbenia.coregame.logic;

import com.fenbenia.coregame.AppDef;
import com.fenbenia.coregame.GameDataControl;
import com.fenbenia.coregame.SoundMgr;

import java.util.ArrayList;

import org.cocos2d.types.CGPoint;

public class HumanLogic extends ObjectLogic
{
	public static int MAX_TEAM = AppDef.MAX_TEAM;
	public int baseType;
	/**
	 * One flag per team slot; SetTeam and GetTeam index it directly, so an index outside
	 * 0..MAX_TEAM-1 throws ArrayIndexOutOfBoundsException.
	 */
	public boolean[] isTeam;
	public boolean isLevelup;
	
	public boolean isReturnTribe;
	
	public int scratchTouch;		//手指移動次數
	/**
	 * Element 0 is the point currently copied into targetPosition; later elements are the
	 * waypoints still ahead.
	 */
	public ArrayList<CGPoint> scratchPointList;	//塗鴉軌跡
	
	public boolean	isMoveToEnemy; //移動前往追著走的對象
	public EnemyLogic targetEnemy; //移動前往追著走的對象
	
	/**
	 * Type is not stored here; type, level and stats are set later by ChangeType.
	 */
	public HumanLogic(int Type, float x, float y)
	{
		super();
		isCheckBoundary = false;
		pos = CGPoint.ccp(x, y);
		isTeam = new boolean[MAX_TEAM];
		for (int i = 0; i < MAX_TEAM; i++)
			isTeam[i] = false;
		
		scratchPointList = new ArrayList<CGPoint>();
	}
	
	public void MoveWithDirection(float x, float y)
	{
		super.MoveWithDirection(x, y);
		
		((Human)displayLayer).MoveWithDirection(x, y);
		
		// Each step moves one cell: Bottom lowers row and Top raises it, and diagonals change
		// both; an unmatched direction leaves the cell unchanged.
		if (moveDirection == Bottom)
			row--;
		else if (moveDirection == Top)
			row++;
		else if (moveDirection == Left)
			column--;
		else if (moveDirection == Right)
			column++;
		else if (moveDirection == BottomLeft)
		{
			row--;
			column--;
		}
		else if (moveDirection == BottomRight)
		{
			row--;
			column++;
		}
		else if (moveDirection == TopLeft)
		{
			row++;
			column--;
		}
		else if (moveDirection == TopRight)
		{
			row++;
			column++;
		}
	}
	
	public void MoveWithDirectionCallback()
	{
		super.MoveWithDirectionCallback();
	}
	
	public void CalcDamage(float DamageValue, ObjectLogic Target)
	{
		float rate;
		
		CGPoint AttackerDirection = GetDirectionVector();
		CGPoint DefenderDirection = Target.GetDirectionVector();
		
		float dotResult = CGPoint.ccpDot(AttackerDirection, DefenderDirection);
		
		// With unit facings the rate runs from 0.5 to 2: same facing (dot 1) gives 2, opposite
		// (dot -1) gives 0.5, perpendicular gives 1.
		if (dotResult > 0)
			rate = 1 + dotResult;
		else if (dotResult < 0)
			rate = 1 + 0.5f * dotResult;
		else
			rate = 1;
		
		// Experience goes to MainGameLogic only when GetDamage returns true; the hurt animation
		// plays either way.
		if (Target.GetDamage(DamageValue * rate * boostDamage))
		{
			MainGameLogic.sharedMainGameLogic().AddExp(Target.exp);
		}
		
		Target.RunHurtAnimation(AttackerDirection);
	}
	
	public boolean GetDamage(float DamageValue)
	{
		boolean result = super.GetDamage(DamageValue);
		
		// The HP display gets DamageValue truncated to int, whatever the base class applied.
		displayLayer.UpdateHPChange((int)DamageValue);
	
		//防止在攻擊途中被打死的情況
		if (!isRunningAnimation && willDie)
		{
			RunDieAnimation();
		}
		
        return result;
	}
	
	public void RunIdleAnimation()
	{
		((Human)displayLayer).RunIdleAnimation();
	}
	
	public void RunWalkAnimation()
	{
	}
	
	public void RunNormalAttackAnimation(CGPoint Direction, float Distance)
	{
		//动作跑完后攻击判定
		((Human)displayLayer).RunNormalAttackAnimation(Direction, Distance);
	}
	
	public void RunDieAnimation()
	{
		// Clearing every movement flag stops ResumeMovement from restarting the unit; the kill
		// itself happens in DieCallBack.
		canMove = false;
		canAttack = false;
		
		isMoveToEnemy = false;
		isMoveToTarget = false;
		isMoveWithVelocity = false;
		
		SetSelected(false);
		
		MainGameLogic.sharedMainGameLogic().UnselectHuman(this);
		
		((Human)displayLayer).RunDieAnimation();
	}
	
	public void RunHurtAnimation(CGPoint Direction)
	{
		((Human)displayLayer).RunHurtAnimation(Direction);
	}
	
	public void SetLayer(Human layer)
	{
		displayLayer = layer;
		// logic is set before UpdateLogic so the layer reads this object.
		layer.logic = this;
		layer.UpdateLogic();
		layer.HideAllEffect();
	}
	
	public void RemoveFromParent()
	{
		((Human)displayLayer).RemoveFromParent();
	}
	
	public void SetSelected(boolean IsSelect)
	{
		((Human)displayLayer).SetSelected(IsSelect);
	}
	
	public void DieCallBack()
	{
		isRunningAnimation = false;
		MainGameLogic.sharedMainGameLogic().KillHuman(this);		//觸發死掉的功能
	}
	
	public void AttackCallback()
	{
		isRunningAnimation = false;
		
		// AddScratchPoint clears isMoveToEnemy, so a path drawn during the swing cancels the hit.
		if (targetEnemy != null && isMoveToEnemy)
		{
			CalcDamage(damage, targetEnemy);
		}
		if (willDie)
		{
			RunDieAnimation();
		}
	}
	
	public void AttackTarget(EnemyLogic target)
	{
		// Damage is not dealt here but in AttackCallback once the animation finishes, using the
		// stored targetEnemy.
		StopMovement();
		
		accAttackCount++;//累計攻擊次數
		canAttack = false;
		attackType = AppDef.AttackType.Normal_Attack.ordinal();
		targetEnemy = target;
		
		CGPoint diff = CGPoint.ccp(target.pos.x - pos.x, target.pos.y - pos.y);
		CGPoint Direction = CGPoint.ccpNormalize(diff);
		
		UpdateTargetAngle(Direction);
		
		RunNormalAttackAnimation(Direction, CGPoint.ccpLength(diff));
		
		if (MainGameLogic.sharedMainGameLogic().isScratchPath)
		{
			ClearScratchPoint();
		}
	}
	
	public void MoveWithEnemy()
	{
		canMove = false;
		CGPoint Direction = CGPoint.ccpNormalize(CGPoint.ccp(midwayPosition.x - pos.x, midwayPosition.y - pos.y));
		CGPoint CurDirectionVector = GetDirectionVector();
		// Velocity follows the current facing, not the direction to midwayPosition, at speed
		// movementTime*boostSpeed*godPowerSpeed; it replaces any velocity the caller set.
		SetVelocity(CurDirectionVector.x * movementTime * boostSpeed * godPowerSpeed, CurDirectionVector.y * movementTime * boostSpeed * godPowerSpeed);
		
		((Human)displayLayer).RunWalkAnimation();
		
		UpdateTargetAngle(Direction);
		
		// Unlike MoveWithTarget, chasing moves by velocity at once whatever the rotationType.
		isMoveWithVelocity = true;
	}
	
	public void MoveTargetWithDuration()
	{
		
		canMove = false;
		CGPoint Direction = CGPoint.ccpNormalize(CGPoint.ccp(midwayPosition.x - pos.x, midwayPosition.y - pos.y));
		CGPoint CurDirectionVector = GetDirectionVector();
		SetVelocity(CurDirectionVector.x * movementTime * boostSpeed * godPowerSpeed, CurDirectionVector.y * movementTime * boostSpeed * godPowerSpeed);
		
		((Human)displayLayer).RunWalkAnimation();
		
		UpdateTargetAngle(Direction);
		
		// Only with NO_Rotation does velocity movement start here; otherwise isMoveWithVelocity
		// stays false.
		if (rotationType == NO_Rotation)
			isMoveWithVelocity = true;
		else
			isMoveWithVelocity = false;
	}
	
	public void MoveWithTarget()
	{
		canMove = false;
		CGPoint Direction = CGPoint.ccpNormalize(CGPoint.ccp(midwayPosition.x - pos.x, midwayPosition.y - pos.y));
		CGPoint CurDirectionVector = GetDirectionVector();
		SetVelocity(CurDirectionVector.x * movementTime * boostSpeed * godPowerSpeed, CurDirectionVector.y * movementTime * boostSpeed * godPowerSpeed);
		
		((Human)displayLayer).RunWalkAnimation();
		
		UpdateTargetAngle(Direction);
		
		if (rotationType == NO_Rotation)
			isMoveWithVelocity = true;
		else
			isMoveWithVelocity = false;
	}
	
	public void ReachEnemy()
	{
		super.StopMovement();
		
		// targetEnemy must be non-null; a trap enemy is mounted through MainGameLogic, and any
		// other enemy just stops the unit.
		if (targetEnemy.isTrap)
		{
			MainGameLogic.sharedMainGameLogic().RideEnemy(this, targetEnemy);
		}
	}
	
	public void StopMovement()
	{
		super.StopMovement();
	}
	
	public void ResumeMovement()
	{
		// Nothing resumes during an animation. Priority: sliding, then chasing, then moving to a
		// target, else arrival; if UpdateHumanMidwayPosition returns false the unit stays stopped.
		if (!isRunningAnimation)
		{
			if (isSliding) {
				isMoveWithVelocity = true;
			} else if (isMoveToEnemy) {
				if (MainGameLogic.sharedMainGameLogic().UpdateHumanMidwayPosition(this)) {
					CGPoint Direction = CGPoint.ccpNormalize(CGPoint.ccp(midwayPosition.x - pos.x, midwayPosition.y - pos.y));
					SetVelocity(Direction.x * movementTime * boostSpeed * godPowerSpeed, Direction.y * movementTime * boostSpeed * godPowerSpeed);
					MoveWithEnemy();
				}
			} else if (isMoveToTarget) {
				if (MainGameLogic.sharedMainGameLogic().UpdateHumanMidwayPosition(this)) {
					CGPoint Direction = CGPoint.ccpNormalize(CGPoint.ccp(midwayPosition.x - pos.x, midwayPosition.y - pos.y));
					SetVelocity(Direction.x * movementTime * boostSpeed * godPowerSpeed, Direction.y * movementTime * boostSpeed * godPowerSpeed);
					MoveWithTarget();
				}
			} else {
				ReachTargetPosition();
			}
		}
	}
	
	public void AttackedByEnemy(EnemyLogic Target)
	{
		//被幾個人圍攻
		if (!attackerList.contains(Target))
			attackerList.add(Target);
	}
	
	public void RemoveAttackedByEnemy(EnemyLogic Target)
	{
		if (attackerList.contains(Target))
			attackerList.remove(Target);
	}
	
	public void LevelUp()
	{
		level++;
		// At the cap the level is pulled back and exp is not reset, so every later AddExp past the
		// threshold calls LevelUp again with no effect.
		if (level > AppDef.Max_Troop_Level)
			level = AppDef.Max_Troop_Level;
		else
		{
			exp = 0;
			
			UpdateAbility();
			
			// Runs after UpdateAbility so the unit refills to the new maxHP.
			curHP = maxHP;
			regenerateTime = 2.0f;
			isLevelup = true;
			
			displayLayer.showDisplayStatus();
			
			displayLayer.UpdateHPChange(0);
			((Human)displayLayer).UpdateLevel();
			
			SoundMgr.sharedSoundMgr().playSound(SoundMgr.SoundEffect.SE_Cheer);
		}
	}
	
	public void AddExp(int AddedExp)
	{
		exp += AddedExp;
		
		int levelupExp = GameDataControl.sharedGameDataControl().getLevelupExp(level);
		
		// Gains one level per call at most, and LevelUp zeroes exp: threshold 100, exp 90 plus 50
		// gives 140, one level, exp 0, so the 40 surplus is dropped.
		if (exp >= levelupExp)
		{
			LevelUp();
		}
	}
	
	public void RideEnemy(int Type)
	{
		// The new rider type comes from baseType and the enemy type. UpdateAbility adds the rider
		// values and uses radiusSize, so it must follow the other two updates.
		type = GameDataControl.sharedGameDataControl().getRiderType(baseType, Type);
		UpdateBoundary();
		UpdateRiderValue();
		UpdateAbility();
		
		curHP = maxHP;
		
		((Human)displayLayer).RideEnemy();
		displayLayer.UpdateHPChange(0);
	}
	
	public void UpdateStatus()
	{
		int tempStatus;
		
		// Stun outranks every other state, and both trap branches give StuningStatus. The
		// isMoveToEnemy branch needs a non-null targetEnemy.
		if (isStun)
		{
			if (isTrap)
				tempStatus = StuningStatus;
			else
				tempStatus = StuningStatus;
		}
		else if (isMoveToEnemy)
		{
			if (targetEnemy.isTrap)
				tempStatus = RidingStatus;
			else
				tempStatus = AttackingStatus;
		}
		else if (isMoveToTarget)
		{
			tempStatus = MovingStatus;
		}
		else if(willDie)
		{
			tempStatus = DieStatus;
		}
		else
		{
			tempStatus = IdleStatus;
		}
		
		if (tempStatus != status)
		{
			// The display status changes only when the computed status differs.
			SetDisplayStatus(tempStatus);
		}
	}
	
	public void UpdateRiderValue()
	 {
		 int riderType;
		 
		 // Types from Villager_Pig01 up are rider types. Those below Villager_Tiger01 map to 0..11
		 // by mod 12, and later ones to 12..15 by mod 4 plus 12; e.g. Villager_Tiger01+5 gives
		 // 1+12=13. Basic types leave the rider fields unchanged, which is why ChangeType zeroes
		 // them first.
		 if(type >= Villager_Pig01)
		 {	
			 if(type < Villager_Tiger01)
			 {			 
				riderType = (type - Villager_Pig01) % 12;
			 }
			 else
			 {
				riderType = (type - Villager_Tiger01) % 4 + 12;
			 }
				 
			  riderHP = GameDataControl.sharedGameDataControl().getRiderData(riderType, HP);
			  riderDamage = GameDataControl.sharedGameDataControl().getRiderData(riderType, Damage);
			  riderMovementTime = GameDataControl.sharedGameDataControl().getRiderData(riderType, MoveSpeed);
		 }
	 }
	
	public void UpdateBoundary()
	 {
		 //update radiusSize of this object
	    
		ArrayList<BoundaryObject> tempArray = BoundaryControl.sharedBoundaryControl().GetBoundaryList(String.format("Human%03d", 0));
		// Every human uses the same boundary key whatever its type, and gets a shallow copy of
		// that list. radiusSize changes only when the first entry is a CircleBoundary.
		boundaryList = new ArrayList<BoundaryObject>(tempArray);
		boundarySize = boundaryList.size();
	    
		if (boundarySize > 0)
		{
			BoundaryObject CurBoundary = boundaryList.get(0);
	    
			if (CurBoundary != null && CurBoundary instanceof CircleBoundary)
			{
				radiusSize = ((CircleBoundary)CurBoundary).radius;
			}
		}
	 }
	 
	 public void UpdateAbility()
	 {
		 // Each stat is the table value for type and level plus any rider bonus. regenerateRate is
		 // maxHP/20 truncated, e.g. 250 gives 12.
		 maxHP = GameDataControl.sharedGameDataControl().getHumanData(type, HP ,level) + riderHP;
		 damage = GameDataControl.sharedGameDataControl().getHumanData(type, Damage ,level) + riderDamage;
		 movementTime = GameDataControl.sharedGameDataControl().getHumanData(type, MoveSpeed ,level) + riderMovementTime;
		 chaseRange = radiusSize + 60.0f;
		 attackRange = radiusSize + GameDataControl.sharedGameDataControl().getHumanData(type, AttackRange ,level);
		 attackRate = GameDataControl.sharedGameDataControl().getHumanData(type, AttackSpeed ,level);
		 regenerateRate = (int)(maxHP / 20);
	 }
	 
	 public void ShowHP(boolean isShow)
	 {
		 ((Human)displayLayer).ShowHP(isShow);
	 }
	 
	 public void RunShake()
	 {
		 ((Human)displayLayer).ShakeEffect();
	 }
	
	 public void ChangeType(int Type, int Level)
	 {
		type = Type;
		
		// Types at or above Total_BasicTroop are mapped back to their base class by range; a type
		// in no range keeps the previous baseType.
		if (type >= AppDef.Total_BasicTroop)
		{
			if (type >= Villager_Pig01 && type <= Villager_Mammath04)
				baseType = Villager;
			if (type >= Slinger_Pig01 && type <= Slinger_Mammath04)
				baseType = Slinger;
			if (type >= Shaman_Pig01 && type <= Shaman_Mammath04)
				baseType = Shaman;
			if (type >= Berserker_Pig01 && type <= Berserker_Mammath04)
				baseType = Berserker;
			if (type >= Hunter_Pig01 && type <= Hunter_Mammath04)
				baseType = Hunter;
			if (type >= WitchDoctor_Pig01 && type <= WitchDoctor_Mammath04)
				baseType = WitchDoctor;
			if (type >= Warrior_Pig01 && type <= Warrior_Mammath04)
				baseType = Warrior;
			if (type >= Spearman_Pig01 && type <= Spearman_Mammath04)
				baseType = Spearman;
			if (type >= Mystic_Pig01 && type <= Mystic_Mammath04)
				baseType = Mystic;
		}
		else
			baseType = type;
		
		curAttackTime = 0;
		curMovementTime = 0;
		curDirection = Right;
		canMove = true;
		
		level = Level;
		exp = 0;
		regenerateTime = 2.0f;
		
		isReturnTribe = false;
		isStun = false;
		stunTime = 0;
		isRunningAnimation = false;
		willDie = false;
		
		accAttackCount = 0;

		godPowerSpeed = 1;
		godPowerSpeedPeriod = 0;
		boostSpeed = 1;
		boostRegenerate = 1;
		boostDamage = 1;
		
		riderHP = 0;
		riderMovementTime = 0;
		riderDamage = 0;
		
		// Rider values are zeroed above, so a basic type gets no bonus; ability is computed last
		// because it uses both.
		UpdateBoundary();
		UpdateRiderValue();
		UpdateAbility();
		curHP = maxHP;
		
		// The starting velocity points along +x at movementTime, matching curDirection Right.
		SetVelocity(movementTime, 0);
		
		((Human)displayLayer).UpdateLevel();
		
		for (int i = 0; i < MAX_TEAM; i++)
			isTeam[i] = false;
		
		// ChangeType does not clear the scratch list, so in scratch-path mode this drops a
		// leftover point instead of ending the move.
		ReachTargetPosition();
	 }
	
	public void SetTeam(boolean IsTeam, int TeamIndex)
	{
		isTeam[TeamIndex] = IsTeam;
	}
	
	public boolean GetTeam(int TeamIndex)
	{
		return isTeam[TeamIndex];
	}
	
	public void AddScratchPoint(CGPoint ScratchPoint)
	 {
		scratchPointList.add(ScratchPoint);
		// Only the first point starts a new path: it cancels any chase and unregisters from the
		// enemy's attacker list. Later points are only appended.
		if (scratchPointList.size() == 1)
		{
			targetPosition = CGPoint.ccp(ScratchPoint.x, ScratchPoint.y);
			isMoveToEnemy = false;
			isMoveToTarget = true;
			canMove = false;
			isRunningAnimation = false;
			if (targetEnemy != null)
				targetEnemy.RemoveAttackedByHuman(this);
		}
	 }
	 
	 public void ClearScratchPoint()
	 {
		scratchPointList.clear();
	 }
	 
	 public int GetScratchPointSize()
	 {
		return scratchPointList.size();
	 }
	 
	 public void ReachTargetPosition()
	 {
		// A reached waypoint is dropped, and if another remains it becomes the target and the base
		// arrival logic is skipped.
		if (MainGameLogic.sharedMainGameLogic().isScratchPath && scratchPointList.size() > 0)
		{
			scratchPointList.remove(0);
			if(scratchPointList.size() > 0)
			{
				CGPoint ScratchPoint = scratchPointList.get(0);
				targetPosition = CGPoint.ccp(ScratchPoint.x, ScratchPoint.y);
				return;
			}
		}
		
		super.ReachTargetPosition();
	 }
	 
	public boolean CheckReachDestination(CGPoint Position)
	{
		// This overload never advances the scratch list.
		return CheckReachDestination(Position, false);
	}
	
	public boolean CheckReachDestination(CGPoint Position, boolean WillUpdateScratchPoint)
	{
		boolean isReached = false;
		
		if (Position != null)
		{
			// A non-null CheckOnClick result counts as arrival. Otherwise, in scratch mode, the
			// unit also arrives when the next waypoint is closer to it than Position: Position 30
			// away and next point 20 away gives reached.
			if (CheckOnClick(Position) != null)
			{
				isReached = true;
			}
			else if (MainGameLogic.sharedMainGameLogic().isScratchPath && scratchPointList.size() > 1)
			{
				//scratchPointList.get(0) 目標點直接是targetPosition 因此有下一點的話則是取第二點爲要和現在所產生的線段做比較
				CGPoint NextScratchPoint = scratchPointList.get(1);
				float Distance01 = CGPoint.ccpDistance(Position, pos);
				float Distance02 = 0;
				
				// When the unit sits exactly on the next point, Distance02 stays 0, which counts
				// as reached unless Position equals pos as well.
				if (pos.x != NextScratchPoint.x || pos.y != NextScratchPoint.y)
					Distance02 = CGPoint.ccpLength(CGPoint.ccp(NextScratchPoint.x - pos.x, NextScratchPoint.y - pos.y));
				
				if (Distance02 < Distance01)
				{
					if (WillUpdateScratchPoint)
					{
						// Advancing drops the current point and targets the next, keeping element
						// 0 equal to targetPosition.
						scratchPointList.remove(0);
						targetPosition = CGPoint.ccp(NextScratchPoint.x, NextScratchPoint.y);
					}
					isReached = true;
				}
			}
		}
		
		return isReached;
	}
	
	public void ShowPosition()
	{
		((Human)displayLayer).ShowPosition();
	}
}
