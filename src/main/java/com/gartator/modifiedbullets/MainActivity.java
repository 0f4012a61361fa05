package com.gartator.modifiedbullets;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.gartator.modifiedbullets.Fragment.BulletQuotesFragment;
import com.gartator.modifiedbullets.Fragment.MainFragment;
import com.gartator.modifiedbullets.Fragment.TipsFragment;

/**
 * Holds every screen in content_main: the home screen first, the rest on top of it in the back
 * stack. The menu reaches the two screens that have no tile on the home screen.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_main, new MainFragment())
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment fragment;
        switch (item.getItemId()) {
            case R.id.action_tips:
                fragment = new TipsFragment();
                break;
            case R.id.action_quotes:
                fragment = new BulletQuotesFragment();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_main, fragment)
                .addToBackStack(null)
                .commit();
        return true;
    }
}
