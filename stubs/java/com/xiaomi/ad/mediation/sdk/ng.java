package com.xiaomi.ad.mediation.sdk;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the outside APM library's supplier of report parameters (not in this source): the
 * common parameters, app name, device id, user id, custom parameters, numeric extras and extra
 * lists that it attaches to each report.
 */
public interface ng {
    Map<String, Object> p();

    String yp();

    String e();

    String ut();

    Map<String, Object> av();

    Map<String, Integer> b();

    List<String> q();
}
