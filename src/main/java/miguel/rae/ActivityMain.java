/*
 * Hosts the app's screens: it inflates the main layout, installs the toolbar as the action bar,
 * then hands the activity and that toolbar to the drawer helper.
 */
package miguel.rae;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import miguel.rae.helpers.HelperDrawerMenu;

public class ActivityMain extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        HelperDrawerMenu.setUp(this, toolbar);
    }
}
