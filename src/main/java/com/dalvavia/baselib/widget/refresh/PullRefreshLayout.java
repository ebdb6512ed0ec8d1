/*
 * A vertical pull-to-refresh container that keeps a header above and a footer below one content
 * child and moves all three by scrolling itself: a negative scrollY reveals the header and a
 * positive one reveals the footer. onInterceptTouchEvent claims vertical moves, and onTouchEvent
 * turns the finger travel into a damped scroll and header or footer status changes, or replays the
 * gesture to the content. On release, the header animates to its refreshing position or back to
 * zero, and the footer is scrolled back. The shared flags animating, loadingMore and
 * childTouchForwarded carry state between these steps. The listener's onRefresh runs at the end of
 * the header animation, and its onLoadMore runs as soon as the footer is fully pulled.
 */
package com.dalvavia.baselib.widget.refresh;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import androidx.core.view.ViewCompat;

import com.dalvavia.baselib.R;

import app.lib.ui.widget.refresh.RefreshListener;
import app.lib.ui.widget.refresh.ScrollUpdateListener;
import app.lib.ui.widget.refresh.ScrollEndListener;

public class PullRefreshLayout extends ViewGroup {

    /**
     * The header and footer are created in the constructor; contentView stays null until onMeasure
     * picks it.
     */
    public RefreshHeaderView headerView = null;
    public LoadingFooterView footerView = null;
    public View contentView = null;

    // 下拉、上拉距离
    public float headerDragDistance;
    /**
     * Both drag distances are raw finger travel summed over one gesture, before damping, and both
     * are reset to 0 on up or cancel.
     */
    public float footerDragDistance;
    /**
     * lastY gives the per-move delta in onTouchEvent, while downX and downY are used only for the
     * intercept decision.
     */
    public float lastY;
    public float downX;
    public float downY;

    // 是否正在加载数据
    public boolean loadingMore;
    // 子控件事件拦截转发标记
    public boolean childTouchForwarded;
    // 动画中
    public boolean animating;
    // 是否锁定触点事件
    public boolean touchLocked;

    // 刷新监听器
    public RefreshListener refreshListener = null;
    // 刷新模式：1下拉刷新，2上拉加载，3两者皆可
    public int refreshMode;

    /**
     * When built from code, no attributes are read, so refreshMode stays 0 until setMode is
     * called.
     */
    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // If the refreshMode attribute is absent, the field keeps its default of 0. Any value
        // other than 1, 2 or 3 disables both the pull-down and the pull-up drag.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PullRefreshLayout);
        if (typedArray.hasValue(R.styleable.PullRefreshLayout_refreshMode)) {
            this.refreshMode = typedArray
                    .getInteger(R.styleable.PullRefreshLayout_refreshMode, 0);
        }
        typedArray.recycle();

        // The header and footer are added before any XML children, which the inflater adds after
        // construction; onMeasure then takes the first child that is neither of them as the
        // content.
        headerView = new RefreshHeaderView(getContext());
        addView(headerView);

