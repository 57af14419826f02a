/*
 * Shows one word-lookup view at a time in a system overlay window and moves it with the finger.
 * The two show methods decide whether to reuse the current view or replace it, add it with fresh
 * layout params, then call toggleExpand and pass the word to the view. All methods share
 * layoutParams, currentView, the attached flag and the drag fields, and they replace layoutParams
 * rather than edit a held copy. A drag moves the window, a quick tap expands it, and a collapsed
 * view then slides to the nearest side edge with a bounce. removeFloatingView clears all of this,
 * including the singleton, so the next getInstance builds a new manager.
 */
package app.binding;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;

import com.ixbevan.star.dict.R;

import java.time.Instant;
import java.util.concurrent.atomic.AtomicBoolean;

public class FloatingManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built manager;
     * removeFloatingView sets it back to null.
     */
    public static volatile FloatingManager instance;

    /**
     * The context is used only when the manager is first created; later calls ignore their
     * argument and return the existing instance.
     */
    public static FloatingManager getInstance(Context context) {
        if (instance == null) {
            synchronized (FloatingManager.class) {
                if (instance == null) {
                    instance = new FloatingManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Never creates a manager: returns null before the first getInstance and after
     * removeFloatingView.
     */
    public static FloatingManager peekInstance() {
        return instance;
    }

    /**
     * Pixel sizes: width (48dp) is the collapsed extent used for snapping and vertical clamping,
     * and height (400dp) is the expanded extent until showWord replaces it with a measured height.
     */
    public int width;
    public int height;
    public WindowManager.LayoutParams layoutParams;
    public WindowManager windowManager;
    /**
     * Set to true by the first show call through getAndSet, which is how that call knows it must
     * create a view; reset only by removeFloatingView.
     */
    public AtomicBoolean attached = new AtomicBoolean(false);
    public FloatyView currentView = null;
    public ValueAnimator slideAnimator;
    /**
     * True once the current gesture has strayed more than 10 px from the press point; reset on
     * every up or cancel.
     */
    public boolean moved = false;
    /**
     * The last point feeds the per-event deltas, the down point feeds the drag threshold, and the
     * time stamp feeds the 500 ms tap test.
     */
    public float lastRawX, lastRawY;
    public float downRawX, downRawY;
    public long lastTouchTime;

    public FloatingManager(final Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayUtils.init(context);
        width = DisplayUtils.dpToPx(context, 48.0F);
        height = DisplayUtils.dpToPx(context, 400.0F);
    }

    /**
     * Always builds a new object, so callers must pass the current layoutParams to the
     * WindowManager again; the window starts at the left edge, 64 px from the top.
     */
    public final void initLayoutParams(boolean expand) {
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        if (expand) {
            height = WindowManager.LayoutParams.MATCH_PARENT;
        }
        // Not focusable, so keys stay with the app underneath, and without layout limits, so the
        // window may extend past the screen.
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                height,
                getWindowType(),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                ,
                PixelFormat.TRANSLUCENT
        );

        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.x = 0;
        layoutParams.y = 64;
    }

    /**
     * Overlay windows of this type need the overlay permission, which both show methods check
     * before building a view.
     */
    public int getWindowType() {
        return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    }

    /**
     * The listener returns false, so the view's own handling also runs; MOVE and UP events reach
     * it only when something in the view consumes the DOWN.
     */
    public void attachTouchListener(final View view) {
        if (view == null) {
            return;
        }

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        lastRawX = downRawX = event.getRawX();
                        lastRawY = downRawY = event.getRawY();
                        lastTouchTime = Instant.now().toEpochMilli();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Deltas are measured from the previous event, not the press point, so the
                        // window follows the finger step by step.
                        float dx = event.getRawX() - lastRawX;
                        float dy = event.getRawY() - lastRawY;

                        if (layoutParams == null) {
                            return false;
                        }

                        if (v instanceof FloatyView) {
                            FloatyView floatyView = (FloatyView) v;
                            // The bottom clamp uses the position before this event's dy; with
                            // screenHeight 2000, height 1200 and y 900, y drops to 800 and only
                            // then gets dy added.
                            if (floatyView.isExpanded()) {
                                layoutParams.x = 0;
                                if (layoutParams.y + height > DisplayUtils.screenHeight) {
                                    layoutParams.y = DisplayUtils.screenHeight - height;
                                }
                            } else {
                                layoutParams.x += dx;
                                if (layoutParams.y + width > DisplayUtils.screenHeight) {
                                    layoutParams.y = DisplayUtils.screenHeight - width;
                                }
                            }
                        } else {
                            layoutParams.x += dx;
                        }
                        layoutParams.y += dy;

                        lastRawX = event.getRawX();
                        lastRawY = event.getRawY();

                        // Only the top and left edges are clamped here; the right edge is left to
                        // snapToEdge.
                        if (layoutParams.x < 0) {
                            layoutParams.x = 0;
                        }
                        if (layoutParams.y < 0) {
                            layoutParams.y = 0;
                        }

                        // Update errors are ignored, so a drag over a view that has already been
                        // removed does not crash the listener.
                        try {
                            if (windowManager != null)
                                windowManager.updateViewLayout(v, layoutParams);
                        } catch (Exception e) {
                            e.toString();
                        }

                        // Moving more than 10 px from the press point, in any direction, marks the
                        // gesture as a drag.
                        if (Math.abs(event.getRawY() - downRawY) > 10 || Math.abs(event.getRawX() - downRawX) > 10) {
                            moved = true;
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (layoutParams != null) {
                            long nowTick = Instant.now().toEpochMilli();
                            // A tap counts when the finger stayed within 10 px and was lifted
                            // within 500 ms, e.g. a 200 ms press that wobbles 5 px expands the
                            // view.
                            if (!moved && Math.abs(nowTick - lastTouchTime) < 500) {
                                if (v instanceof FloatyView) {
                                    layoutParams.x = 0;
                                    if (layoutParams.y + height > DisplayUtils.screenHeight) {
                                        layoutParams.y = DisplayUtils.screenHeight - height;
                                    }
                                    FloatyView floatyView = (FloatyView) v;
                                    floatyView.expand(instance);
                                }
                            } else {
                                // A drag or long press on a collapsed FloatyView ends with the
                                // edge snap.
                                if (v instanceof FloatyView) {
                                    FloatyView floatyView = (FloatyView) v;
                                    if (!floatyView.isExpanded()) {
                                        snapToEdge(v);
                                    }
                                }

                                // 已经展开时不自动停靠边缘;
                                // 未展开时停靠边缘.
                            }
                        }
                        // Runs even when layoutParams is null, so the next gesture never starts as
                        // a drag.
                        moved = false;
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Returns true when windowManager is null even though nothing was added; returns false only
     * when the WindowManager throws.
     */
    public final boolean addView(View floatView, WindowManager.LayoutParams params) {
        try {
            if (windowManager != null) {
                windowManager.addView(floatView, params);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same contract as addView: true also when nothing was updated, false only when the update
     * throws.
     */
    public final boolean updateView(View floatView, WindowManager.LayoutParams params) {
        try {
            if (windowManager != null) {
                windowManager.updateViewLayout(floatView, params);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Errors from the removal are ignored, and this manager is then left without a WindowManager,
     * so its later add and update calls do nothing yet still return true.
     */
    public boolean removeFloatingView(View floatView) {
        try {
            if (windowManager != null) {
                windowManager.removeViewImmediate(floatView);
            }
        } catch (Exception e) {
        }
        windowManager = null;
        layoutParams = null;

        instance = null;
        currentView = null;
        attached.set(false);
        return true;
    }

    /**
     * Unlike removeFloatingView, this keeps the manager, its params and the attached flag, so it
     * is used while one view replaces another.
     */
    public final boolean removeView(View floatView) {
        try {
            if (windowManager != null) {
                windowManager.removeView(floatView);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Targets the nearer side edge: with screenWidth 1080 and width 144, x 700 is past 540 and
     * slides to 936, while x 20 starts from 48 and slides to 0.
     */
    public final void snapToEdge(final View view) {
        if (layoutParams == null) {
            return;
        }

        // 到屏幕边缘
        int dest = 0;
        int x = layoutParams.x;
        if (x > DisplayUtils.screenWidth / 2) {
            dest = DisplayUtils.screenWidth - width;
        } else {
            if (x < width / 3) {
                layoutParams.x = width / 3;
            }
            dest = 0;
        }

        slideAnimator = ValueAnimator.ofInt(layoutParams.x, dest);
        slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // removeFloatingView can run during the 600 ms slide, so each frame checks whether
                // params still exist.
                if (layoutParams == null) {
                    return;
                }
                try {
                    layoutParams.x = (int) animation.getAnimatedValue();
                    if (windowManager != null)
                        windowManager.updateViewLayout(view, layoutParams);
                } catch (Exception e) {
                    e.toString();
                }
            }
        });
        slideAnimator.setInterpolator(new BounceInterpolator());
        slideAnimator.setDuration(600).start();
    }

    /**
     * Does nothing and returns false unless the gist view is showing, so other views survive this
     * call.
     */
    public boolean dismissGistView() {
        if (currentView instanceof WordGistView) {
            return removeFloatingView(currentView);
        } else {
            return false;
        }
    }

    /**
     * The flag picks an AnkiCardView (full-height params) or a FloatyWordView; a view of the same
     * kind is reused and any other kind is replaced.
     */
    public boolean showWordOrCard(final Context context, String word, boolean wantToShowCard) {
        if (!ActivityNavigator.hasOverlayPermission(context)) {
            return false;
        }

        if (TextUtils.isEmpty(word)) {
            ToastUtils.showToast(context, R.string.floating_word_is_empty);
            return false;
        }
        initLayoutParams(wantToShowCard);

        boolean created = false;
        // The first call after creation or teardown flips the flag and must create a view, since
        // currentView is still null.
        if (!attached.getAndSet(true)) {
            created = true;
        } else {
            if (wantToShowCard && currentView instanceof AnkiCardView) {
                LogUtils.log("FloatingManager", "it's anki card view");
            } else if (!wantToShowCard && currentView instanceof FloatyWordView) {
                LogUtils.log("FloatingManager", "it's word view");
            } else {
                created = true;
            }
        }

        if (created) {
            // The old view is removed before the new one is added, so at most one view is attached
            // at a time.
            if (currentView != null) {
                removeView(currentView);
            }

            currentView = wantToShowCard ? new AnkiCardView(context) : new FloatyWordView(context);
            attachTouchListener(currentView);
            addView(currentView, layoutParams);
        }

        // toggleExpand rebuilds the params with a wrapped height, so the full height from
        // initLayoutParams only applies to the first layout of a new view; with y 64 and height
        // 1200 the top becomes 0.
        toggleExpand(currentView, true);
        currentView.onWordSelected(word);
        return true;
    }

    /**
     * Always shows a WordGistView, reusing only an existing gist view; topMargin sets the vertical
     * position before expanding.
     */
    public boolean showWord(final Context context, String word, int topMargin) {
        if (!ActivityNavigator.hasOverlayPermission(context)) {
            return false;
        }

        if (TextUtils.isEmpty(word)) {
            ToastUtils.showToast(context, R.string.floating_word_is_empty);
            return false;
        }
        resetLayout();

        boolean created = false;
        if (!attached.getAndSet(true)) {
            created = true;
        } else {
            if (currentView instanceof AnkiCardView) {
                LogUtils.log("FloatingManager", "it's anki card view");
                created = true;
            } else if (currentView instanceof FloatyWordView) {
                LogUtils.log("FloatingManager", "it's word view");
                created = true;
            } else if (currentView instanceof WordGistView) {
                LogUtils.log("FloatingManager", "it's word gist view");
            } else {
                created = true;
            }
        }

        if (created) {
            if (currentView != null) {
                removeView(currentView);
            }

            currentView = new WordGistView(context);
            attachTouchListener(currentView);
            addView(currentView, layoutParams);
        }

        // Drag clamping and toggleExpand now use the gist view's height once it is measured; a new
        // view, which reports 0, keeps the height in use.
        if (currentView.getMeasuredHeight() > 0) {
            height = currentView.getMeasuredHeight();
        }

        // toggleExpand then centers on this value: with topMargin 900 and height 600 the window
        // top ends up at 600.
        if (layoutParams != null) {
            layoutParams.y = topMargin;
        }
        toggleExpand(currentView, true);
        currentView.onWordSelected(word);
        return true;
    }

    /**
     * Rebuilds the params around the previous y: expanding makes the window full-width and moves
     * it up by half the height, collapsing wraps the width and moves it down by half; x is always
     * 0, and the call returns false only when no params exist.
     */
    public boolean toggleExpand(View view, boolean wantsToExpand) {
        if (layoutParams == null) {
            return false;
        }

        int y = layoutParams.y;
        if (wantsToExpand) {
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    getWindowType(),
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                    ,
                    PixelFormat.TRANSLUCENT
            );
            layoutParams.gravity = Gravity.START | Gravity.TOP;
            // Clamped to between 0 and screenHeight minus half the height, so at least half of the
            // expanded window stays on screen.
            int minY = y - height / 2;
            if (minY < 0) {
                minY = 0;
            } else if (minY > DisplayUtils.screenHeight - height / 2) {
                minY = DisplayUtils.screenHeight - height / 2;
            }
            layoutParams.y = minY;
        } else {
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    getWindowType(),
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                    ,
                    PixelFormat.TRANSLUCENT
            );
            layoutParams.gravity = Gravity.START | Gravity.TOP;
            // A negative result jumps to mid-screen, and one too low drops to screenHeight minus
            // height, e.g. y 1500 with height 1200 on a 2000 px screen gives 800.
            int minY = y + height / 2;
            if (minY < 0) {
                minY = DisplayUtils.screenHeight / 2;
            } else if (minY > DisplayUtils.screenHeight - height / 2) {
                minY = DisplayUtils.screenHeight - height ;
            }
            layoutParams.y = minY;
        }

        layoutParams.x = 0;
        updateView(view, layoutParams);
        return true;
    }

    /**
     * Restores the wrap-height params at the default position; used by showWord before it picks
     * its view.
     */
    public final void resetLayout() {
        initLayoutParams(false);
    }
}
