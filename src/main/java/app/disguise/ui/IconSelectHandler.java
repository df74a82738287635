package app.disguise.ui;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import model.IconCategory;
import app.media.FakeIconModel;

/**
 * Lambda handler for clicking an icon inside the icon grid.
 */
public final class IconSelectHandler extends Lambda implements Function1 {

    // The fake icon category state (contains a list of icons)
    public final IconCategory state;

    // Adapter responsible for updating selected icon
    public final CategoryAdapter adapter;

    public IconSelectHandler(IconCategory state, CategoryAdapter adapter) {
        // Arity 1 matches the single index argument of invoke.
        super(1);
        this.state = state;
        this.adapter = adapter;
    }

    @Override
    public Object invoke(Object p1) {
        // The argument must be a Number, otherwise this throws ClassCastException.
        int index = ((Number) p1).intValue();

        // Safely retrieve the icon at the clicked index
        FakeIconModel item = CollectionsKt.getOrNull(state.icons, index);

        // An out-of-range index changes nothing. currentIcon is set before the notify so rebound
        // rows read the new selection. Every row is refreshed because the previously selected
        // position is not kept.
        if (item != null) {
            // Updates the adapter to reflect the selected icon
            // set currentIcon
            adapter.currentIcon = item.name;

            // adapter itu sendiri -> partial update
            adapter.notifyItemRangeChanged(0, adapter.getItemCount(), adapter.updateIconPayload);

            // Notify callback about full fake icon info
            adapter.onCategorySelected.invoke(item);
        }

        return Unit.INSTANCE;
    }
}
