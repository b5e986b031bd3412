/*
 * Handles a broadcast and, when its action is the app package name followed by
 * ".ACTION.RECEIVE_CUSTOM_NOTIFICATION", reads a CustomNotification from the intent extra and
 * writes its content, session, push payload and APNs text to the error log.
 */
package joer.boge.nim_chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.netease.nimlib.sdk.msg.model.CustomNotification;

@Deprecated
public class CustomNimReceiver extends BroadcastReceiver {

@Override
public void onReceive(Context context, Intent intent) {
	Log.e("ylbzydj", "receive custom notification: ");
	// The expected action is built from this app's package name, so each app matches only its own
	// action string.
	String action = context.getPackageName() + ".ACTION.RECEIVE_CUSTOM_NOTIFICATION";
	if (action.equals(intent.getAction())) {
		CustomNotification config = (CustomNotification) intent.getSerializableExtra("com.netease.nim.EXTRA.BROADCAST_MSG");
		Log.e("ylbzydj", "receive custom notification: " + config.getContent() + " from :"
			+ config.getSessionId() + "/" + config.getSessionType());
		Log.e("ylbzydj", "receive custom notification: " + config.getPushPayload() + config.getApnsText());
	}
}
}
