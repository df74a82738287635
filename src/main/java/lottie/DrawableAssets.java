package lottie;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import e5.i_2;

import java.util.HashMap;

import l5.c_2;

public final class DrawableAssets
{
	public final AssetManager assets;
	public final i_2<String> stringCache = new i_2<>();
	public final HashMap fontMap = new HashMap();

	public final HashMap imageMap = new HashMap();

	public String fontExtension = ".ttf";

	/**
	 * Assets come from the callback's view context; a non-view callback only logs a warning, so
	 * callers must handle a null AssetManager.
	 */
	public DrawableAssets(final Drawable.Callback callback)
	{
		if (callback instanceof View)
		{
			assets = ((View)callback).getContext().getAssets();
		}
		else
		{
			c_2.b(
					"LottieDrawable must be inside of a view for images to work.");
			assets = null;
		}
	}
}
