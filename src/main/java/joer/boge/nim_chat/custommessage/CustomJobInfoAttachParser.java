package joer.boge.nim_chat.custommessage;

import android.util.Log;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomJobInfoAttachParser implements MsgAttachmentParser {
/**
 * Parses the text and serialises it again, so the result is JSON text rebuilt by JSONObject,
 * or null if the text is not valid JSON.
 */
public static String packData(String connect) {
	JSONObject jsonObj = null;

	try {
		jsonObj = new JSONObject(connect);
	} catch (JSONException e) {
		e.printStackTrace();
		return null;
	}

	return jsonObj.toString();
}

@Override
public MsgAttachment parse(String s) {
	Log.e("joer", "收到的自定义消息附件 ： " + s);
	return null;
}
}
