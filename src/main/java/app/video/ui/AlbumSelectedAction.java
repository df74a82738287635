/*
 * Applies an album tap. It replaces the owner's audios with that album's audioList and refreshes
 * the track adapter. It then sets the title to the text after the last slash of the album name and
 * closes the panel. For example, "Music/Rock" gives "Rock", and a name with no slash is shown
 * whole.
 */
package app.video.ui;

import app.binding.ListScreenBinding;

public final class AlbumSelectedAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final AllAudioFragment owner;

    public AlbumSelectedAction(AllAudioFragment allAudioFragment) {
        super(1);
        this.owner = allAudioFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int intValue = ((Number) obj).intValue();
        // Clearing first keeps tracks from a previously chosen album out of the list.
        this.owner.audios.clear();
        AllAudioFragment allAudioFragment = this.owner;
        allAudioFragment.audios.addAll(allAudioFragment.albums.get(intValue).audioList);
        AllAudioFragment.audioAdapterOf(this.owner).notifyDataSetChanged();
        ((ListScreenBinding) this.owner.getBinding()).textView.setText((CharSequence) kotlin.collections.CollectionsKt.last(kotlin.text.StringsKt.split(this.owner.albums.get(intValue).name, new String[]{"/"}, false, 0)));
        this.owner.hideFolderList();
        return kotlin.Unit.INSTANCE;
    }
}
