package boge.ylbztj.ylbztj_video;

import app.galrevo.R;

/**
 * The resource ids the video module's views and dialogs use.
 */
public final class AppResources {

    public static final class LayoutRes {
        public static final int layout_wrapper = R.layout.layout_wrapper;
        public static final int ylb_ztj_basic_video_progress_bar = R.layout.ylb_ztj_basic_video_progress_bar;
        public static final int ylb_ztj_dialog_selector_basic = R.layout.ylb_ztj_dialog_selector_basic;
        public static final int ylb_ztj_video_player_info_view = R.layout.ylb_ztj_video_player_info_view;
    }

    public static final class IdRes {
        public static final int iv_focus = R.id.iv_focus;
        public static final int vertical_seekbar = R.id.vertical_seekbar;
        public static final int ylb_ztj_item_image_play = R.id.ylb_ztj_item_image_play;
        public static final int ylb_ztj_item_image_thumbnail = R.id.ylb_ztj_item_image_thumbnail;
        public static final int ylb_ztj_item_progress_bar = R.id.ylb_ztj_item_progress_bar;
        public static final int ylb_ztj_item_seek_bar = R.id.ylb_ztj_item_seek_bar;
        public static final int ylb_ztj_item_text_first = R.id.ylb_ztj_item_text_first;
        public static final int ylb_ztj_item_text_second = R.id.ylb_ztj_item_text_second;
        public static final int ylb_ztj_item_touch_view = R.id.ylb_ztj_item_touch_view;
        public static final int ylb_ztj_main_view = R.id.ylb_ztj_main_view;
        public static final int ylb_ztj_root_view = R.id.ylb_ztj_root_view;
        public static final int ylb_ztj_text_cancel = R.id.ylb_ztj_text_cancel;
        public static final int ylb_ztj_text_first = R.id.ylb_ztj_text_first;
        public static final int ylb_ztj_text_progress = R.id.ylb_ztj_text_progress;
        public static final int ylb_ztj_text_second = R.id.ylb_ztj_text_second;
    }

    public static final class DrawableRes {
        public static final int alivc_record_light_sun = R.drawable.alivc_record_light_sun;
        public static final int ylb_ztj_video_alivc_playstate_pause = R.drawable.ylb_ztj_video_alivc_playstate_pause;
        public static final int ylb_ztj_video_alivc_playstate_play = R.drawable.ylb_ztj_video_alivc_playstate_play;
    }

    public static final class StyleRes {
        public static final int ylb_ztj_bottom_dialog = R.style.ylb_ztj_bottom_dialog;
    }
}
