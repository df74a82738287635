/*
 * Click listener whose behavior is chosen by an integer action code. The five static instances
 * cover codes 0 to 4, and every code outside 0 to 3 falls into the default branch. BaseFragment
 * sets ignoreClick on each fragment root, where its only effect is that the view becomes clickable
 * and consumes the touch.
 */
package ads.ui;

import android.view.View;

import app.dialog.CameraSettingsDialog;
import app.dialog.CompressDialog;
import app.dialog.DetailDialog;
import app.dialog.ResolutionDialog;

public final class ClickAction implements View.OnClickListener
{
	public static final ClickAction ignoreClick = new ClickAction(0);

	public static final ClickAction premiumClick = new ClickAction(1);

	public static final ClickAction layoutClick = new ClickAction(2);

	public static final ClickAction albumClick = new ClickAction(3);

	public static final ClickAction fallbackClick = new ClickAction(4);

	public final int action;

	public ClickAction(final int action)
	{
		this.action = action;
	}

	@Override
	public void onClick(final View v)
	{
		// Each action only reads a static value; the click is otherwise swallowed.
		switch (action) {
			case 0:
				int defaultId = BaseFragment.DEFAULT_ID;
				break;
			case 1:
				CompressDialog.Companion companion = CompressDialog.companion;
				break;
			case 2:
				int resolutionValue = ResolutionDialog.DEFAULT_VALUE;
				break;
			case 3:
				int cameraSettingsValue = CameraSettingsDialog.DEFAULT_VALUE;
				break;
			default:
				int detailValue = ResolutionDialog.DEFAULT_VALUE;
				break;
		}
	}
}
