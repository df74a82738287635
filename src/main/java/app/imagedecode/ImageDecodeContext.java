/*
 * Holds what an image decode step needs: header parsers, a loader, a byte-array pool, a content
 * resolver and decode options.
 */
package app.imagedecode;

import android.content.ContentResolver;

import com.bumptech.glide.load.ImageHeaderParser;

import options.Options;

import pool.ArrayPool;

import java.util.List;

public final class ImageDecodeContext {

	public static final Options EMPTY_OPTIONS = new Options();

	public final ContentResolver contentResolver;
	public final ImageLoader loader;
	public final Options options;

	public final ArrayPool arrayPool;
	public final List<ImageHeaderParser> parsers;

	{
		// The instance initializer runs before the constructor body, so every instance shares the
		// single EMPTY_OPTIONS object.
		options = EMPTY_OPTIONS;
	}

	public ImageDecodeContext(List<ImageHeaderParser> parsers, ImageLoader loader, ArrayPool arrayPool, ContentResolver contentResolver) {
		this.loader = loader;
        this.arrayPool = arrayPool;
		this.contentResolver = contentResolver;
        this.parsers = parsers;
    }
}
