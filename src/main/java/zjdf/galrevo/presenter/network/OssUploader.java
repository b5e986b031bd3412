/*
 * Uploads one or more local files to an OSS bucket and reports the resulting URLs to an
 * UploadListener. upload first asks the backend for temporary credentials for a folder built from
 * the user id and category. On success it creates a new OSS client from those credentials and
 * starts the puts. The OSS callbacks send Messages to a Handler that calls the listener: what 1
 * carries one URL, 0 a failure and 3 a batch's URL list, while credential errors call the listener
 * directly.
 */
package zjdf.galrevo.presenter.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Call;
import zjdf.galrevo.api.CommonApi;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.OssAccessKeyEntity;
import job.utils.HttpClient;

/**
 * OSS文件上传封装
 */

public class OssUploader {
    private OSS oss;
    private UploadListener listener;
    private Handler handler;
    private String userId="1234567";
    private OSSAsyncTask uploadTask;
    private Call<BaseModel<OssAccessKeyEntity>> fetchAccessKey;
    private Context context;


    public OssUploader(Context context, UploadListener listener) {
        // The no-argument Handler binds to the Looper of the constructing thread, so the
        // constructor must run on a thread that has one, and upload results reach the listener on
        // that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    if (OssUploader.this.listener != null) {
                        OssUploader.this.listener.onResult(true, msg.arg1, (String) msg.obj, null, "");
                    }
                } else if (msg.what == 0) {
                    if (OssUploader.this.listener != null) {
                        OssUploader.this.listener.onResult(false, msg.arg1, (String) msg.obj, null, "文件上传失败");
                    }
                } else if (msg.what == 3) {
                    if (OssUploader.this.listener != null) {
                        // A batch result leaves netPath empty and puts the URLs in netPaths; a
                        // single-file result does the reverse.
                        OssUploader.this.listener.onResult(true, msg.arg1, "", (List<String>) msg.obj, "");
                    }
                }
            }
        };
        this.context = context;
        this.listener = listener;
        // buildDirectory parses this id as an int, so the stored value must be a decimal number
        // within int range.
        userId = UserInfoNewKeeper.getUserInfo(this.context, UserInfoNewKeeper.USER_TYPE.TYPE_USER_ID);
        if(TextUtils.isEmpty(userId)){
            userId = "1234567";
        }
    }

    /**
     * 多文件上传接口
     *
     * @param category 文件上传分类标识
     * @param files    待上传文件路径
     */
    public void upload(int category, List<String> files) {
        requestUploadKey(category, files, "1", "9", buildDirectory(userId, category));
    }

    //拼接上传目录
    private String buildDirectory(String id, int category) {
        // The id is zero-padded to nine digits and split into three levels: id 42 becomes
        // 000000042, then 000/000/042/, and category 1 turns that into 000/000/042/userface. An id
        // longer than nine digits gets no padding, and only its first nine digits are used. Any
        // other category leaves the path ending in a slash.
        String customerId = String.format("%09d", Integer.valueOf(id));
        String customerPath = customerId.substring(0, 3) + "/" + customerId.substring(3, 6) + "/" + customerId.substring(6, 9) + "/";
        if (category == 1) {
            //头像文件
            customerPath += "userface";
        }
        if (category == 2) {
            //简历附件
            customerPath += "attachment";
        }
        if (category == 3) {
            //意见反馈
            customerPath += "feedback";
        }
        return customerPath;
    }

    /**
     * 向后台请求上传文件目录访问密钥接口
     *
     * @param category   文件上传分类标识，回调时原样返回
     * @param files      待上传文件路径
     * @param authId     sourceId 参数
     * @param resourceId detailId 参数
     * @param detailId   上传目录 folder，为空时不传
     */
    private void requestUploadKey(int category, List<String> files, String authId, String resourceId, String detailId) {
        // The folder is appended only when it is non-empty, and buildDirectory never returns an
        // empty path, so upload always sends one.
        String servicePath = "https://oss-service.jobsite.example/oss" + "?sourceId=" + authId + "&detailId=" + resourceId;
        if (!TextUtils.isEmpty(detailId)) {
            servicePath = servicePath + "&folder=" + detailId;
        }
        fetchAccessKey = HttpClient.getRetrofit(context).create(CommonApi.class).getOssAccessKey(servicePath);
        fetchAccessKey.enqueue(new ResponseCallback<BaseModel<OssAccessKeyEntity>>() {

            @Override
            protected void onSuccess(BaseModel<OssAccessKeyEntity> dataModel) {
                // A response with no data is handled like a transport error: the listener gets
                // failure with the category and no paths, and no upload starts.
                if (dataModel != null && dataModel.getData() != null) {
                    startUpload(category, files, dataModel.getData());
                } else {
                    if (listener != null) {
                        listener.onResult(false, category, "", null, "获取目录文件失败");
                    }
                }
            }

            @Override
            protected void onError(int code, String msg) {
                if (listener != null) {
                    listener.onResult(false, category, "", null, "获取目录文件失败...");
                }
            }
        });
    }

    private void startUpload(int category, List<String> files, OssAccessKeyEntity bean) {
        // A new client is built for each upload from the credentials just fetched, replacing oss,
        // and it has to exist before uploadFiles calls asyncPutObject.
        initOssClient(bean);

        uploadFiles(category, files, bean);
    }

    private void uploadFiles(final int category, List<String> files, final OssAccessKeyEntity entity) {
        // An empty list matches neither branch, so nothing is uploaded and the listener is never
        // called.
        if (files.size() == 1) {
            String type = "jpg";
            // The extension is whatever follows the last dot in the file name, or "jpg" if the
            // name has no dot.
            if (files.get(0).lastIndexOf(".") > files.get(0).lastIndexOf("/")) {
                int endIndex = files.get(0).lastIndexOf(".");
                type = files.get(0).substring(endIndex + 1);
            }
            // The listener receives the file URL prefix from the backend followed by this key,
            // which joins the returned directory, the user id, the time in milliseconds and the
            // extension.
            final String objectName = entity.getDir() + userId + "_" + String.valueOf(System.currentTimeMillis())
                    + "." + type;

            // 构造上传请求
            PutObjectRequest put = new PutObjectRequest("file-ve", objectName, files.get(0));

            uploadTask = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.arg1 = category;
                    msg.arg2 = 1;
                    msg.obj = entity.getFileUrl() + objectName;
                    handler.sendMessage(msg);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // 请求异常
                    if (clientExcepion != null) {

                        clientExcepion.printStackTrace();
                    }

                    Message msg = new Message();
                    msg.what = 0;
                    msg.arg1 = category;
                    msg.obj = entity.getFileUrl() + objectName;
                    handler.sendMessage(msg);
                }

            });
        } else if (files.size() > 1) {
            // Paths are added in input order before any put finishes, so the list sent on success
            // follows the order of files whatever order the puts complete in. remaining starts at
            // the file count.
            final List<String> paths = new ArrayList<>();
            final AtomicInteger remaining = new AtomicInteger(files.size());
            final AtomicBoolean failed = new AtomicBoolean(false);
            for (int i = 0; i < files.size(); i++) {
                String type = "jpg";
                // The index in each key keeps the objects of one batch apart even when they share
                // a millisecond; each batch object gets the jpg extension, whatever its source
                // file's.
                final String objectName1 = entity.getDir() + userId + "_" + String.valueOf(i) + "_"
                        + String.valueOf(System.currentTimeMillis()) + "." + type;
                paths.add(entity.getFileUrl() + objectName1);

                // 构造上传请求
                PutObjectRequest put = new PutObjectRequest("file-ve", objectName1, files.get(i));

                // uploadTask keeps only the last task. The result is reported once every put
                // has finished.
                uploadTask = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        if (remaining.decrementAndGet() == 0) {
                            // Only the callback that brings remaining to zero sends the result,
                            // and failed.get() is still true if any earlier put failed, so one
                            // failure turns the whole batch into a failure.
                            sendBatchResult(category, paths, failed.get());
                        }
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        failed.set(true);
                        if (remaining.decrementAndGet() == 0) {
                            sendBatchResult(category, paths, true);
                        }
                    }

                });
            }
            // 多文件上传在全部请求结束后回调
        }

    }

    private void sendBatchResult(int category, List<String> paths, boolean failed) {
        Message msg = new Message();
        msg.arg1 = category;
        // A failed batch sends an empty string as obj because the handler casts obj to String for
        // what 0, and the URLs of any puts that did succeed are not reported.
        if (failed) {
            msg.what = 0;
            msg.obj = "";
        } else {
            msg.what = 3;
            msg.obj = paths;
        }
        handler.sendMessage(msg);
    }

    private void initOssClient(final OssAccessKeyEntity entity) {
        OSSFederationCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() throws ClientException {

                // The provider hands back the same fetched credentials each time it is asked, so
                // later requests through this client reuse them rather than fetching new ones.
                return new OSSFederationToken(entity.getAccessKeyId(), entity.getAccessKeySecret(),
                        entity.getSecurityToken(), entity.getExpiration());
            }
        };
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        // At most five puts run at once, and each is retried up to twice, so a batch of more than
        // five files waits in the client's queue.
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);

        oss = new OSSClient(context, "oss-cn-hangzhou.aliyuncs.com", credentialProvider, conf);
    }

    /**
     * 上传文件接口回调
     */
    public interface UploadListener {
        /**
         * 回调方法
         *
         * @param success  是否成功
         * @param category 业务分类标示
         * @param netPath  单文件上传的资源路径
         * @param netPaths 多文件上传的资源路径
         * @param msg      错误信息
         */
        void onResult(boolean success, int category, String netPath, List<String> netPaths, String msg);
    }
}
