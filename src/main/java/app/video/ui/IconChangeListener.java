/*
 * Responds to the user picking an icon in the change-icon list. It stores the picked name on the
 * fragment and reads the saved icon name under current_icon in the AutoReply preferences. If the
 * pick equals the saved icon, the action image shows the default set drawable; otherwise it shows
 * the picked model's own drawable.
 */
package app.video.ui;

import android.content.Context;
import android.content.SharedPreferences;

import app.binding.GalleryBinding;
import app.media.FakeIconModel;

public final class IconChangeListener extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final ChangeIconFragment this$0;

    public IconChangeListener(ChangeIconFragment changeIconFragment) {
        super(1);
        this.this$0 = changeIconFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        FakeIconModel fakeIconModel = (FakeIconModel) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fakeIconModel, "it");
        ChangeIconFragment changeIconFragment = this.this$0;
        int state = ChangeIconFragment.STATE_NONE;
        // The name is stored before the comparison, which reads it back through the getter.
        changeIconFragment.setCurrentIconName(fakeIconModel.name);
        Context context = changeIconFragment.getContext();
        SharedPreferences sharedPreferences;
        if (context != null) {
            // Mode 0 is private mode.
            sharedPreferences = context.getSharedPreferences("AutoReply", 0);
        } else {
            sharedPreferences = null;
        }
        // A detached fragment, missing preferences and a missing key all fall back to
        // .DefaultIcon. So with nothing saved, picking .DefaultIcon counts as the current icon.
        String currentIcon = ".DefaultIcon";
        if (sharedPreferences != null) {
            String string = sharedPreferences.getString("current_icon", ".DefaultIcon");
            if (string != null) {
                currentIcon = string;
            }
        }
        if (kotlin.jvm.internal.Intrinsics.areEqual(changeIconFragment.getCurrentIconName(), currentIcon)) {
            ((GalleryBinding) changeIconFragment.getBinding()).endFilter.setImageResource(com.alroren.camera.videorecorder.bvr.R.drawable.icon_set_default);
        } else {
            ((GalleryBinding) changeIconFragment.getBinding()).endFilter.setImageResource(fakeIconModel.reSrc);
        }
        return kotlin.Unit.INSTANCE;
    }
}