        footerView = new LoadingFooterView(getContext());
        addView(footerView);
    }

    /**
     * 设置刷新监听器
     * @param listener 监听器
     */
    public void setOnRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * 设置刷新模式
     * @param mode 模式值
     */
    public void setMode(int mode) {
        // The mode is read on every move event, so a change takes effect from the next move.
        this.refreshMode = mode;
    }

    /**
     * 内容view是否可继续向下滚动
     * @return true表示可滚动，否则不可滚动
     */
    public boolean canContentScrollDown() {
        // With no content, this reports false, so a pull-up is treated as being at the end of the
        // content.
        if (contentView == null) {
            return false;
        }
        return ViewCompat.canScrollVertically(contentView, 1);
    }

    /**
     * 事件拦截
     * @param event 触摸事件
     * @return true表示拦截，false不拦截，继续传递
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // The down event is not intercepted, so the content sees the start of every gesture,
            // and lastY is reset for the coming moves.
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                lastY = downY;
                return false;

            case MotionEvent.ACTION_MOVE:
                float xDistance = event.getX() - downX;
                float yDistance = event.getY() - downY;
                // Distances are measured from the down point and not per move. While refreshing or
                // loading, any vertical travel over 5 px is claimed, even on a diagonal. Otherwise
                // a move is claimed when vertical travel beats horizontal; for example, dx 10 and
                // dy 12 is claimed, but dx 12 and dy 10 is not.
                if (headerView.getRefreshStatus() == RefreshHeaderView.RefreshStatus.REFRESHING || loadingMore) {
                    // 正常刷新时为避免与子控件冲突，让上拉、下拉刷新优先
                    if (Math.abs(yDistance) > 5) {
                        return true;
                    }
                } else if (Math.abs(yDistance) > Math.abs(xDistance)) {
                    return true;
                }
                break;

            default:
                break;
        }
        return false;
    }

    /**
     * 触摸事件处理
     * @param event 触摸事件
     * @return true表示处理，false不处理，继续传递
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // During a header animation or while locked, every event is consumed and ignored.
        if (animating || touchLocked) {
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (!touchLocked && !animating) {
                    int scrollY = getScrollY();
                    // The distance is positive when the finger moves up, which pulls the footer,
                    // and negative when it moves down, which pulls the header.
                    float distance = lastY - event.getY();
                    if (headerView.getRefreshStatus() != RefreshHeaderView.RefreshStatus.REFRESHING) {
                        // While loading more, an upward drag at the end of the content starts
                        // moving the footer, any move scrolls a footer that is already shown
                        // within 0 to its height, and other moves go to the content.
                        if (loadingMore) {
                            if (scrollY == 0) {
                                if (distance > 0 && !canContentScrollDown()) {
                                    // 加载更多中，继续上拉
                                    scrollFooter((int) distance, scrollY);
                                } else {
                                    forwardTouchToContent(event);
                                }
                            } else {
                                // 加载更多中，继续滚动底部View
                                scrollFooter((int) distance, scrollY);
                            }
                        } else if (distance < 0 && (contentView == null || !ViewCompat.canScrollVertically(contentView, -1))
                                || getScrollY() < 0) {
                            // 内容view不能再向上滚动，或Header View已滚出，由PullRefreshLayout处理下拉
                            if (refreshMode == 1 || refreshMode == 3) {
                                // Moving down adds to the drag, and moving back up subtracts from
                                // it; once the sum drops to 0 or below, the scroll snaps back to
                                // 0.
                                headerDragDistance += -distance;
                                if (headerDragDistance > 0) {
                                    // Damping uses log base 20 of the drag. For example, a drag of
                                    // 400 gives a factor of 2, so 200 px is shown. A drag of 20
                                    // shows 20 px, and a shorter drag is shown as it is.
                                    double yScrollFactor = Math.max(1, Math.log(headerDragDistance) / Math.log(20));
                                    float moved = Math.max(0, (float) (headerDragDistance / yScrollFactor));
                                    scrollTo(0, (int) -moved);
                                    // With a 200 px header, a 400 px drag shows exactly 200 px and
                                    // switches the header to RELEASE_REFRESH; a shorter drag
                                    // leaves it at PULL_DOWN_REFRESH.
                                    if (moved >= headerView.getHeight()) {
                                        headerView.setRefreshStatus(RefreshHeaderView.RefreshStatus.RELEASE_REFRESH);
                                    } else {
                                        headerView.setRefreshStatus(RefreshHeaderView.RefreshStatus.PULL_DOWN_REFRESH);
                                    }
                                } else {
                                    scrollTo(0, 0);
                                    headerDragDistance = 0;
                                }
                            }
                        } else if (distance > 0 && !canContentScrollDown() || getScrollY() > 0) {
                            if (refreshMode == 2 || refreshMode == 3) {
                                footerDragDistance += distance;
                                if (footerDragDistance > 0) {
                                    // Damping uses log base 5 and is capped at the footer height.
                                    // For example, a drag of 125 gives a factor of 3, so about 41
                                    // px is shown. A drag of 5 or less is shown as it is.
                                    double yScrollFactor = Math.max(1, Math.log(footerDragDistance) / Math.log(5));
                                    float moved = Math.min(Math.max(0, (float) (footerDragDistance / yScrollFactor)), footerView.getHeight());
                                    scrollTo(0, (int) moved);
                                    // Loading starts only when the capped offset equals the footer
                                    // height exactly, during the move rather than on release. With
                                    // a 40 px footer, a 125 px drag gives about 41.7 px, which is
                                    // capped to 40 and triggers the load. After loadingMore is
                                    // set, later moves take the loading-more branch, so onLoadMore
                                    // is not called again while the flag stays set.
                                    if (moved == footerView.getHeight()) {
                                        footerView.setLoadStatus(LoadingFooterView.LoadStatus.LOADING);
                                        loadingMore = true;
                                        if (refreshListener != null) {
                                            refreshListener.onLoadMore();
                                        }
                                    }
                                } else {
                                    scrollTo(0, 0);
                                    footerDragDistance = 0;
                                }
                            }
                        } else if (canContentScrollDown() || distance <= 0) {
                            forwardTouchToContent(event);
                        }
                    } else {
                        // While refreshing, the header stays within its height by way of
                        // scrollHeader. When scrollY is 0, only a downward drag at the content's
                        // top reveals the header again, and everything else goes to the content.
                        if (scrollY == 0) {
                            if (distance < 0 && (contentView != null ? !ViewCompat.canScrollVertically(contentView, -1) : true)) {
                                scrollHeader((int) distance, scrollY);
                            } else {
                                forwardTouchToContent(event);
                            }
                        } else {
                            scrollHeader((int) distance, scrollY);
                        }
                    }
                }
                // The last Y is updated after every handled move, so each distance is the travel
                // since the previous event.
                lastY = event.getY();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // From RELEASE_REFRESH, the header animates to full height and then becomes
                // REFRESHING. A partly pulled PULL_DOWN_REFRESH header animates back to 0 and
                // keeps its status. A REFRESHING header is left where it is.
                RefreshHeaderView.RefreshStatus status = headerView.getRefreshStatus();
                if (status == RefreshHeaderView.RefreshStatus.RELEASE_REFRESH) {
                    animateHeaderTo(RefreshHeaderView.RefreshStatus.REFRESHING);
                } else if (status == RefreshHeaderView.RefreshStatus.PULL_DOWN_REFRESH && getScrollY() < 0) {
                    animateHeaderTo(status);
                }

                if (!loadingMore && getScrollY() > 0) {
                    if (getScrollY() != 0) {
                        // 底部View滚动回原位
                        int start = getScrollY();
                        int duration = 300;
                        ValueAnimator animator = ValueAnimator.ofInt(start, 0);
                        animator.addUpdateListener(new ScrollUpdateListener(this));
                        animator.addListener(new ScrollEndListener(this));
                        animator.setDuration(duration);
                        animator.setInterpolator(new AccelerateInterpolator(3));
                        animator.start();
                    } else {
                        // 加载更多已经滚入，直接更改状态
                        loadingMore = false;
                        footerView.setLoadStatus(LoadingFooterView.LoadStatus.PULL_UP_LOAD);
                    }
                }

                // The drag sums are cleared so that damping for the next gesture starts from zero.
                headerDragDistance = 0;
                footerDragDistance = 0;
                // When the gesture was forwarded, the content also gets the up or cancel event to
                // end its own gesture, and the flag is cleared for the next one.
                if (childTouchForwarded) {
                    contentView.dispatchTouchEvent(event);
                    childTouchForwarded = false;
                }
                break;

            default:
                break;
        }

        // Returning true keeps the rest of the gesture coming to this layout.
        return true;
    }

    /**
     * 将触摸事件转发给子view
     * @param event 触摸事件
     */
    public final void forwardTouchToContent(MotionEvent event) {
        // Once this layout intercepts, the framework cancels the content's gesture. So the first
        // forwarded event is sent as a copy turned into ACTION_DOWN at the same point to start a
        // new gesture, and later events are passed on unchanged. The copy is recycled after
        // dispatch.
        if (childTouchForwarded) {
            contentView.dispatchTouchEvent(event);
        } else {
            childTouchForwarded = true;
            MotionEvent downEvent = MotionEvent.obtain(event);
            downEvent.setAction(MotionEvent.ACTION_DOWN);
            contentView.dispatchTouchEvent(downEvent);
            downEvent.recycle();
        }
    }

    /**
     * Header View滚动动画，动画结束后切换至指定状态
     * @param status 下一步动画结束后的状态
     */
    public final void animateHeaderTo(final RefreshHeaderView.RefreshStatus status) {
        // REFRESHING targets the full header height above the content, and every other status
        // targets 0. The animating flag blocks onTouchEvent while the animation runs. At the end,
        // onRefresh is called before the header is set to REFRESHING. A cancelled animation clears
        // the flag but leaves the status unchanged.
        int dist;
        if (status == RefreshHeaderView.RefreshStatus.REFRESHING) {
            dist = -headerView.getHeight();
        } else {
            dist = 0;
        }
        int duration = 200;
        ValueAnimator animator = ValueAnimator.ofInt(getScrollY(), dist);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                scrollTo(0, value);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                if (status == RefreshHeaderView.RefreshStatus.REFRESHING && refreshListener != null) {
                    refreshListener.onRefresh();
                }
                headerView.setRefreshStatus(status);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateInterpolator(3));
        animator.start();
    }

    /**
     * 滚动底部View
     * @param distance 滚动间距
     * @param scrollY 当前Y轴轴位置
     */
    public final void scrollFooter(int distance, int scrollY) {
        // The scroll is clamped to stay within 0 to the footer height. For example, with a 100 px
        // footer, scrollY 80 and distance 50 gives 20 and ends at 100, while scrollY 30 and
        // distance -50 gives -30 and ends at 0.
        if (scrollY + distance > footerView.getHeight()) {
            distance = footerView.getHeight() - scrollY;
        } else if (scrollY + distance < 0) {
            distance = 0 - scrollY;
        }
        scrollBy(0, distance);
    }

    /**
     * 滚动顶部View
     * @param distance 滚动间距
     * @param scrollY 当前Y轴轴位置
     */
    public final void scrollHeader(int distance, int scrollY) {
        // The scroll is clamped to stay within minus the header height to 0. For example, with a
        // 120 px header, scrollY -100 and distance -50 gives -20 and ends at -120.
        if (scrollY + distance < -headerView.getHeight()) {
            distance = -headerView.getHeight() - scrollY;
        } else if (scrollY + distance > 0) {
            distance = 0 - scrollY;
        }
        scrollBy(0, distance);
    }

    /**
     * 测量ViewGroup自适应大小
     * @param widthMeasureSpec 宽
     * @param heightMeasureSpec 高
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The content is chosen only once, as the first child that is not the header or footer,
        // and overscroll effects are turned off on it; later child changes are not rechecked.
        if (contentView == null) {
            for (int i = 0; i < getChildCount(); ++i) {
                View child = getChildAt(i);
                if (!child.equals(headerView) && !child.equals(footerView)) {
                    contentView = child;
                    contentView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                    break;
                }
            }
        }
        // Without content, the header and footer are left unmeasured, and onLayout places nothing.
        if (contentView == null) {
            return;
        }

        // The content is sized exactly to this layout's inner area, minus padding.
        contentView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));

        measureChildFullWidth(headerView);
        measureChildFullWidth(footerView);
    }

    /**
     * 测量子View自适应大小
     * @param view 参与测量的子view
     */
    public final void measureChildFullWidth(View view) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams headerParams = view.getLayoutParams();
        if (headerParams == null) {
            headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }

        int headerHeightSpec;
        // Only a positive fixed height is used exactly. MATCH_PARENT, WRAP_CONTENT, 0 and missing
        // params all become UNSPECIFIED, so the view takes its own desired height, while the width
        // always fills the inner area.
        if (headerParams.height > 0) {
            headerHeightSpec = MeasureSpec.makeMeasureSpec(headerParams.height, MeasureSpec.EXACTLY);
        } else {
            headerHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }

        int headerWidthSpec = MeasureSpec.makeMeasureSpec(
                getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
                MeasureSpec.EXACTLY);

        view.measure(headerWidthSpec, headerHeightSpec);
    }

    /**
     * 布局ViewGroup的子view
     * @param changed   大小是否变化
     * @param l         left
     * @param t         top
     * @param r         right
     * @param b         bottom
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (contentView == null) {
            return;
        }

        final int paddingLeft = getPaddingLeft();
        final int paddingTop = getPaddingTop();
        final int paddingRight = getPaddingRight();
        final int paddingBottom = getPaddingBottom();
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        final int contentHeight = height - paddingTop - paddingBottom;

        // The content fills the padded area, and its right edge works out to width minus right
        // padding.
        contentView.layout(paddingLeft,
                paddingTop,
                width - paddingLeft - paddingRight + paddingLeft,
                paddingTop + contentHeight);

        int childHeight = headerView.getMeasuredHeight();
        int childWidth  = headerView.getMeasuredWidth();
        // The header sits just above y 0, ignoring top padding, and the footer sits right below
        // the content, so both stay out of view until scrollY moves them in.
        headerView.layout(paddingLeft,
                0 - childHeight,
                childWidth + paddingLeft,
                0);

        childHeight = footerView.getMeasuredHeight();
        childWidth = footerView.getMeasuredWidth();
        footerView.layout(paddingLeft,
                paddingTop + contentHeight,
                childWidth + paddingLeft,
                paddingTop + contentHeight + childHeight);
    }
}
