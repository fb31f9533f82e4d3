// Stand-in for appcompat-v7's AppCompatActivity, which can't be had here (its lifecycle
// dependencies are not served). MainActivity uses only Activity's own members.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
