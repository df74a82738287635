/*
 * Forwards an observed Integer to one of two fragments, chosen by the constructor's type. Type 0
 * treats the fragment as a RecordFragment and updates its resolution icon; any other value treats
 * it as a SettingsFragment and sets its resolution text. The type must match the fragment's class,
 * or the cast throws ClassCastException.
 */
package app.video.ui;

import ads.ui.BaseFragment;

public final class FragmentIntObserver implements androidx.lifecycle.Observer {
    public final int type;
    public final BaseFragment fragment;

    public FragmentIntObserver(BaseFragment fragment, int type) {
        super();
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.type) {
            case 0: {
                RecordFragment recordFragment = (RecordFragment) fragment;
                int intValue = (Integer) value;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recordFragment, "this$0");
                recordFragment.updateResolutionIcon(intValue);
                return;
            }
            default: {
                SettingsFragment settingsFragment = (SettingsFragment) fragment;
                int intValue = (Integer) value;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                settingsFragment.setVideoResolutionText(intValue);
                return;
            }
        }
    }
}
