/*
 * Shows a prompt about how complete the user's resume is and offers two ways out: open the resume
 * editor or leave this screen. Both buttons reach one handler that branches on the view id.
 * Leaving goes through onBackPressed, so the skip button and the back key close the screen with
 * the same animation.
 */
package zjdf.galrevo.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import zjdf.galrevo.R;
import zjdf.galrevo.activity.editresume.EditResumeActivity;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.widget.TitleBar;

public class ConsummateResumeActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_go)
    TextView tvGo;
    @BindView(R.id.tv_jump)
    TextView tvJump;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_consummate_resume);
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Dereferences titlebar and tvContent, so these fields must already be bound when onCreate
     * calls this.
     */
    private void initView() {
        titlebar.setBackVisibility(View.GONE);
        // The percentage is a fixed literal, not computed, and the font tag colors only that
        // figure.
        tvContent.setText(Html.fromHtml("目前您的简历完善度仅为<font color='#FF7214'>20%</font>，"));
    }

    @OnClick({R.id.tv_go, R.id.tv_jump})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_go:
                startActivity(new Intent(this, EditResumeActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                // Finishing removes this prompt from the back stack, so backing out of the editor
                // does not return here.
                finish();
                break;
            case R.id.tv_jump:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called after finish so that it sets the closing transition. The 0 means the screen
        // revealed underneath gets no enter animation.
        overridePendingTransition(0, R.anim.slide_out_right);
    }
}
