/*
 * Forwards a ProgressNotifier finish to the completion listener held by a product view holder;
 * start events are ignored.
 */
package app.ui;

final class ProgressCallbackAdapter implements ProgressNotifier.Callback {
    private ListenerHolder.Listener listener;
    private ProductAdapter.ProductViewHolder progressListener;

    ProgressCallbackAdapter(ListenerHolder.Listener listener,
            ProductAdapter.ProductViewHolder progressListener) {
        this.listener = listener;
        this.progressListener = progressListener;
    }

    @Override
    public final void onStarted() {
    }

    @Override
    public final void onFinished() {
        // The holder's listener is read when the finish arrives, not at construction, and a null
        // one is skipped.
        if (progressListener.listener != null) {
            progressListener.listener.onComplete();
        }
    }
}
