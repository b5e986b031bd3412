/*
 * Renders text as a square QR code Bitmap with ZXing. The public create methods fix UTF-8, error
 * correction level H and margin 4, differ only in colours or images, and all delegate to
 * encodeQrCode. That method encodes the text into a module matrix and fills an ARGB pixel array
 * row by row. Dark modules come from a colour or a scaled fill image, light modules from a colour.
 * When a logo is given, the result is passed to overlayLogo. Empty text, a non-positive width or
 * an encoding failure give null.
 */
package job.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;

import java.util.Hashtable;

public class QrCodeUtils {

    /**
     * 生成二维码
     *
     * @param str      文本内容
     * @param imgWidth 图片宽度
     * @return bitmap
     */
    @Nullable
    public static Bitmap createQrCode(@Nullable String str, int imgWidth) {
        String characterSet = "UTF-8";
        String errorCorrection = "H";
        String margin = "4";
        // 黑色
        int colorBlack = Color.BLACK;
        // 白色
        int colorWhite = Color.WHITE;

        return encodeQrCode(str, imgWidth, characterSet, errorCorrection, margin, colorBlack, colorWhite, null, null, 0);
    }

    /**
     * 生成二维码
     *
     * @param str      文本内容
     * @param imgWidth 图片宽度
     * @param colorDark 二维码黑色部分颜色
     * @param colorLight 二维码白色部分颜色
     * @return bitmap
     */
    @Nullable
    public static Bitmap createColoredQrCode(@Nullable String str, int imgWidth, @ColorInt int colorDark, @ColorInt int colorLight) {
        String characterSet = "UTF-8";
        String errorCorrection = "H";
        String margin = "4";

        return encodeQrCode(str, imgWidth, characterSet, errorCorrection, margin, colorDark, colorLight, null, null, 0);
    }

    /**
     * @param str      文本内容
     * @param imgWidth 图片宽度
     * @param bitmap   放在二维码中心的logo
     * @param logo     logo占二维码的百分比，范围在0-1之间
     * @return bitmap
     */
    @Nullable
    public static Bitmap createQrCodeWithLogo(String str, int imgWidth, @Nullable Bitmap bitmap, float logo) {
        String characterSet = "UTF-8";
        String errorCorrection = "H";
        String margin = "4";
        // 黑色
        int colorBlack = Color.BLACK;
        // 白色
        int colorWhite = Color.WHITE;

        // The bitmap is drawn on top as a centered logo, and logo is its size as a fraction of the
        // code; overlayLogo replaces values outside 0–1 with 0.2.
        return encodeQrCode(str, imgWidth, characterSet, errorCorrection, margin, colorBlack, colorWhite, null, bitmap, logo);
    }

    /**
     * @param str      文本内容
     * @param imgWidth 图片宽度
     * @param logo     用来填充二维码深色像素的图片
     * @return bitmap
     */
    @Nullable
    public static Bitmap createQrCodeWithLogoBitmap(String str, int imgWidth, Bitmap logo) {
        String characterSet = "UTF-8";
        String errorCorrection = "H";
        String margin = "4";
        // 黑色
        int colorBlack = Color.BLACK;
        // 白色
        int colorWhite = Color.WHITE;
        // Here the image is passed as the fill rather than as a logo: it is scaled to the code's
        // size and supplies the colour of each dark module, so it shows only where the code is
        // dark.
        return encodeQrCode(str, imgWidth, characterSet, errorCorrection, margin, colorBlack, colorWhite, logo, null, 0);
    }

