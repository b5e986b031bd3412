/*
 * Holds the string constant naming the action that closes the video page.
 */
package joer.boge.nim_chat.common;

public class FinishVideoPageAction {
//关闭视频界面
public static final String ACTION_FINISH_VIDEO = "finish_video_page_action";
}
