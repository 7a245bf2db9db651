/*
 * Creates the sprite for one template part, choosing its image by an ID and adding it to a parent
 * node.
 */
package com.fenbenia.coregame;

import com.fenbenia.framework.drawengine.baseobject.CDEAnimation;
import com.fenbenia.framework.drawengine.nodeelement.CDESprite;
import com.fenbenia.framework.utility.baseobject.Part;
import com.fenbenia.framework.utility.baseobject.PartInstance;

import java.util.HashMap;

import org.cocos2d.nodes.CCNode;

public class CharacterPartInstance extends PartInstance
{
	public CharacterPartInstance(CCNode node,Part part)
    {
        super(node, part);
    }
	
	public CharacterPartInstance(CCNode parent, Part part, int InputID)
	{
		super();
		_part = part;
        String image = part.images.get(0);
        // The first image name is used as a String.format pattern, so an ID of 3 fills in its
        // format specifier. The part's zAxis becomes the child's draw order under parent.
        _sprite = CDESprite.sprite_2(String.format(image, InputID));
        parent.addChild(_sprite, part.zAxis);
        _frame = 0;
        _time = 0;
        _preFrameTime = 0;
        _timeInterval = 0;  
        // Only parts with more than one image get an animation, built from every image name in
        // list order. A part with a single image stays a static sprite.
        if (part.images.size() > 1)
        {
            CDEAnimation anim = new CDEAnimation("a", 0.5f);
            for (int i = 0; i < part.images.size(); ++i)
            {
                String image1 = part.images.get(i);   
                anim.addFrameStruct(image1);                
            }
            ((CDESprite)_sprite).addCDEAnimation(anim);
        }
        
        _animationList = new HashMap<>();       
	}
}
