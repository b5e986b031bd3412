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

    /** Taps a view, and lets the main looper run what the tap posted. */
    static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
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

    /** The texts shown (visible TextViews) under a view, laid out first. */
    static List<String> texts(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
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
