/*
 * Reads and writes the rate dialog's stored state in one private SharedPreferences file: whether
 * the user agreed to see the dialog, and the time a reminder interval started.
 */
package app.rate;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

final class RatePrefs {

  static SharedPreferences getPreferences(Context context) {
    return context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE);
  }

  static SharedPreferences.Editor getEditor(Context context) {
    return getPreferences(context).edit();
  }

  static void setAgreeShowDialog(Context context, boolean clicked) {
    SharedPreferences.Editor editor = getEditor(context);
    editor.putBoolean("android_rate_is_agree_show_dialog", clicked);
    editor.apply();
  }

  static void resetRemindInterval(Context context) {
    SharedPreferences.Editor editor = getEditor(context);
    editor.remove("android_rate_remind_interval");
    // Stores the current wall-clock time in epoch milliseconds; apply writes in the background, so
    // the call returns before the value reaches disk.
    editor.putLong("android_rate_remind_interval", (new Date()).getTime());
    editor.apply();
  }

}
