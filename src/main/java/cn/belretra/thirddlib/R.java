package cn.belretra.thirddlib;

/** Application-specific resources. */
public final class R {
  private R() {}
}
