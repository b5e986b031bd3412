/*
 * Tests the third-party login paths of the login screen. WeChat is driven by delivering a built
 * SendAuth response to WXEntryActivity; QQ and Weibo are tried with their apps missing; and a
 * WeChat login is bound to a phone that already has accounts. loginScreen starts the backend and
 * returns a login screen on which agree has been applied, and weChatAnswers taps WeChat and plays
 * WeChat's answer. The WeChat test binds a new phone once, then logs straight in with the same
 * code. The choosing test reads the binding screen's private account popup through reflection to
 * pick the second of two accounts.
 */
package zjdf.galrevo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zjdf.galrevo.account.Accounts.*;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.galrevo.R;
import zjdf.galrevo.activity.more.YlbZtjLoginNormalActivity;
import zjdf.galrevo.activity.personal.BindHadedAccessActivity;
import zjdf.galrevo.activity.personal.NewAccountBindingActivity;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.wxapi.WXEntryActivity;

/** A5-A7: WeChat login, QQ and Weibo (not installed), binding a third-party login to a phone's account. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ThirdPartyLoginTest {

    /**
     * Every test that starts here gets a running backend and a login screen on which agree was
     * applied before any login button is used.
     */
    private static YlbZtjLoginNormalActivity loginScreen() {
        startBackend();
        YlbZtjLoginNormalActivity login = Robolectric.buildActivity(YlbZtjLoginNormalActivity.class).setup().get();
        agree(login);
        return login;
    }

    /** Taps WeChat on the login screen; WeChat answers with an auth code, entering WXEntryActivity as it does. */
    private static void weChatAnswers(YlbZtjLoginNormalActivity login, String code) {
        tap(login, R.id.third_login_wechat);
        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode 0 is the WeChat SDK's success code, so the app treats the code as a granted
        // authorization.
        resp.errCode = 0;
        resp.code = code;
        // The code travels inside the response bundle; the backend turns it into the openid "wx-"
        // plus the code, as the first test asserts.
        resp.state = "login_state";
        Bundle b = new Bundle();
        resp.toBundle(b);
        String content = "weixin://sendresp", pkg = "com.tencent.mm";
        int sdk = 0x28000000;
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(b)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdk).putExtra("_mmessage_appPackage", pkg)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, pkg))
                .putExtra("_wxapi_command_type", 1);
        // WXEntryActivity must finish at once after handing the response on, which leaves the
        // login screen to act on it.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, i).setup().get();
        assertTrue(entry.isFinishing());
    }

    @Test
    public void a5WeChatLoginFirstBindsANewPhoneThenLogsStraightIn() {
        YlbZtjLoginNormalActivity login = loginScreen();
        // Building the auth code from a fresh phone number makes the code, and so the openid, new,
        // so the first login finds no binding.
        String code = "c" + newPhone();
        weChatAnswers(login, code);
        // With no binding yet, the login screen starts the binding screen for a result, carrying
        // the provider "weixin" and the openid.
        Intent bind = startedForResult(login, NewAccountBindingActivity.class).intent;
        assertEquals("weixin", bind.getStringExtra("connect_cooperate"));
        assertEquals("wx-" + code, bind.getStringExtra("wx_openid"));

        NewAccountBindingActivity binding = Robolectric.buildActivity(NewAccountBindingActivity.class, bind).setup().get();
        shot("wechat-bind", binding);
        String phone = newPhone();
        type(binding, R.id.sms_cell_edit_phone, phone);
        tap(binding, R.id.sms_cell_btn_img_sms);
        // The binding registers the new phone with the SMS code read back from the backend.
        type(binding, R.id.sms_cell_edit_sms_verification, awaitCode("sms:" + phone));
        tap(binding, R.id.text_btn_submit);
        waitFor("the bind and register", binding::isFinishing);
        assertEquals("注册并绑定成功", ShadowToast.getTextOfLatestToast());
        // Kept to compare with the account that the second WeChat login restores.
        String user = UserInfoNewKeeper.getUserInfo(binding, UserInfoNewKeeper.USER_TYPE.TYPE_USER_ID);

        // the next WeChat login finds the binding and logs that account in
        UserInfoNewKeeper.saveUserInfo(binding, new java.util.HashMap<>(java.util.Map.of(UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET, "",
                UserInfoNewKeeper.USER_TYPE.TYPE_USER_ID, "")));
        // The ticket and user id were blanked just before, which logs the app out locally, so the
        // same code must now reach the bound account without showing the binding screen.
        YlbZtjLoginNormalActivity again = loginScreen();
        weChatAnswers(again, code);
        // The login screen finishing by itself shows that the openid was found bound and the
        // account was logged in.
        waitFor("the WeChat login", again::isFinishing);
        assertEquals(user, UserInfoNewKeeper.getUserInfo(again, UserInfoNewKeeper.USER_TYPE.TYPE_USER_ID));
    }

    @Test
    public void a6QqAndWeiboAreNotInstalledSoTheLoginScreenStays() {
        YlbZtjLoginNormalActivity login = loginScreen();
        // Robolectric has neither the QQ nor the Weibo app installed, so each tap ends in its
        // install toast.
        tap(login, R.id.third_login_qq);
        assertEquals("请先安装QQ客户端", ShadowToast.getTextOfLatestToast());
        tap(login, R.id.third_login_sina);
        assertEquals("请先安装微博客户端", ShadowToast.getTextOfLatestToast());
        // No ticket was stored, so neither tap logged anyone in.
        assertTrue(!login.isFinishing() && TextUtils.isEmpty(ticket()));
        // The normal login button stays usable after both refusals.
        assertTrue(login.findViewById(R.id.text_btn_login).isClickable());
    }

    @Test
    public void a7BindingToAPhoneWithAccountsLetsTheUserChooseOne() throws Exception {
        startBackend();
        String phone = newPhone();
        // Two accounts share one phone, named 王一 and 王二, with user names of the name plus the
        // phone; the names are set on the records that newUser returns.
        for (String name : new String[]{"王一", "王二"}) {
            com.google.gson.JsonObject u = (com.google.gson.JsonObject) newUser(phone, "", "");
            u.addProperty("true_name", name);
            u.addProperty("user_name", name + phone);
        }
        String openid = "wx-c" + phone;
        // The binding screen is opened directly with the extras a WeChat login gives it, marked as
        // coming from WeChat, instead of replaying WeChat's answer.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewAccountBindingActivity.class)
                .putExtra("wx_openid", openid).putExtra("nick_name", "wx").putExtra("connect_cooperate", "weixin")
                .putExtra("formWX", true).putExtra("source", "微信").putExtra("connect_code", "un-" + openid);
        NewAccountBindingActivity binding = Robolectric.buildActivity(NewAccountBindingActivity.class, intent).setup().get();
        type(binding, R.id.sms_cell_edit_phone, phone);
        tap(binding, R.id.sms_cell_btn_img_sms);
        type(binding, R.id.sms_cell_edit_sms_verification, awaitCode("sms:" + phone));
        tap(binding, R.id.text_btn_submit);
        // A phone that already has accounts leads to the choice screen instead of registration,
        // with the first account preset.
        BindHadedAccessActivity choose = open(binding, BindHadedAccessActivity.class);
        TextView account = choose.findViewById(R.id.tv_old_access);
        assertEquals("王一" + phone, account.getText().toString());

        // the phone has two accounts: the user picks the second one
        tap(choose, R.id.iv_show);
        // accountPopup is private, so reflection reads the popup that iv_show opened, in order to
        // reach its list.
        java.lang.reflect.Field f = BindHadedAccessActivity.class.getDeclaredField("accountPopup");
        f.setAccessible(true);
        android.widget.PopupWindow popup = (android.widget.PopupWindow) f.get(choose);
        androidx.recyclerview.widget.RecyclerView list = popup.getContentView().findViewById(R.id.recyclerView);
        // Rows are only bound after layout, so the test waits for both accounts.
        waitFor("the accounts", () -> list.getChildCount() == 2);
        shot("choose-account", choose);
        // Index 1 is the second account, 王二.
        zjdf.galrevo.TestSupport.click(list.getChildAt(1).findViewById(R.id.ll_item));
        tap(choose, R.id.btn_ok);
        waitFor("the bind login", choose::isFinishing);
        assertEquals("登录并绑定成功", ShadowToast.getTextOfLatestToast());
        // The stored user name shows that the login went to the chosen account.
        assertEquals("王二" + phone, UserInfoNewKeeper.getUserInfo(choose, UserInfoNewKeeper.USER_TYPE.TYPE_USER_NAME));
    }
}
