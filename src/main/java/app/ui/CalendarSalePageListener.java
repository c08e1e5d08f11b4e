/*
 * Asks the user whether to add a sale page to the calendar and records the answer. showPrompt
 * builds a confirm dialog whose OK button goes to a PromptAcceptListener wrapping this listener.
 * onPromptAccepted adds the page id to a string set in private shared preferences. It sends an
 * analytics event only the first time that id is added, and always refreshes the owner's calendar
 * state.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

final class CalendarSalePageListener implements PromptHelper.Listener {
    final SalePageFragment2 owner;

    CalendarSalePageListener(SalePageFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void showPrompt() {
        ConfirmDialogFragment.ConfirmDialogBuilder builder
                = new ConfirmDialogFragment.ConfirmDialogBuilder(owner);

        builder.message  = builder.activity.getString(R.string.salepage_add_calendar_confirm_content);

        PromptAcceptListener clickListener = new PromptAcceptListener(this);

        builder.positiveText = builder.activity.getString(R.string.text_ok);
        builder.positiveListener = clickListener;

        builder.negativeText = builder.activity.getString(R.string.text_cancel);
        // Cancel has no listener, so declining never reaches onPromptAccepted.
        builder.negativeListener = null;

        builder.show();
    }

    @Override
    public final void onPromptAccepted() {
        SharedPreferences preferences = owner.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE);
        // The stored set is copied before it is changed, because a set returned by getStringSet
        // must not be modified in place. Writing back the changed copy is what makes the edit
        // persist.
        Set<String> prefIds = new HashSet<>(preferences.getStringSet("calendaredSalePageIds", new HashSet<String>()));
        // Ids are stored as decimal strings. If the id is already present, both the write and the
        // analytics event are skipped.
        if (!prefIds.contains(String.valueOf(owner.pageState.salePage.data.Id))) {
            prefIds.add(String.valueOf(owner.pageState.salePage.data.Id));
            preferences.edit().putStringSet(
                    "calendaredSalePageIds", prefIds).apply();

            Analytics.trackEvent(owner.getString(R.string.ga_event_category_salepage),
                    owner.getString(R.string.ga_event_action_btn),
                    owner.getString(R.string.ga_label_salepage_add_calendar));
        }
        // This runs even for an id that was already stored, so the page always reflects the saved
        // calendar state.
        SalePageFragment2.updateCalendarState(owner,owner.pageState.salePage); }
}
