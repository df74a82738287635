/*
 * Switches the all-videos list to one album, given its index. It replaces the fragment's shown
 * video list with that album's videos, refreshes the adapter, puts the album name into the
 * binding's emptyText view and hides the folder picker.
 */
package app.video.ui;

import app.binding.ListLayoutBinding;
import app.disguise.ui.AllVideoAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FolderSelectAction extends Lambda implements Function1 {
    public final AllVideoFragment fragment;

    public FolderSelectAction(AllVideoFragment allVideoFragment) {
        super(1);
        this.fragment = allVideoFragment;
    }

    @Override
    public final Object invoke(Object o) {
        int position = ((Number) o).intValue();
        // Clearing before addAll makes the list hold only the chosen album instead of adding to
        // the previous contents.
        this.fragment.mListVideoRecord.clear();
        AllVideoFragment allVideoFragment = this.fragment;
        allVideoFragment.mListVideoRecord.addAll(allVideoFragment.albums.get(position).videoList);
        ((AllVideoAdapter) this.fragment.getVideoAdapter()).notifyDataSetChanged();
        ((ListLayoutBinding) this.fragment.getBinding()).emptyText.setText(this.fragment.albums.get(position).name);
        this.fragment.hideFolderLayout();
        return Unit.INSTANCE;
    }
}
