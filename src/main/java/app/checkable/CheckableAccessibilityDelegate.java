/*
 * Reports a CheckableImageButton's checkable and checked state to accessibility services. Both
 * overrides call the base implementation first and then overwrite only the check fields. They read
 * the button at the moment each event or node is built, so services always see its current state
 * and nothing needs to be kept in sync.
 */
package app.checkable;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.NonNull;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.internal.CheckableImageButton;

public final class CheckableAccessibilityDelegate extends AccessibilityDelegateCompat {
    /**
     * Read on every accessibility callback, so it must be the button this delegate is installed
     * on.
     */
    public final CheckableImageButton button;

    public CheckableAccessibilityDelegate(CheckableImageButton checkableImageButton) {
        this.button = checkableImageButton;
    }

    @Override
    public final void onPopulateAccessibilityEvent(View view, @NonNull AccessibilityEvent accessibilityEvent) {
        super.onPopulateAccessibilityEvent(view, accessibilityEvent);
        accessibilityEvent.setChecked(this.button.isChecked());
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, @NonNull AccessibilityNodeInfoCompat nodeInfo) {
        super.onInitializeAccessibilityNodeInfo(view, nodeInfo);

        nodeInfo.setCheckable(this.button.isCheckable());
        nodeInfo.setChecked(this.button.isChecked());
    }
}
