package app.ui;

import android.support.v7.app.AppCompatActivity;

/**
 * The base of the app's activities.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
