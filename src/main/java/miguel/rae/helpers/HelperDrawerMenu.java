/*
 * Builds the navigation drawer for an activity and swaps the content fragment according to the
 * tapped item. An account-style header lists four dictionaries whose identifiers 0 to 3 are the
 * index stored under "DICCIONARIO". Switching profile therefore changes the dictionary used for
 * searches, and on creation the header is restored from that stored value. Drawer taps route
 * through selectItem, which replaces the fragment in R.id.content_frame. The helper keeps the
 * activity and the built drawer, and selectItem and getSelectedItem depend on both.
 */
package miguel.rae.helpers;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.accountswitcher.AccountHeader;
import com.mikepenz.materialdrawer.accountswitcher.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;

import miguel.rae.ActivityDonate;
import miguel.rae.FragmentAbout;
import miguel.rae.FragmentFavorites;
import miguel.rae.FragmentHistorial;
import miguel.rae.FragmentOpciones;
import miguel.rae.R;

public class HelperDrawerMenu {

    private AppCompatActivity activity;
    private Drawer drawerMenu;

    /**
     * Factory that builds and wires the drawer in one call; the returned object has to be kept to
     * call selectItem or getSelectedItem later.
     */
    public static HelperDrawerMenu setUp(AppCompatActivity activity, Toolbar toolbar) {
        return new HelperDrawerMenu(activity, toolbar);
    }

    private HelperDrawerMenu(final AppCompatActivity activity, Toolbar toolbar) {
        this.activity = activity;

        // Each profile's identifier is the dictionary index, and its email line shows the same
        // name HelperDictionary.getDictionaryName returns for that index.
        AccountHeader headerResult = new AccountHeaderBuilder()
                .withActivity(activity)
                .withHeaderBackground(R.color.actionbar_background)
                .withCompactStyle(true)
                .addProfiles(
                        new ProfileDrawerItem().withIdentifier(0).withName("Elige Diccionario").withEmail("Diccionario de la lengua espa\u00f1ola").withIcon(activity.getResources().getDrawable(R.drawable.ic_launcher)),
                        new ProfileDrawerItem().withIdentifier(1).withName("Elige Diccionario").withEmail("Diccionario panhisp\u00e1nico de dudas").withIcon(activity.getResources().getDrawable(R.drawable.ic_launcher)),
                        new ProfileDrawerItem().withIdentifier(2).withName("Elige Diccionario").withEmail("Diccionario esencial").withIcon(activity.getResources().getDrawable(R.drawable.ic_launcher)),
                        new ProfileDrawerItem().withIdentifier(3).withName("Elige Diccionario").withEmail("Diccionario de americanismos").withIcon(activity.getResources().getDrawable(R.drawable.ic_launcher))
                )
                .withOnAccountHeaderListener(new AccountHeader.OnAccountHeaderListener() {
                    @Override
                    public boolean onProfileChanged(View view, IProfile profile, boolean currentProfile) {
                        // Writes the chosen profile's identifier as the new dictionary index; a
                        // null profile leaves the preference unchanged.
                        if (profile != null) {
                            activity.getSharedPreferences("miguel.rae", Context.MODE_PRIVATE).edit().putInt("DICCIONARIO", profile.getIdentifier()).commit();
                        }
                        return false;
                    }
                })
                .build();

        // The default of 0 selects the general dictionary when nothing has been stored yet.
        headerResult.setActiveProfile(activity.getSharedPreferences("miguel.rae", Context.MODE_PRIVATE).getInt("DICCIONARIO", 0));

        // Item order fixes the positions selectItem switches on: 0 dictionary (history screen), 1
        // favourites, 2 the divider, 3 options, 4 about, 5 donation. Adding or reordering items
        // means updating that switch.
        drawerMenu = new DrawerBuilder()
                .withActivity(activity)
                .withSelectedItem(-1)
                .withToolbar(toolbar)
                .withAccountHeader(headerResult)
                .addDrawerItems(
                        new PrimaryDrawerItem().withName(R.string.diccionario).withIcon(android.R.drawable.ic_menu_search),
                        new PrimaryDrawerItem().withName(R.string.favoritos).withIcon(android.R.drawable.ic_menu_myplaces),
                        new DividerDrawerItem(),
                        new PrimaryDrawerItem().withName(R.string.opciones).withIcon(android.R.drawable.ic_menu_preferences),
                        new PrimaryDrawerItem().withName(R.string.acerca_de).withIcon(android.R.drawable.ic_menu_info_details),
                        new PrimaryDrawerItem().withName(R.string.invitame_a_un_cafe).withIcon(android.R.drawable.ic_menu_agenda))
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(AdapterView<?> parent, View view, int position, long id, IDrawerItem drawerItem) {
                        // The list position is passed straight through, so a tap on the divider
                        // reaches the default branch and does nothing.
                        selectItem(position);
                        return false;
                    }
                })
                .build();

        // Must run after drawerMenu is assigned, because case 0 calls drawerMenu.setSelection; it
        // shows the history fragment as the start screen.
        this.selectItem(0);
    }

    /**
     * Each fragment case creates a new instance and replaces whatever occupies the content frame.
     * Position 2 and unknown positions change nothing.
     */
    public void selectItem(int position) {
        Fragment fragment;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        switch (position) {
            case 0:
                fragment = new FragmentHistorial();
                fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();

                // Only this case moves the drawer highlight explicitly, which keeps it on the
                // first item when reached from the constructor or from case 5.
                drawerMenu.setSelection(0);
                break;
            case 1:
                fragment = new FragmentFavorites();
                fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
                break;
            case 3:
                fragment = new FragmentOpciones();
                fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
                break;
            case 4:
                fragment = new FragmentAbout();
                fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
                break;
            case 5:
                Intent intent = new Intent(activity, ActivityDonate.class);
                // Request code 10001 identifies this launch when the result comes back to the
                // activity's onActivityResult.
                activity.startActivityForResult(intent, 10001);
                // Re-entering case 0 puts the history screen back behind the donation activity and
                // moves the highlight off the donate item.
                selectItem(0);
                break;
            default:
                break;
        }
    }

    /**
     * Delegates to the drawer library's own record of the current selection.
     */
    public int getSelectedItem() {
        return drawerMenu.getCurrentSelection();
    }
}
