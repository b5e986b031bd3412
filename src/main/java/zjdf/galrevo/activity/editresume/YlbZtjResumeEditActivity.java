/*
 * Shows a resume for editing and lets the user replace the avatar photo. Resume data may arrive in
 * the launch intent. A presenter fetch runs on every start and reports back through
 * onResumeInfoLoaded. That callback either adopts the server copy or, when intent data is present,
 * first records the server's experience ids and on later fetches merges server data into the
 * edited copy. Child edit screens return results that raise per-section flags, drop one entry and
 * start another fetch. The avatar path runs from a permission request to a picker dialog, a camera
 * or gallery result, a crop result, a local display and an upload, and ends with a toast from
 * onRequestResult.
 */
package zjdf.galrevo.activity.editresume;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import joer.boge.nim_chat.common.YlbZtjEventMessage;

import common.log.util.Logger;

import app.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.activity.MainActivity;
import zjdf.galrevo.entity.ResumeEditinfo;
import job.utils.DisplayUtils;
import job.utils.LogUtils;
import job.utils.PermissionHelper;
import job.utils.StringUtils;
import zjdf.galrevo.view.picker.PictureChooseDialog;
import zjdf.galrevo.widget.CircleImageView;
import zjdf.galrevo.widget.ConfirmDialog;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;
import zjdf.galrevo.ylbpjtlztj.YlbZtjResumeInfoContentView;
import zjdf.galrevo.login.ResumeEditor;
import zjdf.galrevo.presenter.resume.ResumePresenter;
import views.edit.ResumeEditContract;

/**
 * Implements the resume-edit callback interface, and passes itself to every ResumePresenter it
 * creates.
 */
