/*
 * Shows a page with two buttons. One copies a fixed login address to the clipboard and shows a
 * confirmation text; the other opens MyCaptureActivity with mFromType set to "3". Both handlers
 * use the context field assigned in onCreate.
 */
package zjdf.galrevo.activity.editresume;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import app.galrevo.R;
import zjdf.galrevo.activity.MyCaptureActivity;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.widget.T;

/**
 * 附件简历调用PC登录页面
 */

public class YlbZtjResumeEnclosurePCActivity extends BaseActivity {

    @BindView(R.id.text_btn_copy)
    TextView textBtnCopy;
    @BindView(R.id.text_btn_submit)
    TextView textBtnSubmit;


    /**
     * 复制登录地址
     */
    private void copyLoginAddress() {
        T.showCustomToast(context, 0, "复制成功", 0);
        // The android.text ClipboardManager is used here; its setText replaces the clipboard
        // content with plain text.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText("login.jobsite.example");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_supplement_resume_enclosure_pc);
        super.onCreate(savedInstanceState);
        // context has to be set here because both click paths read it.
        this.context = this;

    }

    @OnClick({R.id.text_btn_copy, R.id.text_btn_submit})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.text_btn_copy) {
            copyLoginAddress();

        } else if (view.getId() == R.id.text_btn_submit) {
            // The extra is passed as the string "3", not a number.
            Intent i = new Intent(context, MyCaptureActivity.class);
            i.putExtra("mFromType", "3");
            startActivity(i);
        }
    }
}
