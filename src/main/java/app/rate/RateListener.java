package app.rate;

public interface RateListener {

  /**
   * Told which button of the rate dialog was clicked, as a DialogInterface.BUTTON_* constant.
   */
  void onClickButton(int which);

}
