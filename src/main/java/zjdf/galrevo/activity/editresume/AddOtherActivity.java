/*
 * Edits one "other information" entry of a resume, which has a type chosen from a selector dialog
 * and a description written in DescribeActivity. onCreate reads an optional serialized
 * ResumeOthers extra, builds the views and then fills them, taking a text snapshot that later back
 * presses are compared with. When the snapshot differs, the back button or back key opens a
 * confirm dialog whose buttons route through the shared click listener. save validates the chosen
 * type code and the description, writes both into the entity and passes it to the presenter. The
 * presenter answers through onSaveSuccess, which closes the page after a short delay, or through
 * showMessage.
 */
package zjdf.galrevo.activity.editresume;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import zjdf.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.base.StaticBasicData;
import zjdf.galrevo.entity.ResumeOthers;
import zjdf.galrevo.presenter.resume.ResumeOthersPresenter;
import zjdf.galrevo.presenter.impl.resume.ResumeOthersPresenterImpl;
import zjdf.galrevo.pager.viewInterface.resume.ResumeOthersView;
import zjdf.galrevo.ui.SingleSelectorDialog;
import job.utils.StringUtils;
import job.utils.NetworkUtils;
import zjdf.galrevo.widget.TitleBar;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.ConfirmDialog;

/**
 * 简历其他情况编辑页面
 */
public class AddOtherActivity extends BaseActivity implements ResumeOthersView {

    /**
     * Points at this activity itself and is set in onCreate before anything that needs a Context.
     */
    private Context context;

    private TextView typeView, descView;
    private RelativeLayout certLayout, descLayout;
    private TitleBar titleBar;

    private SingleSelectorDialog selectorDialog;

    //用户请求参数
    private String infoType = "";

