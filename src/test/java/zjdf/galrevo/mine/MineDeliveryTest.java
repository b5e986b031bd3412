/*
 * Covers the delivery list and delivery detail screens, using MineTests helpers to open the mine
 * tab, launch activities by tapping, read private page fields by name and poll for text. The first
 * test moves between status tabs, reminds HR and deletes a delivery by long press. The second
 * first registers the fake Calendar provider and grants calendar permissions, then opens an
 * invitation. The detail's calendar button inserts an event into that provider, and
 * Calendar.titles records its title. Both tests count on seeded deliveries whose job names
 * identify the rows.
 */
package zjdf.galrevo.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.widget.TextView;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.activity.MainActivity;
import zjdf.galrevo.activity.mycenter.MineDeliveryActivity;
import zjdf.galrevo.activity.mycenter.NewDeliveryDetailActivity;
import zjdf.galrevo.fragmentNew.DeliveryRecyclerPage;

/** M1, M2: my deliveries by status, delete, remind HR; one delivery's timeline. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MineDeliveryTest {

    @After
    public void idle() {
        // Runs after each test.
        ShadowLooper.idleMainLooper(); // the click debouncer's re-enabling, before the next test's looper
    }

    @Test
    public void deliveriesShowByStatusAndOneIsRemindedAndDeleted() {
        MainActivity main = MineTests.openMineTab();
        MineDeliveryActivity page = MineTests.tapOpen(main, main.findViewById(R.id.resume_info_group_second), MineDeliveryActivity.class);
        // The private field viewedPage is read by name, so renaming it in the activity breaks this
        // lookup.
        DeliveryRecyclerPage viewed = MineTests.field(page, "viewedPage");
        MineTests.waitForText(viewed, "中餐厨师");
        // The viewed tab lists only viewed deliveries, so the front-desk job must be absent from
        // it.
        assertFalse(MineTests.texts(viewed).contains("酒店前台"));

        MineTests.click(page.findViewById(R.id.deliver_success1));
        MineTests.settle(page); // the pager turns to the tab
        DeliveryRecyclerPage all = MineTests.field(page, "successPage");
        MineTests.waitForText(all, "酒店前台");
        MineTests.shot("mine-deliveries", page);
        // The reminder is sent from the row's hr button, and the success toast is awaited.
        MineTests.click(row(all, "酒店前台").findViewById(R.id.hr));
        MineTests.waitFor("the reminder", () -> ShadowToast.showedToast("提醒成功"));
        // A kept reminder is shown by the hr button no longer being visible on that row.
        MineTests.waitFor("the reminder kept", () -> row(all, "酒店前台").findViewById(R.id.hr).getVisibility() != View.VISIBLE);

        NewDeliveryDetailActivity plain = MineTests.tapOpen(page, row(all, "酒店前台").findViewById(R.id.view_tonext),
                NewDeliveryDetailActivity.class);
        MineTests.waitForText(plain.getWindow().getDecorView(), "酒店前台");
        // isShown is false for a delivery without an invitation, since only invitations offer the
        // calendar button.
        assertFalse("no invitation, no calendar", plain.findViewById(R.id.tv_status_calendar_btn).isShown());

        MineTests.longClick(row(all, "酒店前台").findViewById(R.id.view_tonext));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // As in the message tests, the dialog's tv_cancel view is the confirming button.
        MineTests.click(confirm.findViewById(R.id.tv_cancel));
        MineTests.waitFor("the deletion", () -> ShadowToast.showedToast("删除成功！"));
        MineTests.waitFor("the list without it", () -> !MineTests.texts(all).contains("酒店前台"));
        // Only the deleted row goes; the other delivery stays listed.
        assertTrue(MineTests.texts(all).contains("中餐厨师"));
    }

    @Test
    public void anInvitationShowsItsTimelineCallsHrChatsAndGoesIntoTheCalendar() {
        // Registers the fake under the calendar contract's authority, so the app's content
        // resolver calls on calendar URIs reach Calendar.
        Robolectric.setupContentProvider(Calendar.class, "com.android.calendar");
        Application app = RuntimeEnvironment.getApplication();
        // Both read and write calendar permissions are granted so the app's permission checks pass
        // before it queries and inserts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        MainActivity main = MineTests.openMineTab();
        MineDeliveryActivity page = MineTests.tapOpen(main, main.findViewById(R.id.resume_info_group_third), MineDeliveryActivity.class);
        DeliveryRecyclerPage invites = MineTests.field(page, "invitePage");
        MineTests.waitForText(invites, "餐厅服务员");
        NewDeliveryDetailActivity detail = MineTests.tapOpen(page, row(invites, "餐厅服务员").findViewById(R.id.view_tonext),
                NewDeliveryDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        MineTests.waitForText(root, "面试地点：上海市黄浦区中山东一路5号");
        assertEquals("邀请面试", ((TextView) detail.findViewById(R.id.tv_current_status)).getText().toString());
        assertTrue(MineTests.texts(root).contains("投递成功"));
        MineTests.shot("mine-delivery-timeline", detail);

        MineTests.click(detail.findViewById(R.id.tv_call));
        // The call button first shows a confirm dialog; its OK button starts the dial intent with
        // the HR's number as a tel: URI.
        MineTests.click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_update_ok));
        assertEquals("tel:021-00000002", shadowOf(detail).getNextStartedActivity().getDataString());
        MineTests.click(detail.findViewById(R.id.tv_chat_hr));
        assertEquals("502", shadowOf(detail).getNextStartedActivity().getStringExtra("companyId"));

        TextView calendar = detail.findViewById(R.id.tv_status_calendar_btn);
        assertEquals("添加日历提醒", calendar.getText().toString());
        // The click inserts an event and shows a toast. The button label then changes because a
        // query by title finds the event.
        MineTests.click(calendar);
        assertEquals("日历提醒添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Calendar.titles.get(0).contains("外滩餐饮集团邀请你2099-06-01 14:00:00面试"));
        assertEquals("查看日历提醒", calendar.getText().toString());
    }

    /** The phone's calendar app, as far as the app uses it: calendars and events kept, found by title. */
    public static class Calendar extends ContentProvider {
        /**
         * Titles of all inserted events, in insert order. The list is static, so the provider
         * instance Robolectric creates and the test share it.
         */
        static final List<String> titles = new ArrayList<>();

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only values carrying a title are recorded, so a calendar insert leaves the list
            // unchanged. The returned id is size+1: after the first event it is 2, after the
            // second 3.
            if (values.containsKey(CalendarContract.Events.TITLE)) titles.add(values.getAsString(CalendarContract.Events.TITLE));
            return ContentUris.withAppendedId(uri, titles.size() + 1);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[]{"_id"});
            // A calendars path always yields one calendar with id 1. Otherwise args[0] is taken as
            // an event title and gets id index+2: the first title gives 2, matching the id insert
            // returned for it. An unknown title yields an empty cursor.
            if (uri.getPath().contains("calendars")) c.addRow(new Object[]{1});
            else if (args != null && titles.contains(args[0])) c.addRow(new Object[]{titles.indexOf(args[0]) + 2});
            return c;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes and updates report zero rows touched and leave titles unchanged.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static View row(View page, String jobName) {
        // Rows are matched by job name within the page's delivery_recycle list, and the first
        // matching child is returned. An AssertionError is thrown if no laid-out row shows the
        // name.
        RecyclerView list = page.findViewById(R.id.delivery_recycle);
        MineTests.texts(page);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (MineTests.texts(list.getChildAt(i)).contains(jobName)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + jobName);
    }
}
