package com.jaltavia.computerlauncher.win10launcher.bases;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.jaltavia.computerlauncher.win10launcher.R;

/**
 * Classe base que sera utilitzada per tots els construtors de dialegs
 */

public abstract class BaseDialog extends Dialog {

    // Esdeveniments que podem utilitzar
    protected View.OnClickListener positiveListener, negativeListener;
    /**
     * Text that subclasses show in the dialog they create in build().
     */
    protected String message;

    /**
     * Es crea el dialeg amb l'estil alert_dialog
     **/
    public BaseDialog(@NonNull Context context) {
        // Every dialog uses the alert_dialog theme, so subclasses cannot pass their own style.
        super(context, R.style.alert_dialog);
    }

    /**
     * Farem que tothom qui hereti d'aquesta classe conti el metode build
     **/
    public abstract BaseDialog build();

    /**
     * Definim el segon boto d'esdeveniment
     **/
    public BaseDialog setNegativeListener(View.OnClickListener listener) {
        // Returns this so setters can be chained before build().
        this.negativeListener = listener;
        return this;
    }

    /**
     * Definim el primer boto d'esdeveniment
     **/
    public BaseDialog setPositiveListener(View.OnClickListener listener) {
        this.positiveListener = listener;
        return this;
    }

}
