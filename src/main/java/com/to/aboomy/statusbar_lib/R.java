package com.to.aboomy.statusbar_lib;

public final class R {
  private R() {
  }

  public static final class id {
    private id() {
    }

    public static final int view_status_bar = 2131231530;
  }
}
