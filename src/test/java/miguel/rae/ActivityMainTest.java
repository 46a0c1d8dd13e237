/*
 * Drives the whole app through ActivityMain under Robolectric. Each test starts the activity and
 * acts through its views, drawer rows and dialogs. It then checks the screen shown, the intent
 * started, the latest toast, or what is stored in the shared preferences named miguel.rae. Helpers
 * follow actions with idle() so posted work, such as fragment switches and dialog clicks, ends
 * before the checks. Storage is seeded before start because the screens read it only when their
 * views are built.
 */
package miguel.rae;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.BillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import miguel.rae.helpers.HelperFavoritesAndHistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static ActivityMain start() {
        // setup runs the activity through create, start and resume, so the first screen and the
        // field's hint are already in place.
        return Robolectric.buildActivity(ActivityMain.class).setup().get();
    }

    // Row 0 of the drawer's list is the header, rows 1 to 6 are the entries.
    private static ListView drawer(ActivityMain activity) {
        return (ListView) ((ViewGroup) activity.findViewById(com.mikepenz.materialdrawer.R.id.slider_layout)).getChildAt(0);
    }

    private static void clickDrawer(ActivityMain activity, int row) {
        ListView drawer = drawer(activity);
        // Passes the row as both position and id; idle then lets the resulting fragment switch or
        // activity start finish.
        drawer.performItemClick(drawer.getChildAt(row), row, row);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
    }

    private static Fragment screen(ActivityMain activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static ListView list(ActivityMain activity) {
        return ((ListFragment) screen(activity)).getListView();
    }

    private static String nextUrl(ActivityMain activity) {
        // getNextStartedActivity takes the intent off the queue, so each started page is read
        // once. Null means no lookup was launched, as happens with an empty word.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null)
            return null;
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    private static String lookUp(ActivityMain activity, String word) {
        ((EditText) activity.findViewById(R.id.palabra)).setText(word);
        activity.findViewById(R.id.buscar).performClick();
        return nextUrl(activity);
    }

    private static List<String> stored(String key) {
        return HelperFavoritesAndHistory.readFavorites(context(), key);
    }

    private static void store(String key, String... words) {
        HelperFavoritesAndHistory.saveFavorites(context(), key, new ArrayList<>(Arrays.asList(words)));
    }

    @Test
    public void startsWithToolbarAndDictionaryScreen() {
        ActivityMain activity = start();
        assertTrue(screen(activity) instanceof FragmentHistorial);
        assertTrue(activity.getSupportActionBar() != null);
        // Seven rows: the header plus six entries.
        assertEquals(7, drawer(activity).getCount());
    }

    @Test
    public void drawerEntriesOpenTheirScreensAndDonateComesBack() {
        ActivityMain activity = start();
        // Rows map as follows: 2 favorites, 4 options, 5 about, 1 dictionary screen. Row 6 starts
        // the donate activity and leaves the current screen in place.
        clickDrawer(activity, 2);
        assertTrue(screen(activity) instanceof FragmentFavorites);
        clickDrawer(activity, 4);
        assertTrue(screen(activity) instanceof FragmentOpciones);
        clickDrawer(activity, 5);
        assertEquals(activity.getString(R.string.acerca_texto), ((TextView) screen(activity).getView()).getText().toString());
        clickDrawer(activity, 1);
        assertTrue(screen(activity) instanceof FragmentHistorial);
        clickDrawer(activity, 6);
        assertEquals(ActivityDonate.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen(activity) instanceof FragmentHistorial);
    }

    @Test
    public void headerChoiceIsStoredThenShownNamedAndUsedAtNextStart() {
        ActivityMain activity = start();
        ((View) activity.findViewById(com.mikepenz.materialdrawer.R.id.account_header_drawer).getParent()).performClick();
        clickDrawer(activity, 3);
        assertEquals(2, context().getSharedPreferences("miguel.rae", Context.MODE_PRIVATE).getInt("DICCIONARIO", 0));

        // A second start reads the stored choice. The header text, the field hint and the lookup
        // URL all follow it, and the space in the word becomes a plus.
        activity = start();
        assertEquals("Diccionario esencial", ((TextView) activity.findViewById(com.mikepenz.materialdrawer.R.id.account_header_drawer_email)).getText().toString());
        assertEquals("Diccionario esencial", ((EditText) activity.findViewById(R.id.palabra)).getHint().toString());
        assertEquals("http://lema.rae.es/desen/srv/search?key=sin+embargo", lookUp(activity, "sin embargo"));
    }

    @Test
    public void lookUpOpensTheWordsPageListsItOnceAndSkipsAnEmptyField() {
        ActivityMain activity = start();
        // ñ is sent as %F1, its one-byte Latin-1 escape, not the two-byte UTF-8 form.
        assertEquals("http://lema.rae.es/drae/srv/search?val=a%F1o", lookUp(activity, "año"));
        lookUp(activity, "año");
        // An empty field starts nothing, so nextUrl returns null and only the prompt toast
        // appears.
        assertNull(lookUp(activity, ""));
        assertEquals(context().getString(R.string.escriba), ShadowToast.getTextOfLatestToast());
        // Two lookups of the same word leave a single history row.
        assertEquals(1, ((ListView) activity.findViewById(R.id.historial)).getCount());
        assertEquals(Arrays.asList("año"), stored("HISTORIAL"));
    }

    @Test
    public void favouriteButtonAddsThenRemovesTheWord() {
        ActivityMain activity = start();
        ((EditText) activity.findViewById(R.id.palabra)).setText("casa");
        activity.findViewById(R.id.favorito).performClick();
        assertEquals(Arrays.asList("casa"), stored("FAVORITOS"));
        // The same button pressed again removes the word.
        activity.findViewById(R.id.favorito).performClick();
        assertTrue(stored("FAVORITOS").isEmpty());
    }

    @Test
    public void historyEntryIsLookedUpOnTapAndRemovedOnLongPress() {
        store("HISTORIAL", "casa", "mesa");
        ActivityMain activity = start();
        ListView historial = (ListView) activity.findViewById(R.id.historial);
        // Position 1 is mesa, the second stored word.
        historial.performItemClick(null, 1, 1);
        assertEquals("http://lema.rae.es/drae/srv/search?val=mesa", nextUrl(activity));
        // performItemClick gives no long press, so the listener is called directly. Position 0
        // removes casa from both storage and list.
        historial.getOnItemLongClickListener().onItemLongClick(historial, null, 0, 0);
        assertEquals(Arrays.asList("mesa"), stored("HISTORIAL"));
        assertEquals(1, historial.getCount());
    }

    @Test
    public void favouritesAreListedLookedUpOnTapAndRemovedOnLongPress() {
        store("FAVORITOS", "casa", "mesa");
        ActivityMain activity = start();
        clickDrawer(activity, 2);
        ListView favoritos = list(activity);
        assertEquals(2, favoritos.getCount());
        favoritos.performItemClick(null, 0, 0);
        assertEquals("http://lema.rae.es/drae/srv/search?val=casa", nextUrl(activity));
        // A tap from favorites also records the word in the history.
        assertEquals(Arrays.asList("casa"), stored("HISTORIAL"));
        favoritos.getOnItemLongClickListener().onItemLongClick(favoritos, null, 0, 0);
        assertEquals(Arrays.asList("mesa"), stored("FAVORITOS"));
        assertEquals(1, favoritos.getCount());
    }

    @Test
    public void storedFavouritesThatAreNotJsonListAsEmpty() {
        // A plain string where the helper expects a JSON array is read as an empty list, and the
        // screen still opens.
        context().getSharedPreferences("miguel.rae", Context.MODE_PRIVATE).edit().putString("FAVORITOS", "casa").commit();
        ActivityMain activity = start();
        clickDrawer(activity, 2);
        assertEquals(0, list(activity).getCount());
    }

    @Test
    public void clearingTheHistoryKeepsItOnCancelAndEmptiesItOnYes() {
        store("HISTORIAL", "casa");
        ActivityMain activity = start();
        clickDrawer(activity, 4);
        ListView opciones = list(activity);
        assertEquals(activity.getString(R.string.borrar_historial), opciones.getItemAtPosition(0));
        opciones.performItemClick(null, 0, 0);
        // The negative button keeps the history; idle lets the dialog's click work finish before
        // storage is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(Arrays.asList("casa"), stored("HISTORIAL"));
        opciones.performItemClick(null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(stored("HISTORIAL").isEmpty());
    }

    @Test
    public void dictionaryPickedInOptionsIsUsedByTheNextLookUp() {
        ActivityMain activity = start();
        clickDrawer(activity, 4);
        assertEquals(activity.getString(R.string.diccionarios), list(activity).getItemAtPosition(1));
        list(activity).performItemClick(null, 1, 1);
        // Picks item 1 of the dictionary chooser, so the next lookup uses that dictionary's path
        // and key parameter.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        clickDrawer(activity, 1);
        assertEquals("http://lema.rae.es/dpd/srv/search?key=mesa", lookUp(activity, "mesa"));
    }

    private static ActivityDonate donate() {
        ActivityMain activity = start();
        clickDrawer(activity, 6);
        // Builds the donate activity from the intent that ActivityMain started, so it runs as if
        // launched from the drawer.
        return Robolectric.buildActivity(ActivityDonate.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    @Test
    public void donatingSaysWhetherThePurchaseWentThroughAndCloses() {
        // purchase calls its listener at once, so the activity is already finishing when setup
        // returns.
        assertTrue(donate().isFinishing());
        assertEquals(context().getString(R.string.compra_fallida), ShadowToast.getTextOfLatestToast());

        // Sets the billing service's static paid flag, which purchase passes straight to the
        // listener.
        ReflectionHelpers.setStaticField(BillingService.class, "paid", true);
        try {
            assertTrue(donate().isFinishing());
            assertEquals(context().getString(R.string.gracias), ShadowToast.getTextOfLatestToast());
        } finally {
            // Reset in finally so a failed assertion cannot leave later donations reported as
            // paid.
            ReflectionHelpers.setStaticField(BillingService.class, "paid", false);
        }
    }
}
