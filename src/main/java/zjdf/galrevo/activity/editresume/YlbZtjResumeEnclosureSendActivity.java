/*
 * Lets the user pick a résumé attachment (doc, docx or pdf, at most 2 MB), uploads it and shows
 * how far parsing has got. onCreate asks for storage permission. The send button opens a file
 * picker, and onActivityResult turns the returned data into a path for uploadFile, which checks
 * the file and calls presenter.uploadResumeFile. The presenter answers through
 * onResumeFileUploaded or onResumeFileUploadError. With a non-empty "true_name" extra the screen
 * shows a loading indicator and then moves on to the list activity; without it the bottom panel
 * walks through states 1 to 3. The uploading flag blocks back navigation while a request is in
 * flight.
 */
package zjdf.galrevo.activity.editresume;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import common.log.util.Logger;
import app.galrevo.R;
import zjdf.galrevo.activity.ylbzydj.YlbZtjSelectorFilePickerActivity;
import zjdf.galrevo.attention.contract.ResumeFileUploadListener;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.entity.ResumeEditinfo;
import zjdf.galrevo.login.DataReporter;
import zjdf.galrevo.pager.attention.ResumeFileUploadCallback;
import zjdf.galrevo.resume.presenter.ResumeFileUploadPresenter;
import job.utils.AnalyticsUtils;
import job.utils.LogUtils;
import zjdf.galrevo.widget.ImageSelectDialog;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

/**
 * 功能描述：上传简历附件
 */

public class YlbZtjResumeEnclosureSendActivity extends BaseActivity implements ResumeFileUploadCallback {


    /**
     * Views below are injected by the generated _ViewBinding class; they are null before binding
     * and after unbind.
     */
    @BindView(R.id.titlebar)
    TitleBar titlebar;

    @BindView(R.id.btn_text_send)
    TextView btnTextSend;

    private ResumeFileUploadListener presenter;

    /**
     * Set by requestStoragePermission and onRequestPermissionsResult; the send button refuses to
     * open the picker while it is false.
     */
    private boolean storagePermissionGranted = false;

    /**
     * 上传过程中
     */
    private boolean uploading = false;

    /**
     * Read from the launching intent in onCreate, defaulting to 1, and passed on to the edit
     * screen when the preview is opened.
     */
    private int enclosureCode = 1;

    /**
     * Filled only by a successful upload without a true name; the preview click does nothing while
     * it is null.
     */
    private ResumeEditinfo resumeEditinfo;

    /**
     * Created lazily on the first picker result that uses request code 151, and cancelled in
     * onDestroy.
     */
    private DataReporter eventRecorder;

    /**
     * A non-empty value switches both the upload flow and the result callbacks to the loading and
     * list-navigation path instead of the status panel.
     */
    private String trueName = "";

    /**
     * 用于简历编辑后的跳转
     */
    public static final String EXTRA_RESUME_ENCLOSURE_CODE = "resumeenclosurecode";
    @BindView(R.id.btn_text_send_pc)
    TextView btnTextSendPC;
    @BindView(R.id.bottom_image_enclosure_state)
    ImageView bottomImageEnclosureState;
    @BindView(R.id.bottom_text_enclosure_state)
    TextView bottomTextEnclosureState;
    @BindView(R.id.bottom_text_enclosure_state_remark)
    TextView bottomTextEnclosureStateRemark;
    @BindView(R.id.bottom_text_enclosure_state_line)
    View bottomTextEnclosureStateLine;
    @BindView(R.id.bottom_text_enclosure_btn_preview)
    TextView bottomTextEnclosureBtnPreview;
    @BindView(R.id.linear_group_view)
    LinearLayout linearGroupView;

