/*
 * Fills a company detail panel on a job page. setCompany writes the address, description, contact
 * name, labels and a one-time photo album into the inflated layout. showContactWay separately
 * decides which contact rows or login prompt appear, from the stored login ticket and the
 * company's apply flag. Photos scroll in a horizontal recycler that snaps one item at a time, and
 * a scroll listener keeps an "index / total" caption in step. Taps go to an image viewer, a login
 * flow, a mail chooser, a dial confirm dialog or a map screen, and all of them read the company
 * stored by setCompany.
 */
package zjdf.galrevo.fragmentNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import common.log.util.Logger;
import app.galrevo.R;
import zjdf.galrevo.activity.more.BigPhotoViewActivity;
import zjdf.galrevo.activity.search.LocsMapActivity;
import zjdf.galrevo.adapterNew.CompanyPhotoAdapter;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.entity.Company;
import zjdf.galrevo.login.OneKeyLogin;
import job.utils.AnalyticsUtils;
import job.utils.DisplayUtils;
import job.utils.LogUtils;
import job.utils.StringUtils;
import zjdf.galrevo.widget.ConfirmDialog;
import zjdf.galrevo.widget.FlowLayout;
import zjdf.galrevo.widget.FolderTextView;
import zjdf.galrevo.widget.RecycleViewForScroll;
import zjdf.galrevo.widget.RecyclerViewLinearLayoutManager;

public class JobInfoCompanyBaseBottomInfoView extends LinearLayout implements View.OnClickListener {
    /**
     * Album URLs, filled once by setCompany. The whole list goes to the big-photo screen with the
     * tapped position, and its size is the total in the index caption.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    private Context context;
    private TextView contacterView;
    private View teleLayout;
    private TextView teleView;
    private View phoneLayout;
    private TextView phoneView;
    private View emailLayout;
    private TextView emailView;
    private FlowLayout labelLayout;
    /**
     * The number the shared confirm listener dials. showCallDialog sets it just before showing the
     * dialog, so the most recently requested number is the one dialed.
     */
    private String phoneNumber = "";
    private ConfirmDialog callDialog;
    private TextView addressView;
    private View addressLayout;
    private FolderTextView companyDescribe;
    private RecycleViewForScroll photoRecycler;
    /**
     * Running horizontal offset in pixels, summed from onScrolled deltas. The idle handler divides
     * it by the page step to find the current photo.
     */
    private int scrollDistance;
    private CompanyPhotoAdapter photoAdapter;
    private TextView photoIndexView;
    private LinearLayout photoLayout;
    private LinearLayout introduceLayout;
    private TextView qyflTitleView;
    private LinearLayout noLoginLayout;
    private TextView noLoginView;
    /**
     * Set by setCompany. onClick returns at once while it is null.
     */
    private Company company;

    public JobInfoCompanyBaseBottomInfoView(Context context) {
        this(context, null);
        this.context = context;
    }

