/*
 * Holds the rules for one enemy or boss: it loads its stats for a type and level from
 * GameDataControl, chooses attacks and movement, and passes its animations to an Enemy display
 * layer. Outside calls such as AttackTarget, ResumeMovement and UpdateStatus move it between
 * states, and AttackCallback and DieCallBack finish an attack or death animation. The flags
 * isMoveToHuman, isMoveToTarget, isRandomMove and isRunningAnimation carry state between those
 * calls. Death waits while an animation runs, because willDie is checked again once the
 * animation's callback arrives. A layer must be set, as SetLayer does, before any Run method,
 * since each one casts displayLayer to Enemy.
 */
package com.fenbenia.coregame.logic;

import com.fenbenia.coregame.AppDef;
import com.fenbenia.coregame.GameDataControl;
import com.fenbenia.framework.utility.function.MathTool;

import java.util.ArrayList;

import org.cocos2d.types.CGPoint;

public class EnemyLogic extends ObjectLogic {

	/**
	 * Types below this value are bosses: initWithData reads boss data for them and loads the
	 * boundary list with index 0.
	 */
	public static int NORMAL_ENEMY = AppDef.NORMAL_ENEMY;
	
	/**
	 * Attack types are enum ordinals, so they can be compared directly with attackType and with
	 * the entries of learnedSkill.
	 */
	public static int Normal_Attack = AppDef.AttackType.Normal_Attack.ordinal();
	public static int Dash_Attack = AppDef.AttackType.Dash_Attack.ordinal();
	public static int Stun_Attack = AppDef.AttackType.Stun_Attack.ordinal();
	public static int Flame_Attack = AppDef.AttackType.Flame_Attack.ordinal();
	public static int Knockback_Attack = AppDef.AttackType.Knockback_Attack.ordinal();
	
	/**
	 * Margin in map units that keeps random-walk targets off the map edge.
	 */
	static float Bound_Offset = 5;
	
	/**
	 * Set by AttackTarget and cleared by the StopMovement override and by RunDieAnimation; it
	 * decides whether a normal attack still lands.
	 */
	boolean isMoveToHuman;
	int dropCount;
	/**
	 * The spawn point that random walks are centred on; initWithData sets it.
	 */
	CGPoint originalPosition;
	HumanLogic targetHuman;
		
	public EnemyLogic(int Type, float x, float y) {
		isCheckBoundary = true;
		initWithData(Type, x, y);
	}

	/**
	 * Picks a level inside the given band and then loads the stats again. The first initWithData
	 * call, made through this(), reads data at whatever level the field held before.
	 */
	public EnemyLogic(int Type, CGPoint Position, int LevelRange) {
		this(Type, Position.x, Position.y);
		switch (LevelRange) {
		case 0:
			// Each band adds a fixed base to a random draw, so the bands start at levels 1, 3, 6
			// and 9 when the draw is zero. Any other LevelRange keeps the current level.
			level = MathTool.getRandom(2) + 1;
			break;
		case 1:
			level = MathTool.getRandom(3) + 3;
			break;
		case 2:
			level = MathTool.getRandom(3) + 6;
			break;
		case 3:
			level = MathTool.getRandom(2) + 9;
			break;
		default:
			break;
		}
		// Every stat is read by level, so they are read again at the picked one.
		initWithData(Type, Position.x, Position.y);
	}
	
	public void SetLayer(Enemy layer) {
		displayLayer = layer;
		layer.logic = this;
		layer.UpdateLogic();
	}
	
	public void RemoveFromParent() {
		((Enemy) displayLayer).RemoveFromParent();
	}

	@Override
	public void CalcDamage(float DamageValue, ObjectLogic Target) {
		CGPoint AttackerDirection = GetDirectionVector();
		CGPoint DefenderDirection = Target.GetDirectionVector();
		// facing the same way as the target means hitting it from behind
		float dotResult = AttackerDirection.x * DefenderDirection.x
				+ AttackerDirection.y * DefenderDirection.y;
		float rate;
		// With unit directions, facing the same way gives a dot of 1 and a rate of 2, facing each
		// other gives -1 and a rate of 0.5, and facing at right angles gives a rate of 1.
		if (dotResult > 0) {
			rate = 1 + dotResult;
		} else if (dotResult < 0) {
			rate = 1 + dotResult * 0.5F;
		} else {
			rate = 1;
		}
		Target.GetDamage(DamageValue * rate * boostDamage);
		Target.RunHurtAnimation(AttackerDirection);
	}

