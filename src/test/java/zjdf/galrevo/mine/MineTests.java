package zjdf.galrevo.mine;

import zjdf.galrevo.TestSupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.galrevo.R;
import zjdf.galrevo.activity.MainActivity;

/** What the mine tests share: lisi logged in, the mine tab, the screens it opens, the texts they show. */
final class MineTests {
    private MineTests() {
    }

    static void waitFor(String what, BooleanSupplier condition) {
        TestSupport.waitFor(what, condition);
    }


    /** lisi logs in (as after the privacy consent), opens the main screen and taps the mine tab. */
    static MainActivity openMineTab() {
        TestSupport.loginAs("lisi", "abc123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        click(main.findViewById(R.id.tab_btn_mine));
        return main;
    }

    /** Taps a view that is shown and has a size, and lets the main looper run what the tap posted. */
    static void click(View view) {
        onScreen(view);
        TestSupport.click(view);
    }

    /** Long-presses a view that is shown, has a size and is on the screen. */
    static void longClick(View view) {
        onScreen(view);
        TestSupport.longClick(view);
    }

    /** Scrolls the view into sight as a finger would, and checks that some of it is on the screen. */
    private static void onScreen(View view) {
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        ShadowLooper.idleMainLooper();
        if (!view.getGlobalVisibleRect(new android.graphics.Rect())) {
            throw new AssertionError("a finger can't reach " + view + ": it is off the screen");
        }
    }

    /** Taps a list's row as a finger does: the row is shown and has a size, and the list hears the tap. */
    static void tapRow(android.widget.AdapterView<?> list, View row) {
        click(row);
        int at = list.getPositionForView(row);
        list.performItemClick(row, at, list.getItemIdAtPosition(at));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Lets a second of frames pass on the screen, drawn as the display draws them, so that what
     * scrolls on its own (a pager turning to the tab tapped) comes to rest.
     */
    static void settle(Activity screen) {
        View root = screen.getWindow().getDecorView();
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            root.draw(frame);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Saves a picture of the screen under target/screens. */
    static void shot(String name, Activity screen) {
        settle(screen);
        TestSupport.screenshot(name, screen.getWindow().getDecorView());
    }

    /** Taps a view and opens the screen it starts. */
    static <T extends Activity> T tapOpen(Activity from, View view, Class<T> screen) {
        click(view);
        return open(from, screen);
    }

    /** Opens the screen that from started last. */
    static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !screen.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + " to start, got " + next);
        }
        T activity = Robolectric.buildActivity(screen, next).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The texts shown (visible TextViews) under a view; one that is on no screen is laid out first. */
    static List<String> texts(View root) {
        if (!root.isAttachedToWindow()) {
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Turns the wheel of the option picker shown to the item, as a finger would, and taps 确定. */
    static void chooseOption(int item) {
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View root = sheet.getWindow().getDecorView();
        android.widget.NumberPicker wheel = TestSupport.find(root, android.widget.NumberPicker.class);
        wheel.setValue(item);
        click(TestSupport.withText(root, "确定"));
    }

    /** Waits until the view shows the text. */
    static void waitForText(View root, String text) {
        waitFor("\"" + text + "\" to show (last toast: " + ShadowToast.getTextOfLatestToast() + ")", () -> texts(root).stream().anyMatch(t -> t.contains(text)));
    }

    /** A screen's private field (the page or view the code keeps). */
    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