public class YlbZtjResumeEditActivity extends BaseActivity implements ResumeEditContract.ResumeEditCallback
{
    @BindView(R.id.ylb_ztj_title_bar)
    TitleBar ylbZtjTitleBar;
    @BindView(R.id.ylb_ztj_user_head)
    CircleImageView ylbZtjUserHead;
    @BindView(R.id.ylb_ztj_text_change)
    TextView ylbZtjTextChange;
    @BindView(R.id.ylb_ztj_resume_content)
    YlbZtjResumeInfoContentView ylbZtjResumeContent;
    @BindView(R.id.text_btn_post_resume)
    TextView textBtnPostResume;
    @BindView(R.id.ylb_ztj_nested_scroll)
    NestedScrollView ylbZtjNestedScroll;
    @BindView(R.id.head_text_title)
    TextView headTextTitle;
    /**
     * Read from the launch intent. When true, the next fully handled fetch scrolls the content
     * down once and then clears it.
     */
    private boolean fromWorkUpdate = false;
    /**
     * Raised only by loadResumeFromIntent. It switches the fetch callback from replacing editInfo
     * to id collection and merging, and it implies that resumeSubmitter exists.
     */
    private boolean hasResumeData = false;
    /**
     * Defaults to 1 and is replaced by the resumeenclosurecode intent extra when that extra is
     * present.
     */
    private int enclosureCode = 1;
    private ResumeEditinfo editInfo;
    /**
     * Holds the latest mergeEditinfo return value. confirmExit asks before leaving only while this
     * and hasResumeData are both true.
     */
    private boolean synced = false;
    /**
     * The section flags are raised by edit-screen results and are never cleared here. They are
     * passed to mergeEditinfo, and fromBaseInfo is also passed to saveResume.
     */
    private boolean fromBaseInfo = false;
    private boolean fromJobFavorite = false;
    private boolean fromSelfDescribe = false;
    private boolean fromLangSkill = false;
    /**
     * Both stay null until the first non-strong fetch with intent data. That fetch fills them with
     * the server's entry ids instead of merging.
     */
    private Set<String> workIds = null;
    private Set<String> eduIds = null;
    private Context activityContext;
    private ConfirmDialog exitDialog;
    private boolean defaultResume = false;
    /**
     * Created once and reused, so the camera and crop results read the temp path from the same
     * instance that started them.
     */
    private PictureChooseDialog photoPicker;
    PermissionHelper permissionHelper;
    /**
     * Created lazily by whichever of refreshResume or the crop branch runs first, then shared for
     * fetching and uploading, and detached in onDestroy.
     */
    private ResumeEditContract.ResumeEditPresenter avatarPresenter;
    private ResumeEditor resumeSubmitter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        // Layout and ButterKnife binding happen before super.onCreate, so the bound fields are
        // already set while the base class's onCreate runs.
        setContentView(R.layout.ylb_ztj_resume_detail_edit);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        activityContext = this;
        initViews();
    }

    /**
     * Finishes at once unless intent data is loaded and the last merge returned true. In that case
     * the dialog is built once and reused. Any button dismisses it, and only
     * txt_dialog_update_cancel also opens the main screen on tab 2 and finishes.
     */
    private void confirmExit()
    {
        if (hasResumeData && synced)
        {
            if (exitDialog == null)
            {
                exitDialog = new ConfirmDialog(this);
                exitDialog.setContent("当前简历尚未同步，确定退出吗？", "退出", "继续填写")
                        .setTitleVisibility(View.GONE);
                exitDialog.setOnButtonClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        exitDialog.dismiss();
                        switch (v.getId())
                        {
                            case R.id.txt_dialog_update_cancel:
                                MainActivity.startWithTab(context, 2, false);
                                finish();
                                break;
                        }
                    }
                });
            }
            exitDialog.show();
        } else
        {
            finish();
        }
    }

    /**
     * Shows the resume passed by the caller before any fetch completes. It makes the post button
     * visible and sets hasResumeData, which changes how onResumeInfoLoaded treats results. The
     * submitter is created once, and its save callback hides loading, opens the main screen on tab
     * 2 and finishes.
     */
    private void loadResumeFromIntent()
    {
        textBtnPostResume.setVisibility(View.VISIBLE);
        hasResumeData = true;
        editInfo = (ResumeEditinfo) getIntent().getSerializableExtra("resumeEditinfo");
        enclosureCode = getIntent().hasExtra("resumeenclosurecode")
                ? getIntent().getIntExtra("resumeenclosurecode", enclosureCode) : enclosureCode;
        ylbZtjResumeContent.markDataLoaded();
        if (resumeSubmitter == null)
            resumeSubmitter = new ResumeEditor(this, new ResumeEditor.SaveCallback()
            {
                @Override
                public void onResult(boolean strongResume)
                {
                    hideLoading();
                    MainActivity.startWithTab(context, 2, false);
                    finish();
                }
            });
        if (editInfo.getGet_base() != null)
        {
            // Only a default_resume value of exactly "1" selects the English labels and content
            // type. Any other value, including null, selects Chinese.
            defaultResume = "1".equals(editInfo.getGet_base().getDefault_resume());
            // The load is skipped when the context is destroyed or the URL is empty, which leaves
            // the current image. A failed load shows the default head drawable.
            if (!StringUtils.isContextDestroyed(activityContext) && !TextUtils.isEmpty(editInfo.getGet_base().getPhoto()))
            {
                Glide.with(activityContext).load(editInfo.getGet_base().getPhoto())
                        .apply(new RequestOptions().error(activityContext.getResources()
                                .getDrawable(R.drawable.icon_head_default)))
                        .into(ylbZtjUserHead);
            }
        }
        ylbZtjResumeContent.setEnglishType(defaultResume);
        ylbZtjResumeContent.bindResumeInfo(hasResumeData, editInfo);
        ylbZtjResumeContent.showFoldButton();
        refreshTitle();
    }

    private void initViews()
    {
        fromWorkUpdate = getIntent().hasExtra("mIsFromWorkUpdate") ? getIntent().getBooleanExtra("mIsFromWorkUpdate", false) : false;
        ylbZtjTitleBar.initBackButton(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                confirmExit();
            }
        });
        textBtnPostResume.setVisibility(View.GONE);
        if (getIntent().hasExtra("resumeEditinfo"))
            loadResumeFromIntent();
        // A fetch runs on every start, whether or not the intent carried data. The answer arrives
        // in onResumeInfoLoaded.
        refreshResume();
    }

    /**
     * Guarded because unbind nulls the bound views. The labels are picked by defaultResume.
     */
    private void refreshTitle()
    {
        if (headTextTitle == null) return;
        headTextTitle.setText(defaultResume ? "Edit Avatar" : "编辑头像");
        ylbZtjTextChange.setText(defaultResume ? "Click on the change" : "点击更换");
    }

    /**
     * The head image and the change label both start the avatar flow. When requestPermissions
     * returns false, the picker can still open later from onRequestPermissionsResult once the
     * grant arrives.
     */
    @OnClick({R.id.ylb_ztj_user_head, R.id.ylb_ztj_text_change, R.id.text_btn_post_resume})
    public void onViewClicked(View view)
    {
        if (view.getId() == R.id.ylb_ztj_user_head || view.getId() == R.id.ylb_ztj_text_change)
        {
            if (permissionHelper == null)
                permissionHelper = new PermissionHelper((Activity) activityContext);
            boolean hasPermission = permissionHelper.requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            if (hasPermission)
            {
                openPhotoPicker();
            }
        } else if (view.getId() == R.id.text_btn_post_resume)
        {
            if (ylbZtjResumeContent == null)
            {
                return;
            }
            // Saving stops with a long toast when the content view's check returns false, and the
            // button stays clickable.
            if (!ylbZtjResumeContent.getResumeInfoIsPreserve())
            {
                T.showCustomToast(activityContext, 0,
                        "部分内容没有解析成功，请手动补充", Toast.LENGTH_LONG);
                return;
            }
            if (resumeSubmitter != null)
            {
                resumeSubmitter.saveResume(editInfo,fromBaseInfo);
                showLoading();
            }
            // The button stays unclickable once a save starts. The save callback finishes the
            // activity, so nothing here enables it again.
            textBtnPostResume.setClickable(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // With no helper, this screen made no request, so the result is ignored.
        if (permissionHelper == null)
            return;
        if (permissionHelper.isGrantedResult(requestCode, permissions, grantResults))
            openPhotoPicker();
        else
        {
            T.showCustomToast(activityContext, 0,
                    "上传头像需要相机、存储权限", Toast.LENGTH_SHORT);
        }
    }

    private void openPhotoPicker()
    {
        if (photoPicker == null)
            photoPicker = new PictureChooseDialog(activityContext);
        photoPicker.showDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        String tempPath;//图片临时路径
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on request code. 3009 needs the same result code and marks an edit-screen
        // return. 3111 and 7576 accept any result that is not cancelled. 3302 needs the result
        // code to equal the request code.
        if (requestCode == 3009 && resultCode == 3009)
        {

            // The flags and the entry removal apply only when intent data and views are present. A
            // fetch follows in either case, so the merge picks up server changes.
            if (data != null && hasResumeData && ylbZtjResumeContent != null && editInfo != null)
            {
                if (data.hasExtra("fromBaseInfo"))
                    fromBaseInfo = true;
                if (data.hasExtra("fromJobFavoriteInfo"))
                    fromJobFavorite = true;
                if (data.hasExtra("fromSelfDescribe"))
                    fromSelfDescribe = true;
                if (data.hasExtra("fromMyLangSkill"))
                    fromLangSkill = true;

                //文本解析不成功 直接删除项
                int resumeEnclosureSelectorIndex = ylbZtjResumeContent.getResumeEnclosureSelectorIndex();
                // Removes the entry at the content view's selector index from the list that
                // matches the returned key, but only when the index is in range. For example,
                // index 2 with three education entries removes the third one, and with two entries
                // nothing is removed.
                if (data.hasExtra("educationID") && resumeEnclosureSelectorIndex >= 0
                        && resumeEnclosureSelectorIndex < editInfo.getGet_edu_exps().size())
                {
                    editInfo.getGet_edu_exps().remove(resumeEnclosureSelectorIndex);
                }
                if (data.hasExtra("workID") && resumeEnclosureSelectorIndex >= 0
                        && resumeEnclosureSelectorIndex < editInfo.getGet_work_exps().size())
                {
                    editInfo.getGet_work_exps().remove(resumeEnclosureSelectorIndex);
                }
                // Reset to -1 so a later result cannot remove a different entry at a stale index.
                ylbZtjResumeContent.setResumeEnclosureSelectorIndex(-1);
            }
            refreshResume();
        }
        //拍照返回
        else if (requestCode == 3111 && resultCode != RESULT_CANCELED)
        {
            if (photoPicker == null)
                return;
            // An empty temp path ends the flow without cropping.
            tempPath = photoPicker.getImageTempPath();
            if (TextUtils.isEmpty(tempPath))
                return;
            Logger.d(LogUtils.TAG, "tempPath:" + tempPath);
            photoPicker.cropImageByPath(tempPath);

        }
        //图库返回
        else if (requestCode == 3302 && requestCode == resultCode)
        {
            if (photoPicker == null)
                return;

            String tempPicUri = "";
            String tempPicPath = "";
            // Only the URI extra drives cropping, and an empty URI ends the flow.
            if (data.hasExtra("selector_image_path"))
                tempPicPath = data.getStringExtra("selector_image_path");
            if (data.hasExtra("selector_image_uri"))
                tempPicUri = data.getStringExtra("selector_image_uri");
            if (TextUtils.isEmpty(tempPicUri))
                return;
            photoPicker.cropImage(Uri.parse(tempPicUri));
        }
        //裁剪返回
        else if (requestCode == 7576 && resultCode != RESULT_CANCELED)
        {
            if (photoPicker == null)
                return;
            // After cropping, the picker's temp path is read again, and that file is both
            // displayed and uploaded.
            tempPath = photoPicker.getImageTempPath();
            Logger.d(LogUtils.TAG, "tempPath:" + tempPath);
            // The cropped file is shown locally before the upload, so the avatar changes without
            // waiting. The upload outcome is reported through onRequestResult.
            Glide.with(activityContext).load(tempPath).into(ylbZtjUserHead);
            if (avatarPresenter == null) avatarPresenter = new ResumePresenter(this, activityContext);
            avatarPresenter.uploadFile(new File(tempPath));
        }
    }

    /**
     * Public fetch entry point with fixed arguments; the answer comes back through
     * onResumeInfoLoaded.
     */
    public void refreshResume()
    {
        if (avatarPresenter == null) avatarPresenter = new ResumePresenter(this, activityContext);
        avatarPresenter.loadResumeInfo("", false);//刷新简历
    }

    /**
     * Gathers ids from the fetch result passed in, not from editInfo. mergeEditinfo later receives
     * these sets.
     */
    private void collectExperienceIds(ResumeEditinfo editinfo)
    {
        // Both sets are rebuilt from scratch and are never left null, so the next non-strong
        // onResumeInfoLoaded goes to the merge branch. Null or empty lists give empty sets, and duplicate
        // ids collapse.
        workIds = new HashSet<>();
        eduIds = new HashSet<>();
        if (editinfo.getGet_edu_exps() != null && editinfo.getGet_edu_exps().size() > 0)
            for (int i = 0; i < editinfo.getGet_edu_exps().size(); i++)
            {
                eduIds.add(editinfo.getGet_edu_exps().get(i).getId());
            }
        if (editinfo.getGet_work_exps() != null && editinfo.getGet_work_exps().size() > 0)
            for (int i = 0; i < editinfo.getGet_work_exps().size(); i++)
            {
                workIds.add(editinfo.getGet_work_exps().get(i).getId());
            }
    }

    @Override
    public void onBackPressed()
    {
        confirmExit();
    }

    @Override
    protected void onDestroy()
    {
        // Posts a main-screen refresh event, then detaches the presenter and refreshes the content
        // view. super.onDestroy runs last.
        org.greenrobot.eventbus.EventBus.getDefault().post(new YlbZtjEventMessage(
                YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLB_ZTJ_MAIN_REFRESH_RESUME, null));
        if (avatarPresenter != null)
            avatarPresenter.detach();

        if (ylbZtjResumeContent != null)
        {
            ylbZtjResumeContent.refreshContent();
        }
        super.onDestroy();
    }

    /**
     * Decision order: unbound views end the call silently, and a failure shows the error. A
     * non-strong result with intent data either records ids the first time or merges into
     * editInfo. Any other result replaces editInfo. Example: after an intent start, the first weak
     * fetch only collects ids and returns without redrawing; an edit-screen return then triggers a
     * second weak fetch, which merges and redraws.
     */
    @Override
    public void onResumeInfoLoaded(boolean success, boolean strong, ResumeEditinfo result, String errorMsg)
    {

        if (ylbZtjUserHead == null || ylbZtjResumeContent == null)
            return;
        if (!success)
        {
            T.showCustomToast(activityContext, 0, errorMsg, Toast.LENGTH_SHORT);
            return;
        }
        if (!strong && hasResumeData && (workIds == null || eduIds == null))
        {
            collectExperienceIds(result);
            return;
        } else if (!strong && hasResumeData)
        {
            // resumeSubmitter is non-null here, because hasResumeData is raised only by
            // loadResumeFromIntent, which creates it.
            synced = resumeSubmitter.mergeEditinfo(editInfo, result, fromBaseInfo, fromJobFavorite, fromLangSkill,
                    fromSelfDescribe, workIds, eduIds);
        } else
        {
            editInfo = result;
        }
        if (editInfo.getGet_base() != null)
        {
            defaultResume = "1".equals(editInfo.getGet_base().getDefault_resume());
            if (!StringUtils.isContextDestroyed(activityContext) && !TextUtils.isEmpty(editInfo.getGet_base().getPhoto()))
            {
                Glide.with(activityContext).load(editInfo.getGet_base().getPhoto())
                        .apply(new RequestOptions().error(activityContext.getResources()
                                .getDrawable(R.drawable.icon_head_default)))
                        .into(ylbZtjUserHead);
            }
        }
        ylbZtjResumeContent.setEnglishType(defaultResume);
        ylbZtjResumeContent.bindResumeInfo(hasResumeData, editInfo);
        ylbZtjResumeContent.showFoldButton();
        refreshTitle();
        if (!fromWorkUpdate)
            return;
        // Posted with a 334 ms delay to an offset of 228 dp converted to pixels. The flag is
        // cleared inside the runnable, so later fetches do not scroll again.
        ylbZtjNestedScroll.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                ylbZtjNestedScroll.scrollTo(0, DisplayUtils.dp2px(activityContext, 228.0f));
                fromWorkUpdate = false;
            }
        }, 334L);

    }

    @Override
    public void onRequestResult(String code, boolean success, String message)
    {
        // Only code "1" is handled: success shows a fixed upload toast and failure shows the
        // returned message. Other codes are ignored.
        if ("1".equals(code))
            if (success)
                T.showCustomToast(activityContext, 0, "上传头像成功", Toast.LENGTH_SHORT);
            else
                T.showCustomToast(activityContext, 0, message, Toast.LENGTH_SHORT);
    }

}
