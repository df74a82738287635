package app.video.ui;

/**
 * Any emitted value triggers a permission request.
 */
public final class BooleanConsumer<T> implements pe.c_2 {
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
