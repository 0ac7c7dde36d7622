package org.weldalor.games;

public final class R {
  private R() {}

  public static final class color {
    public static int black = 0x7f020002;

    public static int ic_launcher_background = 0x7f020005;

    public static int splash_background = 0x7f020008;

    public static int tartan_field = 0x7f020009;

    public static int tartan_ground = 0x7f02000a;

    public static int tartan_over = 0x7f02000b;

    public static int white = 0x7f02000e;

    private color() {}
  }

  public static final class drawable {
    public static int ic_launcher_background = 0x7f040006;

    public static int ic_launcher_foreground = 0x7f040007;

    private drawable() {}
  }

  public static final class font {
    public static int uncial_antiqua = 0x7f050000;

    private font() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f090000;

    public static int ic_launcher_round = 0x7f090001;

    private mipmap() {}
  }

  public static final class string {
    public static int app_name = 0x7f0a0001;

    public static int update_feed_url = 0x7f0a0002;

    private string() {}
  }

  public static final class style {
    public static int Theme_WeldaLorGames = 0x7f0b0008;

    private style() {}
  }

  public static final class xml {
    public static int file_paths = 0x7f0d0000;

    private xml() {}
  }
}
