/*
 * Shows the bundled licenses text asset in one text view, and titles the action bar while the
 * fragment is attached. The whole asset is read into memory while the view is created. A read
 * failure or a detached fragment leaves the text empty. The options menu hides the cart items and
 * is backed by a cart menu controller.
 */
package app.ui;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LicensesFragment
        extends BaseActionBarFragment {

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_licenses, container, false);

        // The title needs the host activity, so it is set only while the fragment is attached.
        if (isAdded()) {
            ActionBarHelper.setTitle(activity.getString(R.string.licenses_title),
                    activity);
        }

        ((TextView) rootView.findViewById(R.id.licenses_text_view)).setText(readLicenses());

        return rootView;
    }

    private String readLicenses() {
        final Activity activity = getActivity();
        if (activity == null) {
            return "";
        }
        AssetManager assetManager = activity.getAssets();

        InputStream inputStream = null;
        final ByteArrayOutputStream stream = new ByteArrayOutputStream();

        try {
            inputStream = assetManager.open("licenses.txt");

            byte[] temp = new byte[1024];
            int cur;

            // Reads in 1024-byte chunks until read returns -1 at end of stream; a return of zero
            // would also end the loop.
            while ((cur = inputStream.read(temp)) > 0) {
                stream.write(temp, 0, cur);
            }

            // Decodes the collected bytes with the platform default charset. The finally block
            // still closes both streams after this return.
            return stream.toString();
        } catch (final IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                stream.close();
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only after an IOException, so a failed read shows as empty text.
        return "";
    }

    @Override
    public final void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        this.optionsMenu.hideCartItems(false, false);
    }

    @Override
    public final MenuModel buildMenu(final Menu menu) {
        return new CartMenuController(menu);
    }
}
