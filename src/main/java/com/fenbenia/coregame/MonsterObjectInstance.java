package com.fenbenia.coregame;

import com.fenbenia.framework.utility.baseobject.MObject;
import com.fenbenia.framework.utility.baseobject.MObjectInstance;
import com.fenbenia.framework.utility.baseobject.Part;
import com.fenbenia.framework.utility.function.ExtensionCommon;

import java.util.ArrayList;

import org.cocos2d.nodes.CCNode;

/**
 * Builds one part instance per part of the shared "Monster" object, all under one new node.
 */
public class MonsterObjectInstance extends MObjectInstance{
	// constructor, builds the parts of the shared "Monster" object for the given monster
		public MonsterObjectInstance(int MonsterID) {
			int TestMonsterID = MonsterID;
			// Normal enemy IDs (NORMAL_ENEMY + 1 and up) are shifted to start at 101, e.g.
			// NORMAL_ENEMY + 3 becomes 103; boss IDs 1 to NORMAL_ENEMY pass through unchanged.
			if (MonsterID > AppDef.NORMAL_ENEMY) {
				TestMonsterID = MonsterID - AppDef.NORMAL_ENEMY + 100;
			}
			_objectNode = CCNode.node();
			
			MObject object = ExtensionCommon.objectByKey("Monster");
			
			_partInstances = new ArrayList<>();
			for (int j = 0; j < object.parts.size(); j++) {
				Part part = object.parts.get(j);
				CharacterPartInstance partInstance = new CharacterPartInstance(_objectNode, part, TestMonsterID);
				_partInstances.add(partInstance);
			}
			
			// These fields start reset, so the instance is uninitialised until something sets it
			// up.
			_time = 0;
			_interval = 0;
			_inited = false;
			_blending = true;
			_animationEndCallback = null;
			_eventCallback = null;
			_animationByFrame = true;
		}
}
