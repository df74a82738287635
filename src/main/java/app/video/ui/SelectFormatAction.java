/*
 * Stores the formatList entry at the chosen index as the owning ConvertAudioFragment's outputPath,
 * so the value kept is the selected entry itself, not its index.
 */
package app.video.ui;

public final class SelectFormatAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final ConvertAudioFragment owner;

    public SelectFormatAction(ConvertAudioFragment convertAudioFragment) {
        super(1);
        this.owner = convertAudioFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int intValue = ((Number) obj).intValue();
        ConvertAudioFragment convertAudioFragment = this.owner;
        Object obj2 = convertAudioFragment.formatList.get(intValue);
        // A null entry fails this check and leaves outputPath unchanged.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(obj2, "mListFormatAudio[it]");
        convertAudioFragment.outputPath = (String) obj2;
        return kotlin.Unit.INSTANCE;
    }
}
