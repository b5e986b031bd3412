/*
 * Fetches ad lists as JSON over HTTP, keeps a copy per ad key on disk, loads ad images into
 * ImageViews with optional cropping, and routes ad clicks. Network fetches, image downloads and
 * statistics pings run in order on a single-thread executor and send their results as messages to
 * a Handler, which parses the JSON for the AdListCallback or sets bitmaps on views. Cached JSON is
 * posted at once; a later network result is either delivered too or only written to disk,
 * depending on request type and the fromCache flag. A per-key timestamp saved after each fetch
 * throttles refetching to five minutes in several paths.
 */
package joer.boge.advert.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import joer.boge.advert.tools.AdImageEntity;
import joer.boge.advert.tools.BaseAdEntity;
import joer.boge.advert.tools.FileCache;
import joer.boge.advert.tools.HttpUtils;
import joer.boge.advert.tools.LastTimeStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdController {
    public final static String API_BASE_URL = "https://adopenapi.adserver.example/api/v1/plutus/";
    /**
     * When set and an image is not clipped, only a bottom strip of each bitmap is shown; its
     * height is topOffset + bottomOffset scaled by bitmap width over screenWidth.
     */
    private boolean cropBottom=false;

    private Context context;
    private AdListCallback listener;
    /**
     * One background thread, so JSON fetches, image downloads and statistics pings run one at a
     * time in submission order.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Keyed by the URL's last path segment; entries hold soft references, so the VM may clear a
     * bitmap and a lookup can then yield null.
     */
    private Map<String,SoftReference<Bitmap>> memoryCache;//内存缓存
    private FileCache diskCache;
    private int topOffset = 0,bottomOffset = 0;
    /**
     * Divisor for the bottom-crop scale; stays 1080 until configureCrop sets it.
     */
    private int screenWidth= 1080;

    public AdController(Context context, AdListCallback listener) {
        this.context = context;
        this.listener = listener;
        this.diskCache = new FileCache(context);
        this.memoryCache = new HashMap<>();
    }

    /**
     * Without a listener the handler drops parsed results, so ads loaded through this controller
     * neither reach a callback nor trigger statistics pings.
     */
    public AdController(Context context) {
        this.context = context;
        this.diskCache = new FileCache(context);
        this.memoryCache = new HashMap<>();
    }

    /**
     * Type 7 returns at once when this key was fetched less than 5 * 60 * 1000 = 300000 ms ago, so
     * in that window it shows not even the cache. Any cached JSON is posted right away with arg2 =
     * 1.
     */
    public void requestAds(int type, String adKey, String url) {
        if((type == 7) && (System.currentTimeMillis() - LastTimeStore.loadLastTime(context,adKey)) < (5 * 60 * 1000)){
            return;
        }
        // 定义缓存路径和文件名
        String fileName = "/" + adKey + ".json";
        // 读取缓存的json字符串
        boolean loaded = false;
        if (diskCache != null) {
            loaded = diskCache.hasCachedFile("/ad/jsonstr" + fileName);
        }
        if (loaded) {
            String jsonstr = diskCache.readText("/ad/jsonstr" + fileName);
            // readText can give empty text even when the file exists; the request is then treated
            // as uncached.
            if (diskCache != null && !TextUtils.isEmpty(jsonstr)) {
                Message resultMsg = new Message();
                resultMsg.what = 291;
                resultMsg.arg2 = 1;
                resultMsg.obj = jsonstr;
                handler.sendMessage(resultMsg);
            } else {
                loaded = false;
            }
        }

        if (executor == null) return;
        // Type 1 always refetches, but with fromCache = loaded, so after a cache hit the network
        // result only refreshes the disk copy.
        if(type == 1) {
            executor.execute(new AdTask(
                    AdTask.TYPE_JSON,
                    adKey,
                    "/ad/jsonstr",
                    fileName,
                    url,
                    null,
                    loaded));
        }else if(type == 2 || type == 3 || type == 7){
            // Types 2, 3 and 7 always post the network result, so after a cache hit the listener
            // is called twice: once with cached data, once with fresh data.
            executor.execute(new AdTask(
                    AdTask.TYPE_JSON,
                    adKey,
                    "/ad/jsonstr",
                    fileName,
                    url,
                    null,
                    false));
        }else if((!loaded && (type != 7)) || (System.currentTimeMillis() - LastTimeStore.loadLastTime(context,adKey)) >= (5 * 60 * 1000)) {
            // Reached by any other type: a fetch happens when no cache was shown or five minutes
            // have passed since the last saved fetch; type 5 then forces fromCache false so the
            // fresh result is delivered even after a cache hit.
            if (type == 5) {
                loaded = false;
            }
            if (executor != null) {
                executor.execute(new AdTask(
                        AdTask.TYPE_JSON,
                        adKey,
                        "/ad/jsonstr",
                        fileName,
                        url,
                        null,
                        loaded));
            }
        }
    }

    /**
     * Offsets are in screen pixels and screenwidthSize is the width they refer to; a zero width
     * makes the handler's scaling divide by zero, which is caught there and the full bitmap shown.
     */
    public void configureCrop(boolean enabled, int top, int bottom,int screenwidthSize) {
        this.topOffset = top;
        this.bottomOffset = bottom;
        this.screenWidth = screenwidthSize;
        this.cropBottom = enabled;
    }

    /**
     * Unlike requestAds, type 7 skips the disk read here and fetches only once five minutes have
     * passed since this key's last fetch; other types fetch when nothing was cached or the last
     * fetch is five or more minutes old, and otherwise only show the cache.
     */
    public void loadAds(int type, String adKey, String url) {
        // 定义缓存路径和文件名
        String fileName = "/" + adKey + ".json";
        // 读取缓存的json字符串
        boolean loaded = false;
        if (diskCache != null && (type != 7)) {
            loaded = diskCache.hasCachedFile("/ad/jsonstr" + fileName);
        }
        if (loaded) {
            String jsonstr = diskCache.readText("/ad/jsonstr" + fileName);
            if (diskCache != null && !TextUtils.isEmpty(jsonstr)) {
                Message resultMsg = new Message();
                resultMsg.what = 291;
                resultMsg.arg2 = 1;
                resultMsg.obj = jsonstr;
                handler.sendMessage(resultMsg);
            } else {
                loaded = false;
            }
        }
        if((!loaded && (type != 7)) || (System.currentTimeMillis() - LastTimeStore.loadLastTime(context,adKey)) >= (5 * 60 * 1000)){
            if(type == 5){
                loaded = false;
            }
            if (executor != null) {
                executor.execute(new AdTask(
                        AdTask.TYPE_JSON,
                        adKey,
                        "/ad/jsonstr",
                        fileName,
                        url,
                        null,
                        loaded));
            }
        }
    }

    /**
     * Looks in memory, then on disk, then asks Glide; the first two hand the bitmap straight to
     * showBitmap. A memory entry whose soft reference was cleared still returns here with a null
     * bitmap, which the handler ignores, leaving the view unchanged.
     */
    public void loadImage(final ImageView imageView,final String url,final boolean isClip) {
        String key = lastPathSegment(url);
        SoftReference<Bitmap> ref = memoryCache.get(key);
        if (ref != null) {
            Bitmap bitmap = ref.get();
            showBitmap(imageView, bitmap, url, isClip);
            return;
        }
        boolean loaded = false;
        if (diskCache != null) {
            loaded = diskCache.hasCachedFile("/ad/images/" + key);
        }
        if (loaded) {
            Bitmap bitmap = null;
            if (diskCache != null) {
                bitmap = diskCache.readBitmap("/ad/images/" + key);
                showBitmap(imageView, bitmap, url,isClip);
                return;
            }
        }
        // Glide rejects loads for a destroyed Activity, so nothing is requested once the host
        // Activity is finishing or destroyed; the view keeps its current image.
        if(context != null && !isActivityGone(context)){
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .addListener(new RequestListener<Bitmap>() {
                        // Runs with the decoded bitmap: it is queued for display through the
                        // handler and saved to disk under the same key so later calls hit the disk
                        // cache. Returning false lets Glide also set it on the view through
                        // into(); the queued message then sets it again, cropped when cropping
                        // applies.
                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            try {
                                if (imageView != null) {
                                    showBitmap(imageView, resource, url, isClip);
                                }
                                if (diskCache != null) {
                                    if (resource != null) {
                                        diskCache.writeBitmap("/ad/images", "/" + key, resource);
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            return false;
                        }
                        // Returning false leaves failure handling to Glide and its target; nothing
                        // is cached or posted.
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }
                    }).into(imageView);
        }
    }

    /**
     * Bitmaps arrive on the executor thread or in a Glide callback, so display is always routed
     * through the handler, with view, bitmap, URL and clip flag carried together in one
     * AdImageEntity.
     */
    private void showBitmap(ImageView imageView,Bitmap bitmap,String url,boolean isClip){
        Message msg = new Message();
        msg.what = 307;
        AdImageEntity adImageEntity = new AdImageEntity();
        adImageEntity.setClip(isClip);
        adImageEntity.setBitmap(bitmap);
        adImageEntity.setImageUrl(url);
        adImageEntity.setImageView(imageView);
        msg.obj = adImageEntity;
        handler.sendMessage(msg);
    }

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs the controller; parsing callbacks and all view updates run there.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 291) {
                if (listener != null) {
                    // msg.obj + "" turns a null payload into the text "null", which fails JSON
                    // parsing and yields an empty list; arg2 marks the source (1 cache, 2 network)
                    // for parseAds.
                    List<BaseAdEntity> ads = parseAds(msg.obj + "", msg.arg2);
                    if (ads != null && ads.size() > 0) {
                        // Each parsed ad queues one display statistics ping on the executor.
                        for (int i = 0; i < ads.size(); i++) {
                            if (executor != null) {
                                executor.execute(new AdTask(
                                        AdTask.TYPE_STATISTICS,
                                        ads.get(i).getPlaceCode(),
                                        ads.get(i).getPlaceId(),
                                        ads.get(i).getId()));
                            }
                        }
                    }
                    // Called even when the list is empty, so the listener also learns that a load
                    // ended with no ads.
                    listener.onAdsLoaded(1, 0, ads);
                }
            } else if (msg.what == 307) {
                AdImageEntity adImageEntity = (AdImageEntity) msg.obj;
                if (adImageEntity != null) {
                    Bitmap bitmap = adImageEntity.getBitmap();
                    if (bitmap != null) {
                        // Clipped images are center-cropped to the view's current size; see
                        // cropToAspect for views not yet laid out.
                        if(adImageEntity.isClip()){
                            adImageEntity.getImageView().setImageBitmap(cropToAspect(adImageEntity.getBitmap(),adImageEntity.getImageView().getWidth(),adImageEntity.getImageView().getHeight()));
                        }else{
                            if(cropBottom) {
                                try {
                                    // Example: top 100, bottom 200, screenWidth 1080 and a 720 x
                                    // 1280 bitmap give y = 300 * 720 / 1080 = 200, so rows 1080 to
                                    // 1279 are kept. The cap keeps y within the bitmap height.
                                    int y = topOffset + bottomOffset;
                                    y = y * adImageEntity.getBitmap().getWidth() / screenWidth;
                                    if (y > adImageEntity.getBitmap().getHeight()) {
                                        y = adImageEntity.getBitmap().getHeight();
                                    }
                                    // Keeps the bottom y rows at full width. A y of 0 makes
                                    // createBitmap throw IllegalArgumentException, which the
                                    // generic catch turns into showing the whole bitmap.
                                    Bitmap topBitmap = Bitmap.createBitmap(adImageEntity.getBitmap(),
                                            0,
                                            adImageEntity.getBitmap().getHeight() - y,
                                            adImageEntity.getBitmap().getWidth(),
                                            y,
                                            null, false);
                                    adImageEntity.getImageView().setImageBitmap(topBitmap);
                                } catch (OutOfMemoryError error) {
                                    // On out-of-memory nothing is set, so the view keeps what it
                                    // had.
                                    error.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    adImageEntity.getImageView().setImageBitmap(adImageEntity.getBitmap());
                                }
                            }else {
                                adImageEntity.getImageView().setImageBitmap(adImageEntity.getBitmap());
                            }
                        }
                    }
                }
            }
        }
    };


    /**
     * One unit of background work chosen by taskType. The seven-argument constructor serves JSON
     * and image tasks, the four-argument one statistics tasks, where adKey carries a place code
     * or, for the collect type, the JSON request body.
     */
    public class AdTask implements Runnable {
        protected final static int TYPE_JSON = 1;
        protected final static int TYPE_IAMGE = 2;
        protected final static int TYPE_STATISTICS = 3;
        protected final static int TYPE_COLLECT_ADVERT_STATISTICS = 4;
        protected int taskType = TYPE_JSON;//1代表json请求，2代表图片请求
        protected boolean fromCache;
        protected String folder;
        protected String fileName;
        protected String url;
        protected String adKey;
        protected ImageView imageView;
        protected String placeId;
        protected String adId;

        public AdTask(int taskType, String adKey,String folder, String fileName, String url, ImageView imageView, boolean fromCache) {
            this.taskType = taskType;
            this.folder = folder;
            this.fileName = fileName;
            this.url = url;
            this.fromCache = fromCache;
            this.imageView = imageView;
            this.adKey = adKey;
        }
        public AdTask(int taskType, String adKey,String placeId,String adId) {
            this.adKey = adKey;
            this.taskType = taskType;
            this.placeId = placeId;
            this.adId = adId;
        }

        @Override
        public void run() {
            if (taskType == TYPE_JSON) {
                // Once httpGet returns, the timestamp is saved and the text written whatever came
                // back, so every attempt restarts the five-minute window checked by requestAds and
                // loadAds.
                String jsonstr = HttpUtils.httpGet(url);
                if (diskCache != null) {
                    LastTimeStore.saveLastTime(context,adKey,System.currentTimeMillis());
                    diskCache.writeText(folder, fileName, jsonstr);
                }
                if (fromCache)//如果是缓存，则已经显示了不需要再显示
                    return;
                Message resultMsg = new Message();
                resultMsg.what = 291;
                // arg2 = 2 marks a network result, which parseAds labels as coming from the API.
                resultMsg.arg2 = 2;
                resultMsg.obj = jsonstr;
                handler.sendMessage(resultMsg);

            } else if (taskType == TYPE_IAMGE) {
                try {
                    // A NullPointerException anywhere in download or caching is caught and a null
                    // bitmap posted, which the handler ignores.
                    Bitmap bitmap = HttpUtils.downloadBitmap(url);
                    if (diskCache != null) {
                        diskCache.writeBitmap(folder, "/" + fileName, bitmap);
                    }
                    SoftReference<Bitmap> ref = new SoftReference<Bitmap>(bitmap);
                    // Keyed by fileName without the leading slash added for the disk path,
                    // matching the key loadImage looks up.
                    memoryCache.put(fileName, ref);
                    showBitmap(imageView,bitmap,url,fromCache);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    showBitmap(imageView,null,url,fromCache);
                }
            }else if(taskType == TYPE_STATISTICS){
                // Pings are skipped for ads without an id; placeId and adId go into the query
                // string as they are.
                if(!TextUtils.isEmpty(adId))
                {
                    String urlStr = "https://statistics.adserver.example/1.gif?" + "placeId=" + placeId + "&" + "id=" + adId + "&" + "success=1";
                    HttpUtils.httpGet(urlStr);
                }
            }else if(taskType == TYPE_COLLECT_ADVERT_STATISTICS){
                // For this task type adKey holds the body built by buildStatsParams.
                HttpUtils.postJson("https://collect.adserver.example/api/v1/adverts/statistics/", adKey);
            }
        }
    }

    /**
     * Center-crops src to the target aspect ratio. Example: target 300 x 200 (1.5) and src 1000 x
     * 500 (2.0) take the first branch: width 750, x = 125, a centered 750 x 500 region. For a view
     * not yet laid out, a zero side gives a crop size of 0 (or NaN cast to 0), createBitmap
     * throws, and src is returned uncropped.
     */
    private Bitmap cropToAspect(Bitmap src, int targetWidth, int targetHeight) {
        try {
            int srcWidth = src.getWidth();
            int srcHeight = src.getHeight();
            float targetAspect = (float) targetWidth / targetHeight;
            float srcAspect = (float) srcWidth / srcHeight;

            int x = 0, y = 0, width = srcWidth, height = srcHeight;
            if (targetAspect < srcAspect) {
                float cropWidth = srcHeight * targetAspect;
                width = (int) cropWidth;
                x = (int) ((srcWidth - cropWidth) / 2f);
            } else {
                float cropHeight = srcWidth / targetAspect;
                height = (int) cropHeight;
                y = (int) ((srcHeight - cropHeight) / 2f);
            }
            return Bitmap.createBitmap(src, x, y, width, height, null, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return src;
    }

    /**
     * A non-zero code returns an empty list. A missing key in any item throws JSONException, which
     * is caught, so items parsed before it are returned and the rest dropped. Type 2 labels items
     * as from the API, any other value as the local cache.
     */
    private List<BaseAdEntity> parseAds(String ads,int type){
        List<BaseAdEntity> list=new ArrayList<>();
        try {
            JSONObject jsonObject=new JSONObject(ads);
            int code=jsonObject.getInt("code");
            if(code!=0)
                return list;
            JSONObject data=jsonObject.getJSONObject("data");
            // Read once from data.template and set on every item in the list.
            String placeCode=data.getJSONObject("template").getString("placeCode");
            JSONArray ads_temp=data.getJSONArray("list");
            if(ads_temp!=null&&ads_temp.length()!=0){
                for (int i=0;i<ads_temp.length();i++){
                    JSONObject temp=ads_temp.getJSONObject(i);
                    BaseAdEntity baseAdEntity=new BaseAdEntity();
                    baseAdEntity.setLinkType(temp.getString("linkType"));
                    baseAdEntity.setLinkUrl(temp.getString("linkUrl"));
                    baseAdEntity.setMaterialId(temp.getString("materialId"));
                    baseAdEntity.setType(temp.getString("type"));
                    baseAdEntity.setMaterialUrl(temp.getString("materialWebpUrl"));
                    baseAdEntity.setId(temp.getString("id"));
                    baseAdEntity.setPlaceId(temp.getString("placeId"));
                    baseAdEntity.setCode(temp.getString("code"));
                    baseAdEntity.setName(temp.getString("name"));
                    baseAdEntity.setPlaceName(temp.getString("placeName"));
                    baseAdEntity.setMediaId(temp.getString("mediaId"));
                    baseAdEntity.setChannelId(temp.getString("channelId"));
                    baseAdEntity.setAdvId(temp.getString("advId"));
                    baseAdEntity.setPlaceCode(placeCode);
                    if(type == 2)
                    {
                        baseAdEntity.setCache("api");
                    }else {
                        baseAdEntity.setCache("本地缓存");
                    }
                    baseAdEntity.setEndTime(temp.getString("endTime"));
                    list.add(baseAdEntity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns the text after the last slash, e.g. "a/b/c.png" gives "c.png"; String.split drops
     * trailing empty pieces, so "a/b/" gives "b". A URL without a slash is returned whole.
     */
    private String lastPathSegment(String url) {
        String segment = url;
        if (url.contains("/")) {
            String split[] = url.split("/");
            segment = split[split.length - 1];
        }
        return segment;
    }

    /**
     * Does nothing unless a listener and ad exist and linkUrl is neither empty nor the text
     * "null". The collect statistics post is queued before dispatch, so it goes out even when no
     * destination matches below.
     */
    public void handleClick(IAdItemClickToNextListener onClickToNextListener, final BaseAdEntity ad){
        if (onClickToNextListener != null && ad != null && !TextUtils.isEmpty(ad.getLinkUrl())
                && !("null").equals(ad.getLinkUrl())) {
            String urlRes = "";
            if (executor != null) executor.execute(new AdTask(AdTask.TYPE_COLLECT_ADVERT_STATISTICS, buildStatsParams(ad), "", ""));
            try {
                // Decoded three times so a link encoded up to three times comes out plain; the
                // result is assigned only after all three succeed, so any failure leaves urlRes
                // empty and no callback is made.
                urlRes = URLDecoder.decode(URLDecoder.decode(URLDecoder.decode(ad.getLinkUrl(), "UTF-8"), "UTF-8"), "UTF-8");
            }catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }
            // For link type 1 the first marker found wins, in the order job_id, c_userid, resume,
            // video; e.g. "job_id=123" dispatches the position-detail type with "123". replaceAll
            // takes a regex, but these markers hold no special characters.
            if ("1".equals(ad.getLinkType())) {
                if (urlRes.contains("job_id")) {
                    onClickToNextListener.onAdItemClick(IAdItemClickToNextListener.EAdItemClickType.E_AD_ITEM_TYPE_POSI_DETAIL, urlRes.replaceAll("job_id=", ""));
                } else if (urlRes.contains("c_userid")) {
                    onClickToNextListener.onAdItemClick(IAdItemClickToNextListener.EAdItemClickType.E_AD_ITEM_TYPE_COM_DETAIL, urlRes.replaceAll("c_userid=", ""));
                } else if (urlRes.contains("resume")) {
                    onClickToNextListener.onAdItemClick(IAdItemClickToNextListener.EAdItemClickType.E_AD_ITEM_TYPE_RESUME_EDIT, urlRes.replaceAll("resume", ""));
                } else if (urlRes.contains("video")) {
                    onClickToNextListener.onAdItemClick(IAdItemClickToNextListener.EAdItemClickType.E_AD_ITEM_TYPE_RESUME_VIDEO, urlRes.replaceAll("video", ""));
                }
            } else if ("2".equals(ad.getLinkType())) {
                // zc_url is tested first because "zc_url" also contains "url" and would otherwise
                // go to the H5 branch.
                if (urlRes.contains("zc_url")) {
                    onClickToNextListener.onAdItemClick(IAdItemClickToNextListener.EAdItemClickType.E_AD_ITEM_TYPE_JOB_ZHUANCHANG, urlRes.replaceAll("zc_url=", ""));
                } else if (urlRes.contains("url")) {
                    onClickToNextListener.onAdItemClick(IAdItemClickToNextListener.EAdItemClickType.E_AD_ITEM_TYPE_H5_DETAIL, urlRes.replaceAll("url=", ""));
                }
            } else {
                // Any other link type is passed on whole, only when it contains "http".
                if (!TextUtils.isEmpty(urlRes) && urlRes.contains("http")) {
                    onClickToNextListener.onAdItemClick(IAdItemClickToNextListener.EAdItemClickType.E_AD_ITEM_TYPE_H5_DETAIL, urlRes);
                }
            }
        }
    }
    /**
     * Builds the JSON body by appending text; a null getter result appears as the text null.
     * Terminal is fixed at "3" and resolution left empty, while device fields come from
     * android.os.Build.
     */
    private String buildStatsParams(BaseAdEntity adViewEntity) {
        return new StringBuffer()
                .append("{\"advertTableId\": \"").append(adViewEntity.getId())
                .append("\",\"channelId\": \"").append(adViewEntity.getChannelId())
                .append("\",\"terminal\": \"").append("3")
                .append("\",\"applicationVersion\": \"").append("5.4.10")
                .append("\",\"cache\": \"").append(adViewEntity.getCache())
                .append("\",\"phoneModel\": \"").append(Build.MODEL)
                .append("\",\"phoneSystemVersion\": \"").append(Build.VERSION.SDK_INT)
                .append("\",\"cpuFramework\": \"").append(Build.CPU_ABI)
                .append("\",\"resolution\": \"").append("")
                .append("\",\"operatingSystem\": \"").append(Build.VERSION.RELEASE)
                .append("\"}")
                .toString();
    }
    /**
     * Non-Activity contexts, such as an application context, always count as alive.
     */
    private boolean isActivityGone(Context ctx) {
        if (ctx instanceof Activity) {
            Activity act = (Activity) ctx;
            return act == null || act.isFinishing() || act.isDestroyed();
        } else {
            return false;
        }
    }
}