	@Override
	public boolean GetDamage(float DamageValue) {
		boolean result = super.GetDamage(DamageValue);
		
		displayLayer.UpdateHPChange((int) DamageValue);
		
		// While an animation is playing, death waits; AttackCallback or AttackTarget starts it
		// later by checking willDie.
		if (!isRunningAnimation && willDie) {
			RunDieAnimation();
		}
		
        return result;
	}

	@Override
	public void RunIdleAnimation() {
		((Enemy) displayLayer).RunIdleAnimation();
	}

	@Override
	public void RunWalkAnimation() {
		((Enemy) displayLayer).RunWalkAnimation();

	}

	@Override
	public void RunNormalAttackAnimation() {
		((Enemy) displayLayer).RunNormalAttackAnimation();
	}

	public void RunSkillAttackAnimation(int Type) {
		((Enemy) displayLayer).RunSkillAttackAnimation(Type);
	}

	@Override
	public void RunHurtAnimation(CGPoint Direction) {
		((Enemy) displayLayer).RunHurtAnimation(Direction);
	}

	/**
	 * Clears every movement and attack flag so that no later update moves or attacks this enemy
	 * during its death animation.
	 */
	public void RunDieAnimation() {
		canMove = false;
		canAttack = false;
		isMoveToHuman = false;
		isMoveToTarget = false;
		isMoveWithVelocity = false;
		((Enemy) displayLayer).RunDieAnimation();
	}

	public void DieCallBack() {
		isRunningAnimation = false;

		// The animation flag is cleared first so that MainGameLogic receives an enemy that is no
		// longer busy.
		MainGameLogic.sharedMainGameLogic().KillEnemy(this);
	}

	public void AttackCallback() {
		isRunningAnimation = false;
		// A normal attack deals damage only if the enemy is still engaged. A StopMovement during
		// the animation clears targetHuman and isMoveToHuman, so the attack deals nothing.
		if (attackType == Normal_Attack) {
			if (targetHuman != null && isMoveToHuman) {
				CalcDamage(damage, targetHuman);
			}
		} else if (attackType == Dash_Attack
				|| attackType == Stun_Attack || attackType == Flame_Attack || attackType == Knockback_Attack) {
			// Skill attacks are resolved by MainGameLogic, which is given the stored attackType.
			MainGameLogic.sharedMainGameLogic().RunSkillAttack(this, 0,
					attackType);
		}
		if (willDie) {
			RunDieAnimation();
		}
	}

	public void AttackTarget(HumanLogic target) {
		// Uses the base StopMovement, which leaves this class's engagement flags alone; those
		// flags are set again just below.
		ReachHuman();
		if(type < NORMAL_ENEMY)
			MainGameLogic.sharedMainGameLogic().BossChase();
		accAttackCount ++;
		
		canAttack = false;
		isRandomMove = false;
		isMoveToHuman = true;
		targetHuman = target;
		CGPoint Direction = CGPoint.ccpNormalize(CGPoint.ccp(
				target.pos.x - pos.x, target.pos.y - pos.y));
		UpdateTargetAngle(Direction);
		// A skill can be used only after skillAttackCount attacks and only if at least one skill
		// is learned. A draw of 50 or more from getRandom(100) picks a random learned skill; any
		// other draw falls back to a normal attack. Either way the counter resets.
		if (accAttackCount >= skillAttackCount && learnedSkillCount > 0) {
			accAttackCount = 0;

			if (MathTool.getRandom(100) >= 50) {
				int index = MathTool.getRandom(learnedSkillCount);
				RunSkillAttackAnimation(learnedSkill[index]);
				attackType = learnedSkill[index];	
			} else {
				RunNormalAttackAnimation();
				attackType = Normal_Attack;
			}
		} else {
			RunNormalAttackAnimation();	
			attackType = Normal_Attack;
		}

		if (willDie) {
			RunDieAnimation();
		}
	}

	/**
	 * Chases the human's midway point. The velocity comes from the current facing, while
	 * UpdateTargetAngle turns toward the new direction. Unlike MoveWithTarget, it always moves by
	 * velocity, whatever the rotation type.
	 */
	public void MoveWithHuman()
	{
		isMoveToTarget = false;
		canMove = false;
		CGPoint Direction = CGPoint.ccpNormalize(CGPoint.ccp(
				midwayPosition.x - pos.x, midwayPosition.y - pos.y));
		CGPoint CurDirectionVector = GetDirectionVector();
		SetVelocity(CurDirectionVector.x * movementTime * boostSpeed * godPowerSpeed,
				CurDirectionVector.y * movementTime * boostSpeed * godPowerSpeed);
		((Enemy) displayLayer).RunWalkAnimation();
		UpdateTargetAngle(Direction);

		isMoveWithVelocity = true;
		if(type < NORMAL_ENEMY)
			MainGameLogic.sharedMainGameLogic().BossChase();
	}

