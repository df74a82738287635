/*
 * Holds an AssetManager taken from the view that hosts a Lottie drawable, plus empty font and
 * image maps and a font extension that starts as .ttf.
 */
package lottie;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.airbnb.lottie.model.MutablePair;
import com.airbnb.lottie.utils.Logger;

import java.util.HashMap;


public final class DrawableAssets
{
	public final AssetManager assets;
	public final MutablePair<String> stringCache = new MutablePair<>();
	public final HashMap fontMap = new HashMap();

	public final HashMap imageMap = new HashMap();

	public String fontExtension = ".ttf";

	public DrawableAssets(final Drawable.Callback callback)
	{
		// Only a View callback yields a context. Any other callback logs a warning and leaves
		// assets null, so users of this object must handle a null AssetManager.
		if (callback instanceof View)
		{
			assets = ((View)callback).getContext().getAssets();
		}
		else
		{
			Logger.warning(
					"LottieDrawable must be inside of a view for images to work.");
			assets = null;
		}
	}
}
