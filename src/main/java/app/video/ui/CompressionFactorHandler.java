/*
 * Turns a compression factor chosen on CompressVideoFragment into a SavedFragment screen. The
 * Bundle carries function type 0, the factor, and the video width and height, which are read from
 * the fragment when the handler runs rather than when it was created.
 */
package app.video.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import ads.ui.BaseFragment;

public final class CompressionFactorHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final CompressVideoFragment owner;

    public CompressionFactorHandler(CompressVideoFragment fragment) {
        super(1);
        this.owner = fragment;
    }

    @Override
    public final Object invoke(Object o) {
        float compressFactor = ((Number) o).floatValue();
        SavedFragment.Companion companion = SavedFragment.Companion;
        int videoWidth = owner.videoWidth;
        int videoHeight = owner.videoHeight;
        Fragment savedFragment = new SavedFragment();
        Bundle args = new Bundle();
        args.putInt("com.export.key.FUNCTION_TYPE", 0);
        args.putInt("com.export.key.VIDEO_WIDTH", videoWidth);
        args.putInt("com.export.key.VIDEO_HEIGHT", videoHeight);
        args.putFloat("com.export.key.COMPRESS_FACTOR", compressFactor);
        savedFragment.setArguments(args);
        // Mask 5 (bits 0 and 2) keeps the first and third parameters at their defaults, so only
        // savedFragment is really passed in; an ad check runs after the swap.
        BaseFragment.replaceFragmentWithDefaults$default(owner, 0, savedFragment, null, 5, null);
        BaseFragment.showAdIfNeeded$default(owner, null, 1, null);
        return kotlin.Unit.INSTANCE;
    }
}
