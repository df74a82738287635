/*
 * Receives a Boolean result for NewPasswordFragment and, when it is true, lets the fragment show
 * an ad if one is due. False does nothing.
 */
package app.video.ui;

import ads.ui.BaseFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Class WriteSettingsResultCallback from app.video.ui
public final class WriteSettingsResultCallback extends Lambda implements Function1 {
        public final NewPasswordFragment fragment;

        public WriteSettingsResultCallback(NewPasswordFragment fragment) {
            super(1);
            this.fragment = fragment;
        }

        @Override
        public Object invoke(Object obj) {
            // A null argument throws NullPointerException when unboxed.
            boolean isGranted = ((Boolean) obj).booleanValue();

            if (isGranted) {
                BaseFragment.showAdIfNeeded$default(fragment, null, 1, null);
            }

            return Unit.INSTANCE;
        }
    }
