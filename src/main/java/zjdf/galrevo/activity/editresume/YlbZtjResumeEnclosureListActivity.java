/*
 * Lists the user's resume attachments and lets them open, delete or add one. onResume asks the
 * presenter to load the list, and the presenter answers through the callback methods.
 * showEnclosures either builds one row per attachment with showEnclosures2 or, on the first empty
 * result, sends the user to the upload screen and closes this page. Tapping a row checks storage
 * permission and asks the presenter to download the file; the local path comes back through
 * onEnclosureLoadError and is opened in a viewer. The more icon on a row goes through
 * confirmDelete, whose single shared dialog reads pendingDeleteId when its delete button is
 * pressed.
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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.entity.ResumeEnclosure;
import zjdf.galrevo.pager.mainpage.resume.ResumeEnclosureCallback;
import zjdf.galrevo.mvp.contract.EnclosurePresenter;
import zjdf.galrevo.resume.presenter.ResumeEnclosurePresenter;
import job.utils.AnalyticsUtils;
import zjdf.galrevo.widget.CustomUIDialog;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

/**
 * 附件简历列表
 */

public class YlbZtjResumeEnclosureListActivity extends BaseActivity implements ResumeEnclosureCallback {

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
     * Created in onCreate and released in onDestroy; every call site checks it for null first.
     */
    private EnclosurePresenter presenter;
    private Context mContext;
    /**
     * Both dialogs are built on first use and then reused, so their texts and listeners are set
     * only once.
     */
    CustomUIDialog deleteDialog;
    CustomUIDialog tipDialog;
    // 首次加载
    private boolean firstLoad = true;
    // 传真实姓名
    private String trueName = "";
    // 是否授予权限
    private boolean permissionGranted = false;
    // 待删除的附件ID
    private String pendingDeleteId;

