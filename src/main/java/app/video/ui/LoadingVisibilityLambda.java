/*
 * Shows MainFragment's frameTwo when passed true and sets it to GONE when passed false; a null
 * Boolean fails the Kotlin not-null check before any view changes.
 */
package app.video.ui;

import app.binding.PagerScreenBinding;

public final class LoadingVisibilityLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final MainFragment host;

    public LoadingVisibilityLambda(MainFragment mainFragment) {
        super(1);
        this.host = mainFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Boolean visible = (Boolean) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(visible, "it");
        MainFragment mainFragment = this.host;
        if (visible) {
            ((PagerScreenBinding) mainFragment.getBinding()).frameTwo.setVisibility(0);
        } else {
            ((PagerScreenBinding) mainFragment.getBinding()).frameTwo.setVisibility(8);
        }
        return kotlin.Unit.INSTANCE;
    }
}
