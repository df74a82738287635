/*
 * Zero-argument callback that asks RxPermissions, bound to AllVideoFragment, for READ_MEDIA_VIDEO
 * and READ_MEDIA_VISUAL_USER_SELECTED, and hands each result to PermissionGrantedConsumer.
 */
package app.video.ui;

import com.tbruyelle.rxpermissions3.Permission;
import com.tbruyelle.rxpermissions3.RxPermissions;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.functions.Functions;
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

            // requestEach emits one Permission for each requested name, so the consumer and its
            // reloads run once for each of the two results.
            Observable<Permission> permissions = new RxPermissions(fragment).requestEach(
                    new String[]{
                            "android.permission.READ_MEDIA_VIDEO",
                            "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"
                    }
            );

            PermissionGrantedConsumer onGranted =
                    new PermissionGrantedConsumer<>(this.fragment);

            // ON_ERROR_MISSING sends any stream error to RxJava's global error handler rather than
            // handling it here.
            permissions.subscribe(onGranted, Functions.ON_ERROR_MISSING);

            return Unit.INSTANCE;
        }
    }
