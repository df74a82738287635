/*
 * Base for view-binding activities: onCreate inflates the subclass binding, shows its root, sends
 * every back press to handleBackPress, then calls setupViews.
 */
package ads.ui;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

public abstract class BaseActivity<VB extends ViewBinding> extends AppCompatActivity
{
	public VB binding;

	public abstract VB inflateBinding();

	public abstract void setupViews();

	public abstract void handleBackPress();

	@Override
	public final void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		binding = inflateBinding();
		setContentView(binding.getRoot());

		// The callback is created enabled, so the dispatcher hands back presses to handleBackPress
		// instead of the default handling.
		getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed()
			{
				handleBackPress();
			}
		});
		// setupViews runs last, when the binding already exists and is on screen.
		setupViews();
	}
}
