/*
 * Holds one shortcut button's icon and its selected state.
 */
package joer.boge.nim_chat.emotion.model;

import android.graphics.drawable.Drawable;

/**
 * 横向快捷按钮的一项
 */
public class ShortcutItem {
    public Drawable drawable;
    public boolean selected;
}
