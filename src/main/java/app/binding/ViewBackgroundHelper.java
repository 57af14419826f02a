/*
 * Keeps a view's background tint in step with its background. It tracks two tints: an internal one
 * looked up from TintManager for the background resource id, and an explicit one set through the
 * setters. Every change re-runs applySupportBackgroundTint. That method applies the tint stored on
 * the view through ViewCompat when an internal tint exists, then the explicit tint, and otherwise
 * the internal one.
 */
package app.binding;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.R;
import androidx.appcompat.widget.DrawableUtils;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.view.ViewCompat;

public class ViewBackgroundHelper {

  public final View view;
  public final TintManager drawableManager;
  /**
   * -1 means no resource id is known, as after a drawable is set directly.
   */
  public int backgroundResId = -1;
  public TintInfo backgroundTint;
  public TintInfo internalBackgroundTint;
  /**
   * Scratch TintInfo reused by applyTintToDrawable so each apply does not allocate.
   */
  public TintInfo tmpInfo;

  public ViewBackgroundHelper(View view) {
    this.view = view;
    drawableManager = TintManager.get();
  }

  /**
   * Reads background, backgroundTint and backgroundTintMode from the styleable, then recycles the
   * typed array in finally even if a lookup throws.
   */
  public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
    final Context context = view.getContext();
    final TintTypedArray a = TintTypedArray.obtainStyledAttributes(context,
        attrs, R.styleable.ViewBackgroundHelper, defStyleAttr, 0);
    // Records the resolved attributes on the view so layout inspection tools can show them.
    ViewCompat.saveAttributeDataForStyleable(view, view.getContext(),
        R.styleable.ViewBackgroundHelper, attrs, a.getWrappedTypeArray(), defStyleAttr, 0);
    try {
      if (a.hasValue(R.styleable.ViewBackgroundHelper_android_background)) {
        backgroundResId = a.getResourceId(R.styleable.ViewBackgroundHelper_android_background, -1);
        // The internal tint depends on which resource the background came from; null means
        // TintManager has no tint for it.
        ColorStateList tint = drawableManager.getTintList(view.getContext(),
            backgroundResId);
        if (tint != null) {
          setInternalBackgroundTint(tint);
        }
      }
      if (a.hasValue(R.styleable.ViewBackgroundHelper_backgroundTint)) {
        // Stored on the view through ViewCompat rather than in backgroundTint, so
        // applyTintToDrawable picks it up as the view's own tint.
        ViewCompat.setBackgroundTintList(view,
            a.getColorStateList(R.styleable.ViewBackgroundHelper_backgroundTint));
      }
      if (a.hasValue(R.styleable.ViewBackgroundHelper_backgroundTintMode)) {
        // With a null default, an unrecognised mode value yields a null mode.
        ViewCompat.setBackgroundTintMode(view,
            DrawableUtils.parseTintMode(
                a.getInt(R.styleable.ViewBackgroundHelper_backgroundTintMode, -1), null));
      }
    } finally {
      a.recycle();
    }
  }

  /**
   * A drawable set directly has no resource id, so the id is reset and the internal tint cleared.
   */
  public void onSetBackgroundDrawable(Drawable background) {
    backgroundResId = -1;
    setInternalBackgroundTint(null);
    applySupportBackgroundTint();
  }

  public void setBackgroundResource(int resId) {
    this.backgroundResId = resId;
    // With no TintManager there is no tint to look up, so the internal tint is cleared.
    setInternalBackgroundTint(drawableManager != null
        ? drawableManager.getTintList(view.getContext(), resId)
        : null);
    applySupportBackgroundTint();
  }

  /**
   * A non-null tint reuses the existing TintInfo and only replaces its list; null drops the
   * internal tint entirely.
   */
  public void setInternalBackgroundTint(ColorStateList tint) {
    if (tint != null) {
      if (internalBackgroundTint == null) {
        internalBackgroundTint = new TintInfo();
      }
      internalBackgroundTint.tintList = tint;
      internalBackgroundTint.hasTintList = true;
    } else {
      internalBackgroundTint = null;
    }
    applySupportBackgroundTint();
  }

  /**
   * Creating backgroundTint on first use makes it take precedence over the internal tint in
   * applySupportBackgroundTint.
   */
  public void setBackgroundTintList(ColorStateList tint) {
    if (backgroundTint == null) {
      backgroundTint = new TintInfo();
    }
    backgroundTint.tintList = tint;
    backgroundTint.hasTintList = true;
    applySupportBackgroundTint();
  }

  public ColorStateList getBackgroundTintList() {
    return backgroundTint != null ? backgroundTint.tintList : null;
  }

  public void setBackgroundTintMode(PorterDuff.Mode tintMode) {
    if (backgroundTint == null) {
      backgroundTint = new TintInfo();
    }
    backgroundTint.tintMode = tintMode;
    backgroundTint.hasTintMode = true;
    applySupportBackgroundTint();
  }

  public PorterDuff.Mode getBackgroundTintMode() {
    return backgroundTint != null ? backgroundTint.tintMode : null;
  }

  /**
   * With no background nothing is tinted. For example, with an internal tint set and a tint list
   * set on the view, the view's tint is applied and the method returns. With the internal tint
   * set, no view tint and backgroundTint null, the internal tint is applied.
   */
  public void applySupportBackgroundTint() {
    final Drawable background = view.getBackground();
    if (background != null) {
      // The view's own tint is consulted only when an internal tint exists; without one, that step
      // is skipped.
      if (hasInternalBackgroundTint() && applyTintToDrawable(background)) {
        return;
      }
      if (backgroundTint != null) {
        TintManager.applyTint(background, backgroundTint, view.getDrawableState());
      } else if (internalBackgroundTint != null) {
        TintManager.applyTint(background, internalBackgroundTint, view.getDrawableState());
      }
    }
  }

  // Applies the tint set on the view itself, if any; returns whether a tint was applied.
  public final boolean applyTintToDrawable(Drawable background) {
    if (tmpInfo == null) {
      tmpInfo = new TintInfo();
    }
    final TintInfo info = tmpInfo;
    // Clearing is needed because tmpInfo is reused; flags left from an earlier call would
    // otherwise reapply a tint the view no longer has.
    info.clear();

    final ColorStateList tintList = ViewCompat.getBackgroundTintList(view);
    if (tintList != null) {
      info.hasTintList = true;
      info.tintList = tintList;
    }
    final PorterDuff.Mode mode = ViewCompat.getBackgroundTintMode(view);
    if (mode != null) {
      info.hasTintMode = true;
      info.tintMode = mode;
    }
    // Either a tint list or a tint mode alone is enough to apply; only when both are absent does
    // the caller fall through to its other tints.
    if (info.hasTintList || info.hasTintMode) {
      TintManager.applyTint(background, info, view.getDrawableState());
      return true;
    }
    return false;
  }

  public final boolean hasInternalBackgroundTint() {
    return internalBackgroundTint != null;
  }
}
