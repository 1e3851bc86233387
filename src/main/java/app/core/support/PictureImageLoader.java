/*
 * Implements the picture selector's ImageEngine with Glide, one method for each kind of image the
 * selector shows: animated GIFs, rounded folder covers, square grid cells, plain images, and
 * previews that may be routed to a zoomable long-image view. A shared instance is created lazily
 * by getInstance. The preview methods decode to a Bitmap, ask MediaUtils whether its width and
 * height make it a long image, and show exactly one of the two views. The callback variant also
 * reports when loading starts and ends.
 */
package app.core.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.luck.picture.lib.R;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

public class PictureImageLoader implements ImageEngine {

    public static PictureImageLoader instance;

    /**
     * Double-checked locking creates one shared instance on the first call; every later call
     * returns that same object.
     */
    public static PictureImageLoader getInstance() {
        if (null == instance) {
            synchronized (PictureImageLoader.class) {
                if (null == instance) {
                    instance = new PictureImageLoader();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadAsGifImage(Context context, String url, ImageView imageView) {
        // asGif makes Glide decode the source as an animated GIF, so a non-GIF source fails to
        // load.
        RequestBuilder<GifDrawable> builder = Glide.with(context).asGif();
        builder.load(url);
        builder.into(imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap();
        builder.load(url);
        // Folder covers are sized to 180x180 and center-cropped, with a half-size thumbnail shown
        // first and the library placeholder while loading.
        builder.override(180, 180)
                .centerCrop()
                .thumbnail(0.5f)
                .apply(new RequestOptions().placeholder(R.drawable.picture_image_placeholder))
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    public void setResource(Bitmap resource) {
                        // Overrides setResource to wrap the bitmap in a drawable with 8px corners
                        // instead of setting it directly; context and imageView are captured from
                        // the call.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCornerRadius(8);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // Grid cells are resized to 200x200 and center-cropped, so every cell gets the same square
        // bitmap.
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .apply(new RequestOptions().placeholder(R.drawable.picture_image_placeholder))
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // No size override or placeholder is set, so Glide sizes the request from the ImageView.
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, final ImageView imageView,
                          final SubsamplingScaleImageView longImageView) {
        RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap();
        builder.load(url);
        builder.into(new ImageViewTarget<Bitmap>(imageView) {
                    @Override
                    public void setResource(Bitmap resource) {
                        // A null bitmap leaves both views' visibility and content unchanged.
                        if (resource != null) {
                            // The decoded size picks the view. A long image goes to the
                            // subsampling view with zoom enabled; any other goes to the plain
                            // ImageView, and the unused view is hidden.
                            boolean eqLongImage = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                            longImageView.setVisibility(eqLongImage ? View.VISIBLE : View.GONE);
                            imageView.setVisibility(eqLongImage ? View.GONE : View.VISIBLE);

                            if (eqLongImage) {
                                longImageView.setQuickScaleEnabled(true);
                                longImageView.setZoomEnabled(true);
                                longImageView.setDoubleTapZoomDuration(100);
                                longImageView.setMinimumScaleType(2);
                                longImageView.setDoubleTapZoomDpi(2);
                                // The whole bitmap is handed over with an explicit initial
                                // ImageViewState rather than the view's default state.
                                longImageView.setImage(ImageSource.bitmap(resource),
                                        new ImageViewState(0, new PointF(0, 0), 0));
                            } else {
                                imageView.setImageBitmap(resource);
                            }
                        }
                    }
                });
    }

    @Override
    public void loadImage(Context context, String url, final ImageView imageView,
                          final SubsamplingScaleImageView longImageView, final OnImageCompleteCallback imageCompleteCallback) {
        RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap();
        builder.load(url);
        builder.into(new ImageViewTarget<Bitmap>(imageView) {
                    // Fires when the request is cleared, for example when the view is reused, and
                    // hides the loading indicator so it does not stay on screen.
                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        super.onLoadCleared(placeholder);
                        if (imageCompleteCallback != null) {
                            imageCompleteCallback.onHideLoading();
                        }
                    }

                    // onShowLoading here is paired with onHideLoading from setResource or
                    // onLoadCleared.
                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        if (imageCompleteCallback != null) {
                            imageCompleteCallback.onShowLoading();
                        }
                    }

                    @Override
                    public void setResource(Bitmap resource) {
                        // The hide call comes before the null check, so the indicator is dismissed
                        // even when no bitmap arrives.
                        if (imageCompleteCallback != null) {
                            imageCompleteCallback.onHideLoading();
                        }
                        if (resource != null) {
                            // Uses the same long-image routing as the overload without a callback.
                            boolean eqLongImage = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                            longImageView.setVisibility(eqLongImage ? View.VISIBLE : View.GONE);
                            imageView.setVisibility(eqLongImage ? View.GONE : View.VISIBLE);

                            if (eqLongImage) {
                                longImageView.setQuickScaleEnabled(true);
                                longImageView.setZoomEnabled(true);
                                longImageView.setDoubleTapZoomDuration(100);
                                longImageView.setMinimumScaleType(2);
                                longImageView.setDoubleTapZoomDpi(2);
                                longImageView.setImage(
                                        ImageSource.bitmap(resource),
                                        new ImageViewState(0, new PointF(0, 0), 0));
                            } else {
                                imageView.setImageBitmap(resource);
                            }
                        }
                    }
                });
    }
}