	@Override
	public void MoveWithTarget()
	{
		canMove = false;
		CGPoint Direction = CGPoint.ccpNormalize(CGPoint.ccp(midwayPosition.x - pos.x,
				midwayPosition.y - pos.y));
		CGPoint CurDirectionVector = GetDirectionVector();
		SetVelocity(CurDirectionVector.x * movementTime * boostSpeed * godPowerSpeed,
				CurDirectionVector.y * movementTime * boostSpeed * godPowerSpeed);
		((Enemy) displayLayer).RunWalkAnimation();
		UpdateTargetAngle(Direction);

		// With rotation, motion by velocity waits for the turn to be handled elsewhere; without
		// rotation it starts at once.
		if (rotationType == AppDef.RotationType.NO_Rotation.ordinal()) {
			isMoveWithVelocity = true;
		} else {
			isMoveWithVelocity = false;
		}
	}

	public void ReachHuman()
	{
		super.StopMovement();
	}

	@Override
	public void StopMovement() {
		super.StopMovement();
		isMoveToHuman = false;
		isMoveToTarget = false;
		targetHuman = null;
	}

	@Override
	public void ResumeMovement() {
		// Nothing resumes during an animation. Sliding continues by velocity. A chase or target
		// move restarts only if MainGameLogic can refresh midwayPosition; when it returns false
		// the enemy stays stopped.
		if (!isRunningAnimation) {
			if (isSliding) {
				isMoveWithVelocity = true;
			} else {
				if (isMoveToHuman) {
					if (MainGameLogic.sharedMainGameLogic()
							.UpdateEnemyMidwayPosition(this)) {
						CGPoint Direction = CGPoint.ccpNormalize(CGPoint
								.ccp(midwayPosition.x - pos.x, midwayPosition.y
										- pos.y));
						SetVelocity(Direction.x * movementTime * boostSpeed * godPowerSpeed,
								Direction.y * movementTime * boostSpeed * godPowerSpeed);
						MoveWithHuman();
					}
				} else if (!isMoveToTarget && !isRandomMove) {
					ReachTargetPosition();
				} else {
					if (MainGameLogic.sharedMainGameLogic()
							.UpdateEnemyMidwayPosition(this)) {
						CGPoint Direction = CGPoint.ccpNormalize(CGPoint
								.ccp(midwayPosition.x - pos.x, midwayPosition.y
										- pos.y));
						SetVelocity(Direction.x * movementTime * boostSpeed * godPowerSpeed,
								Direction.y * movementTime * boostSpeed * godPowerSpeed);
						MoveWithTarget();
					}
				}
			}
		}
	}
	
	public void InTrap() {
		isStun = true;
		stunTime = 6.0F;
		// Every trap stuns for 6 units of stunTime. Trap state is added only for ordinary enemies
		// whose HP fraction is at or below TRAP_HP_VALUE; for example, 40 of 200 HP gives 0.2.
		if (curHP / maxHP <= AppDef.TRAP_HP_VALUE && type >= NORMAL_ENEMY) {
			isTrap = true;
			trapTime = 6.0F;
			SetDisplayGodPower(TRAP);
		}
	}

	public void AttackedByHuman(HumanLogic Target) {
		// The contains check keeps each human in the list at most once.
		if (!attackerList.contains(Target)) {
			attackerList.add(Target);
		}
	}
	
	public void RemoveAttackedByHuman(HumanLogic Target) {
		if (attackerList.contains(Target)) {
			attackerList.remove(Target);
		}
	}
	
	@Override
	public void UpdateStatus() {
		int tempStatus;
		if (isStun) {
			if (isTrap) {
				tempStatus = StuningStatus;
			} else {
				tempStatus = StuningStatus;
			}
		} else if (isMoveToHuman) {
			tempStatus = AttackingStatus;
			// This is called on every update while the enemy is chasing, not just once when the
			// chase begins.
			MainGameLogic.sharedMainGameLogic().EnemyReinforce(this);
		} else if (isMoveToTarget && !isRandomMove) {
			tempStatus = MovingStatus;
		} else if (willDie) {
			tempStatus = DieStatus;
		} else {
			tempStatus = IdleStatus;
			idleTime = 0;
		}
		
		if (tempStatus != status) {
			SetDisplayStatus(tempStatus);
		}
	}


	
	public void ShowHP(boolean isShow){
		((Enemy) displayLayer).ShowHP(isShow);
	}
	
