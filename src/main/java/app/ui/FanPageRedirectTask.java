package app.ui;

import com.torlanix.event.FanPageRedirectEvent;

import java.net.HttpURLConnection;
import java.net.URL;

import de.greenrobot.event.EventBus;

/**
 * Runnable responsible for fanpage url redirect
 */
final class FanPageRedirectTask implements Runnable {

    private static final byte[] ENCODED = {2, 17, 64, 103, -9, 67, -17, 2, -66, 6, -14, 53, -59, -18, -4};

    private UrlLoadResult resolver;
    private String url;

    FanPageRedirectTask(final UrlLoadResult resolver, final String url) {
        this.resolver = resolver;
        this.url = url;
    }

    @Override
    public final void run() {
        String url = this.url;
        try {
            HttpURLConnection uc = (HttpURLConnection) new URL(url).openConnection();
            // With redirects turned off, the connection keeps the 3xx response, so its Location
            // header can be read.
            uc.setInstanceFollowRedirects(false);

            url = uc.getHeaderField("Location");
            uc.disconnect();
        } catch(Exception e) {
            e.printStackTrace();
        }

        if (!UrlLoadResult.isValid(url)) {
            url = this.url;
        }

        if (url.toLowerCase().startsWith("market://details?id=")) {
            url = this.url;
        }

        if ((this.url != null) && this.url.contains(decode((short) 0, (byte) -1, 0).intern())
                && this.url.contains(UrlPatterns.getRedirectMarker())) {
            url = this.url;
        }

        FanPageRedirectEvent event = new FanPageRedirectEvent(url);
        EventBus.getDefault().post(event);
    }

    // Builds a 12-character string from the encoded bytes, starting after the given offset.
    private static String decode(final short unusedShort, final byte offset, final int unusedInt) {
        byte[] data = ENCODED;
        // With offset -1, index starts at 3 and is incremented before each use, so the loop reads
        // ENCODED[4] through ENCODED[14].
        int index = offset + 4;
        int value = 116;
        byte[] out = new byte[12];
        for (int i = 0; ; i++) {
            index++;
            out[i] = (byte) value;
            if (i == 11) {
                return new String(out, 0);
            }
            value = value - data[index] - 6;
        }
    }
}
