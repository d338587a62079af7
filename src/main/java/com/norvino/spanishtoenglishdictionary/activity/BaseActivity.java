package com.norvino.spanishtoenglishdictionary.activity;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.norvino.spanishtoenglishdictionary.R;

/**
 * A screen with the navigation drawer: its layout holds drawer_layout, navigation_view and
 * toolbar.
 */
public class BaseActivity extends AppCompatActivity {
    public NavigationView navigationView;
    public DrawerLayout mDrawerLayout;

    /**
     * Call after setContentView: puts the drawer's toggle on the toolbar. The drawer's items
     * (res/menu/drawer_menu, named by the layout) are handled by the subclass.
     */
    public void initiateNavigationDrawer() {
        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
    }
}
