/*
 * Stand-in for androidx.core's ActivityCompat (served only as an AAR that Debian's aapt can't
 * link): the members the project calls, inherited from ContextCompat as in androidx.
 */
package androidx.core.app;

import androidx.core.content.ContextCompat;

public class ActivityCompat extends ContextCompat {
}
