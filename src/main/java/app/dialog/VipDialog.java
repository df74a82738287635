/*
 * Shows a dialog built from dialog_vip. Its clickable parts do one of four things: clear the
 * stored don't-show preference and close, close and report true through onToggle, toggle the check
 * box and store its state, or close and call showRandomFragment. onCreate creates the preference
 * manager before any view exists. inflateBinding then checks the required views and builds a
 * CheckBoxRowBinding, and initViews fills the description text and attaches each click listener.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alroren.camera.videorecorder.bvr.R;

import ads.ui.BaseDialogFragment;
import app.binding.CheckBoxRowBinding;
import config.AppConfig;
import app.prefs.DontShowDialogPrefManager;
import app.view.ViewUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class VipDialog extends BaseDialogFragment {
    public static final int DEFAULT_CODE = 0;

    public Function1<? super Boolean, Unit> onToggle;
    public DontShowDialogPrefManager dontShowDialogPrefManager;

    @Override
    public final ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_vip, container, false);
        // i follows the id being checked, so the exception names the first required view that is
        // missing.
        int i = R.id.btn_join_vip;
        View joinVipButton = ViewBindings.findChildViewById(view, R.id.btn_join_vip);
        if (joinVipButton != null) {
            i = R.id.check_box_dont_show_dialog;
            CheckBox checkBox = ViewBindings.findChildViewById(view, R.id.check_box_dont_show_dialog);
            if (checkBox != null) {
                // This id is taken from another package's R class rather than the app's own, so
                // the layout's description view must carry that id.
                i = com.ironsource.sdk.mediation.R.id.description;
                TextView description = ViewBindings.findChildViewById(view,
                        com.ironsource.sdk.mediation.R.id.description);
                if (description != null) {
                    i = R.id.dont_show_dialog;
                    LinearLayout dontShowLayout = ViewBindings.findChildViewById(view, R.id.dont_show_dialog);
                    if (dontShowLayout != null) {
                        i = R.id.icon1_vip1;
                        // The six icon views are only required to exist; none of them is kept in
                        // the binding.
                        if (ViewBindings.findChildViewById(view, R.id.icon1_vip1) != null) {
                            i = R.id.icon2_vip2;
                            if (ViewBindings.findChildViewById(view, R.id.icon2_vip2) != null) {
                                i = R.id.icon3_vip3;
                                if (ViewBindings.findChildViewById(view, R.id.icon3_vip3) != null) {
                                    i = R.id.icon_vip1;
                                    if (ViewBindings.findChildViewById(view, R.id.icon_vip1) != null) {
                                        i = R.id.icon_vip2;
                                        if (ViewBindings.findChildViewById(view, R.id.icon_vip2) != null) {
                                            i = R.id.icon_vip3;
                                            if (ViewBindings.findChildViewById(view, R.id.icon_vip3) != null) {
                                                i = R.id.layout_vip;
                                                ConstraintLayout vipLayout = ViewBindings.findChildViewById(view,
                                                        R.id.layout_vip);
                                                if (vipLayout != null) {
                                                    i = R.id.record;
                                                    LinearLayout recordLayout = ViewBindings.findChildViewById(view,
                                                            R.id.record);
                                                    if (recordLayout != null) {
                                                        // These three text lookups are not checked, so they
                                                        // may be null; initViews tests each one before use.
                                                        TextView joinVipText = ViewBindings.findChildViewById(view,
                                                                R.id.tv_join_vip);
                                                        TextView vip2Text = ViewBindings.findChildViewById(view,
                                                                R.id.tv_vip2);
                                                        TextView vip3Text = ViewBindings.findChildViewById(view,
                                                                R.id.tv_vip3);
                                                        // root is passed to the binding twice, once as its
                                                        // root and once as its last field.
                                                        ConstraintLayout root = (ConstraintLayout) view;
                                                        i = R.id.vip1;
                                                        // vip1, vip2 and vip3 are required but not stored.
                                                        if (ViewBindings.findChildViewById(view, R.id.vip1) != null) {
                                                            i = R.id.vip2;
                                                            if (ViewBindings.findChildViewById(view, R.id.vip2) != null) {
                                                                i = R.id.vip3;
                                                                if (ViewBindings.findChildViewById(view, R.id.vip3) != null) {
                                                                    return new CheckBoxRowBinding(root, joinVipButton,
                                                                            checkBox, description, dontShowLayout,
                                                                            vipLayout, recordLayout, joinVipText,
                                                                            vip2Text, vip3Text, root);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        ((CheckBoxRowBinding) getBinding()).constraintLayout2.setOnClickListener(new VipDialogClickListener(this, 0));
        ((CheckBoxRowBinding) getBinding()).constraintLayout.setOnClickListener(DurationActionListener.VIP);
        // The optional text views get the selected state only when present; a TextView needs that
        // state to run a marquee if the layout sets one.
        TextView textView = ((CheckBoxRowBinding) getBinding()).textView3;
        if (textView != null) {
            textView.setSelected(true);
        }
        TextView textView2 = ((CheckBoxRowBinding) getBinding()).textView4;
        if (textView2 != null) {
            textView2.setSelected(true);
        }
        TextView textView3 = ((CheckBoxRowBinding) getBinding()).textView2;
        if (textView3 != null) {
            textView3.setSelected(true);
        }
        // Every "5" in des_vip is replaced with the VIP count as text, including a 5 inside a
        // longer number; with a count of 3, "5 of 5" becomes "3 of 3".
        String string = getString(R.string.des_vip);
        ((CheckBoxRowBinding) getBinding()).textView.setText(
                string.replace("5", String.valueOf(AppConfig.getVipCount())));
        // The record row closes the dialog and records anyway.
        ((CheckBoxRowBinding) getBinding()).linearLayout2.setOnClickListener(view -> {
            // The dialog is closed before onToggle is called; with no callback set, the click only
            // closes it.
            dismiss();
            if (onToggle != null) {
                onToggle.invoke(true);
            }
        });
        // The "don't show again" row flips its check box and stores it as DONT_SHOW_DIALOG.
        ((CheckBoxRowBinding) getBinding()).linearLayout.setOnClickListener(view -> {
            // The box is read again after flipping, so the stored flag matches what is now shown.
            CheckBox checkBox = ((CheckBoxRowBinding) getBinding()).checkBox;
            checkBox.setChecked(!checkBox.isChecked());
            dontShowDialogPrefManager.setDontShow(checkBox.isChecked());
        });
        View button = ((CheckBoxRowBinding) getBinding()).view;
        // The button is prepared by ViewUtils.setupButton before its click listener is attached.
        ViewUtils.setupButton(button);
        ((CheckBoxRowBinding) getBinding()).view.setOnClickListener(new VipDialogClickListener(this, 1));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Created here, before the view and its click handlers exist, so the don't-show row and
        // VipDialogClickListener find it set.
        this.dontShowDialogPrefManager = new DontShowDialogPrefManager(getContext());
    }
}
