/*
 * Keeps one process-wide instance, tied to the application context, that owns the rate dialog
 * settings and opens the dialog on request.
 */
package app.rate;

import android.app.Activity;
import android.content.Context;

public final class RateManager {

  private static RateManager instance;
  private final RateConfig config = new RateConfig();

  private int daysUntilPrompt = 10;
  private int launchesUntilPrompt = 10;
  private int eventsUntilPrompt = 1;
  private boolean debug = false;

  private final Context appContext;

  private RateManager(Context context) {
    // Storing the application context rather than the caller's keeps this long-lived singleton
    // from holding on to an Activity.
    this.appContext = context.getApplicationContext();
  }

  public static RateManager getInstance(Context context) {
    if (instance == null) {
      synchronized (RateManager.class) {
        if (instance == null) {
          instance = new RateManager(context);
        }
      }
    }
    return instance;
  }

  public void showRateDialog(Activity context) {
    // A finishing activity is skipped, so no dialog is shown on a window that is going away.
    if (!context.isFinishing()) {
      RateDialog.create(context, config).show();
    }
  }

}
