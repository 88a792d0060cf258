/*
 * Builds the rate prompt as a platform AlertDialog whose title, message, labels, optional custom
 * view and cancel behaviour all come from a RateConfig. Every button first records the choice
 * through RatePrefs, then passes the clicked button's DialogInterface constant to the config's
 * listener if one is set. The neutral button exists only when the config asks for it.
 */
package app.rate;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class RateDialog {

  private RateDialog() {
  }

  /**
   * Rate opens the store listing and stops asking, remind later resets the interval, and no stops
   * asking.
   */
  static Dialog create(final Context context, final RateConfig config) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context)
        .setTitle(config.getTitle(context))
        .setMessage(config.getMessage(context))
        .setCancelable(config.isCancelable());
    if (config.getView() != null) {
      builder.setView(config.getView());
    }
    builder.setPositiveButton(config.getOkText(context), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        Uri uri = Uri.parse(config.getStore().uriPrefix + context.getPackageName());
        try {
          context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
          e.printStackTrace();
        }
        RatePrefs.setAgreeShowDialog(context, false);
        notifyListener(config, which);
      }
    });
    if (config.isShowNeutral()) {
      builder.setNeutralButton(config.getCancelText(context), new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          RatePrefs.resetRemindInterval(context);
          notifyListener(config, which);
        }
      });
    }
    builder.setNegativeButton(config.getNoText(context), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        RatePrefs.setAgreeShowDialog(context, false);
        notifyListener(config, which);
      }
    });
    AlertDialog dialog = builder.create();
    // The builder has no setting for touches outside the dialog, so this one is applied to the
    // built dialog.
    dialog.setCanceledOnTouchOutside(config.isCanceledOnTouchOutside());
    return dialog;
  }

  private static void notifyListener(RateConfig config, int which) {
    RateListener listener = config.getListener();
    if (listener != null) {
      listener.onClickButton(which);
    }
  }
}
