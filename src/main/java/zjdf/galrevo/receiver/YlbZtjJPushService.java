package zjdf.galrevo.receiver;

import cn.jpush.android.service.JCommonService;

/**
 * 功能描述：极光推送 - 项目专用极光推送服务
 */
public class YlbZtjJPushService extends JCommonService {
}
