/*
 * Hosts the device list fragment under a toolbar and keeps that list current by rerunning its
 * refresh every second through a Runnable that reposts itself on a Handler. The loop is started in
 * onCreate or through start_handler. It is stopped through halt_handler, which onBackPressed and
 * onDestroy call. The up arrow is shown only while the fragment back stack has entries.
 */
package de.pridaria.simple_usb_terminal;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.Button;

public class MainActivity extends AppCompatActivity implements FragmentManager.OnBackStackChangedListener{

    public String UBS_serial_number = null;
    public String Device_name;
    public Button refresh_btn;
    public Handler handler = new Handler();
    // refreshes the device list once per second
    private Runnable runnable = new Runnable(){
        public void run() {
            // The fragment is looked up on each tick rather than kept in a field, so a fragment
            // restored after recreation is still found.
            DevicesFragment fragment = (DevicesFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_device);
            fragment.refresh();
            // Reposting from inside run keeps the loop alive, and removing the pending post ends
            // it.
            handler.postDelayed(this, 1000);
        }
    };



    /*
     * Lifecycle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Starts the one-second device list refresh as soon as the activity is created, unless it
        // is recreated with the terminal shown; closing the terminal starts it then.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0)
            handler.postDelayed(runnable, 1000);

        getSupportFragmentManager().addOnBackStackChangedListener(this);
        // The list fragment is added only on first creation, because the fragment manager restores
        // it on recreation. The direct onBackStackChanged call then sets the up arrow for the
        // restored back stack.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_device, new DevicesFragment(), "devices").commit();
        else
            onBackStackChanged();

    }


    /*
     * UI
     */
    public void setActionBarTitle_USB(){
        getSupportActionBar().setTitle(getString(R.string.app_name) + " Remove USB to return");
    }

    @Override
    protected void onDestroy() {
        // After the fragments, since a terminal closing with the activity starts the refresh.
        super.onDestroy();
        halt_handler();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed(){
        halt_handler();
        super.onBackPressed();

    }

    @Override
    public void onBackStackChanged() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(getSupportFragmentManager().getBackStackEntryCount()>0);
    }

    @Override
    public boolean onSupportNavigateUp() {
        handler.postDelayed(runnable, 1000);
        onBackPressed();
        return true;
    }

    public void halt_handler(){
        handler.removeCallbacks(runnable);
    }
    public void start_handler(){
        // Each call adds another self-reposting chain, so call it only while the loop is stopped.
        // halt_handler removes every pending post of the runnable at once.
        handler.postDelayed(runnable, 1000);
    }

}
