/*
 * Shows the intro page for one paid service picked by the "value_id" extra: it sets the title for
 * that id, sizes and fills the top image from an asset, then asks the presenter for the service
 * list. The presenter answers through showValueAddServices, which fills the two package buttons
 * with prices and labels the buy button as buy or renew. Tapping a package button stores its count
 * in selectedNumber, and the buy button hands serviceId and that count to OrderConfirmActivity.
 * onCreate must read the extras and create the presenter before initViews and showServiceImage
 * run, because both read that state.
 */
package zjdf.galrevo.activity.myservice;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.entity.ValueAddService;
import zjdf.galrevo.attention.contract.ValueAddListener;
import zjdf.galrevo.presenter.account.ValueAddServicePresenter;
import zjdf.galrevo.pager.attention.ValueAddCallback;
import zjdf.galrevo.ui.BigImageView;
import job.utils.DateUtils;
import job.utils.DisplayUtils;
import job.utils.NetworkUtils;
import job.utils.StringUtils;
import zjdf.galrevo.view.UseHelpView;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

public class BibiCompetitivenessIntroduceActivity extends BaseActivity implements ValueAddCallback {

    private Context mContext;
    private int mode = 2;
    //标题栏
    private TitleBar titleBar;
    //服务图片控件
    private BigImageView serviceImage;
    //续费按钮
    private TextView btnRenewal1, btnRenewal2;
    //立即购买按钮
    private TextView btnBuyNow;
    //帮助菜单
    private UseHelpView useHelpView;
    /**
     * Screen width in pixels, set in initViews; showServiceImage uses it as the top image's
     * display width.
     */
    private int screenWidth;
    private Bitmap bitmap;
    /**
     * Source image size from the "bitmapWidth"/"bitmapHeight" extras, 0 when absent; only their
     * ratio is used, to size the image view.
     */
    private float bitmapWidth = 0f, bitmapHeight = 0f;
    private float thumbWidth;
    private Resources resources;
    /**
     * Set by updatePrices to the list entry whose service_id equals serviceId; while it is null
     * the price and buy labels are left as laid out.
     */
    private ValueAddService service;
    private ValueAddListener presenter;
    private int highlightColor = 0x30ffffff;
    private int normalColor = 0xffee6956;
    /**
     * Sent as the "number" extra to the order page: 3 after btn_renewal1 (also the start value), 1
     * after btn_renewal2.
     */
    private int selectedNumber = 3;

    /**
     * Taken from the "value_id" extra; several methods pass it to Integer.parseInt, so they expect
     * a numeric string.
     */
    private String serviceId = "";

    private void initViews(){
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        btnRenewal1 = (TextView) findViewById(R.id.btn_renewal1);
        btnRenewal2 = (TextView) findViewById(R.id.btn_renewal2);
        btnBuyNow = (TextView) findViewById(R.id.tv_buy_now);
        useHelpView = (UseHelpView) findViewById(R.id.use_help_view);
        //当套餐为简历代刷新(5)时,帮助菜单的信息
        if(!StringUtils.isBlank(serviceId) && Integer.parseInt(serviceId) == 5){
            useHelpView.setTextContent("1.服务将于在线支付成功后自动开通\n\n" +
                    "2.购买期限到期或购买次数用完后，自动停止服务\n\n" +
                    "3.对服务有任何疑问或出现使用问题，请拨打客服电话：400-000-0000");
        }else {
            useHelpView.setTextContent("1.服务将于在线支付成功后自动开通\n\n" +
                    "2.服务开通期间，可在职位详情页查看具体分析情况\n\n" +
                    "3.购买期限到期或购买次数用完后，自动停止服务\n\n" +
                    "4.对服务有任何疑问或出现使用问题，请拨打客服电话：400-000-0000");
        }
        serviceImage = (BigImageView) findViewById(R.id.iv_service_3);//顶部切图ImageView


        //获得屏幕宽度
        screenWidth = DisplayUtils.getScreenWidth(this);
    }

    //顶部引导图片
    private void showServiceImage() {
        //控件布局参数
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) serviceImage.getLayoutParams();
        // Returning here skips the title, image and data load, so a blank id leaves the default
        // title, no image and no prices.
        if(StringUtils.isBlank(serviceId)){
            Log.e("个人增值","service_id为空："+serviceId);
            return;
        }
        //设置标题
        int id = Integer.parseInt(serviceId);
        // Ids other than 1, 2, 3 and 5 keep whatever title the title bar already has, but still
        // load their image and data.
        switch (id){
            case 1:
                titleBar.setTitle("知己知彼分析器");
                break;
            case 2:
                titleBar.setTitle("简历匹配度");
                break;
            case 3:
                titleBar.setTitle("比比竞争力");
                break;
            case 5:
                titleBar.setTitle("简历代刷新");
                break;
        }

        // Height keeps the source aspect ratio at full screen width, e.g. screen 1080, source
        // 750×300 gives 1080*300/750 = 432 px, truncated to int.
        layoutParams.height = (int) (screenWidth * bitmapHeight / bitmapWidth);  //按照根据图片大小等比例缩放显示
        serviceImage.setLayoutParams(layoutParams);

