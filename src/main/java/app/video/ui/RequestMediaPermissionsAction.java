package app.video.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Class RequestMediaPermissionsAction from app.video.ui
public final class RequestMediaPermissionsAction extends Lambda implements Function0 {
        public final AllVideoFragment fragment;

        public RequestMediaPermissionsAction(AllVideoFragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public Object invoke() {
            AllVideoFragment fragment = this.fragment;

            // Asks for both full video access and user-selected visual access in one request.
            me.b_2<ad.e_2> permissions = new ad.j_2(fragment).b(
                    new String[]{
                            "android.permission.READ_MEDIA_VIDEO",
                            "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"
                    }
            );

            // On a result, the consumer reloads the list and hides the footer only when full video
            // access was granted.
            PermissionGrantedConsumer onGranted =
                    new PermissionGrantedConsumer<>(this.fragment);

            re.a.e_2 onDenied = re.a.d;

            permissions.a(new se.e_2<>(onGranted, onDenied));

            return Unit.INSTANCE;
        }
    }
