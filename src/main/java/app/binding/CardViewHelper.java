package app.binding;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.card.MaterialCardView;

/**
 * Keeps a MaterialCardView's background, foreground, ripple and checked-icon drawables in step
 * with one shape model and with the compat-padding insets.
 */
public class CardViewHelper {
    /**
     * COS_45 is about 0.7071, so (1 - COS_45) is about 0.293: how far a round corner's 45° point
     * sits inside its box. A radius of 10 gives an inset of about 2.93.
     */
    public static final double COS_45 = Math.cos(Math.toRadians(45.0));
    public final MaterialCardView cardView;

    public final ShapeAppearanceDrawable foregroundShape;

    public final ShapeAppearanceDrawable backgroundShape;

    public ShapeAppearanceDrawable pressedShape;

    public Drawable rippleDrawable;

    public ShapeAppearanceDrawable rippleShape;
    public int paddingRight;
    public int paddingLeft;
    public ColorStateList rippleColor;
    public ShapeModel shapeAppearanceModel;
    public Drawable foregroundDrawable;
    public Drawable checkedIcon;
    public LayerDrawable layerDrawable;
    public ColorStateList checkedIconTint;
    public ColorStateList strokeColor;
    public int strokeWidth;
    public final Rect cardBounds = new Rect();
    public boolean longClickable;
    public boolean cornerOverlapDisabled = false;

    public CardViewHelper(MaterialCardView cardView, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this.cardView = cardView;
        backgroundShape = new ShapeAppearanceDrawable(cardView.getContext(), attrs, defStyleAttr, defStyleRes);

        backgroundShape.initializeElevationOverlay(cardView.getContext());
        backgroundShape.setShadowColor(-12303292);

        ShapeModel.Builder shapeBuilder = backgroundShape.getShapeModel().toBuilder();

        final TypedArray ta = cardView.getContext().obtainStyledAttributes(attrs, ResAttrs.cardView, defStyleAttr, ResStyles.cardViewDefault);
        // The card's own corner radius replaces all four corner sizes only when the attribute is
        // set; otherwise the style's shape model is kept.
        if (ta.hasValue(ResAttrs.cardViewCornerRadius)) {
            shapeBuilder.setAllCornerSizes(ta.getDimension(ResAttrs.cardViewCornerRadius, 0));
        }

        // Must exist before setShapeAppearance runs below, or the foreground would not receive the
        // card's shape model.
        foregroundShape = new ShapeAppearanceDrawable();

        setShapeAppearance(shapeBuilder.build());
        // Recycled only after the last attribute read.
        ta.recycle();
    }

    /**
     * Largest of the four per-corner insets, each taken from that corner's treatment and the
     * background's resolved corner size.
     */
    public final float getMaxCornerInset() {
        return Math.max(Math.max(getCornerInset(shapeAppearanceModel.getTopLeftCorner(), backgroundShape.getTopLeftCornerSize()), getCornerInset(shapeAppearanceModel.getTopRightCorner(), backgroundShape.getTopRightCornerSize())), Math.max(getCornerInset(shapeAppearanceModel.getBottomRightCorner(), backgroundShape.getBottomRightCornerSize()), getCornerInset(shapeAppearanceModel.getBottomLeftCorner(), backgroundShape.getBottomLeftCornerSize())));
    }

    public void updatePadding() {
        // One value is applied to all four sides, and the cast truncates toward zero. When
        // cardViewRadius equals a round corner's size, the corner inset and the overlap inset
        // cancel to 0.
        int horizontalPadding = (int) ((shouldAddNonRoundInset() || shouldAddCornerPadding() ? getMaxCornerInset() : 0) - getCornerOverlapInset());
        cardView.ˊ(cardBounds.left + horizontalPadding, cardBounds.top + horizontalPadding, cardBounds.right + horizontalPadding, cardBounds.bottom + horizontalPadding);
    }