    /**
     * Its cancel and confirm buttons are dispatched by view id in clickListener, not by separate
     * listeners.
     */
    private ConfirmDialog unsavedDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_my_resume_other_add_item);
        context = this;
        // The presenter gets this activity as its view, so save results come back through
        // onSaveSuccess and showMessage.
        presenter = new ResumeOthersPresenterImpl(this, context);
        unsavedDialog = new ConfirmDialog(context);

        unsavedDialog.setContent("你还有数据未保存，\n是否保存？", "取消", "确认").setTitleVisibility(View.GONE);
        // A null entry means a new record is being added; save creates the object the first time
        // it runs.
        resumeOthers = getIntent().hasExtra("resumeOthers") ? (ResumeOthers) getIntent().getSerializableExtra("resumeOthers") : null;

        // initViews must run first because fillFields writes into typeView and descView, which are
        // only looked up there.
        initViews();
        fillFields();
    }

    private void fillFields() {
        if (resumeOthers != null) {
            // The type is shown only when its code is a key of the RESUME_OTHER option map;
            // otherwise infoType stays empty and save rejects the entry until a type is picked.
            if (!StringUtils.isEmpty(resumeOthers.getInfo_type()) && StaticBasicData.getOptionMap(StaticBasicData.BASIC_DATA_TYPE.RESUME_OTHER).containsKey(resumeOthers.getInfo_type())) {
                typeView.setText(StaticBasicData.getOptionMap(StaticBasicData.BASIC_DATA_TYPE.RESUME_OTHER).get(resumeOthers.getInfo_type()));
                infoType = resumeOthers.getInfo_type();
            }
            descView.setText(resumeOthers.getContent());

            // The snapshot is taken after filling, so an untouched existing record reports no
            // changes when the user leaves.
            savedValues[0] = typeView.getText().toString();
            savedValues[1] = descView.getText().toString();
        }
    }

    /**
     * Holds the type text at index 0 and the description text at index 1, as shown at load time.
     */
    private String[] savedValues = {"", ""};

    /**
     * The arguments are ignored; the comparison uses the displayed type text, not the infoType
     * code.
     */
    private boolean hasChanges(String... params) {
        return !savedValues[0].equals(typeView.getText().toString())
                || !savedValues[1].equals(descView.getText().toString());
    }

    private ResumeOthers resumeOthers;

    private void save() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            T.showCustomToast(context, T.TType.T_NETWORK_FAIL);
            return;
        }
        // The entity is reused across attempts, so fields written by an earlier save stay on the
        // same object.
        if (resumeOthers == null) {
            resumeOthers = new ResumeOthers();
        }

        String type = typeView.getText().toString();
        String desc = descView.getText().toString();
        // Checks run in order, type first and then description, and only the first failure shows a
        // toast.
        if (StringUtils.isEmpty(infoType)) {
            T.showCustomToast(context, 0, "请选择主题类型！", 0);
        } else if (StringUtils.isEmpty(desc)) {
            T.showCustomToast(context, 0, "描述内容不能为空！", 0);
        } else {
            resumeOthers.setInfo_type(infoType);
            resumeOthers.setContent(desc);

            // Saving is asynchronous, so the page stays open until the presenter calls back.
            if (presenter != null)
                presenter.save(resumeOthers);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rela_cer:
                    if (selectorDialog != null) {
                        // The current infoType is passed so the dialog can preselect the existing
                        // choice.
                        selectorDialog.showStringMap(infoType, StaticBasicData.getOptionMap(StaticBasicData.BASIC_DATA_TYPE.RESUME_OTHER), SingleSelectorDialog.SINGLE_TYPE.RESUME_OTHER);
                        selectorDialog.showDialog();
                    }
                    break;
                case R.id.rela_des:
                    // 111 is the request code that onActivityResult checks; the other numbers are
                    // passed through unchanged.
                    DescribeActivity.start(context, descView.getText().toString(), 51, 111, false);
                    break;
                // Cancel drops all edits and closes without saving.
                case R.id.txt_dialog_update_cancel:
                    unsavedDialog.dismiss();
                    finish();//取消
                    overridePendingTransition(0, R.anim.slide_out_right);
                    break;
                // Confirm only closes the page if save succeeds; a validation failure leaves the
                // user on this page.
                case R.id.txt_dialog_update_ok:
                    unsavedDialog.dismiss();
                    save();//确定
                    break;
            }
        }
    };

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);

        // 保存按钮
        titleBar.setRightButton("保存", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                save();

            }
        });
        titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasChanges()) {// 判断数据是否修改
                    unsavedDialog.show();
                } else {
                    finish();
                    overridePendingTransition(0, R.anim.slide_out_right);
                }
            }
        });

        typeView = (TextView) findViewById(R.id.sk_skl);
        descView = (TextView) findViewById(R.id.sk_des);
        certLayout = (RelativeLayout) findViewById(R.id.rela_cer);
        descLayout = (RelativeLayout) findViewById(R.id.rela_des);
        descLayout.setOnClickListener(clickListener);
        certLayout.setOnClickListener(clickListener);

        // 取消、确认按钮的点击事件
        unsavedDialog.setOnButtonClickListener(clickListener);

        selectorDialog = new SingleSelectorDialog(context);
        selectorDialog.setSelectListener(new SingleSelectorDialog.OnSingleSelectListener() {
            @Override
            public void onSingleSelected(SingleSelectorDialog.SINGLE_TYPE singleType, String code, String value) {
                switch (singleType) {
                    case RESUME_OTHER:
                        typeView.setText(value);
                        infoType = code;
                        break;
                    default:
                        break;
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A resultCode of 0 is RESULT_CANCELED, so a cancelled description edit leaves descView
        // unchanged.
        if (requestCode == 0 || resultCode == 0)
            return;
        switch (requestCode) {
            case 111:
                if (data != null && !"".equals(data) && data.hasExtra("describe")) {
                    descView.setText(data.getStringExtra("describe"));
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AddOtherActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing here keeps the dialog from staying attached to a window that is going away.
        if (unsavedDialog != null)
            unsavedDialog.dismiss();

        MobclickAgent.onPageEnd("AddOtherActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unsavedDialog != null)
            unsavedDialog.dismiss();
        if (presenter != null)
            presenter.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here rather than by the default; returning false after this path
        // means the page closes only through the finish calls below or through the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 按下返回键

            // 判断数据是否修改
            if (hasChanges(new String[0])) {
                unsavedDialog.show();
            } else {
                finish();
                overridePendingTransition(0, R.anim.slide_out_right);
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onSaveSuccess() {
        T.showCustomToast(context, 0, "保存成功", 0);
        // The 500 ms delay lets the success toast appear before the page finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);
            }
        }, 500);
    }

    @Override
    public void showMessage(int i, String msg) {
        T.showCustomToast(context, 0, msg, 0);
    }

    private ResumeOthersPresenter presenter;

    @Override
    public void showList(List<ResumeOthers> list) {

    }

    @Override
    public void onError(int i, String str) {
    }
}
