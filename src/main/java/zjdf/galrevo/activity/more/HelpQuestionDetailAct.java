/*
 * Shows the answer to one help question. onCreate reads the question id from the "id" extra, sets
 * up the WebView and asks the presenter for the detail. The presenter answers through
 * showQuestionDetail, which renders the returned HTML in the WebView, or through showError, which
 * shows a toast. The feedback link opens FeedbackActivity. onDestroy releases the presenter.
 */
package zjdf.galrevo.activity.more;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import zjdf.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.entity.QuestionDetailEntity;
import zjdf.galrevo.entity.QuestionEntity;
import zjdf.galrevo.presenter.more.QuestionDetailPresenter;
import zjdf.galrevo.presenter.impl.more.HelpQuestionDetailPresenterImpl;
import zjdf.galrevo.pager.view.more.HelpQuestionDetailView;
import zjdf.galrevo.widget.T;

/**
 * Description:问题详情界面
 */
public class HelpQuestionDetailAct extends BaseActivity implements HelpQuestionDetailView {

    /**
     * Starts as "" and is replaced by the "id" extra, which is null when absent; the
     * TextUtils.isEmpty check in onCreate handles both cases, and no request is made.
     */
    String questionId = "";
    QuestionDetailPresenter questionPresenter;
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.tv_feedback)
    TextView mTvFeedback;
    private WebSettings webSettings;

    /**
     * Must run after the views are bound and before any HTML is loaded, because it dereferences
     * mWebView and fixes how later content is laid out and scripted.
     */
    private void initWebView() {
        webSettings = mWebView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setSupportZoom(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(true);
        // SINGLE_COLUMN together with overview mode fits the page to the screen width, so narrow
        // phones show no sideways scrolling for ordinary text.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        // Setting a WebViewClient at all, even an empty one, makes the WebView load followed links
        // itself instead of handing them to an external browser.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
    }

    /**
     * Hides the loading indicator before the null check, so a null result still clears the
     * spinner; it then leaves the WebView as it was.
     */
    @Override
    public void showQuestionDetail(QuestionDetailEntity entity) {
        hideLoading();
        if (entity == null) {
            return;
        }
        // An empty or null output leaves the page blank; nothing replaces it.
        if (!TextUtils.isEmpty(entity.getOutput())) {//显示下面的网页
            // The HTML is passed as-is with an explicit UTF-8 encoding, not as a URL-encoded data URL.
            mWebView.loadDataWithBaseURL(null, entity.getOutput(), "text/html", "UTF-8", null);
        }
    }

    @Override
    public void showRelatedQuestions(List<QuestionEntity> questionEntityList) {

    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onLoadFailed(int code, String errorMsg) {

    }

    /**
     * The code argument is ignored; only the server message reaches the user.
     */
    @Override
    public void showError(int code, String errorMsg) {
        hideLoading();
        T.showCustomToast(this, 0, errorMsg, 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the views already exist when the bound
        // fields are read in initWebView a few lines below.
        setContentView(R.layout.activity_help_question_detail);
        super.onCreate(savedInstanceState);
        questionId = getIntent().getStringExtra("id");
        questionPresenter = new HelpQuestionDetailPresenterImpl( this, this);
        initWebView();
        // Without an id, no loading indicator is shown and no request is sent, so the page stays
        // empty apart from the feedback link.
        if (!TextUtils.isEmpty(questionId)) {
            showLoading();
            questionPresenter.loadQuestionDetail(questionId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the presenter here lets it drop its reference to this activity once the page
        // is gone.
        if(questionPresenter != null){
            questionPresenter.release();
        }
    }

    @Override
    public void onRequestStart(int requestCode, String name) {

    }

    @OnClick(R.id.tv_feedback)
    public void onViewClicked() {
        // The slide animations make the feedback page enter from the right as this one leaves to
        // the left.
        startActivity(new Intent(this, FeedbackActivity.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