    public final void setForegroundDrawable(Drawable foreground) {
        // Reuses the existing inset wrapper so its insets stay as they were; otherwise a fresh
        // wrapper is built from the current shadow insets.
        if (cardView.getForeground() instanceof InsetDrawable) {
            ((InsetDrawable) cardView.getForeground()).setDrawable(foreground);
        } else {
            cardView.setForeground(wrapWithInsets(foreground));
        }
    }

    public final Drawable getClickableForeground() {
        // Built once and reused, so the ripple color and shape can be updated in place later.
        if (rippleDrawable == null) {
            rippleDrawable = createRippleOrPressedDrawable();
        }
        if (layerDrawable == null) {
            // Layer order is ripple, then the stroked foreground shape, then the checked icon at
            // index 2. updateLayerInsets targets that index, and setCheckedIcon swaps the icon
            // through the id.
            layerDrawable = new LayerDrawable(new Drawable[]{rippleDrawable, foregroundShape, checkedIcon});
            layerDrawable.setId(2, Ids.checkedIconLayer);
        }
        return layerDrawable;
    }

    public void updateBackground() {
        // When corner overlap is disabled the background is left as it is, but the foreground is
        // always rewrapped.
        if (!isCornerOverlapDisabled()) {
            cardView.setBackgroundInternal(wrapWithInsets(backgroundShape));
        }
        cardView.setForeground(wrapWithInsets(foregroundDrawable));
    }

