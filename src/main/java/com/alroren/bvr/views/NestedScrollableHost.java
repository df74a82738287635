/*
 * Hosts one scrollable child inside a ViewPager2 and decides, per gesture, whether the child or
 * the nearest ancestor pager gets the touch stream. Only when the child can scroll along the
 * pager's axis does it act: a down event stores the start point and blocks parent interception,
 * and later move events compare the weighted displacement from that shared start point against the
 * touch slop. Movement across the pager's axis, or toward an edge the child cannot scroll past,
 * lets the pager intercept again. The view itself never intercepts; it only toggles the parent's
 * permission.
 */
package com.alroren.bvr.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import kotlin.jvm.internal.Intrinsics;

public final class NestedScrollableHost extends FrameLayout {

    public NestedScrollableHost(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Field initializers run after the FrameLayout constructor, so getContext() is already set
     * here.
     */
    public int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    public float initialTouchX;
    public float initialTouchY;

    /**
     * 获取第一个子元素的view
     */
    private View getChild() {
        if (getChildCount() > 0) {
            return getChildAt(0);
        }
        return null;
    }

    /**
     * 向上查找父级中的viewPager2，找不到返回null
     */
    private ViewPager2 getParentViewPager() {
        View v = null;
        ViewParent parent = getParent();
        if (parent instanceof View) {
            v = (View) parent;
        }
        // Walks up through View ancestors and stops at the first ViewPager2, or with null once a
        // parent is not a View.
        while (null != v && !(v instanceof ViewPager2)) {
            parent = v.getParent();
            v = parent instanceof View ? (View) parent : null;
        }
        return v instanceof ViewPager2 ? (ViewPager2) v : null;
    }

    /**
     * 判断控件是否可以滚动
     *
     * @param orientation 滚动方向，vertical为1，horizontal为0
     * @param delta       矢量，负数代表向左/向上移动，正数代表向右/向下移动
     */
    public final boolean canScroll(int orientation, float delta) {
        // The sign is flipped because a finger moving left or up (negative delta) asks whether
        // content can scroll toward positive offsets, e.g. delta -40 gives direction 1.
        int direction = -(int) Math.signum(delta);
        switch (orientation) {
            case 0: {
                return getChild() != null ? getChild().canScrollHorizontally(direction) : false;
            }
            case 1: {
                return getChild() != null ? getChild().canScrollVertically(direction) : false;
            }
            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent e) {
        Intrinsics.checkNotNullParameter(e, "e");
        ViewPager2 parentViewPager = getParentViewPager();
        if (parentViewPager != null) {
            // 获取viewpager2滚动方向
            int orientation = parentViewPager.getOrientation();
            // 控件是否可以滚动
            Boolean canScroll = false;
            // Probing both signs lets the host act only if the child can scroll at all along the
            // pager's axis; otherwise the pager keeps its default behaviour.
            if ((canScroll(orientation, -1f) || canScroll(orientation, 1f))) {
                if (e.getAction() == 0) {
                    // 按下的情况
                    initialTouchX = e.getX();
                    initialTouchY = e.getY();
                    // Claiming the gesture on ACTION_DOWN stops the pager from stealing it before
                    // the slop is crossed.
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else if (e.getAction() == 2) {
                    // 移动的情况
                    float dx = e.getX() - initialTouchX;
                    float dy = e.getY() - initialTouchY;
                    // viewPager2是否为水平方向，另一方向的位移按0.5的权重计算
                    boolean isHorizontal = orientation == 0;
                    // For a horizontal pager with dx=30 and dy=20, scaledDx is 15 and scaledDy 20;
                    // with a slop of 16 only dy passes, and since scaledDy exceeds scaledDx the
                    // pager is allowed to intercept.
                    float scaledDx = Math.abs(dx) * (isHorizontal ? .5f : 1f);
                    float scaledDy = Math.abs(dy) * (isHorizontal ? 1f : .5f);

                    if (scaledDx > touchSlop || scaledDy > touchSlop) {
                        if (isHorizontal == scaledDy > scaledDx) {
                            // 手指移动方向和控件移动方向垂直，让viewPager2处理
                            getParent().requestDisallowInterceptTouchEvent(false);
                        } else {
                            // 根据方向判断child和viewPager2哪个处理touch事件
                            // 如果child能在dx，dy方向上移动则处理，否则交由viewPager2处理
                            float delta = isHorizontal ? dx : dy;
                            // The delta's sign picks the scroll direction tested, so a child at
                            // its end releases the gesture to the pager.
                            canScroll = canScroll(orientation, delta);
                            if (canScroll) {
                                getParent().requestDisallowInterceptTouchEvent(true);
                            } else {
                                getParent().requestDisallowInterceptTouchEvent(false);
                            }
                        }
                    }
                }
            }
        }
        // The result is left to FrameLayout; all steering happens through
        // requestDisallowInterceptTouchEvent on the parent.
        return super.onInterceptTouchEvent(e);
    }

}