    /**
     * Returns true below Android 6.0 or when both storage permissions are already granted.
     * Otherwise it requests only the missing ones with request code 7 and returns false, and the
     * real outcome arrives later in onRequestPermissionsResult.
     */
    private boolean requestStoragePermission() {
        boolean isGrant = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
            List<String> mPermissionList = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (mPermissionList.size() != 0) {
                ActivityCompat.requestPermissions(
                        (Activity) context,
                        mPermissionList.toArray(new String[0]),
                        7
                );
                isGrant = false;
            }
        }
        return isGrant;
    }

    /**
     * A hidden send button means the status panel (states 1 to 3) is showing, so back first
     * returns to state 0; a second press finishes the activity.
     */
    private void handleBack() {
        if (uploading) {
            return;
        }
        if (btnTextSendPC.getVisibility() == View.GONE || btnTextSend.getVisibility() == View.GONE) {
            showState(0);
        } else {
            finish();
        }
    }

    /**
     * State 0 shows the send buttons and hides the panel; 1 means parsing, 2 means parsed with the
     * preview button, 3 means failed. Any other value changes nothing, and the method also does
     * nothing while the views are unbound.
     */
    private void showState(int state) {
        if (linearGroupView == null || bottomTextEnclosureState == null) {
            return;
        }
        if (state == 0) {
            linearGroupView.setVisibility(View.GONE);
            btnTextSend.setVisibility(View.VISIBLE);
            btnTextSendPC.setVisibility(View.VISIBLE);
        } else if (state == 1) {
            linearGroupView.setVisibility(View.VISIBLE);
            btnTextSend.setVisibility(View.GONE);
            btnTextSendPC.setVisibility(View.GONE);
            bottomImageEnclosureState.setImageDrawable(getResources().getDrawable(R.drawable.icon_supp_resume_enclosure_send_post_jx));
            bottomTextEnclosureState.setText("上传完成，解析中…");
            bottomTextEnclosureStateRemark.setText("附件内容正在解析中，\n 可能需要几分钟，请您耐心等待。\n稍后可在本页面查看解析结果。");
            bottomTextEnclosureStateLine.setVisibility(View.GONE);
            bottomTextEnclosureBtnPreview.setVisibility(View.GONE);
        } else if (state == 2) {
            linearGroupView.setVisibility(View.VISIBLE);
            btnTextSend.setVisibility(View.GONE);
            btnTextSendPC.setVisibility(View.GONE);
            bottomImageEnclosureState.setImageDrawable(getResources().getDrawable(R.drawable.icon_supp_resume_enclosure_send_success));
            bottomTextEnclosureState.setText("解析成功");
            bottomTextEnclosureStateRemark.setText("请查看解析后的简历信息，\n 确认后会同步至您的线上简历中。");
            bottomTextEnclosureStateLine.setVisibility(View.VISIBLE);
            bottomTextEnclosureBtnPreview.setVisibility(View.VISIBLE);
        } else if (state == 3) {
            linearGroupView.setVisibility(View.VISIBLE);
            btnTextSend.setVisibility(View.GONE);
            btnTextSendPC.setVisibility(View.GONE);
            bottomImageEnclosureState.setImageDrawable(getResources().getDrawable(R.drawable.icon_supp_resume_enclosure_send_post_jx));
            bottomTextEnclosureState.setText("解析失败");
            bottomTextEnclosureStateRemark.setText("您上传的附件内容无法解析，\n请确认后重新上传。");
            bottomTextEnclosureStateLine.setVisibility(View.GONE);
            bottomTextEnclosureBtnPreview.setVisibility(View.GONE);
        }
    }

    /**
     * Checks, in order, that the path is long enough, that its extension is doc or pdf, and that
     * the size is within limits, then starts the upload. A path of five characters or fewer, such
     * as "a.pdf", is rejected as a failed fetch.
     */
    private void uploadFile(String url) {
        String url2 = url;
        Logger.d(LogUtils.TAG, "url:" + url2);
        if (TextUtils.isEmpty(url2) || url2.length() <= 5) {
            MobclickAgent.onEvent(context, "customExceptionEvent", "附件简历上传失败");
            T.showCustomToast(context, 0, "获取文件失败", 1);
        } else {
            // Only the last five characters are examined: for "/sdcard/cv.docx" the tag is
            // ".docx", which upper-cases to contain "DOC". The "dox" fallback is never reached
            // here because short paths were already rejected.
            String tag = url2.length() > 5 ? url2.substring(url2.length() - 5, url2.length()) : "dox";
            if (!tag.toUpperCase().contains("PDF") && !tag.toUpperCase().contains("DOC")) {
                T.showCustomToast(context, 0, "请上传doc、docx、pdf格式的文件", 1);
            } else {
                File file = new File(url2);
                // 2 * 1024 * 1024 = 2097152 bytes. File.length returns 0 for a missing file, so a
                // nonexistent path passes this check.
                if (file.length() > 2 * 1024 * 1024) {
                    T.showCustomToast(context, 0, "文件大小不能超过2M", 1);
                } else {
                    // Anything whose path does not contain ".PDF" is sent as msword, including
                    // .docx files.
                    String mime = "application/msword";
                    if (url2.toUpperCase().contains(".PDF")) {
                        mime = "application/pdf";
                    }
                    if (presenter != null) {
                        AnalyticsUtils.trackEvent("附件上传确认", (JSONObject) null);
                        presenter.uploadResumeFile(file, mime);
                        uploading = true;
                        // The upload is asynchronous, so this only shows progress; the callbacks
                        // later hide the loading indicator or replace state 1.
                        if (!TextUtils.isEmpty(trueName)) {
                            showLoading();
                        } else {
                            showState(1);
                        }
                    }
                }
            }

        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For this picker result the URI path is mapped onto external storage:
        // "/external_storage_root/Download/cv.pdf" becomes the storage root plus
        // "/Download/cv.pdf", and any other path is simply appended to the storage root.
        if (requestCode == 7575 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            Logger.d(LogUtils.TAG, "data.getData():" + data.getData());
            Logger.d(LogUtils.TAG, "data.getData():" + data.getData().getPath());
            String filepath = "";
            if (data.getData().getPath().contains("/external_storage_root")) {
                filepath = data.getData().getPath().replace("/external_storage_root", Environment.getExternalStorageDirectory().getPath());
            } else {
                filepath = Environment.getExternalStorageDirectory().getPath() + data.getData().getPath();
            }

            Logger.d(LogUtils.TAG, "data.getData():" + filepath);

            this.uploadFile(filepath);

        } else if (requestCode == 151 && data != null) {
            // The URI is resolved to a file path through ImageSelectDialog.getPath, and the URI
            // and the resolved path are then reported together under "S_R_E_F".
            Uri enclosureUri = data.getData();
            Logger.d(LogUtils.TAG, "enclosureUri:" + enclosureUri);
            String url = new ImageSelectDialog(this).getPath(context, enclosureUri);

            this.uploadFile(url);
            if (eventRecorder == null) {
                eventRecorder = new DataReporter(context);
            }
            eventRecorder.report("S_R_E_F", "Uri:" + enclosureUri + " Url:" + url);
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before the base class's onCreate runs; showState(0) relies on the
        // views being bound and silently does nothing if they are not.
        setContentView(R.layout.activity_supplement_resume_enclosure_send);
        super.onCreate(savedInstanceState);
        context = this;
        showState(0);
        presenter = new ResumeFileUploadPresenter(this, this);
        uploading = false;
        enclosureCode = getIntent().hasExtra(EXTRA_RESUME_ENCLOSURE_CODE) ? getIntent().getIntExtra(EXTRA_RESUME_ENCLOSURE_CODE, enclosureCode) : enclosureCode;
        trueName = getIntent().hasExtra("true_name") ? getIntent().getStringExtra("true_name") : "";

        titlebar.initBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
        // The result only holds when the permissions were already granted; otherwise
        // onRequestPermissionsResult overwrites it later.
        storagePermissionGranted = requestStoragePermission();
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter and cancels the reporter so that neither keeps working for a
        // destroyed activity.
        if (presenter != null) {
            presenter.release();
        }
        if (eventRecorder != null) {
            eventRecorder.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any single denial clears the flag and shows a toast. An empty results array also leaves
        // the flag false, because it is set to true only when there was at least one result and
        // all of them were granted.
        if (requestCode == 7) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    T.showCustomToast(context, 0, "获取权限失败，请手动设置", 1);
                    storagePermissionGranted = false;
                    return;
                }
            }
            storagePermissionGranted = grantResults.length > 0;
        }
    }

    @OnClick({R.id.btn_text_send, R.id.bottom_text_enclosure_btn_preview, R.id.btn_text_send_pc})
    public void onViewClicked(View view) {
        // The PC button is handled before the switch and simply opens the PC upload screen.
        if (view.getId() == R.id.btn_text_send_pc) {
            Intent intent = new Intent(context, YlbZtjResumeEnclosurePCActivity.class);
            startActivity(intent);
            return;
        }
        switch (view.getId()) {
            case R.id.bottom_text_enclosure_btn_preview:
                // resumeEditinfo exists only after a successful parse, which is the only time
                // state 2 makes the preview button visible.
                if (resumeEditinfo == null) {
                    return;
                }

                Intent intent = new Intent(context, YlbZtjResumeEditActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("resumeEditinfo", resumeEditinfo);
                intent.putExtra(EXTRA_RESUME_ENCLOSURE_CODE, enclosureCode);
                intent.putExtras(bundle);
                startActivity(intent);

                break;
            case R.id.btn_text_send:
                // After a denial the flag stays false until the screen is recreated, because
                // requestStoragePermission is called only from onCreate.
                if (!storagePermissionGranted) {
                    T.showCustomToast(context, 0, "获取权限失败，请手动设置", 1);
                    return;
                }
                // The picker starts after a 325 ms delay on the main thread's Handler rather than
                // straight from the click.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        YlbZtjSelectorFilePickerActivity.start(YlbZtjResumeEnclosureSendActivity.this);
                    }
                }, 325);

                break;
        }
    }

    /**
     * Clears the loading indicator and the uploading flag first, so back navigation works again
     * whichever branch follows.
     */
    @Override
    public void onResumeFileUploadError(int code, String message) {
        hideLoading();
        uploading = false;
        if (!TextUtils.isEmpty(trueName)) {
            T.showCustomToast(context, 0, "上传成功", 1);
            // With a true name this follows the same route as a success: after 740 ms it opens the
            // list activity with FLAG_ACTIVITY_CLEAR_TOP and finishes this screen.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(context, YlbZtjResumeEnclosureListActivity.class);
                    intent.putExtra("true_name", trueName);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }, 740);
        } else {
            showState(3);
        }
    }

    /**
     * Makes the same extension, size and mime checks as uploadFile, but starts from a Uri. A path
     * of five characters or fewer falls back to "dox", which contains neither "PDF" nor "DOC", so
     * it is rejected.
     */
    private void uploadFromUri(Uri uri) {
        if (uri == null) {
            T.showCustomToast(context, 0, "获取文件失败", 1);
            return;
        }
        //这里由于uri中没有文件名，直接从path中截取，不一定准确。
        String mime = "application/msword";
        String tag = uri.getPath().length() > 5 ? uri.getPath().substring(uri.getPath().length() - 5) : "dox";
        if (!tag.toUpperCase().contains("PDF") && !tag.toUpperCase().contains("DOC")) {
            T.showCustomToast(context, 0, "请上传doc、docx、pdf格式的文件", 1);
            return;
        }
        File file;
        try {
            // java.io.File(URI) needs an absolute hierarchical "file" URI; a syntax error is
            // reported to the user as a failed file fetch.
            file = new File(new URI(uri.toString()));
        } catch (URISyntaxException e) {
            e.printStackTrace();
            T.showCustomToast(context, 0, "获取文件失败.", 1);
            return;
        }
        if (file.length() > 2 * 1024 * 1024) {
            T.showCustomToast(context, 0, "文件大小不能超过2M", 1);
            return;
        }
        if (uri.getPath().toUpperCase().contains(".PDF")) {
            mime = "application/pdf";
        }
        if (presenter != null) {
            AnalyticsUtils.trackEvent("附件上传确认", (JSONObject) null);
            presenter.uploadResumeFile(file, mime);
            uploading = true;
            if (!TextUtils.isEmpty(trueName)) {
                showLoading();
            } else {
                showState(1);
            }
        }
    }

    @Override
    public void onResumeFileUploaded(ResumeEditinfo resumeEditinfo) {
        hideLoading();
        uploading = false;
        // Without a true name the parsed result is kept for the preview button and state 2 is
        // shown. With one, the panel is reset and the list activity opens after 760 ms.
        if (TextUtils.isEmpty(trueName)) {
            showState(2);
            this.resumeEditinfo = resumeEditinfo;
        } else {
            showState(0);
            T.showCustomToast(context, 0, "上传成功", 1);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(context, YlbZtjResumeEnclosureListActivity.class);
                    intent.putExtra("true_name", trueName);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }, 760);
        }

    }
}
