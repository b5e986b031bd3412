/*
 * Holds one video résumé's metadata and hides the decryption of its two URLs inside their getters.
 * getCover_url and getPlay_url pass the stored text through decryptDES with a key fixed in each
 * getter and fall back to the stored value if that throws, so callers never see an exception. The
 * setters store whatever text they are given. encryptDES is the matching static encoder, turning
 * plain text into Base64 ciphertext under the same cipher settings.
 */
package zjdf.galrevo.entity;

import android.text.TextUtils;
import android.util.Base64;

import common.log.util.Logger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import job.utils.Base64Utils;
import job.utils.LogUtils;

// 描述视频简历的相关信息
public class YlbZtjResumeVideoInfo {


    /**
     * 视频封面URL
     */
    private String cover_url;

    /**
     * 视频播放URL
     */
    private String play_url = "";

    /**
     * 视频时长
     */
    private int duration;

    /**
     * 用户视频封面审核状态
     */
    private String cover_status;

    /**
     * 视频时长（格式化样式）
     */
    private String duration_show;

    /**
     * 云视频中图片ID
     */
    private String image_id;

    /**
     * 用户ID
     */
    private String userid;

    /**
     * 云视频中视频ID
     */
    private String video_id;

    /**
     * 视频审核状态
     */
    private String video_audit_status;

    /**
     * 视频简历封面切换的索引
     */
    private int snapshot_index = 0;

    /**
     * Decodes str from Base64 and decrypts it with DES in ECB mode with PKCS5 padding, using the
     * key's default-charset bytes, then builds the text with the default charset. Bad Base64, a
     * wrong key or length, or broken padding surfaces as an exception.
     */
    public static String decryptDES(String str, String deskey) throws Exception {
        // Base64解码
        byte[] bytes = Base64.decode(str, Base64.DEFAULT);
        SecretKeySpec secretKeySpec = new SecretKeySpec(deskey.getBytes(), "DES");
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
        //解密后的格式化输出
        byte decryptedData[] = cipher.doFinal(bytes);
        return new String(decryptedData);
    }

    /**
     * Reverse of decryptDES: encodes str with the default charset, encrypts it under the same
     * cipher settings and returns the ciphertext as Base64 through Base64Utils.
     */
    public static String encryptDES(String str, String deskey) throws Exception {
        SecretKeySpec secretKeySpec = new SecretKeySpec(deskey.getBytes(), "DES");
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
        //加密后的格式化输出
        byte encryptedData[] = cipher.doFinal(str.getBytes());
        return Base64Utils.encode(encryptedData);
    }

    public String getCover_status() {
        return cover_status;
    }

    public String getCover_url() {
        // Null or empty text is returned untouched, skipping the cipher.
        if (TextUtils.isEmpty(cover_url)) {
            return cover_url;
        }
        try {
            String deskey = "YOUR_DES_KEY";
            String cover_url = decryptDES(this.cover_url, deskey);
            Logger.d(LogUtils.TAG, "ylbzydj cover_url:" + cover_url);
            return cover_url;
        } catch (Exception e) {
            Logger.d(LogUtils.TAG, "videoUrlEn:FALSE");
            return this.cover_url;
        }
    }

    public int getDuration() {
        return duration;
    }

    public String getDuration_show() {
        return duration_show;
    }

    public String getImage_id() {
        return image_id;
    }

    public String getPlay_url() {
        // play_url starts as an empty string, so an unset value returns empty here, while an unset
        // cover_url returns null.
        if (TextUtils.isEmpty(play_url)) {
            return play_url;
        }
        try {
            String deskey = "YOUR_DES_KEY";
            String playUrl = decryptDES(this.play_url, deskey);
            Logger.d(LogUtils.TAG, "ylbzydj play_url:" + playUrl);
            return playUrl;
        } catch (Exception e) {
            Logger.d(LogUtils.TAG, "videoUrlEn:FALSE");
            return play_url;
        }
    }

    public int getSnapshot_index() {
        return snapshot_index;
    }

    public String getUserid() {
        return userid;
    }

    public String getVideo_audit_status() {
        return video_audit_status;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setCover_status(String cover_status) {
        this.cover_status = cover_status;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setDuration_show(String duration_show) {
        this.duration_show = duration_show;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public void setSnapshot_index(int snapshot_index) {
        this.snapshot_index = snapshot_index;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setVideo_audit_status(String video_audit_status) {
        this.video_audit_status = video_audit_status;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }
}
