/*
 * Copies resource ids from the app's R class into constants grouped by kind: layouts, view ids,
 * drawables and colours. Code using these constants refers to this class instead of R directly.
 * Each value is just R's own int, so nothing here changes what the id means.
 */
package joer.boge.nim_chat;

import app.galrevo.R;

/**
 * 聊天表情栏使用的资源id
 */
public final class AppResources {

    /**
     * Each constant points at the R field of the same name. If a layout is renamed or removed,
     * this line stops compiling.
     */
    public static final class LayoutIds {
        public static final int fragment_main_emotion = R.layout.fragment_main_emotion;
        public static final int fragment_complate_emotion = R.layout.fragment_complate_emotion;
        public static final int ylb_ztj_shortcut_list_item = R.layout.ylb_ztj_shortcut_list_item;
        public static final int recyclerview_horizontal_item = R.layout.recyclerview_horizontal_item;
    }

    /**
     * Every view id here needs a matching android:id in some layout file, or the R field does not
     * exist.
     */
    public static final class ViewIds {
        public static final int bar_btn_send = R.id.bar_btn_send;
        public static final int bar_edit_text = R.id.bar_edit_text;
        public static final int bar_image_add_btn = R.id.bar_image_add_btn;
        public static final int emotion_button = R.id.emotion_button;
        public static final int image_btn = R.id.image_btn;
        public static final int iv_shortcut = R.id.iv_shortcut;
        public static final int ll_emotion_layout = R.id.ll_emotion_layout;
        public static final int ll_point_group = R.id.ll_point_group;
        public static final int ll_shortcut_layout = R.id.ll_shortcut_layout;
        public static final int rl_editbar_bg = R.id.rl_editbar_bg;
        public static final int vp_complate_emotion_layout = R.id.vp_complate_emotion_layout;
        public static final int vp_emotionview_layout = R.id.vp_emotionview_layout;
        public static final int ylb_ztj_shortcut_add = R.id.ylb_ztj_shortcut_add;
        public static final int ylb_ztj_shortcut_manager = R.id.ylb_ztj_shortcut_manager;
        public static final int ylb_ztj_shortcut_recycler_view = R.id.ylb_ztj_shortcut_recycler_view;
        public static final int ylb_ztj_shortcut_text_item = R.id.ylb_ztj_shortcut_text_item;
    }

    /**
     * These are drawable resource ids, to be passed to methods such as setImageResource, not
     * Drawable objects.
     */
    public static final class DrawableIds {
        public static final int compose_emotion_delete = R.drawable.compose_emotion_delete;
        public static final int ylb_ztj_send_emotion_false = R.drawable.ylb_ztj_send_emotion_false;
        public static final int ylb_ztj_send_emotion_true = R.drawable.ylb_ztj_send_emotion_true;
        public static final int ylb_ztj_send_shortcut_im = R.drawable.ylb_ztj_send_shortcut_im;
    }

    /**
     * These are colour resource ids, not ARGB values. Resolve them, for example with getColor on a
     * Context, before passing them to setters that expect a colour.
     */
    public static final class ColorIds {
        public static final int bg_edittext_color = R.color.bg_edittext_color;
        public static final int bg_horizontal_btn_normal = R.color.bg_horizontal_btn_normal;
        public static final int bg_horizontal_btn_selected = R.color.bg_horizontal_btn_selected;
        public static final int white = R.color.white;
    }
}
