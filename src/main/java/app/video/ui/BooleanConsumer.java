/*
 * Ignores the Boolean emitted by an RxJava stream and asks the owning IntroFragment to request
 * permissions each time a value arrives.
 */
package app.video.ui;

import io.reactivex.rxjava3.functions.Consumer;

public final class BooleanConsumer<T> implements Consumer {
    public final IntroFragment owner;

    public BooleanConsumer(IntroFragment fragment) {
        super();
        owner = fragment;
    }

    @Override
    public final void accept(Object value) {
        ((Boolean) value).booleanValue();
        owner.requestPermissions();
    }
}
