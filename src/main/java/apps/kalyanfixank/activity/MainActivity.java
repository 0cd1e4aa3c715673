/*
 * Builds the launch screen by inflating the activity_main layout when the activity is created, and
 * adds no behavior of its own.
 */
package apps.kalyanfixank.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import apps.kalyanfixank.R;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
