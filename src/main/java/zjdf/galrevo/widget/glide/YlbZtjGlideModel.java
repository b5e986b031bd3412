/*
 * Glide's app-wide module keeps the default options and manifest parsing behavior. It swaps
 * Glide's GlideUrl-to-InputStream loader for an OkHttpUrlLoader factory whose client has
 * ProgressInterceptor installed. As a result, each Glide URL load runs through that interceptor.
 */
package zjdf.galrevo.widget.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

import okhttp3.OkHttpClient;

/**
 * @desc 为 Glide 设置全局配置
 */
@GlideModule
public class YlbZtjGlideModel extends AppGlideModule {

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        super.applyOptions(context, builder);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return super.isManifestParsingEnabled();
    }

    @Override
    public void registerComponents(@NonNull Context context,
                                   @NonNull Glide glide,
                                   @NonNull Registry registry) {
        // One client is built at registration and handed to the factory, which does not own it;
        // addInterceptor installs ProgressInterceptor as an application interceptor.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ProgressInterceptor()).build();
        // replace drops earlier GlideUrl-to-InputStream loaders, so only this factory serves those
        // models.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }
}
