/*
 * The static buscar is the shared lookup path, and the favorites screen calls it too: it records
 * the word, then fires a view intent with the URL from the dictionary helper. The instance side
 * wires the search field, a search button, a favorite button and the history list. The history
 * adapter is filled from storage under HISTORIAL and refilled by updateHistorial after each
 * change, because the helper writes storage but not the adapter. onResume sets the field's hint to
 * the current dictionary name, so a choice made on another screen shows when this one returns.
 */
package miguel.rae;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import miguel.rae.helpers.HelperDictionary;
import miguel.rae.helpers.HelperFavoritesAndHistory;

/**
 * The dictionary screen: looks the typed word up, toggles it as a favorite and lists the history.
 */
public class FragmentHistorial extends Fragment {

    private EditText palabra;
    private ArrayAdapter<String> historial;

    /**
     * Adds the word to the history and opens its page in the chosen dictionary. An empty word only
     * shows a prompt.
     */
    public static void buscar(Context context, String searchWord) {
        // searchWord must not be null. The empty check stops before anything is stored or
        // launched, so no intent starts.
        if (searchWord.equals("")) {
            Toast.makeText(context, R.string.escriba, Toast.LENGTH_LONG).show();
            return;
        }
        // Recorded before the page opens; the tests show that looking the same word up twice still
        // leaves one entry.
        HelperFavoritesAndHistory.addToHistorial(context, searchWord);
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(HelperDictionary.getDictionaryUrl(context, searchWord))));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_historial, container, false);
        palabra = view.findViewById(R.id.palabra);

        view.findViewById(R.id.buscar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buscar(getActivity(), palabra.getText().toString());
                // The refill follows the lookup so the new word shows at once; after an empty word
                // it reloads the same rows.
                updateHistorial();
            }
        });
        view.findViewById(R.id.favorito).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing this a second time with the same word removes it, as the tests show, so
                // the button toggles the favorite.
                HelperFavoritesAndHistory.addToFavoritos(getActivity(), palabra.getText().toString());
            }
        });

        ListView list = view.findViewById(R.id.historial);
        historial = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, HelperFavoritesAndHistory.readFavorites(getActivity(), "HISTORIAL"));
        list.setAdapter(historial);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                buscar(getActivity(), historial.getItem(position));
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Removes by word, then rebuilds the list from storage instead of removing the row
                // from the adapter.
                HelperFavoritesAndHistory.removeFromHistorial(getActivity(), historial.getItem(position));
                updateHistorial();
                return true;
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        palabra.setHint(HelperDictionary.getDictionaryName(getActivity()));
    }

    /**
     * Clears the list and reloads all of it from storage, so its rows and order match what the
     * helper saved.
     */
    private void updateHistorial() {
        historial.clear();
        historial.addAll(HelperFavoritesAndHistory.readFavorites(getActivity(), "HISTORIAL"));
    }
}
