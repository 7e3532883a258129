/*
 * Widget that loads a logo, encodes it and reports progress to a LogoListener. setData marks the
 * model as processing and picks one of two paths. If logo.image is empty, an icon-based
 * placeholder URL is loaded into the rounded image view. Otherwise the remote URL is fetched
 * through an image request into the drawee view. setImageUri handles a locally picked image. Each
 * path that produces a bitmap ends in processBitmap, which resets the model, writes a base64 JPEG
 * with its size fields, clears processing and reports the model. The listener is dereferenced in
 * every callback, so setListener must run before setData or setImageUri.
 */
package com.quanerex.android.remedy.unified_onboarding.widgets;

import streams.ImageDisplayOptions;

import app.resources5.StringIds;
import app.resources5.StyleIds;
import app.resources5.ViewIds;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.quanerex.android.remedy.unified_onboarding.dtos.Logo;

import app.debug.ImageLoader;

import app.analytics2.IconMapper;
import app.analytics2.StringUtils;

import app.onboarding.logo.LogoWidgetData;

import imageloader.RemoteResources;
import imageloader.listeners.ResourceErrorListener;
import imageloader.listeners.ResourceListener;

import app.forms.FormField;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class LogoWidget extends ConstraintLayout implements FormField<LogoWidgetData> {

    public interface LogoListener {
        void onImageLoaded();

        void onEditClicked();

        void onImageFailed();

        void onImageProcessed(com.quanerex.android.remedy.forms.values.FormField value);
    }

    public LogoWidgetData model;
    public RoundedImageView logoImage;
    public ImageView editButton;
    public LogoListener listener;
    public LinearLayout container;
    public SimpleDraweeView draweeImage;

    public LogoWidget(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogoWidget(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        inflate(getContext(), StringIds.G0, this);
        logoImage = findViewById(ViewIds.E3);
        editButton = findViewById(ViewIds.F3);
        container = findViewById(ViewIds.G3);
        draweeImage = findViewById(ViewIds.H3);
    }

    /**
     * The model must be non-null; processing stays true until encodeBitmap clears it.
     */
    public void setData(final LogoWidgetData model) {
        this.model = model;
        final Logo logo = this.model.getLogo();
        this.model.setProcessing(true);

        if (StringUtils.isNullOrEmpty(logo.image)) {
            setImageFromODR(logo);
        } else {
            setImageFromURL(logo.image);
        }

        show();
        // The edit button icon is reloaded on every setData call, whichever image path was taken.
        ImageLoader.load(getContext(), logo.editButtonImage, editButton);
    }

    public void setImageUri(final Uri uri) {
        // A picked image replaces any remote one: the drawee is hidden and the rounded view shows
        // the URI.
        draweeImage.setVisibility(GONE);
        logoImage.setImageURI(uri);

        try {
            // A read failure does not reset the model; the listener is told the image failed.
            processBitmap(MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uri));
        } catch (IOException e) {
            // the picked image could not be read
            listener.onImageFailed();
        }
    }

    private void setImageFromODR(final Logo logo) {
        // In this path processBitmap runs only when logo.image is non-empty. Otherwise only
        // onImageLoaded is reported and the model stays processing.
        RemoteResources.createImageBuilder()
            .load(buildImageUrl(logo.placeholderImage))
            .setErrorListener(new ResourceErrorListener() {
                @Override
                public void onSuccess(final String url, final ImageDisplayOptions options) {
                    //nothing
                }

                @Override
                public void onError(final String url, final Throwable error) {
                    listener.onImageLoaded();
                }
            })
            .setResourceListener(new ResourceListener() {
                @Override
                public void onLoadSuccess(final String url, final View loadedImage, final ImageDisplayOptions imageOptions) {
                    if (!StringUtils.isNullOrEmpty(logo.image)) {
                        // The cast needs the rounded view's drawable to be a BitmapDrawable at
                        // this point.
                        processBitmap(((BitmapDrawable) logoImage.getDrawable()).getBitmap());
                    }
                    listener.onImageLoaded();
                }

                @Override
                public void onLoadFailed(final String url, final View loadedImage, final Throwable error) {
                    listener.onImageFailed();
                }
            })
            .into(logoImage);
    }

    public final String buildImageUrl(final String iconId) {
        // Appends a string resource to the mapped icon URL, with no separator added between them.
        return IconMapper.getInstance().getIconUrl(iconId) + getContext().getResources().getString(StyleIds.m);
    }

    public final void processBitmap(final Bitmap bitmap) {
        // reset runs first, so every field encodeBitmap writes is set after it. The listener then
        // receives the model as the form value.
        model.reset();
        encodeBitmap(bitmap);
        show();
        listener.onImageProcessed(model);
    }

    public final void encodeBitmap(final Bitmap bitmap) {
        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Quality 100 JPEG. Base64.DEFAULT wraps the output with line breaks.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

        final String encodedImage = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
        model.setEncodedImage(encodedImage);
        model.setWidth(bitmap.getWidth());
        model.setHeight(bitmap.getHeight());
        // getByteCount is the in-memory pixel size, not the JPEG length: for example, a 100x100
        // ARGB_8888 bitmap gives 100*100*4 = 40000.
        model.setByteCount(bitmap.getByteCount());
        // This is the only place processing is cleared.
        model.setProcessing(false);
    }

    private void setImageFromURL(final String imageUrl) {
        // The same URI is later shown in the drawee once a bitmap arrives.
        final Uri uri = Uri.parse(imageUrl);
        final RoundingParams roundingParams = RoundingParams.a(5.0f);
        final ImageRequest request = ImageRequestBuilder.t(uri)
            .C(Priority.HIGH)
            .c()
            .b()
            .y(ImageRequest.RequestLevel.FULL_FETCH)
            .a();

        final f5.b_2 source = h5.c_2.a().a(request, getContext());
        final C5.b_2 callback = new C5.b_2() {
            @Override
            public void g(@Nullable Bitmap bitmap) {
                // A null bitmap hides the view and reports failure to the listener; the model
                // stays processing.
                if (bitmap == null) {
                    logoImage.setVisibility(GONE);
                    listener.onImageFailed();
                    return;
                }

                //flow with a valid image
                draweeImage.setImageURI(uri);
                final ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                final String encodedImage = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
                // This encoded string is rewritten by processBitmap below, after the model is
                // reset.
                model.setEncodedImage(encodedImage);
                roundingParams.r(true);
                container.setVisibility(VISIBLE);
                ((q5.a_2) draweeImage.getHierarchy()).u(roundingParams);
                // The listener gets onImageProcessed before onImageLoaded.
                processBitmap(bitmap);
                listener.onImageLoaded();
            }

            @Override
            public void e(f5.b_2 dataSource) {
                listener.onImageFailed();
            }
        };
        source.g(callback, U4.e_2.g());
    }

    public void setListener(LogoListener listener) {
        this.listener = listener;
        // The edit button forwards clicks to the listener passed here. Calling again replaces both
        // the stored listener and the click handler.
        editButton.setOnClickListener(view -> onEditClick(listener, view));
    }

    private void onEditClick(final LogoListener listener, final View view) {
        listener.onEditClicked();
    }

    @Override
    public void show() {
        // show and hide toggle only the edit button, not the whole widget.
        editButton.setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        editButton.setVisibility(GONE);
    }

    @Override
    public void enable() {
        //nothing
    }

    @Override
    public void disable() {
        //nothing
    }

    @Override
    public void setErrorMessage(String value) {
        //nothing
    }

    @Override
    public boolean validate() {
        return false;
    }

    @Override
    public com.quanerex.android.remedy.forms.values.FormField getOutputValue() {
        // The model is the output, carrying the encoded image and size fields once processing is
        // done.
        return model;
    }
}
