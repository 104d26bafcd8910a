package com.evvenix.support.lib.dialogs;

import com.evvenix.bean.Params;

/**
 * Hears the buttons of a SimpleDialogFragment: the dialog's request code and the Params it carries.
 */
public interface ISimpleDialogListener {
    void onPositiveButtonClicked(int requestCode, Params params);

    void onNegativeButtonClicked(int requestCode, Params params);

    void onNeutralButtonClicked(int requestCode, Params params);
}
