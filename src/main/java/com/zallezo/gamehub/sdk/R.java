package com.zallezo.gamehub.sdk;

public final class R {

  private R() {
  }

}
