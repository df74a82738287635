/*
 * Binds the views of the fragment_video layout, the video list screen, into typed final fields.
 * inflate builds the tree unattached, adds it to the parent only when asked, and passes the root
 * to bind. bind looks up each required child by id in a fixed order, nesting one null check inside
 * the next, and throws with the name of the first missing id. The native ad area is wrapped in a
 * StudioNativeAdBinding instead of being kept as a plain view.
 */
package com.alroren.camera.videorecorder.bvr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alroren.camera.videorecorder.bvr.R;

/**
 * Binding for layout fragment_video, written by hand in the form view binding generates.
 */
public final class FragmentVideoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final LinearLayout emptyMedia;
    @NonNull
    public final FrameLayout footerLayout;
    @NonNull
    public final FrameLayout frameView;
    @NonNull
    public final LinearLayout layoutRequestPermission;
    /**
     * A nested binding whose root is the ad view found under native_ads_like_banner. It is built
     * in bind through StudioNativeAdBinding.bind.
     */
    @NonNull
    public final StudioNativeAdBinding nativeAdsLikeBanner;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView rcvListVideo;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final TextView requestPermission;

    /**
     * Stores the views as given, without checking them; bind is the path that finds them all under
     * one root first.
     */
    public FragmentVideoBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout emptyMedia,
            @NonNull FrameLayout footerLayout, @NonNull FrameLayout frameView,
            @NonNull LinearLayout layoutRequestPermission, @NonNull StudioNativeAdBinding nativeAdsLikeBanner,
            @NonNull ProgressBar progressBar, @NonNull RecyclerView rcvListVideo,
            @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView requestPermission) {
        this.root = root;
        this.emptyMedia = emptyMedia;
        this.footerLayout = footerLayout;
        this.frameView = frameView;
        this.layoutRequestPermission = layoutRequestPermission;
        this.nativeAdsLikeBanner = nativeAdsLikeBanner;
        this.progressBar = progressBar;
        this.rcvListVideo = rcvListVideo;
        this.refreshLayout = refreshLayout;
        this.requestPermission = requestPermission;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes the inflater return the layout root rather than the parent, so bind searches
        // from the right view. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVideoBinding bind(@NonNull View rootView) {
        // id always holds the id currently being searched for, so the exception at the end reports
        // exactly the lookup that failed.
        int id = R.id.empty_media;
        LinearLayout emptyMedia = ViewBindings.findChildViewById(rootView, id);
        if (emptyMedia != null) {
            id = R.id.footer_layout;
            FrameLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout != null) {
                id = R.id.frame_view;
                FrameLayout frameView = ViewBindings.findChildViewById(rootView, id);
                if (frameView != null) {
                    id = R.id.layout_request_permission;
                    LinearLayout layoutRequestPermission = ViewBindings.findChildViewById(rootView, id);
                    if (layoutRequestPermission != null) {
                        id = R.id.native_ads_like_banner;
                        // Found as a plain View and then converted. The wrapped binding is built
                        // before progress_bar is searched for, so any check it makes runs first.
                        View nativeAdsLikeBanner = ViewBindings.findChildViewById(rootView, id);
                        if (nativeAdsLikeBanner != null) {
                            StudioNativeAdBinding nativeAdBinding = StudioNativeAdBinding.bind(nativeAdsLikeBanner);
                            id = R.id.progress_bar;
                            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                            if (progressBar != null) {
                                id = R.id.rcv_list_video;
                                RecyclerView rcvListVideo = ViewBindings.findChildViewById(rootView, id);
                                if (rcvListVideo != null) {
                                    id = R.id.refresh_layout;
                                    SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
                                    if (refreshLayout != null) {
                                        id = R.id.request_permission;
                                        TextView requestPermission = ViewBindings.findChildViewById(rootView, id);
                                        if (requestPermission != null) {
                                            // Reached only after all nine lookups succeed. The
                                            // cast requires the fragment_video root to be a
                                            // ConstraintLayout.
                                            return new FragmentVideoBinding((ConstraintLayout) rootView, emptyMedia,
                                                    footerLayout, frameView, layoutRequestPermission, nativeAdBinding,
                                                    progressBar, rcvListVideo, refreshLayout, requestPermission);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Thrown as soon as any lookup returns null. For example, if rcv_list_video is missing, id
        // is R.id.rcv_list_video and the message gives its full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