	@Override
	public void UpdateRandomMove() {
		curRandomMoveTime = 0;
		// A draw of 250 gives 250 / 100 + 2 = 4.5.
		randomMoveTime = (float) (MathTool.getRandom(500) / 100.0 + 2);
	}
	
	@Override
	public void RandomMove() {
		// A chasing enemy never starts a random walk.
		if (isMoveToHuman) {
			return;
		}
		UpdateRandomMove();
		randomMoveTime += 3;
		// Each axis draws from a range twice Random_Move_Distance wide and is shifted by that
		// distance, so the offset centres on zero around originalPosition.
		targetPosition = CGPoint.ccp(MathTool.getRandom(AppDef.Random_Move_Distance * 2 + 1) - AppDef.Random_Move_Distance,
				MathTool.getRandom(AppDef.Random_Move_Distance * 2 + 1) - AppDef.Random_Move_Distance);
		targetPosition = CGPoint.ccpAdd(targetPosition, originalPosition);
		float newX = targetPosition.x;
		float newY = targetPosition.y;
		// The target is clamped inside the map, which is 256 units per sub-map; with 4 columns, x
		// is kept between 5 and 1019.
		if (targetPosition.x > AppDef.Sub_Map_Columns * 256 - Bound_Offset) {
			newX = AppDef.Sub_Map_Columns * 256 - Bound_Offset;
		} else if (targetPosition.x < Bound_Offset) {
			newX = Bound_Offset;
		}
		if (targetPosition.y > AppDef.Sub_Map_Rows * 256 - Bound_Offset) {
			newY = AppDef.Sub_Map_Rows * 256 - Bound_Offset;
		} else if (targetPosition.y < Bound_Offset) {
			newY = Bound_Offset;
		}
		targetPosition = CGPoint.ccp(newX, newY);
		
		canMove = false;
		isMoveToTarget = true;
		isRandomMove = true;
		CGPoint Direction = CGPoint.ccpNormalize(CGPoint.ccp(
				targetPosition.x - pos.x, targetPosition.y - pos.y));
		CGPoint CurDirectionVector = GetDirectionVector();
		SetVelocity(CurDirectionVector.x * movementTime * boostSpeed * godPowerSpeed,
				CurDirectionVector.y * movementTime * boostSpeed * godPowerSpeed);
		((Enemy) displayLayer).RunWalkAnimation();
		UpdateTargetAngle(Direction);
		
		if (rotationType == NO_Rotation) {
			isMoveWithVelocity = true;
		} else {
			isMoveWithVelocity = false;
		}
	}
	
	@Override
	public void RunShake() {
		((Enemy) displayLayer).ShakeEffect();
	}

	/**
	 * Resets an existing instance to a new type, position and level, using the same level bands as
	 * the constructor.
	 */
	public void ChangeWithLevel(int Type, CGPoint Position, int LevelRange) {		
		switch (LevelRange) {
		case 0:
			level = MathTool.getRandom(2) + 1;
			break;
		case 1:
			level = MathTool.getRandom(3) + 3;
			break;
		case 2:
			level = MathTool.getRandom(3) + 6;
			break;
		case 3:
			level = MathTool.getRandom(2) + 9;
			break;
		default:
			break;
		}
		initWithData(Type, Position.x, Position.y);
	}
	
