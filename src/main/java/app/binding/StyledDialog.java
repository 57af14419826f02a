package app.binding;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's dialog: a title (placed by its gravity), a message or a single-choice list, and buttons.
 * A list without a positive button reports the tapped item and closes; with one, it reports the
 * chosen item when the button is pressed.
 */
public class StyledDialog {

    public interface ButtonCallback {
        void onClick(StyledDialog dialog, DialogButton which);
    }

    public interface ItemsCallback {
        /** The answer is not used: a list without a positive button closes after the pick either way. */
        boolean onSelect(StyledDialog dialog, View view, int which, CharSequence text);
    }

    public final AlertDialog dialog;
    public int selectedIndex;

    private StyledDialog(AlertDialog dialog, int selectedIndex) {
        this.dialog = dialog;
        this.selectedIndex = selectedIndex;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private DialogGravity titleGravity = DialogGravity.START;
        private CharSequence content;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private ButtonCallback onPositive;
        private CharSequence[] items;
        private int selectedIndex = -1;
        private ItemsCallback itemsCallback;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(int resId) {
            return title(context.getText(resId));
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder titleGravity(DialogGravity gravity) {
            this.titleGravity = gravity;
            return this;
        }

        public Builder content(int resId) {
            return content(context.getText(resId));
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(int resId) {
            this.positiveText = context.getText(resId);
            return this;
        }

        public Builder negativeText(int resId) {
            this.negativeText = context.getText(resId);
            return this;
        }

        public Builder onPositive(ButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        /** The list's items, shown by their text. */
        public Builder items(List<?> list) {
            List<CharSequence> texts = new ArrayList<>();
            for (Object item : list) {
                texts.add(String.valueOf(item));
            }
            this.items = texts.toArray(new CharSequence[0]);
            return this;
        }

        public Builder items(int arrayResId) {
            this.items = context.getResources().getTextArray(arrayResId);
            return this;
        }

        /** The list's chosen item (-1 for none) and who is told the choice. */
        public Builder singleChoice(int selectedIndex, ItemsCallback callback) {
            this.selectedIndex = selectedIndex;
            this.itemsCallback = callback;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public StyledDialog build() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            if (title != null) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextAppearance(androidx.appcompat.R.style.TextAppearance_AppCompat_Title);
                titleView.setGravity(titleGravity.gravity);
                int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
                titleView.setPadding(padding, padding, padding, 0);
                builder.setCustomTitle(titleView);
            }
            StyledDialog[] made = new StyledDialog[1];
            if (items != null) {
                builder.setSingleChoiceItems(items, selectedIndex, (d, which) -> {
                    made[0].selectedIndex = which;
                    if (positiveText == null && itemsCallback != null) {
                        View view = ((AlertDialog) d).getListView().getChildAt(
                                which - ((AlertDialog) d).getListView().getFirstVisiblePosition());
                        itemsCallback.onSelect(made[0], view, which, items[which]);
                        d.dismiss();
                    }
                });
            } else if (content != null) {
                builder.setMessage(content);
            }
            if (positiveText != null) {
                builder.setPositiveButton(positiveText, (d, which) -> {
                    StyledDialog dialog = made[0];
                    if (items != null && itemsCallback != null && dialog.selectedIndex >= 0) {
                        ListView list = dialog.dialog.getListView();
                        itemsCallback.onSelect(dialog, list.getChildAt(dialog.selectedIndex
                                - list.getFirstVisiblePosition()), dialog.selectedIndex, items[dialog.selectedIndex]);
                    }
                    if (onPositive != null) {
                        onPositive.onClick(dialog, DialogButton.POSITIVE);
                    }
                });
            }
            if (negativeText != null) {
                builder.setNegativeButton(negativeText, null);
            }
            builder.setCancelable(cancelable);
            AlertDialog alert = builder.create();
            alert.setCanceledOnTouchOutside(canceledOnTouchOutside);
            made[0] = new StyledDialog(alert, selectedIndex);
            return made[0];
        }

        public StyledDialog show() {
            StyledDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
