/*
 * Shows a title bar and one centred text holding the app label and, on a second line, the build's
 * version name.
 */
package zjdf.galrevo.activity.more;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import zjdf.galrevo.BuildConfig;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.widget.TitleBar;

/**
 * 关于我们：应用名称与版本号
 */
public class MineAboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("关于我们");
        root.addView(titleBar);
        TextView info = new TextView(this);
        info.setGravity(Gravity.CENTER);
        info.setPadding(0, 60, 0, 60);
        // The label is read from the installed application info; the version is fixed at build
        // time through BuildConfig.
        info.setText(getApplicationInfo().loadLabel(getPackageManager()) + "\n版本 " + BuildConfig.VERSION_NAME);
        root.addView(info);
        setContentView(root);
    }
}
