package zjdf.galrevo.receiver;

import cn.jpush.android.service.JPushMessageReceiver;

/**
 * 功能描述：极光推送 - 自定义消息接收器
 */
public class MyCustomMessageReceiver extends JPushMessageReceiver {



}
