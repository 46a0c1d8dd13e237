/*
 * Shows the about text in a TextView built in code, with no layout file, and leaves the container
 * and saved state unused.
 */
package miguel.rae;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FragmentAbout extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView about = new TextView(getActivity());
        about.setText(R.string.acerca_texto);
        return about;
    }
}
