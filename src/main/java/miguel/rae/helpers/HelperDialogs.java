/*
 * Shows two AlertDialogs that change stored state: one confirms wiping the search history, the
 * other picks which dictionary later searches use. Both act through SharedPreferences. The
 * dictionary index written here under "DICCIONARIO" is the same value read when search URLs and
 * dictionary names are built. Confirming the history dialog overwrites the "HISTORIAL" list with
 * an empty one.
 */
package miguel.rae.helpers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;

import miguel.rae.R;

public class HelperDialogs {

    /**
     * Static, so it can be called without an instance; the cancel button only closes the dialog.
     */
    public static void clearHistoryDialog(final Context context) {
        AlertDialog.Builder borrarHistorial = new AlertDialog.Builder(context);
        borrarHistorial.setTitle(R.string.borrar_historial);
        borrarHistorial.setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //Nothing
            }
        });
        borrarHistorial.setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Saving an empty list stores "[]" rather than removing the key, so later reads
                // return an empty list.
                HelperFavoritesAndHistory.saveFavorites(context, "HISTORIAL", new ArrayList<String>());
            }
        });
        borrarHistorial.show();
    }

    public void changeDictionaryDialog(final Context context) {
        int diccionario = context.getSharedPreferences("miguel.rae", Context.MODE_PRIVATE).getInt("DICCIONARIO", 0);

        AlertDialog.Builder dictionaryList = new AlertDialog.Builder(context);
        dictionaryList.setTitle(R.string.diccionarios);
        // The stored index preselects the matching row, so row order in R.array.diccionarios lines
        // up with the indices 0 to 3 that HelperDictionary maps to dictionaries.
        dictionaryList.setSingleChoiceItems(R.array.diccionarios, diccionario, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Each tap commits at once, so the choice sticks even if the dialog is dismissed
                // without pressing accept.
                context.getSharedPreferences("miguel.rae", Context.MODE_PRIVATE).edit().putInt("DICCIONARIO", which).commit();
            }
        });
        dictionaryList.setPositiveButton(R.string.aceptar, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                //Nothing
            }
        });
        dictionaryList.show();
    }
}
