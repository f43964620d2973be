package com.google.android.play.corecommon;

/** @hide */
public final class R {

  private R() {}

  /** @hide */
  public static final class style {

    private style() {}

    public static final int Theme_PlayCore_Transparent = 2131886661;
  }
}
