/*
 * Wraps raw JSON text as a message attachment; toJson ignores the send flag and returns that text
 * parsed and reserialised, or null when it is not valid JSON.
 */
package joer.boge.nim_chat.custommessage;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONObject;

public class CustomJobInfoAttachment implements MsgAttachment {

private String json = "";

public CustomJobInfoAttachment(String data) {
	this.json = data;
}

public String fromJson(JSONObject data) {
	if (data != null) {
		return data.toString();
	} else {
		return "";
	}
}

@Override
public String toJson(boolean send) {
	return CustomJobInfoAttachParser.packData(this.json);
}
}
