package cn.belretra.soc;

/** Application-specific resources. */
public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static final int black = 2131034145;

    public static final int purple_200 = 2131034236;

    public static final int purple_500 = 2131034237;

    public static final int purple_700 = 2131034238;

    public static final int teal_200 = 2131034254;

    public static final int teal_700 = 2131034255;

    public static final int white = 2131034258;
  }

  public static final class drawable {
    private drawable() {}

    public static final int ic_launcher_background = 2131165363;

    public static final int ic_launcher_foreground = 2131165364;
  }

  public static final class mipmap {
    private mipmap() {}

    // aapt resource value: 0x7f0c0000
    public static final int ic_launcher = 2131492864;
  }

  public static final class string {
    private string() {}

    public static final int app_name = 2131623964;

    public static final int default_web_client_id = 2131624006;

    public static final int gcm_defaultSenderId = 2131624011;

    public static final int google_api_key = 2131624012;

    public static final int google_app_id = 2131624013;

    public static final int google_crash_reporting_api_key = 2131624014;

    public static final int google_storage_bucket = 2131624015;

    public static final int project_id = 2131624034;
  }

  public static final class xml {
    private xml() {}

    public static final int backup_rules = 2131820544;

    public static final int data_extraction_rules = 2131820546;

    public static final int network_security_config = 2131820547;
  }
}
