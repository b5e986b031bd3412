/*
 * Runs a screen where the user picks a PDF or Word file with the system picker, checks its type
 * and size, and sends it to the upload presenter. The upload result returns through the two
 * ResumeFileUploadCallback methods, and the screen responds in one of two ways depending on the
 * "true_name" extra. When the extra is empty, results show in an inline status panel, and a
 * successful result can be previewed. When it is set, a toast appears, and after a short delay the
 * screen reopens the enclosure list. The uploading flag blocks both back paths from the moment an
 * upload starts until either callback clears it.
 */
package zjdf.galrevo.activity.personal;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import zjdf.galrevo.R;
import zjdf.galrevo.activity.editresume.EditResumeActivity;
import zjdf.galrevo.activity.editresume.ResumeEnclosureListActivity;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.entity.ResumeEditinfo;
import zjdf.galrevo.log.ActionLogger;
import zjdf.galrevo.attention.contract.ResumeFileUploadListener;
import zjdf.galrevo.resume.presenter.ResumeFileUploadPresenter;
import zjdf.galrevo.pager.attention.ResumeFileUploadCallback;
import job.utils.AnalyticsUtils;
import zjdf.galrevo.widget.ImageSelectDialog;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

public class SupplementResumeEnclosureSendAct extends BaseActivity implements ResumeFileUploadCallback{
    /**
     * Read in onCreate and passed on to EditResumeActivity when the user previews.
     */
    public static final String RESUME_ENCLOSURE_CODE_KEY = "resumeenclosurecode";

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.btn_text_send)
    TextView btnTextSend;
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
     * Set only on a successful upload in inline-panel mode; the preview click does nothing while
     * this is null.
     */
    private ResumeEditinfo resumeEditinfo;
    /**
     * hasStoragePermission gates the send button; uploading stays true from the upload call until
     * either callback, so back presses are ignored during that time.
     */
    private boolean hasStoragePermission = false,uploading = false;
    Context context;

    private ResumeFileUploadListener uploadPresenter;
    /**
     * Keeps the value 1 when the launching intent has no code extra.
     */
    private int resumeEnclosureCode = 1;
    /**
     * Empty selects inline-panel mode, while any other value selects toast-and-return mode in both
     * upload callbacks.
     */
    private String trueName = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_supplement_resume_enclosure_send);
        // Runs after setContentView because the bindings look views up in the window's decor view,
        // which holds the inflated layout.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        context = this;
        // The status panel starts hidden until an upload begins.
        updateStateView(0);
        // The activity implements ResumeFileUploadCallback, whose two methods below receive the
        // outcome of uploadResumeFile.
        uploadPresenter = new ResumeFileUploadPresenter(this, this);
        uploading = false;
        resumeEnclosureCode = getIntent().hasExtra(RESUME_ENCLOSURE_CODE_KEY) ? getIntent().getIntExtra(RESUME_ENCLOSURE_CODE_KEY,resumeEnclosureCode) : resumeEnclosureCode;
        trueName =  getIntent().hasExtra("true_name") ? getIntent().getStringExtra("true_name") : "";
        //init title bar
        titlebar.initBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishIfNotUploading();
            }
        });
        //check permission
        hasStoragePermission = checkStoragePermissions();
    }

    /**
     * Below Android M it returns true without checking; otherwise it asks for whichever of the
     * write and read permissions are missing, using request code 2, and returns false until the
     * answer arrives.
     */
    private boolean checkStoragePermissions(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> needPermissions = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                needPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                needPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            // With both already granted the list is empty, so the method returns true and no
            // dialog appears.
            if (needPermissions.size() != 0) {
                ActivityCompat.requestPermissions((Activity) context, needPermissions.toArray(new String[]{}), 2);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onResumeFileUploaded(ResumeEditinfo re) {
        // Loading and the uploading flag are cleared first, so back navigation works again in both
        // modes.
        hideLoading();
        uploading = false;
        if(TextUtils.isEmpty(trueName)){
            // Inline mode shows the success panel and keeps the parsed resume for the preview
            // button.
            updateStateView(2);
            resumeEditinfo = re;
        }else {
            updateStateView(0);
            T.showCustomToast(context, 0, "上传成功", 1);
            //延迟结束页面
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(context, ResumeEnclosureListActivity.class);
                    intent.putExtra("true_name", trueName);
                    // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing list instance;
                    // the name goes back with the intent, and this screen finishes after the 760
                    // ms delay.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }, 760);
        }
    }

    @Override
    public void onResumeFileUploadError(int code, String msg) {
        hideLoading();
        uploading = false;
        // Mirrors the success path, showing failure panel state 3 or a toast and returning after
        // 740 ms; resumeEditinfo keeps its previous value.
        if(TextUtils.isEmpty(trueName)){
            updateStateView(3);
        }else{
            T.showCustomToast(context, 0, "上传失败，请重新上传", 1);
            //延迟结束页面
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent=new Intent(context,ResumeEnclosureListActivity.class);
                    intent.putExtra("true_name", trueName);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            },740);
        }

    }

    /**
     * Called through the debounced listeners set up in the view binding; the action is chosen by
     * view id.
     */
    @OnClick({R.id.bottom_text_enclosure_btn_preview, R.id.btn_text_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bottom_text_enclosure_btn_preview:
                if (null == resumeEditinfo){
                    return;
                }
                Intent intent = new Intent(context, EditResumeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("resumeEditinfo", resumeEditinfo);
                // This literal matches the value of RESUME_ENCLOSURE_CODE_KEY, which is the key
                // EditResumeActivity receives.
                intent.putExtra("resumeenclosurecode", resumeEnclosureCode);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.btn_text_send:
                // No new permission request is made here; the user only sees a toast.
                if(!hasStoragePermission){
                    T.showCustomToast(context, 0, "获取权限失败，请手动设置", 1);
                    return;
                }
                // After 325 ms it opens a picker for any MIME type, limited to openable items; the
                // choice comes back in onActivityResult under request code 0x97.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("*/*");           //设置类型
                        intent.addCategory(Intent.CATEGORY_OPENABLE);           //设置类别
                        startActivityForResult(intent, 0x97);
                    }
                }, 325);
                break;
            default:
                break;
        }
    }

    /**
     * Step 0 hides the panel, 1 shows parsing, 2 shows success with the preview button, 3 shows
     * failure, and any other value changes nothing; the null guard skips all updates when views
     * are not bound.
     */
    private void updateStateView(int step){
        if(linearGroupView == null || bottomTextEnclosureState == null)
            return;
        switch (step){
            case 0://确认前状态
                linearGroupView.setVisibility(View.GONE);
                break;
            case 1://解析中状态
                linearGroupView.setVisibility(View.VISIBLE);
                bottomImageEnclosureState.setImageDrawable(getResources().getDrawable(R.drawable.icon_supp_resume_enckosure_send_post_jx));
                bottomTextEnclosureState.setText("上传完成，解析中…");
                bottomTextEnclosureStateRemark.setText("附件内容正在解析中，\n 可能需要几分钟，请您耐心等待。\n稍后可在本页面查看解析结果。");
                bottomTextEnclosureStateLine.setVisibility(View.GONE);
                bottomTextEnclosureBtnPreview.setVisibility(View.GONE);
                break;
            case 2://解析成功状态
                linearGroupView.setVisibility(View.VISIBLE);
                bottomImageEnclosureState.setImageDrawable(getResources().getDrawable(R.drawable.icon_supp_resume_enckosure_send_success));
                bottomTextEnclosureState.setText("解析成功");
                bottomTextEnclosureStateRemark.setText("请查看解析后的简历信息，\n 确认后会同步至您的线上简历中。");
                bottomTextEnclosureStateLine.setVisibility(View.VISIBLE);
                bottomTextEnclosureBtnPreview.setVisibility(View.VISIBLE);
                break;
            case 3://解析失败状态
                linearGroupView.setVisibility(View.VISIBLE);
                bottomImageEnclosureState.setImageDrawable(getResources().getDrawable(R.drawable.icon_supp_resume_enckosure_send_post_jx));
                bottomTextEnclosureState.setText("解析失败");
                bottomTextEnclosureStateRemark.setText("您上传的附件内容无法解析，\n请确认后重新上传。");
                bottomTextEnclosureStateLine.setVisibility(View.GONE);
                bottomTextEnclosureBtnPreview.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single denied entry sets the flag false and stops; the flag turns true only after the
        // loop finds no denial.
        if (requestCode == 2) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    T.showCustomToast(context, 0, "获取权限失败，请手动设置", 1);
                    hasStoragePermission = false;
                    return;
                }
            }
            hasStoragePermission = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 0x97){//请求码为上传附件
            // Data is null when the picker is dismissed, and then nothing happens.
            if (data != null) {
                String fileName = new ImageSelectDialog(this).getPath(context, data.getData());

                // Upload starts before logging; the log records both the content Uri and the path
                // resolved from it, under the "S_R_E_F" tag.
                uploadEnclosure(fileName);
                //附件读取日志
                if (actionLogger == null) {
                    actionLogger = new ActionLogger(context);
                }
                String logExtra = "Uri:" + data.getData() + " Url:" + fileName;
                actionLogger.log("S_R_E_F", logExtra);
            }
        }
    }

    /**
     * Created lazily on the first picked file and closed in onDestroy.
     */
    private ActionLogger actionLogger;//日志记录log

    private void uploadEnclosure(String fileName) {
        // The type comes from the last five characters and is matched ignoring case, so
        // "/sd/cv.docx" gives ".docx" (contains DOC) and "a/b.pdf" gives "b.pdf" (contains PDF).
        if ((!TextUtils.isEmpty(fileName)) && fileName.length() > 5 ) {//获取文件后的处理方式
            String fileType;
            // 获取文件类型
            if (fileName.length() > 5) {
                fileType = fileName.substring(fileName.length() - 5,fileName.length());
            } else {
                fileType = "dox";
            }
            //判断文件类型是否存在
            if (!fileType.toUpperCase().contains("PDF") && !fileType.toUpperCase().contains("DOC")) {
                T.showCustomToast(context, 0, "请上传doc、docx、pdf格式的文件", 1);
                return;
            }

            File file = new File(fileName);
            // The limit is 2 × 1024 × 1024 = 2,097,152 bytes.
            if(file.length() > 2 * 1024 * 1024){
                T.showCustomToast(context, 0, "文件大小不能超过2M", 1);
                return;
            }
            //上传文件
            String mimeType;
            // Any path containing ".PDF" gets application/pdf, and every other path, .docx
            // included, gets application/msword.
            if(fileName.toUpperCase().contains(".PDF")){
                mimeType = "application/pdf";
            }else{
                mimeType = "application/msword";
            }
            // The uploading flag and the progress display change only when a presenter exists:
            // inline mode shows the parsing panel, and the other mode shows the loading indicator.
            if (uploadPresenter != null) {
                AnalyticsUtils.trackEvent("附件上传确认", (JSONObject) null);
                uploadPresenter.uploadResumeFile(file,mimeType);
                uploading = true;
                if(TextUtils.isEmpty(trueName)) {
                    updateStateView(1);
                }else{
                    showLoading();
                }
            }
        } else {//读取失败，未读取到真实路径
            // Reached for an empty path or one of five characters or fewer; it reports a custom
            // event to Umeng analytics and shows a toast.
            MobclickAgent.onEvent(context, "customExceptionEvent", "附件简历上传失败");
            T.showCustomToast(context, 0, "获取文件失败", 1);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed, even when the screen stays open during an upload.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishIfNotUploading();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shared by the title-bar back button and the hardware back key.
     */
    private void finishIfNotUploading(){
        if(uploading){
            return;
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released and the logger closed before the base class tears down.
        if (uploadPresenter != null) {
            uploadPresenter.release();
        }
        if (actionLogger != null) {
            actionLogger.close();
        }
        super.onDestroy();
    }
}
