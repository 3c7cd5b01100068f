/*
 * Stand-in for androidx.appcompat's AppCompatActivity (served only as an AAR that Debian's aapt
 * can't link): the lifecycle-owning FragmentActivity, without AppCompat's theming.
 */
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
