/*
 * Runnable that, when run, reports the entry source of its host's activity through
 * WelcomePageActivity.
 */
package app.ui;

import com.torlanix.WelcomePageActivity;

final class WelcomePageTask implements Runnable {
    private AppLinkCompletionHandler host;

    WelcomePageTask(AppLinkCompletionHandler host) {
        this.host = host;
    }

    @Override
    public final void run() {
        WelcomePageActivity.reportEntrySource(host.activity);
    }
}