        //加载assets中的图片
        bitmap = loadAssetBitmap("image_service_" + id + ".png");
        serviceImage.setImageBitmap(bitmap);
        serviceImage.setVisibility(View.VISIBLE);

        //加载增值服务数据
        reloadData();
    }

    private void bindClickListeners() {
        btnRenewal1.setOnClickListener(clickListener);
        btnRenewal2.setOnClickListener(clickListener);
        btnBuyNow.setOnClickListener(clickListener);
    }

    /**
     * Each package button gives itself the selected background and the other the plain one, so
     * only one looks chosen; the buy button sends selectedNumber as a string, "3" or "1".
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.btn_renewal1:
                    btnRenewal2.setBackgroundResource(R.drawable.icon_bg_buy1);
                    btnRenewal1.setBackgroundResource(R.drawable.icon_bg_buy);
                    selectedNumber = 3;
                    break;
                case R.id.btn_renewal2:
                    btnRenewal2.setBackgroundResource(R.drawable.icon_bg_buy2);
                    btnRenewal1.setBackgroundResource(R.drawable.icon_bg_buy3);
                    selectedNumber = 1;
                    break;
                case R.id.tv_buy_now:
                    intent = new Intent(mContext, OrderConfirmActivity.class);
                    intent.putExtra("id", serviceId);
                    intent.putExtra("number",selectedNumber + "");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    break;
            }
        }
    };

    /**
     * 更新服务价格与购买状态
     */
    private void updatePrices(List<ValueAddService> valueAddServices) {
        // The first entry with a matching service_id wins; the break stops the scan there.
        for (ValueAddService item : valueAddServices) {
            if (item.getService_id().equals(serviceId)) {
                this.service = item;
                break;
            }
        }
        if (service != null) {
            //当套餐为简历代刷新(5)时,显示简历刷新次数
            if(Integer.parseInt(serviceId) == 5){
                btnRenewal1.setText("90次¥" + service.getThree_month_price());
                btnRenewal2.setText("30次¥"+service.getOne_month_price());
                String str1 = btnRenewal1.getText().toString().trim() + "\n(有效期3个月)";
                String str2 = btnRenewal2.getText().toString().trim() + "\n(有效期1个月)";
                SpannableString spannableString1 = new SpannableString(str1);
                SpannableString spannableString2 = new SpannableString(str2);
                // The last 8 characters are "(有效期3个月)" without the newline, drawn at 8 dip because
                // the second AbsoluteSizeSpan argument means dip.
                spannableString1.setSpan(new AbsoluteSizeSpan(8,true),
                        str1.length() - 8 , str1.length() , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString2.setSpan(new AbsoluteSizeSpan(8,true),
                        str2.length() - 8 , str2.length() , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                btnRenewal1.setText(spannableString1);
                btnRenewal2.setText(spannableString2);
            }else {
                btnRenewal1.setText("3个月¥" + service.getThree_month_price());
                btnRenewal2.setText("1个月¥" + service.getOne_month_price());
            }

            //当状态为未过期时
          if(service.getStatus().equals("1")){
                btnBuyNow.setText("立即续费");
                useHelpView.setExpireTime("你的" + this.service.getService_name() + "服务将于" + DateUtils.format(this.service.getEnd_time(), "yyyy-MM-dd") + "到期");
            }else{
                btnBuyNow.setText("立即购买");
            }
        }
    }

    /**
     * When offline it only shows a toast; otherwise the result comes back through
     * showValueAddServices, or onValueAddError on failure.
     */
    public void reloadData() {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            T.showCustomToast(mContext, T.TType.T_NETWORK_FAIL);
            return;
        }
        if (presenter != null) {
            presenter.loadValueAddServices();
        }

    }

    @Override
    public void showValueAddServices(List<ValueAddService> valueAddServices) {
        updatePrices(valueAddServices);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bibi_competitiveness_introduce);
        this.mContext = this;
        presenter = new ValueAddServicePresenter(this, mContext);
        resources = getResources();
        Intent intent = getIntent();
        serviceId = intent.getStringExtra("value_id");
        bitmapWidth = intent.getFloatExtra("bitmapWidth", 0f);
        bitmapHeight = intent.getFloatExtra("bitmapHeight", 0f);
        initViews();
        thumbWidth = DisplayUtils.dip2px(mContext, 130.0f);
        bindClickListeners();
        showServiceImage();     //显示大图
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //回收Bitmap
        if (bitmap != null) {
            // bitmap stays null if the asset failed to load or showServiceImage returned early.
            bitmap.recycle();
        }
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void onValueAddError(int resultCode, String msg) {
        T.showCustomToast(mContext, 0, msg, 0);
    }

    /**
     * 从assets中加载图片
     */
    private Bitmap loadAssetBitmap(String filename) {
        Resources r = getResources();
        AssetManager am = r.getAssets();
        Bitmap bm = null;
        try {
            InputStream is = am.open(filename);
            bm = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bm;
    }
}
