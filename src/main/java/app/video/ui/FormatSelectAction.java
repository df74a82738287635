/*
 * Records a chosen video format: the position indexes the fragment's formats list, and that entry
 * is stored in currentName.
 */
package app.video.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FormatSelectAction extends Lambda implements Function1 {
    public final ConvertVideoFragment fragment;

    public FormatSelectAction(ConvertVideoFragment convertVideoFragment) {
        super(1);
        this.fragment = convertVideoFragment;
    }

    @Override
    public final Object invoke(Object o) {
        int position = ((Number) o).intValue();
        ConvertVideoFragment convertVideoFragment = this.fragment;
        String format = convertVideoFragment.formats.get(position);
        // Throws if the entry at that position is null; an out-of-range position already throws
        // from get.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(format, "mListFormatVideo[it]");
        convertVideoFragment.currentName = format;
        return Unit.INSTANCE;
    }
}