    /**
     * 检查权限
     */
    private boolean checkStoragePermission() {
        // Below Android 6.0 permissions are granted at install, so the method returns true without
        // asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> mPermissionList = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            // 文件读取权限
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            //Android 6.0申请权限
            if (mPermissionList.size() != 0) {
                // Request code 2 must match the case in onRequestPermissionsResult. The cast needs
                // mContext to be an Activity, which onCreate ensures by setting it to this.
                ActivityCompat.requestPermissions((Activity) mContext, mPermissionList.toArray(new String[0]), 2);
                // Returns false while the system dialog is open, and the row click then stops; the
                // download starts only on a later tap once both permissions are held.
                return false;
            }
        }
        return true;

    }

    private void showTipDialog() {
        if (tipDialog == null) {
            tipDialog = new CustomUIDialog(mContext);
            tipDialog.hideCloseButton(true);
            tipDialog.setConfirmText("知道了");
            String content = "为了保证HR能快速阅读你的简历，建议仅保留最新最全的附件简历";
            tipDialog.setContent(content);
            tipDialog.getOKButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
     * Each row captures its own id and file URL in final locals, which its click listeners use
     * later. A null or empty list leaves the container empty.
     */
    private void showEnclosures2(final List<ResumeEnclosure> list) {
        if (linearGroupView == null) {
            return;
        }

        // Clearing happens before the empty check, so an empty list also removes the rows of an
        // earlier load, and repeated loads from onResume never stack duplicate rows.
        linearGroupView.removeAllViews();

        if (list == null || list.size() == 0) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            final String enclosureId = list.get(i).getId();
            final String file_url = list.get(i).getFile_url();
            View view = LayoutInflater.from(mContext).inflate(R.layout.activity_resume_my_enclosure_list_item, null, false);
            ImageView imageViewLeft = (ImageView) view.findViewById(R.id.item_image_left_im);
            TextView textFileName = (TextView) view.findViewById(R.id.item_text_name);
            TextView textFileInfo = (TextView) view.findViewById(R.id.item_text_size);
            ImageView imageViewMore = (ImageView) view.findViewById(R.id.item_image_right_more);

            // The shown name joins name and type with a dot, e.g. "resume" and "pdf" give
            // "resume.pdf".
            String fileName = list.get(i).getFile_name() + "." + list.get(i).getFile_type();
            textFileName.setText(fileName);

            String strFileSizeAndTime = list.get(i).getFile_size() + "      " + list.get(i).getModify_time();
            textFileInfo.setText(strFileSizeAndTime);
            // The type is upper-cased before the check, so "pdf" or "Pdf" picks the PDF icon and
            // anything else, such as "docx", picks the Word icon.
            if (list.get(i).getFile_type().toUpperCase().contains("PDF")) {
                imageViewLeft.setImageDrawable(getResources().getDrawable(R.drawable.icon_my_resume_enclosure_list_item_pdf));
            } else {
                imageViewLeft.setImageDrawable(getResources().getDrawable(R.drawable.icon_my_resume_enclosure_list_item_word));
            }

            imageViewMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row without an id cannot be deleted, so the tap is ignored.
                    if (TextUtils.isEmpty(enclosureId)) {
                        return;
                    }
                    confirmDelete(enclosureId);
                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(file_url)) {
                        T.showCustomToast(mContext, 0, "文件路径为空", 1);
                        return;
                    }
                    // 动态权限
                    permissionGranted = checkStoragePermission();
                    // The result is also kept in permissionGranted, which
                    // onRequestPermissionsResult later overwrites with the user's answer.
                    if (!permissionGranted) {
                        return;
                    }

                    if (presenter != null) {
                        presenter.downloadFile(file_url);
                    }
                }
            });

            linearGroupView.addView(view);
        }

    }

    /**
     * The id is stored in a field before the dialog is shown because the listeners are attached
     * only when the dialog is first built. Reading the field rather than the captured argument
     * makes each later row delete its own attachment instead of the one tapped first.
     */
    private void confirmDelete(final String enclosureId) {
        pendingDeleteId = enclosureId;
        if (deleteDialog == null) {
            deleteDialog = new CustomUIDialog(this);
            deleteDialog.setContent("确定删除该附件简历么？");
            // The OK button carries the cancel label and only dismisses, while the close button
            // carries the confirm label and performs the delete.
            deleteDialog.setConfirmText("取消");
            deleteDialog.setCancelText("确定");
            deleteDialog.getCloseButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnalyticsUtils.trackEvent("附件删除", (JSONObject) null);
                    if (deleteDialog != null) {
                        deleteDialog.dismiss();
                    }
                    if (presenter != null) {
                        presenter.deleteEnclosure(pendingDeleteId);
                    }
                }
            });
            deleteDialog.getOKButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (deleteDialog != null) {
                        deleteDialog.dismiss();
                    }
                }
            });
        }

        deleteDialog.show();
    }

    @Override
    public void onEnclosureDeleteError(int code, String msg) {
        // After a failed delete the page is shown, with the empty text visible only when no rows
        // remain, and the server message appears as a toast.
        hideLoading();
        if (linearAllGroupView == null) {
            return;
        }
        titlebar.setTitle("管理附件简历");
        linearAllGroupView.setVisibility(View.VISIBLE);
        textEmptyView.setVisibility(linearGroupView.getChildCount() == 0 ? View.VISIBLE : View.GONE);
        T.showCustomToast(this, 0, msg, 1);
    }

    @Override
    public void onEnclosureUploadError(int code, String msg) {
        T.showCustomToast(this, 0, msg, 1);
        if (presenter != null) {
            // The list is reloaded after the message so the page shows the current attachments.
            presenter.loadEnclosures("");
        }
    }

    /**
     * Code 3 only shows the loading indicator; every other code hides it first. Code 2 shows a
     * failure text and stops, and code 1 shows a success text. For any code other than 3 or 2, a
     * non-empty msg is taken as the local file path to open. For example, code 1 with a path
     * ending in ".pdf" opens that file as a PDF.
     */
    @Override
    public void onEnclosureLoadError(int code, final String msg) {
        if (code == 3) {
            showLoading();
            return;
        }
        hideLoading();
        if (code == 2) {
            T.showCustomToast(mContext, 0, "下载失败", 1);
            return;
        } else if (code == 1) {
            T.showCustomToast(mContext, 0, "下载成功", 1);
        }
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        Handler handler = new Handler();
        // The viewer is started 325 ms later by a Handler bound to the calling thread's looper.
        handler.postDelayed(new Runnable() {
            public void run() {
                // 打开文档
                Intent intent = new Intent();
                File file = new File(msg);//根据名字找到指定路径下的文件
                intent.setAction("android.intent.action.VIEW");
                Uri photoUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // setFlags replaces all flags, leaving only the read grant on this path.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    photoUri = FileProvider.getUriForFile(mContext,
                            "zjdf.galrevo.fileprovider", file);

                } else {
                    photoUri = Uri.fromFile(file);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // Only the path decides the type: a path containing ".pdf" in any case opens as
                // PDF, and every other path opens as Word.
                if (msg.toUpperCase().contains(".PDF")) {
                    intent.setDataAndType(photoUri, "application/pdf");
                } else {
                    intent.setDataAndType(photoUri, "application/msword");
                }
                mContext.startActivity(intent);
            }
        }, 325);
    }

    @Override
    public void showEnclosures(List<ResumeEnclosure> enclosureList) {
        hideLoading();

        if (linearAllGroupView == null) {
            return;
        }

        // An empty result before any rows were shown redirects to the upload screen with the true
        // name and closes this page without a transition. Later empty results instead show the
        // empty text and clear old rows.
        if (enclosureList == null || enclosureList.size() == 0) {
            if (firstLoad) {
                AnalyticsUtils.trackEvent("简历-手机上传附件", (JSONObject) null);
                Intent intent = new Intent(this, YlbZtjResumeEnclosureSendActivity.class);
                intent.putExtra("true_name", trueName);
                intent.putExtra("resumeenclosurecode", 2);
                startActivity(intent);
                finish();
                // 不要切换动画
                overridePendingTransition(0, 0);
                firstLoad = false;
                return;
            } else {
                textEmptyView.setVisibility(View.VISIBLE);
            }
            linearGroupView.removeAllViews();
            titlebar.setTitle("管理附件简历");
            linearAllGroupView.setVisibility(View.VISIBLE);
            return;
        }
        linearAllGroupView.setVisibility(View.VISIBLE);
        titlebar.setTitle("管理附件简历");

        // 展示附件简历
        if (enclosureList.size() > 0) {
            // Clearing firstLoad means a later empty list, e.g. after the last attachment is
            // deleted, shows the empty text instead of redirecting.
            firstLoad = false;
            textEmptyView.setVisibility(View.GONE);
            showEnclosures2(enclosureList);
        }
    }

    @Override
    public void onEnclosureEmpty() {
        if (presenter != null) {
            presenter.loadEnclosures("");
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Views are bound right after the layout is set, so the bound fields used below are
        // non-null.
        setContentView(R.layout.activity_resume_my_enclosure_list);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        this.mContext = this;

        titlebar.setTitle("");
        textEmptyView.setVisibility(View.GONE);
        // INVISIBLE keeps the page hidden until the first load decides between showing the list
        // and redirecting.
        linearAllGroupView.setVisibility(View.INVISIBLE);
        presenter = new ResumeEnclosurePresenter(this, this);
        // The name is passed on to the upload screen from showEnclosures and onViewClicked.
        trueName = getIntent().hasExtra("true_name") ? getIntent().getStringExtra("true_name") : "";
        firstLoad = true;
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
            // 传真实姓名
            trueName = intent.hasExtra("true_name") ? intent.getStringExtra("true_name") : "";
        }
        super.onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Case 2 matches the request code used in checkStoragePermission.
        switch (requestCode) {
            // 文件写入读取并权限
            case 2:
                // Any single denial fails the whole request. In neither outcome is the download
                // restarted here, so the user has to tap the row again.
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        T.showCustomToast(mContext, 0, "获取权限失败，请手动设置", 1);
                        permissionGranted = false;
                        return;
                    }
                }
                permissionGranted = true;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Loading here refreshes the list every time the page returns to the front, e.g. after the
        // upload screen closes.
        if (presenter != null) {
            presenter.loadEnclosures("");
        }
    }

    @OnClick({R.id.text_btn_post_resume, R.id.remark_image_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_btn_post_resume:
                if (linearGroupView == null) {
                    return;
                }
                // With two or more rows the button only shows the tip dialog. With zero or one row
                // it opens the upload screen with the same extras as the first-load redirect, but
                // without finishing this page.
                if (linearGroupView.getChildCount() > 1) {
                    showTipDialog();
                    return;
                }

                AnalyticsUtils.trackEvent("简历-重新上传附件", (JSONObject) null);
                Intent intent = new Intent(this, YlbZtjResumeEnclosureSendActivity.class);
                intent.putExtra("true_name", trueName);
                intent.putExtra("resumeenclosurecode", 2);
                startActivity(intent);
                break;
            case R.id.remark_image_delete:
                if (remarkLinearGroup != null) {
                    remarkLinearGroup.setVisibility(View.GONE);
                }
                break;
        }
    }
}
