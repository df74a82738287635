package lottie;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.Map;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieImageAsset;

public final class LottieImageLoader
{
	public static final Object lock = new Object();

	public final String imageFolder;

	@Nullable
	public ImageAssetDelegate delegate;

	public final Map<String, LottieImageAsset> images;

	@Nullable
	public final Context context;

	public LottieImageLoader(final Drawable.Callback callback,
			final String imageFolder, @Nullable
			final ImageAssetDelegate delegate,
			final Map<String, LottieImageAsset> imageModels)
	{
		// Only a non-empty folder not already ending in '/' gets a '/' appended; null, empty or
		// slash-ended values are kept as given.
		if (!TextUtils.isEmpty(imageFolder)
				&& imageFolder.charAt(imageFolder.length() - 1) != '/')
		{
			this.imageFolder = imageFolder + '/';
		}
		else
		{
			this.imageFolder = imageFolder;
		}

		images = imageModels;

		this.delegate = delegate;

		// The application context is kept, not the view's; context is null when the callback is
		// not a view.
		if (callback instanceof View)
		{
			context = ((View)callback).getContext().getApplicationContext();
		}
		else
		{
			context = null;
		}
	}

	public final Bitmap updateBitmap(final String id, @Nullable
	final Bitmap bitmap)
	{
		// One static lock serializes updates across all loaders. id must be a key of images, or
		// the setBitmap call throws NullPointerException.
		synchronized (LottieImageLoader.lock)
		{
			images.get(id).setBitmap(bitmap);

			return bitmap;
		}
	}
}
