/*
 * Shows the resume translation service introduction: a full-width promotional image loaded from
 * assets, usage notes, the price per 500 characters, and buttons to buy, dial the service phone or
 * open a QQ chat. onCreate builds the presenter and the two contact URIs and reads the "status"
 * extra, then runs initViews, setListener and loadInfo in that order, since the later two use the
 * views that initViews finds. loadInfo ends by calling reloadData, and the presenter answers
 * through showValueAddServices or onValueAddError. The price found in that answer is kept in
 * oncePrice and passed to the order confirmation screen when the user buys.
 */
package zjdf.galrevo.activity.myservice;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.entity.ValueAddService;
import zjdf.galrevo.pager.attention.ValueAddCallback;
import zjdf.galrevo.attention.contract.ValueAddListener;
import zjdf.galrevo.presenter.account.ValueAddServicePresenter;
import zjdf.galrevo.ui.BigImageView;
import job.utils.DisplayUtils;
import job.utils.NetworkUtils;
import zjdf.galrevo.view.UseHelpView;
import zjdf.galrevo.widget.T;

/**
 * 翻译简历的功能
 */
public class ResumeTranslationIntroduceActivity extends BaseActivity implements View.OnClickListener, ValueAddCallback {
    private Context context;
    private String qqUrl;
    private String phoneUri;
    private ValueAddListener serviceListPresenter;
    private UseHelpView useHelpView;
    private BigImageView serviceImage;
    private TextView priceText;
    private TextView buyButton;
    private TextView qqText;
    private TextView phoneText;
    private int screenWidth;
    private Bitmap serviceBitmap;
    /**
     * Design width and height are used only as a ratio, so the image keeps the design's
     * proportions at any screen width.
     */
    private float designWidth = 750;
    private float designHeight = 1612;
    private ValueAddService matchedService;
    /**
     * Stays null until a response contains service "6" with a non-empty once price; while null,
     * the buy click sends no "unit" extra.
     */
    private String oncePrice;
    private String status="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_translation_introduce);
        context = this;
        serviceListPresenter = new ValueAddServicePresenter(this,
                ResumeTranslationIntroduceActivity.this.context);
        // Opened with ACTION_VIEW in onClick; if no installed app handles this scheme,
        // startActivity throws and the catch there shows a failure toast instead.
        qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + getResources().getString(R.string.service_qq_number);
        phoneUri = "tel:" + getResources().getString(R.string.service_phone_number);
        status=getIntent().getStringExtra("status");
        initViews();
        setListener();//绑定监听器
        loadInfo();//加载数据
    }


    /**
     * 绑定监听器
     */
    private void setListener() {
        buyButton.setOnClickListener(this);
        qqText.setOnClickListener(this);
        phoneText.setOnClickListener(this);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        useHelpView = (UseHelpView) findViewById(R.id.use_help_view);
        serviceImage = (BigImageView) findViewById(R.id.iv_service_3);
        priceText = (TextView) findViewById(R.id.tv_price);
        buyButton = (TextView) findViewById(R.id.btn_buy);
        qqText = (TextView) findViewById(R.id.tv_qq);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        screenWidth = DisplayUtils.getScreenWidth(this);
        String content = "1.在线支付成功后，星辰招聘工作人员将会在2个工作日内联系你\n\n2.本项服务仅限一份简历翻译，简历更新后不予再次翻译\n\n3.对服务有任何疑问或出现使用问题，请拨打客服电话：400-000-0000";
        useHelpView.setTextContent(content);

    }

    /**
     *화면 데이터 설정
     */
    private void loadInfo() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) serviceImage.getLayoutParams();//设置布局图片
        // Height follows the screen width at the design ratio, e.g. a 1080 px wide screen gives
        // 1080 * 1612 / 750 = 2321.28, truncated to 2321 px.
        params.height = (int) (screenWidth * designHeight / designWidth);
        serviceImage.setLayoutParams(params);
        // The bitmap is kept in a field so onDestroy can recycle it.
        serviceBitmap = loadAssetBitmap("image_service_6.png");
        serviceImage.setImageBitmap(serviceBitmap);
        // Only the status "0" gives the purchase label and a clickable, enabled button; any other
        // value shows the in-service label and disables buying.
        buyButton.setText(status.equals("0") ? "立即购买" : "服务中");
        buyButton.setClickable(status.equals("0"));
        buyButton.setEnabled(status.equals("0"));
        reloadData();//加载数据
    }

    /**
     * 读取assets中的图片
     */
    private Bitmap loadAssetBitmap(String pathName) {

        AssetManager assets = getResources().getAssets();
        Bitmap mBitmap = null;
        try {
            // Returns null when the asset cannot be opened or decoded; the IOException is printed
            // and the caller still sets the null bitmap.
            InputStream inputStream = assets.open(pathName);
            mBitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mBitmap;
    }

    /**
     * 重新加载数据
     */
    public void reloadData() {
        // When offline, only a toast is shown and no request is sent, so the price text keeps its
        // layout default and oncePrice stays null.
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (serviceListPresenter != null) {
                serviceListPresenter.loadValueAddServices();
            }
        } else {
            T.showCustomToast(context, T.TType.T_NETWORK_FAIL);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_buy:
                Intent intent = new Intent(context, ResumeTranslationOrderConfirmActivity.class);
                // Without a loaded price the extra is left out, so the confirmation screen falls
                // back to its own default unit price.
                if (!TextUtils.isEmpty(oncePrice)) {
                    intent.putExtra("unit", oncePrice);
                }
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);
                break;
            case R.id.tv_phone:
                Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse(phoneUri));// 手机拨号
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(it);
                overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);
                break;
            case R.id.tv_qq:
                try {
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl));
                    startActivity(intent1);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } catch (Exception e){
                    T.showCustomToast(context,0,"启动QQ失败！",0);
                }

                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycling frees the pixel memory early; the bitmap must not be drawn after this.
        if (serviceBitmap!=null){
            serviceBitmap.recycle();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onValueAddError(int errorId, String error) {
        T.showCustomToast(context, 0, error, 0);
    }

    @Override
    public void showValueAddServices(List<ValueAddService> mList) {
        // The first service with id "6" wins and the loop stops there.
        for (ValueAddService mService : mList) {

            if (mService.getService_id().equals("6")) {//找到翻译服务对应的数据
                matchedService = mService;
                break;
            }
        }

        // matchedService is a field that is never cleared, so a match from an earlier response
        // still applies if a later one lacks service "6".
        if (matchedService != null && !TextUtils.isEmpty(matchedService.getOnce_price())) {

            oncePrice = matchedService.getOnce_price();
            // For a once price of "80" the label reads "500字80¥".
            priceText.setText("500字" + oncePrice + "¥");
        }
    }
}
