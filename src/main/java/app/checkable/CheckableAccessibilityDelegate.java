package app.checkable;

import accessibility.AccessibilityDelegateWrapper;

import accessibilitynode.NodeInfoWrapper;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.NonNull;

import com.google.android.material.internal.CheckableImageButton;

public final class CheckableAccessibilityDelegate extends AccessibilityDelegateWrapper {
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
    public final void onInitializeAccessibilityNodeInfo(View view, @NonNull NodeInfoWrapper nodeInfo) {
        // The wrapped delegate fills the raw node info first; the checkable and checked values set
        // after it take precedence.
        originalDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfo.info);

        nodeInfo.setCheckable(this.button.g);
        nodeInfo.info.setChecked(this.button.isChecked());
    }
}
