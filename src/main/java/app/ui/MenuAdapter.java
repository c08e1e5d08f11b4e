/*
 * RecyclerView adapter that shows a list of MenuItem2 rows. Each item's view type chooses the
 * layout and holder class when a row is created, and binding copies the item's icon and text into
 * that holder. A click looks the item up again by adapter position and runs its action. Checkbox
 * rows install their own click listener in place of the shared one.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public final class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows in display order; holders read it through their adapter reference when clicked, so the
     * item is looked up at click time rather than captured at bind time.
     */
    ArrayList<MenuItem2> items = new ArrayList<>();

    public MenuAdapter() {
    }

    @Override
    public final int getItemViewType(int position) {
        return (this.items.get(position)).getViewType();
    }

    /**
     * View types: 0 checkbox row, 1 label only, 2 icon with title and subtitle, 3 icon with title;
     * any other value, such as 4, gets the empty row.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch(viewType) {
            case 0:
                view = inflater.inflate(R.layout.menu_row_checkbox, parent, false);
                holder = new CheckBoxHolder(view);
                return holder;
            case 1:
                view = inflater.inflate(R.layout.menu_row_text, parent, false);
                holder = new TextHolder(view);
                return holder;
            case 2:
                view = inflater.inflate(R.layout.menu_row_image_two_text, parent, false);
                holder = new ImageTwoTextHolder(view);
                return holder;
            case 3:
                view = inflater.inflate(R.layout.menu_row_image_text, parent, false);
                holder = new ImageTextHolder(view);
                return holder;
            default:
                view = inflater.inflate(R.layout.menu_row_empty, parent, false);
                holder = new EmptyHolder(view);
                return holder;
        }
    }

    /**
     * The cast holds because onCreateViewHolder only returns BaseHolder subclasses.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MenuItem2 item = this.items.get(position);
        BaseHolder baseHolder = (BaseHolder)holder;
        baseHolder.bind(item);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    /**
     * Shared base that registers itself as the row's click listener; subclasses look up their
     * child views and fill them in bind.
     */
    abstract class BaseHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private MenuAdapter adapter;

        public BaseHolder(View view) {
            super(view);
            this.adapter = MenuAdapter.this;
            // A subclass that calls setOnClickListener again on the same view replaces this
            // listener, since a view keeps one click listener.
            view.setOnClickListener(this);
        }

        public abstract void bind(MenuItem2 item);

        /**
         * Runs the clicked item's action if it has one; a click while the holder has no valid
         * position, such as -1, or after the list shrank below that position, does nothing.
         */
        @Override
        public void onClick(View v) {
            int position = this.getPosition();
            if(this.adapter.items == null) {
                return;
            } else if(position < 0) {
                return;
            } else if(position >= this.adapter.items.size()) {
                return;
            } else {
                Runnable action = this.adapter.items.get(this.getPosition()).getAction();
                if(action != null) {
                    action.run();
                }

            }
        }
    }

    /**
     * Holder for view type 3, showing icon and title.
     */
    final class ImageTextHolder extends MenuAdapter.BaseHolder {
        private ImageView icon;
        private TextView title;

        public ImageTextHolder(View view) {
            super(view);
            this.icon = (ImageView)view.findViewById(R.id.menu_row_icon);
            this.title = (TextView)view.findViewById(R.id.menu_row_title);
        }

        @Override
        public final void bind(MenuItem2 item) {
            this.icon.setImageResource(item.getIconRes());
            this.title.setText(item.getTitle());
        }
    }

    /**
     * Holder for view type 2, which also fills the subtitle.
     */
    final class ImageTwoTextHolder extends MenuAdapter.BaseHolder {
        private ImageView icon;
        private TextView subtitle;
        private TextView title;

        public ImageTwoTextHolder(View view) {
            super(view);
            this.icon = (ImageView)view.findViewById(R.id.menu_row_icon);
            this.title = (TextView)view.findViewById(R.id.menu_row_title);
            this.subtitle = (TextView)view.findViewById(R.id.menu_row_subtitle);
        }

        @Override
        public final void bind(MenuItem2 item) {
            this.icon.setImageResource(item.getIconRes());
            this.title.setText(item.getTitle());
            this.subtitle.setText(item.getSubtitle());
        }
    }

    /**
     * Holder for the empty row; bind leaves the view as inflated.
     */
    final class EmptyHolder extends MenuAdapter.BaseHolder {
        public EmptyHolder(View view) {
            super(view);
        }

        @Override
        public final void bind(MenuItem2 item) {
        }
    }

    /**
     * Holder for view type 1, showing only the item's title in menu_row_label.
     */
    final class TextHolder extends MenuAdapter.BaseHolder {
        private TextView label;

        public TextHolder(View view) {
            super(view);
            this.label = (TextView)view.findViewById(R.id.menu_row_label);
        }

        @Override
        public final void bind(MenuItem2 item) {
            this.label.setText(item.getTitle());
        }
    }

    final class CheckBoxHolder extends MenuAdapter.BaseHolder {
        CheckBox checkBox;
        private ImageView icon;
        private TextView subtitle;
        private TextView title;

        public CheckBoxHolder(View view) {
            super(view);
            this.icon = (ImageView)view.findViewById(R.id.menu_row_icon);
            this.title = (TextView)view.findViewById(R.id.menu_row_title);
            this.subtitle = (TextView)view.findViewById(R.id.menu_row_subtitle);
            this.checkBox = (CheckBox)view.findViewById(R.id.menu_row_checkbox);
            // A non-clickable CheckBox does not take the tap, so the press reaches the row view
            // and its listener.
            this.checkBox.setClickable(false);
            CheckboxClickListener clickListener = new CheckboxClickListener(this, MenuAdapter.this);
            // Replaces the listener set in the BaseHolder constructor, so this row's clicks go to
            // CheckboxClickListener instead of BaseHolder.onClick.
            view.setOnClickListener(clickListener);
        }

        /**
         * The checkbox state is set from isChecked on each bind, so a recycled row never keeps the
         * previous item's tick.
         */
        @Override
        public final void bind(MenuItem2 item) {
            this.icon.setImageResource(item.getIconRes());
            this.title.setText(item.getTitle());
            this.subtitle.setText(item.getSubtitle());
            this.checkBox.setChecked(item.isChecked());
        }
    }
}
