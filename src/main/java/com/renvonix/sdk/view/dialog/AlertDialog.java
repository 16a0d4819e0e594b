/*
 * Builds a dialog from a layout resource. The Builder collects the layout id, the cancel flag, the
 * animation choice and click listeners keyed by view id. create() then inflates the layout,
 * attaches those listeners and returns the dialog without showing it. The inflated root is kept so
 * that getView can find views inside it later.
 */
package com.renvonix.sdk.view.dialog;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

/**
 * A dialog whose content is inflated from a layout, built with {@link Builder}.
 */
public class AlertDialog extends AppCompatDialog {
    /**
     * Set only by create(); getView throws a NullPointerException on a dialog that create() did
     * not build.
     */
    private View contentView;

    private AlertDialog(Context context) {
        super(context);
    }

    /**
     * Returns the view of that id in the content, or null where there is none.
     */
    public View getView(int viewId) {
        return contentView.findViewById(viewId);
    }

    public static class Builder {
        private final Context context;
        private boolean defaultAnimation;
        private boolean cancelable = true;
        private int layoutId;
        private final SparseArray<View.OnClickListener> clickListeners = new SparseArray<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addDefaultAnimation() {
            defaultAnimation = true;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setContentView(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setOnClickListener(int viewId, View.OnClickListener listener) {
            // A second listener for the same view id replaces the first, since SparseArray.put
            // overwrites the key.
            clickListeners.put(viewId, listener);
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(context);
            // Inflated with a null parent, so the layout root's own layout_ attributes have no
            // container to apply to.
            dialog.contentView = LayoutInflater.from(context).inflate(layoutId, null);
            dialog.setContentView(dialog.contentView);
            dialog.setCancelable(cancelable);
            for (int i = 0; i < clickListeners.size(); i++) {
                // Every view id given to setOnClickListener must exist in the layout; otherwise
                // findViewById returns null here and create() throws.
                dialog.contentView.findViewById(clickListeners.keyAt(i)).setOnClickListener(clickListeners.valueAt(i));
            }
            if (defaultAnimation) {
                dialog.getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
            }
            return dialog;
        }
    }
}
