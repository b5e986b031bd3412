/*
 * Shows a workplace location on an embedded Baidu map and hands navigation off to an installed map
 * app or, failing that, to a browser page. onCreate reads the address and coordinates from the
 * intent, builds the list of installed map apps, and asks a LocationPresenter to look up the
 * address. The answer comes back through showAddress or onAddressError, and both overwrite the
 * shared coordinate fields and call showMapMarkers. The title bar's 导航 button calls navigate,
 * which picks an app from mapAppNames and passes the same fields on to navigateByApp.
 */
package zjdf.galrevo.activity.search;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.base.ApplicationConfig;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.entity.AddressEntity;
import zjdf.galrevo.pager.mainpage.recommend.AddressCallback;
import zjdf.galrevo.view.common.AddressLookupListener;
import zjdf.galrevo.presenter.LocationPresenter;
import job.utils.AnalyticsUtils;
import job.utils.ImageUtils;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

/**
 * describe：工作地显示地图
 */
public class LocsMapActivity extends BaseActivity implements AddressCallback {
    private TitleBar titleBar;
    private Context context;

    private AddressLookupListener presenter;
    private String address;
    private String name;
    private List<String> mapAppList = new ArrayList<>();
    /**
     * Array copy of mapAppList, taken once in onCreate. It feeds both the single-app shortcut and
     * the dialog items, so a map app installed while this screen is open is not seen.
     */
    private String[] mapAppNames;
    //地图 start
    private TextureMapView mapView = null;
    private BaiduMap baiduMap;
    //经纬度
    private Double longitude, gdLongitude, latitude, gdLatitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.layout_baidu_map);
        mapAppList = buildMapAppList();
        mapAppNames = mapAppList.toArray(new String[mapAppList.size()]);

        // Missing coordinates become 0, so lookUpAddress below receives "0.0" strings rather than
        // null.
        address = getIntent().hasExtra("address") ? getIntent().getStringExtra("address") : "";
        longitude = getIntent().hasExtra("longitude") ? getIntent().getDoubleExtra("longitude", 0) : 0;
        latitude = getIntent().hasExtra("latitude") ? getIntent().getDoubleExtra("latitude", 0) : 0;
        name = getIntent().getStringExtra("name");
        presenter = new LocationPresenter(this, this);
        // The lookup starts before mapView is assigned. If its answer arrived that early,
        // mapView.getMap() in showMapMarkers would throw inside that method's try and be caught
        // there.
        presenter.lookUpAddress(address, "" + longitude, "" + latitude);
        //地图控件
        mapView = (TextureMapView) findViewById(R.id.bmapView);
        titleBar = (TitleBar) findViewById(R.id.titlebar);

        titleBar.setTextExecuteColor(R.color.orange_light);
        titleBar.initExecuteButton("导航", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigate();
            }
        });
    }

    /**
     * 构建本机已安装的地图应用列表
     */
    private List<String> buildMapAppList() {
        // The labels added here are the exact strings that navigate and navigateByIndex compare
        // against, so renaming one breaks the match. Baidu is checked before Gaode, and the list
        // holds zero, one or two entries.
        List<String> mapAppList = new ArrayList<String>();
        List<String> packageNames = ImageUtils.getInstalledPackageNames(this);

        String baiduMapPkgName = "com.baidu.BaiduMap";
        if (packageNames.contains(baiduMapPkgName)) {
            mapAppList.add("百度地图");
        }

        String gaodeMapPkgName = "com.autonavi.minimap";
        if (packageNames.contains(gaodeMapPkgName)) {
            mapAppList.add("高德地图");
        }

        return mapAppList;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void showAddress(AddressEntity address) {
        // A null entity returns without drawing anything, leaving the intent's coordinates in the
        // fields.
        if (address == null)
            return;
        try {
            //这里存储的经纬度是百度地图
            longitude = Double.parseDouble(address.getLongitude());
            gdLongitude = Double.parseDouble(address.getGd_lon());
            latitude = Double.parseDouble(address.getLatitude());
            gdLatitude = Double.parseDouble(address.getGd_lat());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // If any one of the four strings fails to parse, all four are replaced by the same
            // fixed fallback values, so markers are still drawn.
            longitude = 39.915526;
            gdLongitude = 39.908692;
            latitude = 116.403847;
            gdLatitude = 116.397477;
        }
        showMapMarkers();
    }

    @Override
    public void onAddressError(int errorCode, String error) {
        T.showCustomToast(this, 0, error, Toast.LENGTH_LONG);
        // Hiding the 导航 button stops navigation after a failed lookup. The map still shows markers
        // at the fallback coordinates.
        titleBar.setTextExecuteVisible(View.GONE);
        longitude = 39.915526;
        gdLongitude = 39.908692;
        latitude = 116.403847;
        gdLatitude = 116.397477;
        showMapMarkers();
    }

    /**
     * 地图上加载本地标记
     */
    private void showMapMarkers() {
        try {
            //显示公司地址
            baiduMap = mapView.getMap();
            if (baiduMap == null) {
                return;
            }
            // The camera centres on the destination point at zoom 16, and the end icon is placed
            // at that same point.
            LatLng latLng = new LatLng(longitude, latitude);
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).zoom(16).build());
            if (mapStatusUpdate != null && baiduMap != null) {
                baiduMap.setMapStatus(mapStatusUpdate);
            }
            //结束标记：工作地
            BitmapDescriptor end = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka_end);
            MarkerOptions option1 = new MarkerOptions().position(latLng).icon(end);
            baiduMap.addOverlay(option1);
            //开始标记：我的位置
            BitmapDescriptor start = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka_start);
            // The start marker comes from the app-wide coordinates in ApplicationConfig, not from
            // the lookup.
            LatLng myLatLng = new LatLng(ApplicationConfig.longitude, ApplicationConfig.latitude);
            MarkerOptions option2 = new MarkerOptions().position(myLatLng).icon(start);
            baiduMap.addOverlay(option2);
        } catch (NullPointerException e) {
            MobclickAgent.onEvent(context, "customExLocsMap", Build.MODEL + "_" + Build.VERSION.RELEASE);
            e.printStackTrace();
        }
    }

    /**
     * 启动地址导航（调用第三方地图）
     */
    private void navigate() {
        // With no supported app installed, the destination opens as a Baidu web marker page in
        // whatever handles ACTION_VIEW for the http link. Name and address are appended without
        // URL encoding.
        if (mapAppNames.length <= 0) {
            String uri = "http://api.map.baidu.com/marker?location="
                    + longitude + "," + latitude + "&title=" + name + "&content="
                    + address + "&output=html" + "&src=" + getResources().getString(R.string.app_name);

            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(uri));
            context.startActivity(i);
        } else {
            // A single installed app is launched directly. Because buildMapAppList adds only the
            // two labels tested here, one of these branches always matches.
            if (mapAppNames.length == 1) {
                if ("百度地图".equals(mapAppNames[0])) {
                    navigateByApp(1);
                } else if ("高德地图".equals(mapAppNames[0])) {
                    navigateByApp(2);
                }
            } else {
                // With both apps installed, a dialog lists them and the chosen row goes to
                // navigateByIndex. The 取消 button only dismisses the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("请选择地图查看");
                builder.setItems(mapAppNames, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        navigateByIndex(which);
                    }
                });
                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create();
                builder.show();
            }
        }

    }

    /**
     * 导航某一个地图程序
     */
    private void navigateByApp(int i) {
        try {
            Intent intent = new Intent();
            // Code 1 builds a Baidu driving route from ApplicationConfig.currentCity to the
            // encoded address. Code 2 builds a Gaode route to the gd coordinates, labelled with
            // the encoded address. Any other code leaves the intent without data.
            if (i == 1) {
                AnalyticsUtils.trackEvent("地图导航", AnalyticsUtils.buildJson("类别", "百度"));
                intent.setData(Uri.parse("baidumap://map/direction?origin=" + ApplicationConfig.currentCity + "&destination=" + Uri.encode(address) + "&mode=driving" + "&src=" + getResources().getString(R.string.app_name)));
            } else if (i == 2) {
                AnalyticsUtils.trackEvent("地图导航", AnalyticsUtils.buildJson("类别", "高德"));
                intent.setData(Uri.parse("amapuri://route/plan/?sourceApplication=" + getResources().getString(R.string.app_name) + "&dlat=" + gdLongitude + "&dlon=" + gdLatitude + "&dname=" + Uri.encode(address) + "&dev=0&t=0"));
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a dialog row back to its app by label rather than by position, so it does not depend on
     * the list order.
     */
    private void navigateByIndex(int index) {
        String name = mapAppNames[index];
        if ("百度地图".equals(name)) {
            navigateByApp(1);
        } else if ("高德地图".equals(name)) {
            navigateByApp(2);
        }
    }
}
