/*
 * Holds the settings a rate dialog reads: flags for cancel behaviour, the neutral button and
 * reminders, the target store, the dialog texts, an optional custom view and a listener. Each text
 * getter returns the explicit string when one is set. Otherwise it resolves the matching string
 * resource through the given Context.
 */
package app.rate;

import android.content.Context;
import android.view.View;

import java.lang.ref.Reference;

final class RateConfig {

  private boolean cancelable       = true;
  private boolean canceledOnTouchOutside       = true;
  private boolean showNeutral      = true;
  private boolean remindLater      = false;

  private StoreType store = StoreType.GOOGLEPLAY;

  private int titleRes   = R.string.rate_dialog_title;
  private int messageRes = R.string.rate_dialog_message;
  private int okRes      = R.string.rate_dialog_ok;
  private int cancelRes  = R.string.rate_dialog_cancel;
  private int noRes      = R.string.rate_dialog_no;
  private String titleText   = null;
  private String messageText = null;
  private String okText      = null;
  private String cancelText  = null;
  private String noText      = null;
  /**
   * Kept behind a Reference, so the listener can be gone by the time getListener runs, and callers
   * must handle a null result.
   */
  private Reference<RateListener> listenerRef;
  private View view;


  public boolean isCancelable() { return cancelable; }

  public boolean isCanceledOnTouchOutside() { return canceledOnTouchOutside; }

  public boolean isShowNeutral() { return showNeutral; }

  public boolean isRemindLater() { return remindLater; }

  public StoreType getStore() { return store; }

  public View getView() { return view; }

  public RateListener getListener() { return listenerRef == null ? null : listenerRef.get(); }

  /**
   * A non-null titleText wins; when it is null, titleRes is looked up, so the Context must be able
   * to resolve app resources. The four text getters below follow the same rule.
   */
  public String getTitle(Context context) { return titleText == null ? context.getString(titleRes) : titleText; }

  public String getMessage(Context context) { return messageText == null ? context.getString(messageRes) : messageText; }

  public String getOkText(Context context) {
    return okText == null ? context.getString(okRes) : okText;
  }

  public String getCancelText(Context context) {
    return cancelText == null ? context.getString(cancelRes) : cancelText;
  }

  public String getNoText(Context context) {
    return noText == null ? context.getString(noRes) : noText;
  }


}
