/*
 * Shows the user's resume attachments as a list and lets them delete one, download and open one,
 * or go to the upload screen. Requests go through the presenter, and results come back through the
 * ResumeEnclosureCallback methods. showEnclosures rebuilds the rows, and onEnclosureLoadError
 * reports download progress and opens the finished file. The list is reloaded on every onResume,
 * on onEnclosureEmpty and after an upload error. Shared state decides the outcome: isFirstLoad
 * chooses between redirecting and showing the empty view, trueName is forwarded to the upload
 * screen, and hasStoragePermission gates downloads.
 */
package zjdf.galrevo.activity.editresume;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import zjdf.galrevo.R;
import zjdf.galrevo.activity.personal.SupplementResumeEnclosureSendAct;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.entity.ResumeEnclosure;
import zjdf.galrevo.pager.mainpage.resume.ResumeEnclosureCallback;
import zjdf.galrevo.mvp.contract.EnclosurePresenter;
import zjdf.galrevo.resume.presenter.ResumeEnclosurePresenter;
import job.utils.AnalyticsUtils;
import zjdf.galrevo.widget.ConfirmDialog;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

public class ResumeEnclosureListActivity extends BaseActivity implements ResumeEnclosureCallback {
    /**
     * Stays true until a load returns rows or the redirect happens, so only an empty first load
     * leaves for the upload screen.
     */
    private boolean isFirstLoad = true;
    private Context context;
    ConfirmDialog deleteDialog, tipDialog;
    private EnclosurePresenter presenter;
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.linear_all_group_view)
    RelativeLayout linearAllGroupView;
    @BindView(R.id.text_empty_view)
    TextView textEmptyView;
    @BindView(R.id.remark_linear_group)
    LinearLayout remarkLinearGroup;
    @BindView(R.id.linear_group_view)
    LinearLayout linearGroupView;
    @BindView(R.id.text_btn_post_resume)
    TextView textBtnPostResume;
    /**
     * Forwarded as the "true_name" extra to the upload screen; empty when the launching intent
     * lacks that extra.
     */
    private String trueName = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_resume_my_enclosure_list);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        context = this;
        // The screen starts blank and hidden; showEnclosures or onEnclosureDeleteError reveals it
        // once the presenter answers.
        titlebar.setTitle("");
        textEmptyView.setVisibility(View.GONE);
        linearAllGroupView.setVisibility(View.INVISIBLE);

        // The activity is passed both as context and as the callback that receives results; the
        // presenter is released in onDestroy.
        presenter = new ResumeEnclosurePresenter(this, this);
        trueName = getIntent().hasExtra("true_name") ? getIntent().getStringExtra("true_name") : "";
        isFirstLoad = true;
    }


    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null) {
            // Only trueName is taken from the new intent; the list is refreshed by the following
            // onResume.
            trueName = intent.hasExtra("true_name") ? intent.getStringExtra("true_name") : "";
        }
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            // Reloading on every resume refreshes the list after returning from the upload screen
            // or from the permission prompt.
            presenter.loadEnclosures("");
        }
    }


    /**
     * The dialog is built once, with the confirm button hidden, and reused on later calls; its
     * only button dismisses it.
     */
    private void showTipDialog() {
        if (tipDialog == null) {
            tipDialog = new ConfirmDialog(context);
            tipDialog.getConfirmButton().setVisibility(View.GONE);
            tipDialog.setCancelText("知道了");
            tipDialog.setContentText("为了保证HR能快速阅读你的简历，建议仅保留最新最全的附件简历");
            tipDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (tipDialog != null) {
                        tipDialog.dismiss();
                    }
                }
            });
        }

        if (tipDialog != null) {
            tipDialog.show();
        }

    }

    /**
     * The dialog is reused, but both listeners are rebound on each call, so confirming deletes the
     * id given to this call and not an earlier one.
     */
    private void showDeleteDialog(final String enclosureIdFinal) {
        if (deleteDialog == null) {
            deleteDialog = new ConfirmDialog(this);
        }
        deleteDialog.setContentText("确定删除该附件简历么？");
        deleteDialog.setCancelText("取消");
        deleteDialog.setConfirmText("确定");
        deleteDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalyticsUtils.trackEvent("附件删除", (JSONObject) null);
                if (deleteDialog != null) {
                    deleteDialog.dismiss();
                }
                if (presenter != null) {
                    presenter.deleteEnclosure(enclosureIdFinal);
                }
            }
        });
        deleteDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (deleteDialog != null) {
                    deleteDialog.dismiss();
                }
            }
        });

        deleteDialog.show();
    }


    /**
     * Overwritten by each row tap with the result of checkStoragePermission.
     */
    private boolean hasStoragePermission = false;


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 2 is the request code used by checkStoragePermission.
        switch (requestCode) {
            // 文件存储和读取权限
            case 2: {
                // One denied entry sets the flag false and stops; if grantResults is empty the
                // loop does nothing and the flag becomes true. Either way no download starts here,
                // so the user taps the row again.
                for (int ret : grantResults) {
                    if (ret != PackageManager.PERMISSION_GRANTED) {
                        T.showCustomToast(context, 0, "获取权限失败，请手动设置", Toast.LENGTH_LONG);
                        hasStoragePermission = false;
                        return;
                    }
                }
                hasStoragePermission = true;
            }
            break;
            default:
                break;
        }
    }

    /**
     * Returns true below API 23, or when both storage permissions are held. Otherwise it asks only
     * for the missing ones under code 2 and returns false at once, without waiting for the answer.
     */
    private boolean checkStoragePermission() {
        boolean hasNoPermissionTag = false;
        if (android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            // 写文件
            List<String> permissionList = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                // 询问是否开启该权限
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            // 读取文件
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                // 询问是否开启该权限
                permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (permissionList.size() != 0) {
                ActivityCompat.requestPermissions((Activity) context, permissionList.toArray(new String[]{}), 2);
                hasNoPermissionTag = true;
            }
        }
        return !hasNoPermissionTag;
    }

    /**
     * Clears and rebuilds the rows; a null or empty list leaves the container empty. Each row's
     * listeners capture that row's id and file_url.
     */
    private void renderEnclosures(List<ResumeEnclosure> result_enclosures) {
        if (linearGroupView == null) {
            return;
        }

        linearGroupView.removeAllViews();

        // 添加列表
        if (result_enclosures != null && result_enclosures.size() != 0) {


            for (int i = 0; i < result_enclosures.size(); i++) {
                final String id = result_enclosures.get(i).getId();
                final String file_url = result_enclosures.get(i).getFile_url();

                View itemView = LayoutInflater.from(context).inflate(R.layout.activity_resume_my_enclosure_list_item, null, false);

                ImageView item_image_left_im = (ImageView) itemView.findViewById(R.id.item_image_left_im);
                TextView item_text_name = (TextView) itemView.findViewById(R.id.item_text_name);
                TextView item_text_size = (TextView) itemView.findViewById(R.id.item_text_size);
                ImageView item_image_right_more = (ImageView) itemView.findViewById(R.id.item_image_right_more);

                item_text_name.setText(result_enclosures.get(i).getFile_name());
                // Size and modification time share one text view, separated by six spaces.
                item_text_size.setText(result_enclosures.get(i).getFile_size() + "      " + result_enclosures.get(i).getModify_time());
                // The check ignores case, so a type of "pdf" or "application/PDF" gets the PDF
                // icon; every other type gets the Word icon.
                if (result_enclosures.get(i).getFile_type().toUpperCase().contains("PDF")) {
                    item_image_left_im.setImageDrawable(getResources().getDrawable(R.drawable.icon_my_resume_enclosure_list_item_pdf));
                } else {
                    item_image_left_im.setImageDrawable(getResources().getDrawable(R.drawable.icon_my_resume_enclosure_list_item_word));
                }

                // The "more" icon opens the delete confirmation; rows with an empty id ignore the
                // tap.
                item_image_right_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(id)) {
                            return;
                        }
                        showDeleteDialog(id);
                    }
                });

                // A row tap downloads the file only when it has a URL and storage permission is
                // already held.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(file_url)) {
                            T.showCustomToast(context, 0, "文件路径为空", Toast.LENGTH_LONG);
                            return;
                        }

                        hasStoragePermission = checkStoragePermission();
                        if (!hasStoragePermission) {
                            return;
                        }

                        if (presenter != null) {
                            presenter.downloadFile(file_url);
                        }

                    }
                });

                linearGroupView.addView(itemView);
            }
        }
    }


    @Override
    public void onEnclosureDeleteError(int statusCode, String message) {
        // The layout and the empty text are shown together with the server message, without
        // reloading, so rows already drawn stay in place.
        hideLoading();
        if (linearAllGroupView == null) {
            return;
        }
        titlebar.setTitle("管理附件简历");
        linearAllGroupView.setVisibility(View.VISIBLE);
        textEmptyView.setVisibility(View.VISIBLE);
        T.showCustomToast(this, 0, message, Toast.LENGTH_LONG);
    }

    @Override
    public void onEnclosureUploadError(int statusCode, String message) {
        // After an upload failure the list is reloaded to show whatever the server now holds.
        T.showCustomToast(this, 0, message, Toast.LENGTH_LONG);
        if (presenter != null) {
            presenter.loadEnclosures("");
        }
    }

    @Override
    public void onEnclosureLoadError(int state, final String filePath) {

        // 3 下载中，2 下载失败，1 下载成功
        if (state == 3) {
            showLoading();
            return;
        }

        hideLoading();
        if (state == 2) {
            T.showCustomToast(context, 0, "下载失败", Toast.LENGTH_LONG);
            return;
        } else if (state == 1) {
            T.showCustomToast(context, 0, "下载成功", Toast.LENGTH_LONG);
        }

        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        // The handler is created on the calling thread and opens the file after 325 ms.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {


                Intent intent = new Intent();
                File file = new File(filePath);
                Uri path;
                intent.setAction(Intent.ACTION_VIEW);
                // On API 24 and up the file is shared as a content URI from the app's FileProvider
                // with a read grant. Below that a file URI is used, and NEW_TASK is added.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                   path = FileProvider.getUriForFile(context, "zjdf.galrevo.fileprovider",
                            file);
                } else {
                    path = Uri.fromFile(file);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // The MIME type comes from the path, for example "/sdcard/cv.PDF" gives
                // application/pdf; any path without ".PDF" in any case is sent as
                // application/msword.
                if (filePath.toUpperCase().contains(".PDF")) {
                    intent.setDataAndType(path, "application/pdf");
                } else {
                    intent.setDataAndType(path, "application/msword");
                }
                context.startActivity(intent);
            }

        }, 325);
    }

    @Override
    public void showEnclosures(List<ResumeEnclosure> data) {
        hideLoading();
        if (linearAllGroupView == null) {
            return;
        }
        if (data == null || data.size() == 0) {
            // On the first empty result the activity opens the upload screen with true_name and
            // resumeenclosurecode 2, then finishes itself with no transition animation.
            if (isFirstLoad) {
                AnalyticsUtils.trackEvent("简历-手机上传附件", (JSONObject) null);
                Intent intent = new Intent(this, SupplementResumeEnclosureSendAct.class);
                intent.putExtra("true_name", trueName);
                intent.putExtra("resumeenclosurecode", 2);
                startActivity(intent);
                this.finish();
                overridePendingTransition(0, 0);
                isFirstLoad = false;

            } else {
                // A later empty result, for example after the last attachment is deleted, shows
                // the empty text over a cleared list.
                textEmptyView.setVisibility(View.VISIBLE);
                linearGroupView.removeAllViews();
                titlebar.setTitle("管理附件简历");
                linearAllGroupView.setVisibility(View.VISIBLE);
            }

        } else {

            linearAllGroupView.setVisibility(View.VISIBLE);
            titlebar.setTitle("管理附件简历");
            if (data.size() > 0) {
                // Once rows have been shown, a later empty list shows the empty view instead of
                // redirecting.
                isFirstLoad = false;
                textEmptyView.setVisibility(View.GONE);
                renderEnclosures(data);
            }
        }
    }

    @Override
    public void onEnclosureEmpty() {
        if (presenter != null) {
            presenter.loadEnclosures("");
        }
    }


    /**
     * Wired by ResumeEnclosureListActivity_ViewBinding for the upload button and the remark close
     * icon.
     */
    @OnClick({R.id.remark_image_delete, R.id.text_btn_post_resume})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.remark_image_delete:
                if (remarkLinearGroup == null) {
                    return;
                }
                // The remark banner is hidden only until the activity is recreated.
                remarkLinearGroup.setVisibility(View.GONE);
                break;
            case R.id.text_btn_post_resume:
                if (linearGroupView == null) {
                    return;
                }
                // Child count is the number of rendered rows. With two rows the tip dialog advises
                // keeping only the newest; with zero or one row the upload screen opens, and this
                // activity stays open.
                if (linearGroupView.getChildCount() > 1) {
                    showTipDialog();
                } else {
                    AnalyticsUtils.trackEvent("简历-重新上传附件", (JSONObject) null);
                    Intent intent2 = new Intent(this, SupplementResumeEnclosureSendAct.class);
                    intent2.putExtra("true_name", trueName);
                    intent2.putExtra("resumeenclosurecode", 2);
                    startActivity(intent2);
                }
                break;
            default:
                break;
        }
    }
}
