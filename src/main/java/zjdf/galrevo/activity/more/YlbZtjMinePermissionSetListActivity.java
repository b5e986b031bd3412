/*
 * Shows whether the app holds its location, camera, storage, microphone and calendar permissions,
 * and opens this app's system settings page when any row is tapped. The labels are worked out
 * again on every onResume, so coming back from the settings page shows the updated states.
 */
package zjdf.galrevo.activity.more;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import app.galrevo.R;
import zjdf.galrevo.base.BaseActivity;

/**
 * 权限管理 列表
 */
public class YlbZtjMinePermissionSetListActivity extends BaseActivity {

    @BindView(R.id.btn_list_item_01)
    TextView btnListItem01;
    @BindView(R.id.btn_list_item_02)
    TextView btnListItem02;
    @BindView(R.id.btn_list_item_03)
    TextView btnListItem03;
    @BindView(R.id.btn_list_item_04)
    TextView btnListItem04;
    @BindView(R.id.btn_list_item_05)
    TextView btnListItem05;


    @Override
    protected void onResume() {
        super.onResume();

        // This runs in onResume rather than onCreate, so changes made in the system settings show
        // when the user returns.
        refreshPermissionStates();
    }

    /**
     * 刷新权限管理列表
     */
    private void refreshPermissionStates() {

        // Each row shows the "granted" or "not granted" label, chosen by isPermissionGranted.
        btnListItem01.setText(isPermissionGranted(
                Manifest.permission.ACCESS_COARSE_LOCATION) ? "已开启" : "未开启");

        btnListItem02.setText(isPermissionGranted(
                Manifest.permission.CAMERA) ? "已开启" : "未开启");

        btnListItem03.setText((isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                ? "已开启" : "未开启"));

        btnListItem04.setText((isPermissionGranted(Manifest.permission.RECORD_AUDIO)
                ? "已开启" : "未开启"));

        // The calendar row counts as granted only when both the read and the write permission are
        // granted.
        btnListItem05.setText((isPermissionGranted(
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
                ? "已开启" : "未开启"));
    }


    /**
     * Returns true only if every listed permission is granted, and stops at the first one that is
     * not. A call with no arguments passes an empty array, so the loop is skipped and the result
     * is true.
     */
    private boolean isPermissionGranted(String... permissions) {
        if (permissions == null) {
            // 没有权限项，默认允许
            return true;
        }
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(context, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.layout_more_mine_permission_list);
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.btn_list_item_01, R.id.btn_list_item_02, R.id.btn_list_item_03, R.id.btn_list_item_04
            , R.id.btn_list_item_05})
    public void onViewClicked(View view) {
        // 打开本应用的系统设置页
        Intent intent = new Intent();
        // Every row opens the same application details page, addressed by a package URI built from
        // this app's package name.
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
        if (view.getId() == R.id.btn_list_item_01) {
            // 定位

        } else if (view.getId() == R.id.btn_list_item_02) {
            // 相机

        } else if (view.getId() == R.id.btn_list_item_03) {
            // 存储
        } else if (view.getId() == R.id.btn_list_item_04) {
            // 麦克风
        } else if (view.getId() == R.id.btn_list_item_05) {
            // 日历
        }
    }


}
