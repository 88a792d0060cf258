package app.rate;

/**
 * The store whose listing the rate button opens, by the link prefix that the app's package name
 * completes.
 */
enum StoreType {
  GOOGLEPLAY("market://details?id=");

  final String uriPrefix;

  StoreType(String uriPrefix) {
    this.uriPrefix = uriPrefix;
  }
}
