/*
 * Places cocos2d nodes using coordinates measured from a top-left corner, with y growing downward.
 * It converts them to the bottom-left origin that cocos2d uses and allows for the node's anchor
 * point.
 */
package com.fenbenia.coregame;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class CommonFunc {

    public static void SET_POSITION_BY_TOP_LEFT(CCNode node, float posx, float posy)
    {
        posx = posx + node.getAnchorPointInPixels().x;
        // Example: window height 320, node height 40, anchor y 20 and posy 10 give 320 - (40 + 10
        // - 20) = 290. That puts the node's top edge at 310, which is 10 below the top of the
        // window.
        posy = CCDirector.sharedDirector().winSize().height - (node.getContentSize().height + posy - node.getAnchorPointInPixels().y);
        node.setPosition(posx,posy);
    }

    public static void SET_POSITION_BY_PARENT(CCNode node, CCNode parent, float posx, float posy)
    {
        posx = posx + node.getAnchorPointInPixels().x;
        posy = parent.getContentSize().height - (node.getContentSize().height + posy - node.getAnchorPointInPixels().y);
        node.setPosition(posx,posy);
    }

    /**
     * Same as above, but the height comes from the argument instead of the node's content size.
     */
    public static void SET_POSITION_BY_TOP_LEFT_WITH_HEIGHT(CCNode node, float posx, float posy, float height)
    {
        posx = posx + node.getAnchorPointInPixels().x;
        posy = CCDirector.sharedDirector().winSize().height - (posy + height - node.getAnchorPointInPixels().y);
        node.setPosition(posx,posy);
    }

    public static void SET_POSITION_BY_PARENT_WITH_HEIGHT(CCNode node, CCNode parent, float posx, float posy, float height)
    {
        posx = posx + node.getAnchorPointInPixels().x;
        posy = parent.getContentSize().height - (posy + height - node.getAnchorPointInPixels().y);
        node.setPosition(posx,posy);
    }

}
