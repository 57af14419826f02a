package app.binding;

import android.view.Menu;
import android.view.Window;

public interface ToolbarWrapper {
    void setWindowCallback(Window.Callback cb);

    void setWindowTitle(CharSequence title);

    void initMenu(Menu menu, androidx.appcompat.view.menu.u2ca.u2bb_2 cb);

    boolean canShowOverflowMenu();

    void dismissPopupMenus();

    boolean showOverflowMenu();

    boolean hideOverflowMenu();

    boolean isOverflowMenuShowing();

    boolean hasIcon();

    void setNavigationMode(int mode);

    void collapseActionView();
}