    /**
     * Inflates the layout into this view and binds the children, then wires the photo recycler.
     * The adapter and layout manager exist before setCompany hands photos to the adapter.
     */
    public JobInfoCompanyBaseBottomInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.layout_jobinfo_company_info_linear_view, this);
        initViews();

        photoAdapter = new CompanyPhotoAdapter(this.context);
        RecyclerViewLinearLayoutManager linearLayoutManager =
                new RecyclerViewLinearLayoutManager(this.context);
        linearLayoutManager.setOrientation(RecyclerViewLinearLayoutManager.HORIZONTAL);

        photoRecycler.setLayoutManager(linearLayoutManager);
        photoRecycler.setAdapter(photoAdapter);

        // The snap helper settles each fling on a single photo, which is what lets the idle
        // handler turn the scroll offset into a whole photo index.
        PagerSnapHelper snapHelper = new PagerSnapHelper();    //增加对齐
        snapHelper.attachToRecyclerView(photoRecycler);
        photoAdapter.setPhotoClickListener(new CompanyPhotoAdapter.PhotoClickListener() {
            @Override
            public void onPhotoClick(ImageView imageView, int postion) {
                AnalyticsUtils.trackEvent("企业魅力", (JSONObject) null);
                Intent intent = new Intent(context, BigPhotoViewActivity.class);
                // The full URL list and the tapped position travel together, so the viewer can
                // page through every photo starting from this one.
                intent.putExtra("images", imageUrls);
                intent.putExtra("position", postion);
                // The thumbnail's position on screen and its size go to the viewer, and the
                // default activity transition is switched off with overridePendingTransition(0,
                // 0).
                int location[] = new int[2];
                imageView.getLocationOnScreen(location);
                intent.putExtra("locationX", location[0]);
                intent.putExtra("locationY", location[1]);

                intent.putExtra("width", imageView.getWidth());
                intent.putExtra("height", imageView.getHeight());

                ((Activity) context).startActivity(intent);
                ((Activity) context).overridePendingTransition(0, 0);
            }
        });
        photoRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The caption is recomputed only when scrolling stops. The position stays 0, and
                // the caption reads "1 / n", while the recycler is unmeasured or the net scroll is
                // zero.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int height = photoRecycler.getHeight();
                    int width = photoRecycler.getWidth();
                    int itemPosition = 0;
                    if (height != 0 && width != 0) {
                        if (scrollDistance != 0) {
                            // Each step is the recycler width minus 20 dp, in integer division.
                            // For example, at 1080 px wide with 20 dp = 60 px, the step is 1020. A
                            // distance of 500 gives 500 / 1020 = 0, shown as "1 / n". A
                            // distance of 1020 gives 1, shown as "2 / n".
                            itemPosition = scrollDistance / (photoRecycler.getWidth()
                                    - DisplayUtils.dpToPx(context, 20f));
                        }
                    }
                    photoIndexView.setText((itemPosition + 1) + " / " + imageUrls.size());
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollDistance += dx;   //距离的坐标原点点为0，移到的的左边距离为负，右边为正
            }
        });
    }

    /**
     * Binds each child view and registers this view as the click handler for the login prompt, the
     * email field, both phone fields and the address.
     */
    private void initViews() {
        introduceLayout = (LinearLayout) findViewById(R.id.ll_company_introduce);
        noLoginLayout = (LinearLayout) findViewById(R.id.ll_no_login);
        noLoginView = (TextView) findViewById(R.id.txt_no_login);
        photoIndexView = (TextView) findViewById(R.id.tv_photo_index);
        photoRecycler = (RecycleViewForScroll) findViewById(R.id.rv_photo);
        photoLayout = (LinearLayout) findViewById(R.id.ll_company_photo);
        companyDescribe = (FolderTextView) findViewById(R.id.txt_company_describle1);
        teleLayout = findViewById(R.id.ll_tele);
        phoneLayout = findViewById(R.id.ll_phone);
        emailLayout = findViewById(R.id.ll_email);
        addressLayout = findViewById(R.id.ll_address);
        labelLayout = (FlowLayout) findViewById(R.id.fl_label);
        qyflTitleView = (TextView) findViewById(R.id.text_qyfl_title_view);
        contacterView = (TextView) findViewById(R.id.txt_contacter);
        teleView = (TextView) findViewById(R.id.txt_tele);
        phoneView = (TextView) findViewById(R.id.txt_phone);
        emailView = (TextView) findViewById(R.id.txt_email);
        addressView = (TextView) findViewById(R.id.txt_address);
        noLoginView.setOnClickListener(this);
        emailView.setOnClickListener(this);
        teleView.setOnClickListener(this);
        phoneView.setOnClickListener(this);
        addressView.setOnClickListener(this);

    }

    /**
     * A null company is still stored before the early return, so the earlier content stays on
     * screen but later taps do nothing.
     */
    public void setCompany(Company company) {
        this.company = company;
        if (this.company == null) return;

        if (!TextUtils.isEmpty(this.company.getAddress())) {
            addressView.setText(this.company.getAddress());
        }

        String tempDescribe = "";
        // The description is HTML and is converted to plain text. The whole introduce block is
        // hidden when that text is blank; for example, "<p> </p>" becomes whitespace and trims to
        // empty.
        String describe = this.company.getDescription().trim();
        if (!TextUtils.isEmpty(describe)) {
            tempDescribe = Html.fromHtml(describe).toString();
        }
        introduceLayout.setVisibility(TextUtils.isEmpty(tempDescribe.trim()) ? GONE : VISIBLE);

        companyDescribe.setText(tempDescribe);
        contacterView.setText(Html.fromHtml(this.company.getContact_name()));
        addressView.setText(this.company.getAddress());
        if (StringUtils.isEmpty((CharSequence) this.company.getAddress())) {
            addressLayout.setVisibility(View.GONE);
        }
        showLabels(this.company.getLabel());

        // Once imageUrls holds any URL, later calls skip the album, so a second setCompany neither
        // appends duplicates nor replaces the photos.
        if (imageUrls != null && imageUrls.size() > 0) return;
        // Album URLs are copied in order, and the photo section is shown only when there is at
        // least one.
        if (this.company.getAlbum() != null && this.company.getAlbum().size() > 0) {
            for (int k = 0; k < this.company.getAlbum().size(); k++) {
                imageUrls.add(this.company.getAlbum().get(k).getUrl());
            }
            photoLayout.setVisibility(View.VISIBLE);
        } else {
            photoLayout.setVisibility(View.GONE);
        }
        // The caption starts at "1 / n" because a freshly filled recycler sits on the first photo.
        // The scroll listener updates it after that.
        if (imageUrls != null && imageUrls.size() > 0) {
            photoAdapter.setPhotos(imageUrls);
            photoIndexView.setText("1 / " + imageUrls.size());
        }
    }

    //  展示公司标签
    @SuppressLint("NewApi")
    private void showLabels(List<String> labels) {
        // A null or empty list hides both the title and the flow layout. Otherwise the old chips
        // are removed first, so repeated calls replace the chips instead of stacking them.
        if (labels == null || labels.size() == 0) {
            qyflTitleView.setVisibility(View.GONE);
            labelLayout.setVisibility(View.GONE);
            return;
        }
        labelLayout.removeAllViews();
        labelLayout.setVisibility(View.VISIBLE);
        // A single LayoutParams with 10 dp right and bottom margins is shared by every chip, which
        // spaces chips along a row and between wrapped rows.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, DisplayUtils.dpToPx(this.context, 10f),
                DisplayUtils.dpToPx(this.context, 10f));

        for (String label : labels
                ) {
            TextView textView = new TextView(this.context);
            textView.setBackgroundResource(R.drawable.shape_rectangle_grey_bg);
            textView.setText(label);
            textView.setPadding(DisplayUtils.dpToPx(this.context, 10f)
                    , DisplayUtils.dpToPx(this.context, 4f)
                    , DisplayUtils.dpToPx(this.context, 10f)
                    , DisplayUtils.dpToPx(this.context, 4f));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setTextColor(this.context.getResources().getColor(R.color.my_item_text_color));
            labelLayout.addView(textView, params);
        }
    }

    /**
     * The dialog is built on first use and then reused. Its confirm listener reads phoneNumber
     * when tapped instead of capturing the phone argument.
     */
    private void showCallDialog(String phone) {
        this.phoneNumber = phone;
        if (callDialog == null) {
            callDialog = new ConfirmDialog(context);
            callDialog.setContent("是否拨打电话？", "取消", "确定").setTitleVisibility(View.GONE);
            callDialog.setOnConfirmListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    callDialog.dismiss();
                    // ACTION_DIAL with a tel: URI opens the dialer with the number filled in; it
                    // does not place the call directly.
                    Uri uri = Uri.parse("tel:" + phoneNumber);
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });
        }
        if (callDialog != null) {
            callDialog.show();
        }

    }

    public void showContactWay(Company company) {
        Logger.debug(LogUtils.TAG, "company.showContactWay");
        // With no stored ticket, the prompt is shown and clickable, and the tele, phone and email
        // rows are hidden.
        if (company == null || noLoginLayout == null) return;
        String ticket = UserInfoNewKeeper.getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET);
        if (StringUtils.isEmpty((CharSequence) ticket)) {

            noLoginLayout.setVisibility(View.VISIBLE);
            noLoginView.setClickable(true);

            teleLayout.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.GONE);
            emailLayout.setVisibility(View.GONE);
        } else {
            noLoginLayout.setVisibility(View.GONE);
            noLoginView.setClickable(false);
            Logger.debug(LogUtils.TAG, "company.getIs_apply():" + company.getIs_apply());
            Logger.debug(LogUtils.TAG, "company.getContact():" + company.getContact());
            // Logged in, with apply flag 1 and a non-empty contact: each row shows only if its own
            // value is non-empty, so a company with just an email shows one row.
            if (company.getIs_apply() == 1 && (!(TextUtils.isEmpty(company.getContact())))) {
                if (!TextUtils.isEmpty(company.getContact_tel())) {
                    teleLayout.setVisibility(View.VISIBLE);
                    teleView.setText(company.getContact_tel());
                } else {
                    teleLayout.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(company.getContact_phone())) {
                    phoneLayout.setVisibility(View.VISIBLE);
                    phoneView.setText(company.getContact_phone());
                } else {
                    phoneLayout.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(company.getContact_email())) {
                    emailLayout.setVisibility(View.VISIBLE);
                    emailView.setText(company.getContact_email());
                } else {
                    emailLayout.setVisibility(View.GONE);
                }
            } else if (company.getIs_apply() == 0 || TextUtils.isEmpty(company.getContact())) {
                emailLayout.setVisibility(View.GONE);
                phoneLayout.setVisibility(View.GONE);
                teleLayout.setVisibility(View.GONE);

                noLoginView.setClickable(false);
                noLoginLayout.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(company.getContact_tel())
                        && TextUtils.isEmpty(company.getContact_phone())
                        && TextUtils.isEmpty(company.getContact_email())) {
                    noLoginView.setClickable(false);
                    noLoginLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (company == null) return;
        if (v.getId() == R.id.txt_no_login) {
            // The context is cast to Activity here and in the other launches, so this view has to
            // be inflated with an Activity context.
            new OneKeyLogin((Activity) context, "企业详情页", 5005);
        } else if (v.getId() == R.id.txt_email) {
            if (TextUtils.isEmpty(company.getContact_email())) {
                return;
            } else {
                AnalyticsUtils.trackEvent("邮箱", (JSONObject) null);

                Uri uri = Uri.parse("mailto:" + company.getContact_email().trim());
                Intent it = new Intent(Intent.ACTION_SENDTO, uri);

                context.startActivity(Intent.createChooser(it, "请选择邮件类应用"));
                ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        } else if (v.getId() == R.id.txt_tele) {
            // The event is tracked before the emptiness check, so a tap on an empty number is
            // still counted but opens nothing. The phone branch below works the same way.
            AnalyticsUtils.trackEvent("电话", (JSONObject) null);

            if (!StringUtils.isEmpty((CharSequence) company.getContact_tel())) {
                showCallDialog(company.getContact_tel());
            }
        } else if (v.getId() == R.id.txt_phone) {
            AnalyticsUtils.trackEvent("电话", (JSONObject) null);

            if (!StringUtils.isEmpty((CharSequence) company.getContact_phone())) {
                showCallDialog(company.getContact_phone());
            }
        } else if (v.getId() == R.id.txt_address) {
            // The address and company name are trimmed before use. An empty address stops the tap
            // before any tracking or launch.
            String address = this.company.getAddress().toString().trim();
            String companyName = this.company.getCompany_name().toString().trim();
            if (StringUtils.isEmpty((CharSequence) address)) return;

            AnalyticsUtils.trackEvent("公司介绍-公司地址", (JSONObject) null);


            Intent intent = new Intent(this.context, LocsMapActivity.class);
            // Coordinates are attached only when both strings are non-empty, and the map then
            // opens with the address and name alone. If either fails to parse, for example "abc",
            // the method returns and the map screen does not open at all.
            if (!StringUtils.isEmpty((CharSequence) this.company.getLongitude()) && !StringUtils.isEmpty((CharSequence) this.company.getLatitude())) {
                try {
                    double longitude = Double.parseDouble(this.company.getLongitude());
                    double latitude = Double.parseDouble(this.company.getLatitude());
                    intent.putExtra("longitude", longitude);
                    intent.putExtra("latitude", latitude);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return;
                }

            }
            intent.putExtra("address", address);
            intent.putExtra("name", companyName);
            this.context.startActivity(intent);
            ((Activity) this.context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }
}
