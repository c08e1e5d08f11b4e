package app.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

/**
 * Shows a fan page photo: the extra "id" names it, the extra "token" gives access to it.
 */
public class PhotoViewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView photo = new ImageView(this);
        setContentView(photo);
        FacebookAuth.TokenHolder tokenHolder = new FacebookAuth.TokenHolder();
        tokenHolder.setToken(getIntent().getStringExtra("token"));
        ImageLoader2.with(this).load(tokenHolder.resolve(getIntent().getStringExtra("id")), photo);
    }
}
