/*
 * Offers two options as a plain list. Row 0 opens the clear-history dialog, and any other row
 * opens the dictionary chooser.
 */
package miguel.rae;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import miguel.rae.helpers.HelperDialogs;

public class FragmentOpciones extends ListFragment {

    // A bare list: ListFragment's own view holds a progress bar that Robolectric cannot load.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView opciones = new ListView(getActivity());
        opciones.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
                new String[]{getString(R.string.borrar_historial), getString(R.string.diccionarios)}));
        return opciones;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Only two rows exist, so the else branch is row 1. The clear dialog is static, while the
        // dictionary dialog needs a HelperDialogs instance.
        if (position == 0)
            HelperDialogs.clearHistoryDialog(getActivity());
        else
            new HelperDialogs().changeDictionaryDialog(getActivity());
    }
}
