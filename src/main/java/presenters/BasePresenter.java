/*
 * Shared helpers for the presenters: they read the user ticket, user id and channel with
 * fallbacks, pull code and msg out of a JSON reply string with Gson, map numeric error codes to
 * display text, and turn a string map into a JSON request body. Nothing in this class assigns
 * ticket, userId or appChannel, so the getters fall through to stored user info and global config.
 * The error table is built on first use and kept per instance.
 */
package presenters;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import zjdf.galrevo.base.ApplicationConfig;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import job.utils.StringUtils;

/***
 * presenter类的基类
 */
public class BasePresenter {
    private static final String TAG = "BasePresenterImp";

    private String ticket = null;// user_ticket
    private String userId = null;
    private String appChannel = "";// 代理标识渠道相关
    /**
     * Filled lazily by the first getErrorMessage call, then reused for the life of this presenter.
     */
    Map<Integer, String> errorMessages = null;// 错误码字典

    /**
     * Never returns null: when both the field and the global value are missing, the last branch
     * gives a fixed literal.
     */
    protected String getAppChannel() {
        // 渠道为空时取全局配置，仍为空时使用默认渠道
        return !StringUtils.isEmpty(appChannel) ? appChannel :
                ApplicationConfig.userIdentifier != null ? ApplicationConfig.userIdentifier : "veryeast";
    }

    /***
     * 解析data中的code，解析出错返回0
     */
    @SuppressWarnings("unchecked")
    protected int parseCode(String message) {
        // 0 is the result for empty input, for input lacking ':' or "data", and for any parse
        // failure, so callers cannot tell it from a real code 0.
        int result = 0;
        if (TextUtils.isEmpty(message)) {
            return result;
        }
        // The substring test skips Gson for plain text; only strings that look like JSON with a
        // data field are parsed.
        if (message.contains(":") && message.contains("data")) {
            try {
                Gson gson = new Gson();
                Map<String, Object> map = gson.fromJson(message, new TypeToken<Map<String, Object>>() {
                }.getType());
                // If data is missing, get returns null and toString throws; the catch below then
                // leaves the result at 0.
                String data = map.get("data").toString();
                Map<String, Object> dataMap = gson.fromJson(data, new TypeToken<Map<String, Integer>>() {
                }.getType());
                result = (Integer) dataMap.get("code");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /***
     * 解析返回数据中的msg
     *
     * @param message 返回数据
     * @return 错误条目对应消息，出错返回原有信息
     */
    @SuppressWarnings("unchecked")
    protected String parseMessage(String message) {
        // Unlike parseCode, failures give back the input itself; only empty input gives "".
        String result = "";
        if (TextUtils.isEmpty(message)) {
            return result;
        }
        // Plain text without ':' or "msg" is returned unchanged; unparsable JSON, or JSON with no
        // msg key, also falls back to the original string through the catch.
        if (message.contains(":") && message.contains("msg")) {
            try {
                Gson gson = new Gson();
                Map<String, Object> map = gson.fromJson(message, new TypeToken<Map<String, Object>>() {
                }.getType());
                result = map.get("msg").toString();
            } catch (Exception e) {
                result = message;
                e.printStackTrace();
            }
        } else {
            result = message;
        }
        return result;
    }

    /***
     * 根据缓存存储userId为空的情况下直接去文件中取
     *
     * @return userId
     */
    protected String getUserId(Context context) {
        // An empty cached value counts as missing, so the stored user info is read on each call.
        return !StringUtils.isEmpty(userId) ? userId : UserInfoNewKeeper.getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_USER_ID);
    }

    /***
     * 根据缓存存储ticket为空的情况下直接去文件中取
     *
     * @return ticket
     */
    protected String getUserTicket(Context context) {
        return !StringUtils.isEmpty(ticket) ? ticket : UserInfoNewKeeper.getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET);
    }

    /***
     * 全局提示信息（有可能为空）
     *
     * @param errorCode 错误码
     * @return 提示信息
     */
    public String getErrorMessage(int errorCode) {
        // Codes not in the table return null, so callers must handle null; code 0 maps to an empty
        // string.
        if (errorMessages == null) {
            errorMessages = new HashMap<>();
            errorMessages.put(0, "");
            errorMessages.put(5000, "短信发送失败");
            errorMessages.put(5001, "验证码无效");
            errorMessages.put(5002, "验证码错误");
            errorMessages.put(5010, "手机号已经注册");
            errorMessages.put(5011, "手机号码不存在");
            errorMessages.put(5012, "手机号码已经存在");
            errorMessages.put(5101, "图片验证码错误");

            errorMessages.put(1001, "用户(id)不存在");
            errorMessages.put(1002, "用户(id)存在 ");
            errorMessages.put(1010, "用户名为空");
            errorMessages.put(1011, "用户名或邮箱不存在");
            errorMessages.put(1012, "用户名存在");
            errorMessages.put(1019, "用户名不符合规则(3-20位限制)");
            errorMessages.put(1020, "邮箱为空");
            errorMessages.put(1021, "邮箱不存在");
            errorMessages.put(1022, "邮箱存在");
            errorMessages.put(1029, "邮箱格式不对");
            errorMessages.put(1092, "登录频繁");
            errorMessages.put(1093, "当前帐号异常，24小时内无法登录。如需帮助，请联系400-000-0000");
        }
        return errorMessages.get(errorCode);
    }

    /**
     * 构建JSON RequestBody
     */
    protected RequestBody buildJsonBody(Map<String, String> params) {
        // With String keys, enableComplexMapKeySerialization changes nothing, so the output is a
        // flat JSON object, for example {"job_id":"12"} for a one-entry map.
        String json = new GsonBuilder().enableComplexMapKeySerialization().create().toJson(params);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }
}
