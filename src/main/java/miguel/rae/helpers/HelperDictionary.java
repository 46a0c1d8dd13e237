/*
 * Turns the stored dictionary index into a search URL or a display name. Index 0, and any value
 * other than 1 to 3, falls back to the general dictionary in both methods, so the two agree when
 * the preference is missing.
 */
package miguel.rae.helpers;

import android.content.Context;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HelperDictionary {
    private static final String DICCIONARIO = "DICCIONARIO";
    private static final String TAG = "helperDictionary";

    public static String getDictionaryUrl(Context context, String wordToSearch) {
        String url;
        String urlBase = "http://lema.rae.es/drae/srv/search?val=";

        try {
            // ISO-8859-1 percent-encoding makes, for example, "año" become "a%F1o" before it is
            // appended to the base URL.
            wordToSearch = URLEncoder.encode(wordToSearch, "ISO-8859-1");

            int diccionario = context.getSharedPreferences("miguel.rae", Context.MODE_PRIVATE).getInt(DICCIONARIO, 0);

            if (diccionario == 1)
                urlBase = "http://lema.rae.es/dpd/srv/search?key="; //Panhispanico
            else if (diccionario == 2)
                urlBase = "http://lema.rae.es/desen/srv/search?key="; //Esencial
            else if (diccionario == 3)
                urlBase = "http://lema.rae.es//damer/srv/search?key="; //Americanismos

            url = urlBase + wordToSearch;
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "Problem encoding: " + wordToSearch);
            url = urlBase + wordToSearch;
        }

        return url;
    }

    /**
     * Uses the same index-to-dictionary mapping as getDictionaryUrl, so the name shown matches the
     * dictionary being searched.
     */
    public static String getDictionaryName(Context context) {
        int diccionarioNum = context.getSharedPreferences("miguel.rae", Context.MODE_PRIVATE).getInt(DICCIONARIO, 0);
        String diccionario = "Diccionario de la lengua espa\u00f1ola";
        if (diccionarioNum == 1)
            diccionario = "Diccionario panhisp\u00e1nico de dudas";
        else if (diccionarioNum == 2)
            diccionario = "Diccionario esencial";
        else if (diccionarioNum == 3)
            diccionario = "Diccionario de americanismos";

        return diccionario;
    }
}
