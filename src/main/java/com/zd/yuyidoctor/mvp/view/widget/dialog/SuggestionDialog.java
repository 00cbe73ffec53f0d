package com.zd.yuyidoctor.mvp.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.mvp.view.widget.RatingBarView;

/**
 * Dialog where the doctor writes an advice and rates a record with stars. The caller wires the
 * two buttons; setupViews must run before any getter.
 */
public class SuggestionDialog extends Dialog {

    private EditText inputView;
    private View cancelButton;
    private View confirmButton;
    private RatingBarView ratingBar;
    /**
     * 0 until the doctor taps a star.
     */
    private float rating;

    public SuggestionDialog(Context context) {
        super(context);
    }

    public void setupViews() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_suggestion);
        inputView = findViewById(R.id.et_suggestion);
        cancelButton = findViewById(R.id.tv_cancel);
        confirmButton = findViewById(R.id.tv_confirm);
        ratingBar = findViewById(R.id.rating_bar);
        // The layout starts the bar at 0 stars; each tap reports the new count here.
        ratingBar.setOnRatingChangeListener(value -> rating = value);
    }

    public EditText getInputView() {
        return inputView;
    }

    public View getCancelButton() {
        return cancelButton;
    }

    public View getConfirmButton() {
        return confirmButton;
    }

    /**
     * The number of stars given, or "" when none is given.
     */
    public String getRating() {
        return rating > 0 ? String.valueOf((int) rating) : "";
    }
}