    public final Drawable createPressedStateDrawable() {
        // Fallback used when ripples aren't enabled: the ripple color fills the shape only while
        // pressed. pressedShape is kept so later color and shape changes reach it.
        StateListDrawable pressedDrawable = new StateListDrawable();
        pressedShape = createShape();
        pressedShape.setFillColor(rippleColor);
        pressedDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedShape);
        return pressedDrawable;
    }

    public final void updateRippleColor() {
        // The cast holds because createRippleOrPressedDrawable returns a RippleDrawable whenever
        // RippleSupport.enabled is set.
        if (RippleSupport.enabled && rippleDrawable != null) {
            ((RippleDrawable) rippleDrawable).setColor(rippleColor);
        } else if (pressedShape != null) {
            pressedShape.setFillColor(rippleColor);
        }
    }

    /**
     * Round corners give (1 - COS_45) × size, so 16 gives about 4.69. Cut corners give half the
     * size, so 16 gives 8. Any other treatment gives 0.
     */
    public final float getCornerInset(CornerStyle cornerTreatment, float cornerSize) {
        if (cornerTreatment instanceof RoundCornerStyle) {
            return (float) ((1 - COS_45) * cornerSize);
        } else if (cornerTreatment instanceof CutCornerStyle) {
            return cornerSize / 2;
        }
        return 0;
    }

    /**
     * Positions the checked-icon layer (index 2) inside the card; nothing happens until the layer
     * drawable exists.
     */
    public void updateLayerInsets(int width, int height) {
        if (layerDrawable != null) {
            int horizontalInset = width - paddingLeft - paddingRight;
            int verticalInset = height - paddingLeft - paddingRight;

            if (cardView.getUseCompatPadding()) {
                // Twice the shadow inset, one per side, rounded up so a fractional shadow is never
                // overlapped.
                verticalInset -= (int) Math.ceil(getVerticalShadowInset() * 2f);
                horizontalInset -= (int) Math.ceil(getHorizontalShadowInset() * 2f);
            }

            // Respect natural layout direction
            int left;
            int right;
            // The horizontal values swap in RTL so the icon sits at the mirrored corner.
            if (LayoutDirectionUtils.getLayoutDirection(cardView) == View.LAYOUT_DIRECTION_RTL) {
                left = paddingLeft;
                right = horizontalInset;
            } else {
                left = horizontalInset;
                right = paddingLeft;
            }
            layerDrawable.setLayerInset(2, left, paddingLeft, right, verticalInset);
        }
    }

    public final float getHorizontalShadowInset() {
        // Horizontal shadow space is the max elevation, while the vertical uses 1.5 times it: an
        // elevation of 8 gives 8 across and 12 down, plus the corner inset when corner padding
        // applies.
        return cardView.getMaxCardElevation() + (shouldAddCornerPadding() ? getMaxCornerInset() : 0);
    }

    /**
     * Order matters here: colors, stroke width and padding are read first, then ripple, elevation
     * and stroke are applied, and the drawables are wrapped last so their insets reflect the
     * loaded values.
     */
    public void loadAttributes(TypedArray a) {
        strokeColor = AttrUtils.getColorStateList(cardView.getContext(), a, ResAttrs.materialCardStrokeColor);
        if (strokeColor == null) {
            strokeColor = ColorStateList.valueOf(-1);
        }
        strokeWidth = a.getDimensionPixelSize(ResAttrs.materialCardStrokeWidth, 0);
        // The checkable attribute drives the card's long-click flag.
        longClickable = a.getBoolean(ResAttrs.materialCardCheckable, false);
        cardView.setLongClickable(longClickable);
        checkedIconTint = AttrUtils.getColorStateList(cardView.getContext(), a, ResAttrs.materialCardCheckedIconTint);
        setCheckedIcon(AttrUtils.getDrawable(cardView.getContext(), a, ResAttrs.materialCardCheckedIcon));
        setPaddingRight(a.getDimensionPixelSize(ResAttrs.materialCardPaddingRight, 0));
        setPaddingLeft(a.getDimensionPixelSize(ResAttrs.materialCardPaddingLeft, 0));

        rippleColor = AttrUtils.getColorStateList(cardView.getContext(), a, ResAttrs.materialCardRippleColor);
        if (rippleColor == null) {
            // With no ripple color attribute, the theme's highlight color is used.
            rippleColor = ColorStateList.valueOf(ThemeColors.getColor(cardView, ThemeAttrs.colorHighlight));
        }
        setForegroundColor(AttrUtils.getColorStateList(cardView.getContext(), a, ResAttrs.materialCardForegroundColor));

        updateRippleColor();
        updateShadowElevation();
        updateStroke();

        cardView.setBackgroundInternal(wrapWithInsets(backgroundShape));
        foregroundDrawable = cardView.isClickable() ? getClickableForeground() : foregroundShape;
        cardView.setForeground(wrapWithInsets(foregroundDrawable));
    }

    public final float getVerticalShadowInset() {
        return cardView.getMaxCardElevation() * 1.5f + (shouldAddCornerPadding() ? getMaxCornerInset() : 0);
    }

    public final Drawable createRippleOrPressedDrawable() {
        // rippleShape is the mask, so the ripple is clipped to the card's shape; the content is
        // null.
        if (RippleSupport.enabled) {
            rippleShape = createShape();
            return new RippleDrawable(rippleColor, null, rippleShape);
        }
        return createPressedStateDrawable();
    }

    /**
     * A null icon also clears the icon layer. mutate() keeps tint and alpha changes from spreading
     * to other drawables that share the same state.
     */
    public void setCheckedIcon(Drawable checkedIcon) {
        this.checkedIcon = checkedIcon;
        if (checkedIcon != null) {
            this.checkedIcon = DrawableTintHelper.wrap(checkedIcon).mutate();
            DrawableTintHelper.setTintList(this.checkedIcon, checkedIconTint);
            updateCheckedIconAlpha(cardView.isChecked());
        }

        if (layerDrawable != null) {
            layerDrawable.setDrawableByLayerId(Ids.checkedIconLayer, this.checkedIcon);
        }
    }

    public void updateCheckedIconAlpha(boolean checked) {
        Drawable checkedIcon = this.checkedIcon;
        if (checkedIcon != null) {
            // The icon stays in its layer and is only hidden (alpha 0) when unchecked.
            checkedIcon.setAlpha(checked ? 255 : 0);
        }
    }

    public void fixRippleBounds() {
        // Changing the bounds back and forth forces the ripple to redraw.
        if (rippleDrawable != null) {
            Rect bounds = rippleDrawable.getBounds();
            int bottom = bounds.bottom;
            // The net bounds are unchanged: the bottom edge is shrunk by one pixel and then
            // restored.
            rippleDrawable.setBounds(bounds.left, bounds.top, bounds.right, bottom - 1);
            rippleDrawable.setBounds(bounds.left, bounds.top, bounds.right, bottom);
        }
    }

    /**
     * Requires loadAttributes to have run, since foregroundDrawable is null before that. The shape
     * is set first so the padding and background are recomputed from the new corners.
     */
    public void setCornerRadius(float cornerRadius) {
        setShapeAppearance(shapeAppearanceModel.withCornerSize(cornerRadius));
        foregroundDrawable.invalidateSelf();
        if (shouldAddCornerPadding() || shouldAddNonRoundInset()) {
            updatePadding();
        }
        if (shouldAddCornerPadding()) {
            updateBackground();
        }
    }

    public void setCheckedIconTint(ColorStateList tint) {
        checkedIconTint = tint;
        if (checkedIcon != null) {
            DrawableTintHelper.setTintList(checkedIcon, tint);
        }
    }

    public void setShadowRadius(float shadowRadius) {
        backgroundShape.setInterpolation(shadowRadius);
        if (foregroundShape != null) {
            foregroundShape.setInterpolation(shadowRadius);
        }
        if (rippleShape != null) {
            rippleShape.setInterpolation(shadowRadius);
        }
    }

    public void setShapeAppearance(ShapeModel shapeAppearanceModel) {
        // The ripple and pressed shapes are created lazily, so each one is updated only if it
        // already exists.
        this.shapeAppearanceModel = shapeAppearanceModel;
        backgroundShape.setShapeAppearanceModel(shapeAppearanceModel);
        // Recalculate if background is round rect after setting the new shape model
        backgroundShape.setShadowBitmapDrawingEnabled(!backgroundShape.isRoundRect());
        if (foregroundShape != null) {
            foregroundShape.setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (rippleShape != null) {
            rippleShape.setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (pressedShape != null) {
            pressedShape.setShapeAppearanceModel(shapeAppearanceModel);
        }
    }

    public void setForegroundColor(ColorStateList color) {
        foregroundShape.setFillColor(color == null ? ColorStateList.valueOf(Color.TRANSPARENT) : color);
    }

    /**
     * True only when overlap prevention, a round-rect shape and compat padding all apply together.
     */
    public final boolean shouldAddCornerPadding() {
        return cardView.getPreventCornerOverlap() && isRoundRect() && cardView.getUseCompatPadding();
    }

    public void updateClickableForeground() {
        Drawable previous = foregroundDrawable;
        foregroundDrawable = cardView.isClickable() ? getClickableForeground() : foregroundShape;
        // The foreground is reset only when clickability changed which drawable is used.
        if (previous != foregroundDrawable) {
            setForegroundDrawable(foregroundDrawable);
        }
    }

    /**
     * Without compat padding both insets are 0. With an elevation of 4 and no corner padding, the
     * insets are 4 horizontally and ceil(6) = 6 vertically.
     */
    public final Drawable wrapWithInsets(Drawable wrapped) {
        int horizontalPadding = 0;
        int verticalPadding = 0;
        if (cardView.getUseCompatPadding()) {
            verticalPadding = (int) Math.ceil(getVerticalShadowInset());
            horizontalPadding = (int) Math.ceil(getHorizontalShadowInset());
        }
        return new InsetDrawable(wrapped, horizontalPadding, verticalPadding, horizontalPadding, verticalPadding) {
            @Override
            public int getMinimumWidth() {
                // Report no natural size so the card doesn't add the inset
                // padding to its own measurements.
                return -1;
            }

            @Override
            public int getMinimumHeight() {
                // Report no natural size so the card doesn't add the inset
                // padding to its own measurements.
                return -1;
            }

            @Override
            public boolean getPadding(Rect padding) {
                // Always report no padding so the inset isn't applied to the
                // card's content.
                return false;
            }
        };
    }

    public final float getCornerOverlapInset() {
        if (cardView.getPreventCornerOverlap() && cardView.getUseCompatPadding()) {
            // Uses the card view's own radius, not the shape model's corners.
            return (float) ((1 - COS_45) * cardView.getCardViewRadius());
        }
        return 0;
    }

    public void setStrokeColor(ColorStateList strokeColor) {
        // Compared by reference, so an equal but separate ColorStateList still triggers a stroke
        // update.
        if (this.strokeColor == strokeColor) {
            return;
        }
        this.strokeColor = strokeColor;
        updateStroke();
    }

    public void setRippleColor(ColorStateList color) {
        rippleColor = color;
        updateRippleColor();
    }

    public void setStrokeWidth(int strokeWidth) {
        if (strokeWidth == this.strokeWidth) {
            return;
        }
        this.strokeWidth = strokeWidth;
        updateStroke();
    }

    public void setCardBounds(int left, int top, int right, int bottom) {
        // Bounds are stored before padding is recomputed because updatePadding reads them.
        cardBounds.set(left, top, right, bottom);
        updatePadding();
    }

    public void updateShadowElevation() {
        backgroundShape.setElevation(cardView.getCardElevation());
    }

    public void updateStroke() {
        foregroundShape.setStroke(strokeWidth, strokeColor);
    }

    public void setBackgroundColor(ColorStateList color) {
        backgroundShape.setFillColor(color);
    }

    public final boolean isRoundRect() {
        return backgroundShape.isRoundRect();
    }

    public boolean isCornerOverlapDisabled() {
        return cornerOverlapDisabled;
    }

    public void setCornerOverlapDisabled(boolean cornerOverlap) {
        this.cornerOverlapDisabled = cornerOverlap;
    }

    public boolean getLongClickable() {
        return longClickable;
    }

    public void setLongClickable(boolean longClickable) {
        this.longClickable = longClickable;
    }

    public ShapeAppearanceDrawable getBackgroundShape() {
        return backgroundShape;
    }

    public final ShapeAppearanceDrawable createShape() {
        return new ShapeAppearanceDrawable(shapeAppearanceModel);
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public ColorStateList getCardBackgroundColor() {
        return backgroundShape.getFillColor();
    }

    /**
     * Returns the color of the foreground drawable.
     * @return The {@link android.content.res.ColorStateList} for the foreground shapeDrawable.
     */
    public ColorStateList getForegroundColor() {
        return foregroundShape.getFillColor();
    }

    public Drawable getCheckedIcon() {
        return checkedIcon;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public ColorStateList getCheckedIconTint() {
        return checkedIconTint;
    }

    public float getCardElevation() {
        return backgroundShape.getTopLeftCornerSize();
    }

    public float getCardRadius() {
        return backgroundShape.getInterpolation();
    }

    public ColorStateList getRippleColor() {
        return rippleColor;
    }

    public ShapeModel getShapeAppearanceModel() {
        return shapeAppearanceModel;
    }

    public int getStrokeColorDefault() {
        // Returns -1 when no stroke color is set.
        return strokeColor == null ? -1 : strokeColor.getDefaultColor();
    }

    public ColorStateList getStrokeColor() {
        return strokeColor;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public Rect getCardBounds() {
        return cardBounds;
    }

    /**
     * Whether corner overlap prevention is on for a shape that isn't a round rect.
     */
    public final boolean shouldAddNonRoundInset() {
        return cardView.getPreventCornerOverlap() && !isRoundRect();
    }
}
