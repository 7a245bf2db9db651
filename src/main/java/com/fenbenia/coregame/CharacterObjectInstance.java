/*
 * Builds a character's display node from the parts of the template object stored under the key
 * "Character". Upper-layer parts take the character's ID and lower-layer parts take the monster's
 * ID.
 */
package com.fenbenia.coregame;

import com.fenbenia.framework.utility.baseobject.MObject;
import com.fenbenia.framework.utility.baseobject.MObjectInstance;
import com.fenbenia.framework.utility.baseobject.Part;
import com.fenbenia.framework.utility.function.ExtensionCommon;

import java.util.ArrayList;

import org.cocos2d.nodes.CCNode;

public class CharacterObjectInstance extends MObjectInstance
{
	protected CharacterObjectInstance(String name)
    {
        super(name);
    }

	public CharacterObjectInstance(int CharacterID, int MonsterID)
	{
		// IDs from NORMAL_ENEMY up move to a range that starts at 100, so 16 becomes 100 and 20
		// becomes 104. Lower IDs are kept as they are.
		if (MonsterID >= AppDef.NORMAL_ENEMY)
		{
			MonsterID = MonsterID - AppDef.NORMAL_ENEMY + 100;
		}
		_objectNode = CCNode.node();
		MObject _templateObject=ExtensionCommon.objectByKey("Character");
		_partInstances = new ArrayList<>();
        CharacterPartInstance partInstance = null;
        for (int i = 0; i < _templateObject.parts.size();++i)
        {
            // only add a part that was created for this iteration
            partInstance = null;
            Part part = _templateObject.parts.get(i);
            // Parts with zAxis 9 or more always use CharacterID. Parts with zAxis 7 or 8 are added
            // only when MonsterID is negative. Parts below 7 use MonsterID and are skipped only
            // for -1, so -1 builds a character with no monster parts.
            if (part.zAxis>=7)
            {
                if (MonsterID < 0 || part.zAxis >= 9)
                {
                    partInstance = new CharacterPartInstance(_objectNode, part, CharacterID);
                }
            }
            else if (MonsterID != -1)
            {
                partInstance = new CharacterPartInstance(_objectNode, part, MonsterID);
            }
            if (partInstance != null)
            {
                _partInstances.add(partInstance);
            }                        
        }
		_time = 0;
		_interval = 0;
		_inited = false;
		_blending = true;
		_animationEndCallback = null;
		_eventCallback = null;
		_animationByFrame = true;
	}	
}
