/*
 * Lets a message box lock and unlock its caller's clicks.
 */
package com.fenbenia.coregame.layer;

public interface MessageBoxDelegate {
    public void setCanClick(boolean canClick);
    public void closeMessageBox();
};
