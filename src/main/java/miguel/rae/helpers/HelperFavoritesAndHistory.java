/*
 * Persists two string lists, history under "HISTORIAL" and favourites under "FAVORITOS", as JSON
 * array strings in SharedPreferences named after the package. Every add or remove is a full read,
 * change and rewrite of the whole list through readFavorites and saveFavorites. readFavorites
 * never returns null, so callers always get a list they can change.
 */
package miguel.rae.helpers;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;

import miguel.rae.R;

import org.json.JSONArray;
import org.json.JSONException;

public class HelperFavoritesAndHistory {

    /**
     * Stores any list under any key despite its name. Order and duplicates are kept, and commit
     * writes synchronously.
     */
    public static void saveFavorites(Context ctx, String key, ArrayList<String> values) {
        JSONArray a = new JSONArray();
        for (String value : values) {
            a.put(value);
        }
        ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE).edit().putString(key, a.toString()).commit();
    }

    public static ArrayList<String> readFavorites(Context ctx, String key) {
        ArrayList<String> values = new ArrayList<>();

        // A missing key gives an empty list. Malformed JSON also gives an empty list, because the
        // JSONArray constructor throws before anything is added.
        String json = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE).getString(key, null);
        if (json != null) {
            try {
                JSONArray a = new JSONArray(json);
                for (int i = 0; i < a.length(); i++) {
                    values.add(a.optString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return values;
    }

    public static void removeFromHistorial(Context context, String searchWord) {
        ArrayList<String> historial = readFavorites(context, "HISTORIAL");
        // ArrayList.remove(Object) drops only the first equal entry; since addToHistorial skips
        // duplicates, the list normally holds at most one.
        if (historial != null && historial.contains(searchWord))
            historial.remove(searchWord);

        HelperFavoritesAndHistory.saveFavorites(context, "HISTORIAL", historial);
    }

    public static void removeFromFavoritos(Context context, String searchWord) {
        ArrayList<String> favoritos = readFavorites(context, "FAVORITOS");
        if (favoritos != null && favoritos.contains(searchWord))
            favoritos.remove(searchWord);

        HelperFavoritesAndHistory.saveFavorites(context, "FAVORITOS", favoritos);
    }

    public static void addToHistorial(Context context, String searchWord) {
        ArrayList<String> historial = readFavorites(context, "HISTORIAL");
        // Each word is kept once, at the position of its first search; a repeated search does not
        // move it to the end.
        if (historial != null && !historial.contains(searchWord))
            historial.add(searchWord);

        HelperFavoritesAndHistory.saveFavorites(context, "HISTORIAL", historial);
    }

    public static void addToFavoritos(Context context, String searchWord) {
        ArrayList<String> favoritos = readFavorites(context, "FAVORITOS");

        // Acts as a toggle: an existing favourite is removed and a new one appended, each with a
        // toast. A null or empty word only shows a prompt toast, yet the unchanged list is still
        // rewritten below.
        if (searchWord != null && !searchWord.equals("")) {
            if (favoritos != null && favoritos.contains(searchWord)) {
                favoritos.remove(searchWord);
                Toast.makeText(context, searchWord + " " + context.getResources().getString(R.string.borrado_favoritos), Toast.LENGTH_LONG).show();
            } else {
                favoritos.add(searchWord);
                Toast.makeText(context, searchWord + " " + context.getResources().getString(R.string.anadido_favoritos), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.escriba), Toast.LENGTH_LONG).show();
        }

        HelperFavoritesAndHistory.saveFavorites(context, "FAVORITOS", favoritos);
    }
}
