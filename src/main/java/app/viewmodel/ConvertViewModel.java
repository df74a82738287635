package app.viewmodel;

import androidx.lifecycle.ViewModel;

import com.alroren.bvr.MyApplication;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Activity-scoped premium state: screens collect premiumFlow and hide their ads or upsells once it
 * is true. refresh() publishes MyApplication.premiumState again, e.g. after a purchase.
 */
public final class ConvertViewModel extends ViewModel {
    public final MutableStateFlow<Boolean> premiumFlow = StateFlowKt.MutableStateFlow(MyApplication.premiumState.isPremium());
    /** premiumFlow under the name NewPasswordFragment collects. */
    public final MutableStateFlow<Boolean> resetResult = premiumFlow;

    public final void refresh() {
        premiumFlow.setValue(MyApplication.premiumState.isPremium());
    }
}
