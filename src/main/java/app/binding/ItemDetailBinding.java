/*
 * Holds typed references to the views of an item detail layout for Android data binding and
 * declares the DetailItem variable bound to them. The constructor passes the first three arguments
 * unchanged to ViewDataBinding and stores each view. Because the view fields are final, the set of
 * views is fixed for the binding's lifetime. The concrete subclass binds the item to the views
 * through setItem.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemDetailBinding extends ViewDataBinding {

    public final LinearLayout rootContainer;
    public final ImageView avatarImage;
    public final ImageView coverImage;
    public final ImageView iconImage;
    public final LinearLayoutCompat headerLayout;
    public final LinearLayoutCompat footerLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView nameText;
    public final TextView emailText;
    public final TextView phoneText;
    public final TextView addressText;
    public final TextView dateText;
    public final TextView timeText;
    public final TextView priceText;
    public final TextView statusText;
    public final TextView countText;
    public final TextView tagText;
    public final TextView descriptionText;
    public final TextView linkText;
    @Bindable
    public DetailItem item;

    /**
     * Each view is stored exactly as given, without checks, so a null argument leaves its field
     * null.
     */
    public ItemDetailBinding(Object cmp, View root, int version, LinearLayout rootContainer,
            ImageView avatarImage, ImageView coverImage, ImageView iconImage,
            LinearLayoutCompat headerLayout, LinearLayoutCompat footerLayout, TextView titleText, TextView subtitleText,
            TextView nameText, TextView emailText, TextView phoneText,
            TextView addressText, TextView dateText, TextView timeText,
            TextView priceText, TextView statusText, TextView countText,
            TextView tagText, TextView descriptionText, TextView linkText) {
        super(cmp, root, version);
        this.rootContainer = rootContainer;
        this.avatarImage = avatarImage;
        this.coverImage = coverImage;
        this.iconImage = iconImage;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.nameText = nameText;
        this.emailText = emailText;
        this.phoneText = phoneText;
        this.addressText = addressText;
        this.dateText = dateText;
        this.timeText = timeText;
        this.priceText = priceText;
        this.statusText = statusText;
        this.countText = countText;
        this.tagText = tagText;
        this.descriptionText = descriptionText;
        this.linkText = linkText;
    }

    public abstract void setItem(DetailItem item);
}
