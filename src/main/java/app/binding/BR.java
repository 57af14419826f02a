package app.binding;

/**
 * Variable ids of the list adapters' row bindings, as the app's BR table numbers them
 * (DataBinderMapperImpl.InnerBrLookup): rows take the item as viewModel, the handlers as
 * onClickPresenter, onLongClickPresenter and onCheckedChangePresenter.
 */
public class BR {
    public static final int _all = 0;
    public static final int itemHandler = 11;
    public static final int clickHandler = 12;
    public static final int longClickHandler = 13;
    public static final int item = 18;
}
