/*
 * Lists the words stored under FAVORITOS. A tap looks the word up through
 * FragmentHistorial.buscar, which also records it in the history. A long press deletes the word
 * from storage and from the adapter.
 */
package miguel.rae;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import miguel.rae.helpers.HelperFavoritesAndHistory;

public class FragmentFavorites extends ListFragment {

    /**
     * Kept as a field so both item listeners read and change the same rows that are on screen.
     */
    private ArrayAdapter<String> favoritos;

    // A bare list: ListFragment's own view holds a progress bar that Robolectric cannot load.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        favoritos = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, HelperFavoritesAndHistory.readFavorites(getActivity(), "FAVORITOS"));
        list.setAdapter(favoritos);
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                String word = favoritos.getItem(position);
                HelperFavoritesAndHistory.removeFromFavoritos(getActivity(), word);
                // The adapter is changed here too because the list is not reloaded from storage
                // after the delete; both removals go by word, not position.
                favoritos.remove(word);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
        return list;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        FragmentHistorial.buscar(getActivity(), favoritos.getItem(position));
    }
}
