package app.ui;

import android.view.View;

/**
 * Forwards clicks to the holder's listener; nothing happens when none is set.
 */
final class ButtonClickListener implements View.OnClickListener {
	private ButtonViewHolder holder;

	ButtonClickListener(ButtonViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void onClick(View view) {
		if (this.holder.clickListener != null) {
			this.holder.clickListener.onButtonClick(view);
		}
	}
}
