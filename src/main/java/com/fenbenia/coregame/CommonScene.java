/*
 * Wraps one layer in a cocos2d scene. When the scene becomes active, it passes activation to each
 * child and then unlocks UI handling.
 */
package com.fenbenia.coregame;

import com.fenbenia.framework.drawengine.nodeelement.CDELayer;
import com.fenbenia.framework.ui.CDEUIController;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCNode;

public class CommonScene extends CCScene {
    CommonScene(CDELayer Layer)
    {
        super();
        addChild(Layer, 1);
    }

    @Override
    public void onSceneActive()
    {
        if (children_ != null)
        {
            for (int i=0;i<children_.size();i++)
            {
                CCNode child = children_.get(i);
                child.onSceneActive();
            }
        }
        CDEUIController.sharedController().lockUIHandling_ = false;
    }

    @Override
    public void onEnterTransitionDidFinish()
    {
        // Activation runs here, so UI handling is unlocked only after the enter transition has
        // finished.
        onSceneActive();
    }
}
