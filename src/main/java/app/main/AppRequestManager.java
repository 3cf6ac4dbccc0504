/*
 * Makes a Glide RequestManager hand out AppRequestBuilder instances and keep its default options
 * as AppRequestOptions. as() creates every builder, and the asBitmap and asDrawable casts and both
 * load overloads depend on it. setRequestOptions copies option objects of other types into the app
 * type.
 */
package app.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class AppRequestManager extends RequestManager {

    public AppRequestManager(@NonNull Glide glide,
                             @NonNull Lifecycle lifecycle,
                             @NonNull RequestManagerTreeNode treeNode,
                             @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Builds the subclass directly from the parent's glide and context fields and passes this as
     * its manager.
     */
    @Override
    public <ResourceType> AppRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        return new AppRequestBuilder<ResourceType>(glide, this, resourceClass, context);
    }

    /**
     * The cast relies on the parent building its bitmap builder through the as() override above.
     */
    @Override
    public AppRequestBuilder asBitmap() {
        return (AppRequestBuilder) super.asBitmap();
    }

    @NonNull
    @Override
    public AppRequestBuilder<Drawable> asDrawable() {
        return (AppRequestBuilder<Drawable>) super.asDrawable();
    }

    /**
     * Returns the same builder it configured, because AppRequestBuilder.load returns this.
     */
    @NonNull
    @Override
    public AppRequestBuilder<Drawable> load(@Nullable Uri uri) {
        AppRequestBuilder<Drawable> appRequestBuilder = asDrawable();
        appRequestBuilder.load(uri);
        return appRequestBuilder;
    }

    @NonNull
    @Override
    public AppRequestBuilder<Drawable> load(@Nullable String string) {
        AppRequestBuilder<Drawable> appRequestBuilder = asDrawable();
        appRequestBuilder.load(string);
        return appRequestBuilder;
    }

    @Override
    public void setRequestOptions(@NonNull RequestOptions requestOptions) {
        // AppRequestOptions is final, so this check matches only that exact type. Any other
        // options are copied into a fresh instance with apply, so the stored options are always of
        // the app type.
        if (requestOptions instanceof AppRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            AppRequestOptions appRequestOptions = new AppRequestOptions();
            super.setRequestOptions(appRequestOptions.apply(requestOptions));
        }
    }
}
