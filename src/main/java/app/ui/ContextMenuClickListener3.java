/*
 * Opens the context menu of whichever view was clicked.
 */
package app.ui;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * 顯示快捷選單
 */
final class ContextMenuClickListener3 implements View.OnClickListener
{
    private Fragment host;
    
    ContextMenuClickListener3(Fragment contextMenuHost)
    {
        host = contextMenuHost;
    }
    
    @Override
    public final void onClick(View view)
    {
        // Uses the clicked view, so one listener can serve several views.
        view.showContextMenu();
    }
}
