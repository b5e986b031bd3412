/*
 * Turns emotion panel clicks into edits of the bound EditText, which is held weakly. Each listener
 * serves one emotion type. A click on the last grid cell deletes backwards, and any other click
 * inserts the item's key at the cursor with an image over it.
 */
package joer.boge.nim_chat.emotion.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;

import java.lang.ref.WeakReference;

/**
 * 表情面板点击：把表情文字插入绑定的输入框（显示为表情图片），最后一格为删除键
 */
public class EmotionClickHelper {

    private static EmotionClickHelper instance;
    private WeakReference<EditText> editTextRef;

    /**
     * One shared instance serves all callers, so the most recently bound EditText receives every
     * click.
     */
    public static EmotionClickHelper getInstance(Context context) {
        if (instance == null) {
            instance = new EmotionClickHelper();
        }
        return instance;
    }

    public void bindToEditText(EditText editText) {
        this.editTextRef = editText == null ? null : new WeakReference<EditText>(editText);
    }

    public AdapterView.OnItemClickListener getOnItemClickListener(final int emotionType) {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks do nothing until an EditText is bound, or after the bound view has been
                // collected.
                EditText editText = editTextRef == null ? null : editTextRef.get();
                if (editText == null) {
                    return;
                }
                Adapter adapter = parent.getAdapter();
                Editable text = editText.getText();
                // getSelectionStart gives -1 when there is no cursor, so clamping makes the insert
                // go to the start.
                int cursor = Math.max(editText.getSelectionStart(), 0);
                if (position == adapter.getCount() - 1) {
                    // 删除键：光标前是一个完整表情时整个删除
                    String before = text.subSequence(0, cursor).toString();
                    // Removes the first key that the text before the cursor ends with, so a
                    // multi-character emotion goes in one step. Map iteration order decides
                    // between overlapping keys.
                    for (String key : EmotionMapUtil.getEmotionMap(emotionType).keySet()) {
                        if (before.endsWith(key)) {
                            text.delete(cursor - key.length(), cursor);
                            return;
                        }
                    }
                    // With no emotion before the cursor, a normal delete key event removes one
                    // character.
                    editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    return;
                }
                String key = (String) adapter.getItem(position);
                text.insert(cursor, key);
                int resId = EmotionMapUtil.getImageResId(emotionType, key);
                if (resId != 0) {
                    Drawable drawable = editText.getResources().getDrawable(resId);
                    // The image is 1.3 times the text size, so 40px text gives a 52px square.
                    int size = (int) (editText.getTextSize() * 1.3f);
                    drawable.setBounds(0, 0, size, size);
                    // The span covers exactly the inserted key, so the text still holds the key
                    // while the image is shown.
                    text.setSpan(new ImageSpan(drawable), cursor, cursor + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        };
    }
}