	public void initWithData(int Type, float x, float y) {
		type = Type;

		curAttackTime = 0;
		curMovementTime = 0;
		curDirection = Left;
		canMove = true;

		pos = CGPoint.ccp(x, y);
		// Bosses use the boundary list "Enemy000"; every other type uses the one indexed by
		// NORMAL_ENEMY. The list is copied so that this enemy owns its own copy.
		int boundaryType = NORMAL_ENEMY;
		if(type < NORMAL_ENEMY)
			boundaryType = 0;
		ArrayList<BoundaryObject> tempArray = BoundaryControl
				.sharedBoundaryControl().GetBoundaryList(
						String.format("Enemy%03d", boundaryType));
		boundaryList = new ArrayList<BoundaryObject>(tempArray);
		boundarySize = boundaryList.size();

		if (boundarySize > 0) {
			BoundaryObject CurBoundary = boundaryList.get(0);
			if (CurBoundary != null && CurBoundary instanceof CircleBoundary) {
				// The radius is taken only when the first boundary is a circle; otherwise
				// radiusSize keeps its earlier value.
				radiusSize = ((CircleBoundary) CurBoundary).radius;
			}
		}

		if (Type < NORMAL_ENEMY) {
			maxHP = GameDataControl.sharedGameDataControl().getBossData(type,
					HP, level);
			damage = GameDataControl.sharedGameDataControl().getBossData(type,
					Damage, level);
			// Adding the radius measures the chase and attack ranges from the enemy's edge instead
			// of its centre.
			chaseRange = radiusSize + 60;
			attackRange = radiusSize + GameDataControl.sharedGameDataControl().getBossData(type,
					AttackRange, level);
			attackRate = GameDataControl.sharedGameDataControl().getBossData(type,
					AttackSpeed, level);
			movementTime = GameDataControl.sharedGameDataControl().getBossData(type,
					MoveSpeed, level);
			skillValue = (int) GameDataControl.sharedGameDataControl().getBossData(type,
					SkillType, level);
			exp = (int) GameDataControl.sharedGameDataControl().getBossData(type, ExpEarn, level); 
			dropCount = (int) GameDataControl.sharedGameDataControl().getBossData(type, DropCount, level); 
			skillAttackCount = (int) GameDataControl.sharedGameDataControl().getBossData(type, SkillAttackCount, level); 
		} else {
			maxHP = GameDataControl.sharedGameDataControl().getEnemyData(type,
					HP, level);
			damage = GameDataControl.sharedGameDataControl().getEnemyData(type,
					Damage, level);
			chaseRange = radiusSize + 60;
			attackRange = radiusSize + GameDataControl.sharedGameDataControl().getEnemyData(type,
					AttackRange, level);
			attackRate = GameDataControl.sharedGameDataControl().getEnemyData(type,
					AttackSpeed, level);
			movementTime = GameDataControl.sharedGameDataControl().getEnemyData(type,
					MoveSpeed, level);
			skillValue = (int) GameDataControl.sharedGameDataControl().getEnemyData(type,
					SkillType, level);
			exp = (int) GameDataControl.sharedGameDataControl().getEnemyData(type, ExpEarn, level); 
			dropCount = (int) GameDataControl.sharedGameDataControl().getEnemyData(type, DropCount, level); 
			skillAttackCount = (int) GameDataControl.sharedGameDataControl().getEnemyData(type, SkillAttackCount, level); 
		}

		// get skill from skill value
		learnedSkillCount = 0;
		// Bit i of skillValue teaches the attack type i places past Dash_Attack. For example, 5
		// (binary 101) gives learnedSkill = [Dash_Attack, Dash_Attack + 2] and a count of 2.
		int temp = skillValue;
		int i;
		for (i = 0; i < AppDef.Total_SkillType; i++) {
			learnedSkill[i] = 0;
		}
		for (i = 0; i < AppDef.Total_SkillType; i++) {
			if ((temp & 1) == 1) {
				learnedSkill[learnedSkillCount] = Dash_Attack + i;
				learnedSkillCount++;
			}
			temp = temp >> 1;
		}

		// The starting velocity points left, to match curDirection.
		SetVelocity(-movementTime, 0);
		curHP = maxHP;
		// Truncates the value, so 500 max HP regenerates 25.
		regenerateRate = (int) (maxHP / 20.0F);
		regenerateTime = 2.0F;

		StopMovement();
		isRandomMove = false;
		originalPosition = CGPoint.ccp(x, y);
		prevDirection = direction;
		rotationType = NO_Rotation;
		rotationSpeed = 6.2831855F;
		isStun = false;
		stunTime = 0;
		isRunningAnimation = false;
		willDie = false;
		isTrap = false;
		accAttackCount = 0;
		

		godPowerSpeed = 1;
		godPowerSpeedPeriod = 0;
		boostSpeed = 1;
		boostRegenerate = 1;
		boostDamage = 1;
		attackerList.clear();
		
		isRandomMove = false;
		isMoveToTarget = false;
		
		targetBoundary = null;
		stopMovementTime = 0;

		StopMovement();
		
		// Refreshes the HP display only when a layer is already attached, which it is not during
		// construction.
		if (displayLayer != null) {
			((Enemy) displayLayer).UpdateHPChange(0);
		}
	}
}
