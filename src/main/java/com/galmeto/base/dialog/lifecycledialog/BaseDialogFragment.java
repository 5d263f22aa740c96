/*
 * Builds every dialog on one fragment base. onCreate fixes a titleless style, onCreateView
 * inflates the subclass layout, onViewCreated hands off to the subclass hooks, and onStart shapes
 * the window. gravityStyle and animationStyle are set by the public methods and read only in
 * onStart, so a later change waits for the next onStart.
 */
package com.galmeto.base.dialog.lifecycledialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.DialogFragment;

import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;

import mivonor.shipin.app.R;

/**
 * A dialog that lives as a fragment. Its placement, animation and cancelability are chosen up
 * front (usually in the subclass constructor) and applied once the window exists. After the layout
 * named by getViewLayoutId is in place, createViewModelAndObserveLiveData runs and then init.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    private GravityEnum gravityStyle = GravityEnum.Center;
    @StyleRes
    private int animationStyle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate because DialogFragment reads the style when it builds the dialog.
        // R.style.NormalDialog gives every subclass the same theme.
        setStyle(STYLE_NO_TITLE, R.style.NormalDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because DialogFragment puts the returned view into the dialog
        // itself.
        return inflater.inflate(getViewLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        createViewModelAndObserveLiveData();
        init();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment does not show as a dialog, so the window steps
        // below are guarded.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = gravityStyle.gravity;
            attributes.width = gravityStyle.width;
            window.setAttributes(attributes);
            // 0 means no style was set, so the theme's own window animations stay in place.
            if (animationStyle != 0) {
                window.setWindowAnimations(animationStyle);
            }
        }
    }

    /** The dialog's layout. */
    protected abstract int getViewLayoutId();

    /** Wires the views; runs after createViewModelAndObserveLiveData. */
    protected abstract void init();

    /** Where a subclass makes its view models and observes them, before init. */
    protected void createViewModelAndObserveLiveData() {
    }

    /**
     * Call this before show(), because the value is applied in onStart.
     */
    public void applyGravityStyle(GravityEnum gravity) {
        this.gravityStyle = gravity;
    }

    /** Whether back and a touch outside close the dialog. */
    public void applyCancelable(boolean cancelable) {
        setCancelable(cancelable);
    }

    /** The window animations, a style holding windowEnterAnimation and windowExitAnimation. */
    public void setAnimationStyle(@StyleRes int animationStyle) {
        this.animationStyle = animationStyle;
    }
}
