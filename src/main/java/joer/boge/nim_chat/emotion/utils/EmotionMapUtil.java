/*
 * Maps emotion tags in message text, such as "[微笑]", to drawable resource ids. Only the classic
 * type has entries; lookups go through getEmotionMap, so any other type gets an empty map and
 * getImageResId returns 0.
 */
package joer.boge.nim_chat.emotion.utils;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import app.galrevo.R;

/**
 * 表情文字与表情图片的对应表；消息中以表情文字（如"[微笑]"）发送
 */
public class EmotionMapUtil {

    /** 经典表情 */
    public static final int EMOTION_CLASSIC_TYPE = 1;

    /**
     * LinkedHashMap keeps insertion order, so iterating this map gives the tags in the order they
     * are put below.
     */
    private static final Map<String, Integer> CLASSIC_MAP = new LinkedHashMap<>();

    static {
        CLASSIC_MAP.put("[微笑]", R.drawable.emotion_smile);
        CLASSIC_MAP.put("[大笑]", R.drawable.emotion_laugh);
        CLASSIC_MAP.put("[害羞]", R.drawable.emotion_shy);
        CLASSIC_MAP.put("[惊讶]", R.drawable.emotion_surprise);
        CLASSIC_MAP.put("[难过]", R.drawable.emotion_sad);
        CLASSIC_MAP.put("[生气]", R.drawable.emotion_angry);
        CLASSIC_MAP.put("[疑问]", R.drawable.emotion_doubt);
        CLASSIC_MAP.put("[赞]", R.drawable.emotion_good);
        CLASSIC_MAP.put("[握手]", R.drawable.emotion_handshake);
        CLASSIC_MAP.put("[OK]", R.drawable.emotion_ok);
    }

    public static Map<String, Integer> getEmotionMap(int emotionType) {
        // Any type other than 1 gets the shared immutable empty map, which callers can iterate but
        // not add to.
        return emotionType == EMOTION_CLASSIC_TYPE ? CLASSIC_MAP : Collections.<String, Integer>emptyMap();
    }

    /**
     * @return 表情图片资源id，未知表情返回0
     */
    public static int getImageResId(int emotionType, String text) {
        Integer id = getEmotionMap(emotionType).get(text);
        return id == null ? 0 : id;
    }
}
