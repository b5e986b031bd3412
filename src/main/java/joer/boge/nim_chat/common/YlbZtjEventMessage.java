/*
 * Pairs an event type from a fixed enum with an untyped payload, so one class can carry login
 * results, new messages, history, contacts, user info and other events. Because the payload is an
 * Object, code that receives a message must choose how to cast getData from getType.
 */
package joer.boge.nim_chat.common;

public class YlbZtjEventMessage {

public enum ENUM_YLBZTJ_EVENT_MES_TYPE {
	YLBZTJ_TYPE_MESSAGE_STATUS,
	YLBZTJ_TYPE_LOGIN_SUCCESS,
	YLBZTJ_TYPE_LOGIN_FAIL,
	YLBZTJ_TYPE_NEW_MESSAGE,
	YLBZTJ_TYPE_MESSAGE_RECEIPT,
	YLBZTJ_TYPE_HISTORY_MESSAGE_SUCCESS,
	YLBZTJ_TYPE_HISTORY_MESSAGE_FAIL,
	YLBZTJ_TYPE_RECENT_CONTACTS_SUCCESS,
	YLBZTJ_TYPE_RECENT_CONTACTS_FAIL,
	YLBZTJ_TYPE_USER_INFO,
	YLBZYDJ_LOGIN_SUCCESS,//YDJ登陆成功
	YLBZYDJ_WECHAT_RESP_BACK,
	YLBZYDJ_MAIN_PAGE_SELECTOR_INDEX, //YDJ首页 tab
	YLBZYDJ_SELECTOR_CHANGE_CITY,

	YLB_ZTJ_MAIN_REFRESH_RESUME,
	YLB_ZTJ_TYPE_NIM_ERROR_CODE,
	YLB_ZTJ_SET_HOME_RECOMMEND_TITLE
}

private ENUM_YLBZTJ_EVENT_MES_TYPE type;
/**
 * Untyped; nothing here checks that its class fits the type.
 */
private Object data;

public YlbZtjEventMessage(ENUM_YLBZTJ_EVENT_MES_TYPE type, Object data) {
	this.type = type;
	this.data = data;
}

public void setType(ENUM_YLBZTJ_EVENT_MES_TYPE type) {
	this.type = type;
}

public ENUM_YLBZTJ_EVENT_MES_TYPE getType() {
	return type;
}

public Object getData() {
	return data;
}

public void setData(Object data) {
	this.data = data;
}
}
