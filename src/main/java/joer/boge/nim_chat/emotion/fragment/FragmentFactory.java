/*
 * Builds emoji panel pages by storing the requested emotion type in a Bundle under a fixed key and
 * passing it with the EmojiFragment class to BaseEmotionFragment.newFragment.
 */
package joer.boge.nim_chat.emotion.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * 表情面板页面工厂：按表情类型（见EmotionMapUtil）创建EmojiFragment
 */
public class FragmentFactory {

    private static FragmentFactory instance;

    public static FragmentFactory getInstance() {
        if (instance == null) {
            instance = new FragmentFactory();
        }
        return instance;
    }

    public Fragment getFragment(int emotionType) {
        Bundle bundle = new Bundle();
        bundle.putInt("EMOTION_MAP_TYPE", emotionType);
        return BaseEmotionFragment.newFragment(EmojiFragment.class, bundle);
    }
}
