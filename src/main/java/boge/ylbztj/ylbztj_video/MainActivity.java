/*
 * Shows the activity_main layout as this activity's content once the superclass has done the
 * framework's own creation work.
 */
package boge.ylbztj.ylbztj_video;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
