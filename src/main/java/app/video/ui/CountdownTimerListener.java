/*
 * Runs the sale countdown on the premium upgrade screen. A timer ticks once per second and writes
 * the remaining time into the hour, minute and second text views of the owning fragment's binding.
 * When it expires, it hides the sale views, clears the second subscription offer flag in the
 * billing manager and asks the fragment to refresh its price labels.
 */
package app.video.ui;

import android.os.CountDownTimer;
import android.widget.TextView;

import app.billing.BillingManager;
import com.alroren.camera.videorecorder.bvr.databinding.FragmentUpgradePremiumBinding;

import java.util.Arrays;
import java.util.Locale;

public final class CountdownTimerListener extends CountDownTimer {
    public final PremiumFragment this$0;

    /**
     * The tick interval is fixed at one second, so each tick moves the seconds field on by one.
     */
    public CountdownTimerListener(PremiumFragment premiumFragment, long millisInFuture) {
        super(millisInFuture, 1000L);
        this.this$0 = premiumFragment;
    }

    @Override
    public final void onFinish() {
        ((FragmentUpgradePremiumBinding) this.this$0.getBinding()).groupSaleOff.setVisibility(8);
        ((FragmentUpgradePremiumBinding) this.this$0.getBinding()).ivSaleOff.setVisibility(8);
        // The flag is cleared before the labels are refreshed, so the refresh already sees the
        // offer as ended.
        BillingManager.InstanceHolder.instance.subsV2Enabled.set(false);
        this.this$0.updatePriceLabels();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Worked example: 90061000 ms gives 90061 s. That makes seconds 1, minutes 1501 % 60 = 1,
        // total hours 25, hours 1 and days 1, so the hour field shows 1 * 24 + 1 = 25 and the
        // display reads 25:01:01.
        long totalSeconds = millisUntilFinished / 1000;
        long sixty = 60;
        long seconds = totalSeconds % sixty;
        long minutes = totalSeconds / sixty % sixty;
        long totalHours = totalSeconds / 3600;
        long hoursPerDay = 24;
        long hours = totalHours % hoursPerDay;
        long days = totalSeconds / 86400;
        // whole days are folded into the hour field
        TextView hourText = ((FragmentUpgradePremiumBinding) this.this$0.getBinding()).tvHour;
        String hourString = String.format(Locale.getDefault(), "%02d",
                Arrays.copyOf(new Object[]{Long.valueOf(days * hoursPerDay + hours)}, 1));
        hourText.setText(hourString);
        TextView minuteText = ((FragmentUpgradePremiumBinding) this.this$0.getBinding()).tvMinute;
        String minuteString = String.format(Locale.getDefault(), "%02d", Arrays.copyOf(new Object[]{Long.valueOf(minutes)}, 1));
        minuteText.setText(minuteString);
        TextView secondText = ((FragmentUpgradePremiumBinding) this.this$0.getBinding()).tvSecond;
        String secondString = String.format(Locale.getDefault(), "%02d", Arrays.copyOf(new Object[]{Long.valueOf(seconds)}, 1));
        secondText.setText(secondString);
    }
}