    /**
     * .生成二维码
     *
     * @param str             文本内容
     * @param img_width       图片宽度
     * @param characterSet    用来指定二维码的字符编码
     *                        如果内容包含中文就必须指定为UTF-8
     * @param errorCorrection 二维码的纠错级别(排错率),4个级别：
     *                        L (7%)、
     *                        M (15%)、
     *                        Q (25%)、
     *                        H (30%)
     *                        纠错信息同样存储在二维码中，纠错级别越高，纠错信息占用的空间越多，能存储的有用讯息就越少
     * @param margin          二维码四周白色区域的大小
     * @return bitmap
     */
    @Nullable
    public static Bitmap encodeQrCode(@Nullable String str, int img_width, @Nullable String characterSet, @Nullable String
            errorCorrection, @Nullable String margin, @ColorInt int colorBlack, @ColorInt int colorWhite, @Nullable Bitmap backgroundBitmap, @Nullable Bitmap logoBitmap, float logoProportion) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        if (img_width <= 0) {
            return null;
        }
        // Each hint is put only when its string is non-empty, so a null or empty value leaves that
        // setting to the encoder's default.
        try {

            //配置参数
            Hashtable<EncodeHintType, String> hst = new Hashtable<>();
            //设置字符编码
            if (!TextUtils.isEmpty(characterSet)) {
                hst.put(EncodeHintType.CHARACTER_SET, characterSet);
            }
            //设置二维码的纠错级别(排错率),4个级别：L (7%)、M (15%)、Q (25%)、H (30%)
            //纠错信息同样存储在二维码中，纠错级别越高，纠错信息占用的空间越多，能存储的有用讯息就越少
            if (!TextUtils.isEmpty(errorCorrection)) {
                hst.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
            }
            //设置二维码四周白色区域的大小
            if (!TextUtils.isEmpty(margin)) {
                hst.put(EncodeHintType.MARGIN, margin);
            }
            //生成二维码
            com.google.zxing.common.BitMatrix byteMatrix = new com.google.zxing.qrcode.QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, img_width, img_width, hst);
            // 将二维码的像素数据赋值到一个新的位图对象中，深色像素可取自填充图片
            if (backgroundBitmap != null) {
                // Scaled to exactly img_width square so that getPixel(x, y) lines up with the
                // matrix coordinates.
                backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, img_width, img_width, false);
            }

            // Row-major layout: index y * img_width + x. With width 300 the array holds 90,000
            // entries, and module (10, 2) lands at 610; setPixels reads it back with stride
            // img_width.
            int[] pixels = new int[img_width * img_width];
            for (int y = 0; y < img_width; y++) {
                for (int x = 0; x < img_width; x++) {
                    if (byteMatrix.get(x, y)) {
                        if (backgroundBitmap != null) {
                            pixels[y * img_width + x] = backgroundBitmap.getPixel(x, y);
                        } else {
                            pixels[y * img_width + x] = colorBlack;
                        }
                    } else {
                        pixels[y * img_width + x] = colorWhite;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(img_width, img_width, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, img_width, 0, 0, img_width, img_width);
            //增加logo
            if (logoBitmap != null) {
                // overlayLogo draws onto a new bitmap of the same size and returns that instead.
                return overlayLogo(bitmap, logoBitmap, logoProportion);
            }
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    // logo
    @Nullable
    private static Bitmap overlayLogo(@Nullable Bitmap qrCode, @Nullable Bitmap logo, float ratio) {
        if (qrCode == null) return null;
        if (logo == null) return qrCode;
        if (ratio < 0 || ratio > 1F) ratio = .2f;
        //获取图片和二维码的宽高
        int qrCodeWidth = qrCode.getWidth();
        int qrCodeHeight = qrCode.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        float sx;
        float sy;
        Bitmap bmp = Bitmap.createBitmap(qrCodeWidth, qrCodeHeight, Bitmap.Config.ARGB_8888);
        //创建画布
        Canvas canvas = new Canvas(bmp);
        //画二维码
        canvas.drawBitmap(qrCode, 0, 0, null);
        int x = qrCodeWidth / 2;
        int y = qrCodeHeight / 2;
        // The canvas is scaled about the center and the logo is drawn centered at its own size, so
        // it ends up ratio times the code's size. For a 400 px code, a 100 px logo and ratio 0.2,
        // sx is 0.8: the logo spans 150–250, scaled to 160–240.
        sx = ((float) qrCodeWidth * ratio) / logoWidth;
        sy = ((float) qrCodeHeight * ratio) / logoHeight;
        canvas.scale(sx, sy, x, y);
        //画logo
        canvas.drawBitmap(logo, x - logoWidth / 2, y - logoHeight / 2, null);
        return bmp;
    }
}
