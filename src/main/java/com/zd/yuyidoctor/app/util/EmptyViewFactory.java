/*
 * Inflates layouts for lists with no content: either any layout into a given parent, or the shared
 * empty-list layout with its icon and one or two text lines filled in. The two create methods
 * differ only in whether the secondary text view is set.
 */
package com.zd.yuyidoctor.app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zd.yuyidoctor.R;

/**
 * Empty View的工厂
 */
public class EmptyViewFactory {
    public static View inflate(Context context, int layoutId, ViewGroup parent) {
        // With a non-null parent, this two-argument inflate attaches the new view and returns the
        // parent rather than the inflated view; with a null parent it returns the inflated root.
        return LayoutInflater.from(context).inflate(layoutId, parent);
    }

    public static View createEmptyView(Context context, int iconId, String primaryText) {
        // Inflated without a parent, so the XML root's layout params are not applied until the
        // caller adds the view somewhere, such as an adapter's empty view.
        View view = LayoutInflater.from(context).inflate(R.layout.view_list_empty_indication, null);
        ImageView mark = (ImageView) view.findViewById(R.id.mark);
        TextView primaryMessage = (TextView) view.findViewById(R.id.primary_message);

        mark.setImageResource(iconId);
        primaryMessage.setText(primaryText);

        return view;
    }

    public static View createEmptyViewWithSecondary(Context context, int iconId, String primaryText,
                                                    String secondaryText) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_list_empty_indication, null);
        ImageView mark = (ImageView) view.findViewById(R.id.mark);
        TextView primaryMessage = (TextView) view.findViewById(R.id.primary_message);
        // The layout must contain secondary_message; createEmptyView leaves that view with
        // whatever text the layout itself gives it.
        TextView secondaryMessage = (TextView) view.findViewById(R.id.secondary_message);

        mark.setImageResource(iconId);
        primaryMessage.setText(primaryText);
        secondaryMessage.setText(secondaryText);

        return view;
    }
}
