/*
 * Drives a RecyclerView in which each row's layout resource id doubles as its view type.
 * getItemViewType asks the subclass's getItem for the Item and returns its layout id,
 * onCreateViewHolder inflates that id into a BindingViewHolder, and onBindViewHolder pushes the
 * item and any click, long-click and item handlers that are set into the row's data binding. All
 * rows share the same handlers, and they are read at bind time.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Binding引擎
 **/
@SuppressWarnings("unchecked")
public abstract class BindingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 点击事件
     **/
    public ItemClickHandler<? extends Item> clickHandler;

    /**
     * 长按事件
     **/
    public ItemLongClickHandler<? extends Item> longClickHandler;

    public ItemActionHandler<? extends Item> itemHandler;

    /**
     * 获取item数据
     *
     * @param position 索引
     */
    public abstract Item getItem(int position);


    @Override
    @SuppressWarnings("ConstantConditions")
    public int getItemViewType(int position) {
        Item item = getItem(position);
        // A null item yields -1, which is not a positive layout id.
        return item != null ? item.getLayoutId() : -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BindingViewHolder) {
            Item item = getItem(position);
            BindingViewHolder mHolder = ((BindingViewHolder) holder);
            mHolder.binding.setVariable(BR.item, item);
            if (clickHandler != null) {
                mHolder.binding.setVariable(BR.clickHandler, clickHandler);
            }
            if (longClickHandler != null) {
                mHolder.binding.setVariable(BR.longClickHandler, longClickHandler);
            }
            if (itemHandler != null) {
                mHolder.binding.setVariable(BR.itemHandler, itemHandler);
            }
            // Applies the new variables immediately rather than on the next frame, so a recycled
            // row does not briefly show its previous item.
            mHolder.binding.executePendingBindings();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // With no payloads, or a holder that is not a BindingViewHolder, this falls back to a full
        // bind; otherwise only Item payloads are rebound and the handlers are left as they are.
        if (payloads == null || payloads.size() <= 0 || !(holder instanceof BindingViewHolder)) {
            onBindViewHolder(holder, position);
        } else {
            BindingViewHolder mHolder = ((BindingViewHolder) holder);
            for (Object obj : payloads) {
                if (obj instanceof Item) {
                    // A later Item payload overwrites an earlier one, so the last Item in the list
                    // wins.
                    mHolder.binding.setVariable(BR.item, obj);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only positive view types are treated as layout ids; the row is inflated without being
        // attached, because RecyclerView attaches it itself.
        if (viewType > 0) {
            return new BindingViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
        }
        return null;
    }

    /**
     * 设置点击事件Handler
     *
     * @param clickHandler 点击事件Handler
     */
    public void setClickHandler(ItemClickHandler<? extends Item> clickHandler) {
        this.clickHandler = clickHandler;
    }

    /**
     * 设置长按事件Handler
     *
     * @param longClickHandler 长按事件Handler
     */
    public void setLongClickHandler(ItemLongClickHandler<? extends Item> longClickHandler) {
        this.longClickHandler = longClickHandler;
    }
}
